/*
 * Callers fill the public fields and the template's flags, icon, sound and stream type, then call
 * build. build hands icon, title, text, intent and priority to the platform builder on channelId.
 * It then copies flags, sound, stream type and audio attributes from the template notification
 * onto the result, ORing the flags so that those the builder set stay.
 */
package core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Collects a notification's content in public fields and builds it on the given channel.
 */
public final class NotificationBuilder {
    // Longer texts are cut to this many characters, as the platform would store no more
    private static final int MAX_TEXT_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int priority;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /**
     * Null passes through; a 6000-character text comes back as its first 5120 characters.
     */
    public static CharSequence limitText(CharSequence text) {
        if (text != null && text.length() > MAX_TEXT_LENGTH) {
            return text.subSequence(0, MAX_TEXT_LENGTH);
        }
        return text;
    }

    /**
     * Changes only the bits in mask: value true ORs them in, and false clears them and leaves the
     * rest.
     */
    public final void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public final Notification build() {
        Notification built = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .build();
        // OR keeps the flags the platform builder set and adds those set through setFlag.
        built.flags |= notification.flags;
        built.sound = notification.sound;
        built.audioStreamType = notification.audioStreamType;
        built.audioAttributes = notification.audioAttributes;
        return built;
    }
}
