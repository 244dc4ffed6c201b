/*
 * Reacts to the ACTION_AUDIO_SESSION broadcast by building audio effects on the session id it
 * carries. A Visualizer is sized, given a WaveformCaptureListener on the activity's visualizer
 * holder, started and stored on that holder, whose view is then shown. An Equalizer on the same
 * session gets one VerticalSeekBar per band, and its preset names become a new ItemAdapter. The
 * controller's equalizer, presetItems and presetAdapter are set here; PresetMenuClickListener
 * tests presetItems to see whether this has happened.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.view.View;
import android.widget.LinearLayout;

import app.audio.BandLevelListener;
import app.audio.EqualizerController;
import app.audio.ItemAdapter;
import app.audio.PresetItem;
import app.audio.VerticalSeekBar;
import app.audio.WaveformCaptureListener;

import hearingaid.app.MainActivity;
import hearingaid.app.R;

import java.util.ArrayList;

/**
 * Receives the audio session that AudioService plays on and attaches the main screen's waveform
 * visualizer and equalizer to it.
 */
public final class SessionReceiver extends BroadcastReceiver {
    /**
     * Stored, but onReceive does not read it.
     */
    public final int kind;
    public final MainActivity activity;

    public SessionReceiver(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!"ACTION_AUDIO_SESSION".equals(intent.getAction())) {
            return;
        }
        // A missing extra gives 0.
        int sessionId = intent.getIntExtra("audioSessionId", 0);

        Visualizer visualizer = new Visualizer(sessionId);
        // Index 1 of the range is the largest capture size.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Half the maximum capture rate; the two flags ask for waveform data and no FFT data.
        visualizer.setDataCaptureListener(new WaveformCaptureListener(activity.visualizerObj), Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
        activity.visualizerObj.visualizer = visualizer;
        ((View) activity.visualizerObj.host).setVisibility(View.VISIBLE);

        EqualizerController controller = activity.equalizerObj;
        // Priority 0 for the equalizer on the received session.
        Equalizer equalizer = new Equalizer(0, sessionId);
        equalizer.setEnabled(true);
        controller.equalizer = equalizer;

        // One vertical seek bar per band, with the band index as view id
        LinearLayout bands = activity.findViewById(R.id.equalizerBands);
        // Clears the bars of an earlier broadcast, so a second session does not add a second set.
        bands.removeAllViews();
        short minLevel = equalizer.getBandLevelRange()[0];
        short maxLevel = equalizer.getBandLevelRange()[1];
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            VerticalSeekBar seekBar = new VerticalSeekBar(activity);
            // The view id is the band index, which is how PresetMenuClickListener finds each bar.
            seekBar.setId(band);
            // Progress is the level shifted by minLevel: for a range of -1500 to 1500 the max is
            // 3000, and a band at 0 shows 1500; BandLevelListener gets minLevel with the band.
            seekBar.setMax(maxLevel - minLevel);
            seekBar.setProgress(equalizer.getBandLevel(band) - minLevel);
            seekBar.setOnSeekBarChangeListener(new BandLevelListener(controller, band, minLevel));
            // Width 0 with weight 1 shares the row's width equally among the bands.
            bands.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Save reads these bars, so it waits for them
        activity.findViewById(R.id.saveButton).setEnabled(true);

        // A new list each time, built from the equalizer's own preset names.
        controller.presetItems = new ArrayList();
        for (short preset = 0; preset < equalizer.getNumberOfPresets(); preset++) {
            controller.presetItems.add(new PresetItem(equalizer.getPresetName(preset)));
        }
        controller.presetAdapter = new ItemAdapter(activity, controller.presetItems, controller, 0);
        controller.presetsList.setAdapter(controller.presetAdapter);
    }
}
