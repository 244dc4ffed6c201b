/*
 * Seeks the adapter's shared MediaPlayer when the user drags a recording's seek bar.
 */
package control;

import android.widget.SeekBar;

import app.audio.PlayClickListener;

/**
 * Moves the playing recording to where the user drags its seek bar.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayClickListener owner;

    public SeekBarListener(PlayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser skips the changes the playback runnable makes as it sets progress from
        // getCurrentPosition, which is in milliseconds; nothing happens while the adapter has no
        // player.
        if (fromUser && owner.adapter.mediaPlayer != null) {
            owner.adapter.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
