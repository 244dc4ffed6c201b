/*
 * Applies the main screen's seek bars to the activity's audio state, with controlType choosing
 * which: 0 sets volume and loudness gain, 1 noise reduction, any other value left/right balance.
 * Each change is stored on the activity and, only while listening, sent to AudioService as an
 * intent action with the new values as extras.
 */
package app.audio;

import android.content.Intent;
import android.media.AudioManager;
import android.widget.SeekBar;

import hearingaid.app.AudioService;
import hearingaid.app.MainActivity;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int controlType;
    public final MainActivity activity;

    public VolumeSeekBarListener(MainActivity activity, int controlType) {
        this.controlType = controlType;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so programmatic progress changes also push values.
        int type = controlType;
        MainActivity activity = this.activity;
        switch (type) {
            case 0:
                // Up to maxVolume the system volume is used, above it the extra goes to loudness gain
                if (progress < activity.maxVolume) {
                    // Stream volume is progress divided by 100 with integer division: with
                    // maxVolume 1500, progress 900 sets volume 9 and gain 0, while progress 2000
                    // sets volume 15 and gain 500.
                    activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress / 100, 0);
                    activity.loudnessGain = 0;
                } else {
                    activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, activity.maxVolume / 100, 0);
                    activity.loudnessGain = progress - activity.maxVolume;
                }
                // When not listening, the new gain is only kept on the activity.
                if (activity.listening) {
                    activity.serviceIntent = new Intent(activity, AudioService.class);
                    activity.serviceIntent.setAction("ACTION_SET_LOUDNESS_GAIN");
                    activity.serviceIntent.putExtra("loudnessGain", activity.loudnessGain);
                    activity.startService(activity.serviceIntent);
                    return;
                }
                return;
            case 1:
                // Progress 50 gives a strength of 0.5.
                activity.noiseReductionStrength = progress / 100.0d;
                if (activity.listening) {
                    activity.serviceIntent = new Intent(activity, AudioService.class);
                    activity.serviceIntent.setAction("ACTION_SET_NOISE_REDUCTION_STRENGTH");
                    activity.serviceIntent.putExtra("noiseReductionStrength", activity.noiseReductionStrength);
                    activity.startService(activity.serviceIntent);
                    return;
                }
                return;
            default:
                // Balance: 5 is centered, the side moved away from is attenuated
                if (progress != 10) {
                    if (progress > 5) {
                        activity.leftVolume = 1.0f - (((progress - 5) / 10.0f) * 2.0f);
                        activity.rightVolume = 1.0f;
                    } else if (progress < 5) {
                        activity.rightVolume = 1.0f - (((5 - progress) / 10.0f) * 2.0f);
                        activity.leftVolume = 1.0f;
                    } else {
                        activity.rightVolume = 1.0f;
                        activity.leftVolume = 1.0f;
                    }
                } else {
                    activity.leftVolume = 0.0f;
                    activity.rightVolume = 1.0f;
                }
                if (activity.listening) {
                    activity.serviceIntent = new Intent(activity, AudioService.class);
                    activity.serviceIntent.setAction("ACTION_SET_BALANCE");
                    activity.serviceIntent.putExtra("leftVolume", activity.leftVolume);
                    activity.serviceIntent.putExtra("rightVolume", activity.rightVolume);
                    activity.startService(activity.serviceIntent);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
