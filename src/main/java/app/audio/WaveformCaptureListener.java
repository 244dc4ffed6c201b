/*
 * Feeds waveform captures from a platform Visualizer to the owner's view and asks it to redraw;
 * FFT captures are ignored.
 */
package app.audio;

import android.media.audiofx.Visualizer;

import hearingaid.app.VisualizerView;

public final class WaveformCaptureListener implements Visualizer.OnDataCaptureListener {
    public final visual.VisualizerController owner;

    public WaveformCaptureListener(visual.VisualizerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
    }

    @Override
    public final void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
        // owner.host must be a VisualizerView, or this cast throws on every capture.
        VisualizerView visualizerView = (VisualizerView) owner.host;
        visualizerView.waveform = waveform;
        visualizerView.invalidate();
    }
}
