/*
 * Pushes a seek bar's position into one equalizer band: each progress change writes progress plus
 * levelOffset as the level of the given band on the controller's Equalizer.
 */
package app.audio;

import android.widget.SeekBar;

public final class BandLevelListener implements SeekBar.OnSeekBarChangeListener {
    public final short band;
    public final short levelOffset;
    public final EqualizerController controller;

    public BandLevelListener(EqualizerController controller, short band, short levelOffset) {
        this.controller = controller;
        this.band = band;
        this.levelOffset = levelOffset;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // fromUser is ignored, so programmatic setProgress calls also write the level; any
            // exception, including a null equalizer, is swallowed.
            controller.equalizer.setBandLevel(band, (short) (progress + levelOffset));
        } catch (Exception e) {
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
