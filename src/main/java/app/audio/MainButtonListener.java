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
                if (((MainActivity) activity).listening) {
                    if (((MainActivity) activity).recording) {
                        ((MainActivity) activity).stopRecording();
                        ((MainActivity) activity).permissionHelper.onRecordingStopped();
                        return;
                    }
                } else {
                    ((MainActivity) activity).recording = true;
                }
                if (((MainActivity) activity).listening) {
                    ((MainActivity) activity).serviceIntent = new Intent(activity, AudioService.class);
                    ((MainActivity) activity).serviceIntent.setAction("ACTION_START_RECORDING");
                    ((MainActivity) activity).startService(((MainActivity) activity).serviceIntent);
                    ((MainActivity) activity).recording = true;
                    ((MainActivity) activity).handler = new Handler();
                    ((MainActivity) activity).updateRunnable = new androidx.activity.ActionRunnable(16, activity);
                    ((MainActivity) activity).handler.postDelayed(((MainActivity) activity).updateRunnable, 1000L);
                    ((MainActivity) activity).recordButton.setCompoundDrawablesWithIntrinsicBounds(content.DrawableHelper.getDrawable(activity, R.drawable.stop), null, null, null);
                    return;
                }
                if (!((MainActivity) activity).permissionHelper.hasMainPermission()) {
                    ((MainActivity) activity).permissionHelper.requestMainPermission();
                    return;
                }
                // Not listening yet: start listening with recording enabled
                ((MainActivity) activity).recording = true;
                ((MainActivity) activity).startListening();
                return;
            default:
                activity.startActivity(new Intent(((MainActivity) activity), RecordingsActivity.class));
                return;
        }
    }
}
