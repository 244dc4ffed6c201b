/*
 * Handles the main screen's buttons, with action picking the role: 0 toggles live listening, 1
 * starts or stops recording, and any other value opens the recordings screen. Actions 0 and 1
 * first pass the same gates in order: an unpurchased user sees the upgrade dialog if it exists,
 * then the main and extra permissions are requested one at a time, and each failed gate returns
 * without doing anything else.
 */
package app.audio;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import hearingaid.app.AudioService;
import hearingaid.app.MainActivity;
import hearingaid.app.R;
import hearingaid.app.RecordingsActivity;

public final class MainButtonListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainButtonListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                if (!activity.billingClient.purchased) {
                    Dialog dialog = activity.billingClient.dialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                    return;
                } else if (!activity.permissionHelper.hasMainPermission()) {
                    activity.permissionHelper.requestMainPermission();
                    return;
                } else if (!activity.permissionHelper.hasExtraPermission()) {
                    activity.permissionHelper.requestExtraPermission();
                    return;
                }
                if (activity.listening) {
                    activity.stopListening();
                    return;
                } else {
                    activity.startListening();
                    return;
                }
            case 1:
                if (!activity.billingClient.purchased) {
                    Dialog dialog2 = activity.billingClient.dialog;
                    if (dialog2 != null) {
                        dialog2.show();
                    }
                    return;
                } else if (!activity.permissionHelper.hasMainPermission()) {
                    activity.permissionHelper.requestMainPermission();
                    return;
                } else if (!activity.permissionHelper.hasExtraPermission()) {
                    activity.permissionHelper.requestExtraPermission();
                    return;
                }
                // Listening and recording: stop the recording and tell the permission helper.
                // Listening without recording falls through to start recording below.
                if (activity.listening) {
                    if (activity.recording) {
                        activity.stopRecording();
                        activity.permissionHelper.onRecordingStopped();
                        return;
                    }
                } else {
                    // Not listening: the flag is set now, so the start-listening path further down
                    // begins with recording on.
                    activity.recording = true;
                }
                if (activity.listening) {
                    // Recording is started by sending an intent action to AudioService rather than
                    // by a direct call.
                    activity.serviceIntent = new Intent(activity, AudioService.class);
                    activity.serviceIntent.setAction("ACTION_START_RECORDING");
                    activity.startService(activity.serviceIntent);
                    activity.recording = true;
                    // A new Handler posts the update runnable one second later; each press here
                    // replaces both the handler and runnable fields.
                    activity.handler = new Handler();
                    activity.updateRunnable = new androidx.activity.ActionRunnable(16, activity);
                    activity.handler.postDelayed(activity.updateRunnable, 1000L);
                    // The record button's left drawable switches to the stop icon.
                    activity.recordButton.setCompoundDrawablesWithIntrinsicBounds(content.DrawableHelper.getDrawable(activity, R.drawable.stop), null, null, null);
                    return;
                }
                // Reached only when not listening; the main permission is checked again before
                // listening starts.
                if (!activity.permissionHelper.hasMainPermission()) {
                    activity.permissionHelper.requestMainPermission();
                    return;
                }
                // Not listening yet: start listening with recording enabled
                activity.recording = true;
                activity.startListening();
                return;
            // Any action other than 0 or 1 opens the recordings list, with no purchase or
            // permission gate.
            default:
                activity.startActivity(new Intent(activity, RecordingsActivity.class));
                return;
        }
    }
}
