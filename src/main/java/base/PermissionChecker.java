package base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import compat.ThemeColors;

import core.PermissionRequester;

/**
 * Checks and requests the microphone permission (main) and the notification permission (extra,
 * from API 33) for the main screen.
 */
public final class PermissionChecker {
    /**
     * Both fields are held as Object, so every use casts them: context to Context, activity to
     * BaseActivity.
     */
    public final Object context;
    public final Object activity;

    public PermissionChecker(Context context, BaseActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    // Asks for the microphone again for as long as it is not granted
    public final void refreshState() {
        if (!hasMainPermission()) {
            requestMainPermission();
        }
    }

    public final boolean hasMainPermission() {
        return ThemeColors.checkSelfPermission((Context) context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestMainPermission() {
        // Request code 1 is the microphone and 3 is notifications. The result comes back with this
        // code.
        PermissionRequester.requestPermissions((BaseActivity) activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
    }

    // Notifications need a runtime permission only from API 33
    public final boolean hasExtraPermission() {
        // Returns true below API 33, so callers need no version check of their own.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ThemeColors.checkSelfPermission((Context) context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestExtraPermission() {
        PermissionRequester.requestPermissions((BaseActivity) activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 3);
    }

    /**
     * Only shows the toast; the saving itself happens elsewhere.
     */
    public final void onRecordingStopped() {
        Toast.makeText((Context) context, "Recording saved.", Toast.LENGTH_LONG).show();
    }
}
