/*
 * Moves the main screen's controls during a listening session and checks both the intent each
 * sends to AudioService and what the service then does with it: stream volume and loudness gain,
 * quiet-sample gating, per-side levels and microphone routing. The activity's service starts are
 * only recorded, so each test hands the intent to the running service's onStartCommand itself.
 */
package hearingaid.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    // The intent that moving a bar sends, after anything sent before
    static Intent move(MainActivity activity, int id, int progress) {
        // Without draining, sent() would return the older start intent instead of the one the move
        // causes.
        Host.drain(activity);
        ((SeekBar) activity.findViewById(id)).setProgress(progress);
        return Host.sent(activity);
    }

    @Test
    public void boostUsesTheStreamVolumeThenTheLoudnessEnhancer() throws Exception {
        MainActivity activity = Host.launch();
        AudioService service = Host.listen(activity);
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        // Below maxVolume the bar sets the stream volume in steps of 100; 250 under the top lands
        // 3 steps down, with no loudness gain.
        Intent below = move(activity, R.id.seekbar_boost, activity.maxVolume - 250);
        assertEquals(activity.maxVolume / 100 - 3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, below.getIntExtra("loudnessGain", -1));

        // Above maxVolume the stream stays at its top and the excess, 1200, is sent as the
        // loudness gain.
        Intent above = move(activity, R.id.seekbar_boost, activity.maxVolume + 1200);
        assertEquals("ACTION_SET_LOUDNESS_GAIN", above.getAction());
        assertEquals(1200, above.getIntExtra("loudnessGain", -1));
        assertEquals(activity.maxVolume / 100, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        service.onStartCommand(above, 0, 2);
        assertEquals(1200, service.loudnessController.getTargetGain(), 0);
        assertTrue(service.loudnessController.getEnabled());
    }

    @Test
    public void noiseReductionGatesQuietSamples() throws Exception {
        MainActivity activity = Host.launch();
        AudioService service = Host.listen(activity);
        Intent intent = move(activity, R.id.seekbar_noise_reduction, 10);
        assertEquals("ACTION_SET_NOISE_REDUCTION_STRENGTH", intent.getAction());
        // Progress 10 becomes a strength of 0.1, one hundredth of the progress.
        assertEquals(0.1, intent.getDoubleExtra("noiseReductionStrength", 0), 1e-9);
        service.onStartCommand(intent, 0, 2);
        // At that strength the ±3000 samples come back as silence while 12000 and −9000 pass
        // unchanged.
        assertArrayEquals(new int[]{12000, -9000, 0, 0}, Host.loop(12000, -9000, 3000, -3000));
    }

    @Test
    public void balanceLowersOneSide() throws Exception {
        MainActivity activity = Host.launch();
        AudioService service = Host.listen(activity);
        // Each row is bar position, expected left, expected right: each step from the centre 5
        // takes a fifth off the other side, so 2 leaves the right at 10000 × 0.4 = 4000 and 7 the
        // left at 6000.
        int[][] expected = {{2, 10000, 4000}, {7, 6000, 10000}, {10, 0, 10000}, {5, 10000, 10000}};
        for (int[] row : expected) {
            Intent intent = move(activity, R.id.seekbar_balance, row[0]);
            assertEquals("ACTION_SET_BALANCE", intent.getAction());
            service.onStartCommand(intent, 0, 2);
            assertArrayEquals("balance " + row[0], new int[]{row[1], row[2]}, Host.loop(10000, 10000));
        }
    }

    @Test
    public void anotherMicrophoneRestartsListening() throws Exception {
        MainActivity activity = Host.launch();
        AudioService service = Host.listen(activity);
        Host.drain(activity);
        ((Spinner) activity.findViewById(R.id.spinner_microphone)).setSelection(1);
        Host.idle();
        assertEquals("ACTION_STOP_LISTENING", Host.sent(activity).getAction());
        service.onStartCommand(new Intent("ACTION_STOP_LISTENING"), 0, 2);
        assertFalse(activity.listening);
        assertNull(Host.sent(activity));

        // The restart waits on the main looper's clock; moving it a second ahead lets the start
        // intent go out with the new position.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent restart = Host.sent(activity);
        assertEquals("ACTION_START_LISTENING", restart.getAction());
        assertEquals(1, restart.getIntExtra("microphonePosition", -1));
        assertTrue(activity.listening);
        // A headset microphone (position 1) runs in communication mode with the voice
        // communication source.
        AudioService headset = Host.start(restart);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, headset.audioMode);
        assertEquals(MediaRecorder.AudioSource.VOICE_COMMUNICATION, headset.audioSource);

        // On a running service the change reroutes without stopping: Bluetooth (2) takes the plain
        // MIC source over SCO, and the phone (0) returns to normal mode with SCO off.
        headset.onStartCommand(new Intent("ACTION_CHANGE_MICROPHONE").putExtra("microphonePosition", 2), 0, 2);
        assertEquals(MediaRecorder.AudioSource.MIC, headset.audioSource);
        assertTrue(headset.audio.isBluetoothScoOn());
        headset.onStartCommand(new Intent("ACTION_CHANGE_MICROPHONE").putExtra("microphonePosition", 0), 0, 3);
        assertEquals(AudioManager.MODE_NORMAL, headset.audioMode);
        assertFalse(headset.audio.isBluetoothScoOn());
        assertTrue(headset.isListening);
    }
}
