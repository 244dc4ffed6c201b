/*
 * Walks a listening session end to end. The Listen button is gated first by purchase, then by
 * microphone permission; once both are met it sends a start intent that brings AudioService up in
 * the foreground, plays microphone samples back, shows the waveform and equalizer, and a second
 * press stops it all. The last test checks that a repeated start or a destroy ends the running
 * loop and releases its audio objects.
 */
package hearingaid.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioRecord;
import android.media.audiofx.Visualizer;
import android.view.View;
import android.widget.Button;

import app.audio.VerticalSeekBar;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVisualizer;

@RunWith(RobolectricTestRunner.class)
public class ListenTest {
    @Test
    public void listenIsLockedUntilPaidAndAsksForTheMicrophone() throws Exception {
        MainActivity activity = Host.launch();
        Host.click(activity, R.id.listenButton);
        // Unpaid, a press only shows the purchase dialog and sends nothing.
        assertTrue(activity.billingClient.dialog.isShowing());
        assertNull(Host.sent(activity));

        Host.buy(activity);
        Host.click(activity, R.id.listenButton);
        // Paid but without a granted permission, the press asks for RECORD_AUDIO instead of
        // starting.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        assertNull(Host.sent(activity));
        assertFalse(activity.listening);
    }

    @Test
    public void listenPlaysTheMicrophoneBackAndShowsTheSession() throws Exception {
        MainActivity activity = Host.launch();
        Intent intent = Host.paidPress(activity, R.id.listenButton);
        assertEquals("ACTION_START_LISTENING", intent.getAction());
        // The defaults sent: phone microphone, not recording, no gain, both sides at full volume
        // and no noise reduction.
        assertEquals(0, intent.getIntExtra("microphonePosition", -1));
        assertFalse(intent.getBooleanExtra("isRecording", true));
        assertEquals(0, intent.getIntExtra("loudnessGain", -1));
        assertEquals(1.0f, intent.getFloatExtra("leftVolume", 0), 0);
        assertEquals(1.0f, intent.getFloatExtra("rightVolume", 0), 0);
        assertEquals(0.0, intent.getDoubleExtra("noiseReductionStrength", -1), 0);

        AudioService service = Host.start(intent);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(service.isListening);
        // With those defaults the loop plays each sample back unchanged.
        assertArrayEquals(new int[]{12000, -9000, 300, -300}, Host.loop(12000, -9000, 300, -300));

        // The session broadcast reached the screen: waveform, one bar per band, presets
        VisualizerView view = (VisualizerView) activity.visualizerObj.host;
        assertEquals(View.VISIBLE, view.getVisibility());
        ShadowVisualizer visualizer = shadowOf((Visualizer) activity.visualizerObj.visualizer);
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                // The capture is all 128, the middle value, except sample 1 at 255, the highest.
                Arrays.fill(waveform, (byte) 128);
                waveform[1] = (byte) 255;
                return Visualizer.SUCCESS;
            }
        });
        visualizer.triggerDataCapture();
        assertEquals((byte) 255, view.waveform[1]);
        float[][] lines = new float[1][];
        // An 80-pixel height puts the centre at 40.
        view.layout(0, 0, 100, 80);
        view.onDraw(new Canvas() {
            @Override
            public void drawLines(float[] points, Paint paint) {
                lines[0] = points;
            }
        });
        // Entries 1 and 3 are the first segment's start and end heights: sample 128 on the centre,
        // sample 255 at 40 + 127 × 40 / 128 ≈ 79.7.
        assertEquals(40f, lines[0][1], 0.01f);
        assertEquals(40f + 127 * 40f / 128, lines[0][3], 0.01f);
        short bands = activity.equalizerObj.equalizer.getNumberOfBands();
        for (int band = 0; band < bands; band++) {
            // Each band's bar uses the band index as its view id.
            assertTrue(activity.findViewById(band) instanceof VerticalSeekBar);
        }
        assertEquals(activity.equalizerObj.equalizer.getNumberOfPresets(), activity.equalizerObj.presetsList.getAdapter().getItemCount());
        assertTrue(activity.equalizerObj.presetItems.size() > 0);

        // Pause stops it all
        Host.drain(activity);
        // The thread is kept before the stop so it can still be checked once the service has
        // handled it.
        Thread loop = service.recorder;
        Host.click(activity, R.id.listenButton);
        Intent stop = Host.sent(activity);
        assertEquals("ACTION_STOP_LISTENING", stop.getAction());
        service.onStartCommand(stop, 0, 2);
        assertFalse(loop.isAlive());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(View.GONE, view.getVisibility());
        assertEquals("Listen", ((Button) activity.findViewById(R.id.listenButton)).getText().toString());
    }

    @Test
    public void aSecondStartAndADestroyReleaseTheRunningLoop() throws Exception {
        MainActivity activity = Host.launch();
        Intent intent = Host.paidPress(activity, R.id.listenButton);
        AudioService service = Host.start(intent);
        Thread first = service.recorder;
        AudioRecord firstRecord = service.recorderObj;
        // Delivering the same start intent to a running service ends the first loop and stops its
        // AudioRecord, yet the new loop still plays samples.
        service.onStartCommand(intent, 0, 2);
        assertFalse(first.isAlive());
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, firstRecord.getRecordingState());
        assertArrayEquals(new int[]{500, -500}, Host.loop(500, -500));

        // Stopped by the system, without ACTION_STOP_LISTENING
        Thread second = service.recorder;
        // Calling onDestroy directly, as the system can, also ends the loop and clears both the
        // recorder and the player.
        service.onDestroy();
        assertFalse(second.isAlive());
        assertNull(service.recorderObj);
        assertNull(service.playerObj);
    }
}
