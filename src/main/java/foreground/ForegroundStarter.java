package foreground;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class ForegroundStarter {
    // From API 30 a service that captures audio states the microphone type
    public static void startForeground(Service service, Notification notification) {
        // Id 1 also identifies the notification, and startForeground rejects 0.
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
    }
}
