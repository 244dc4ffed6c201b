/*
 * Static helpers that make a NotificationChannel of default importance and switch off its lights,
 * its sound and its lock screen display. prepare() has no body, so calling it before createChannel
 * costs nothing.
 */
package compat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelHelper {
    // The platform's channel API needs nothing set up before a channel is made
    public static void prepare() {
    }

    public static NotificationChannel createChannel(String id, CharSequence name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static void disableSound(NotificationChannel channel) {
        // A null sound with null attributes leaves the channel silent.
        channel.setSound(null, null);
    }

    public static void hideOnLockScreen(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
    }
}
