package app.audio;

import android.os.CountDownTimer;

import androidx.appcompat.widget.ItemSelectedListener;

import hearingaid.app.MainActivity;
import hearingaid.app.R;

public final class PauseButtonTimer extends CountDownTimer {
    public final ItemSelectedListener owner;

    public PauseButtonTimer(ItemSelectedListener owner) {
        super(1000L, 1000L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        MainActivity activity = (MainActivity) owner.h;
        int defaultPosition = MainActivity.DEFAULT_POSITION;
        activity.sendStartListeningIntent();
        ((MainActivity) owner.h).listening = true;
        ((MainActivity) owner.h).listenButton.setCompoundDrawablesWithIntrinsicBounds(content.DrawableHelper.getDrawable((MainActivity) owner.h, R.mipmap.pause_circle), null, null, null);
        ((MainActivity) owner.h).listenButton.setText(((MainActivity) owner.h).getString(R.string.pause));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
