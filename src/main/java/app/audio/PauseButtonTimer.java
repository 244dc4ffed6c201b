/*
 * Waits one second, then starts listening on the owner's activity and turns its listen button into
 * a pause button with the pause icon and label.
 */
package app.audio;

import android.os.CountDownTimer;

import androidx.appcompat.widget.ItemSelectedListener;

import hearingaid.app.MainActivity;
import hearingaid.app.R;

public final class PauseButtonTimer extends CountDownTimer {
    public final ItemSelectedListener owner;

    public PauseButtonTimer(ItemSelectedListener owner) {
        // Total time and tick interval are both 1000 ms and onTick does nothing, so only onFinish
        // has an effect.
        super(1000L, 1000L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        MainActivity activity = owner.activity;
        activity.sendStartListeningIntent();
        activity.listening = true;
        activity.listenButton.setCompoundDrawablesWithIntrinsicBounds(content.DrawableHelper.getDrawable(activity, R.mipmap.pause_circle), null, null, null);
        activity.listenButton.setText(activity.getString(R.string.pause));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
