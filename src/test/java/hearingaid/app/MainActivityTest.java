/*
 * Checks what a fresh launch shows and does: button labels, the ranges and starting positions of
 * the three bars, the microphone choices, an empty saved-setups list and a hidden purchase dialog.
 * Back must send the task to the background, and the microphone must be asked for once the battery
 * optimisation request is answered.
 */
package hearingaid.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnItsMainScreen() {
        MainActivity activity = Host.launch();
        assertEquals("Listen", ((Button) activity.findViewById(R.id.listenButton)).getText().toString());
        assertEquals("Record", ((Button) activity.findViewById(R.id.recordButton)).getText().toString());
        assertEquals("VIEW RECORDINGS", ((Button) activity.findViewById(R.id.filesButton)).getText().toString());

        int musicMax = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The boost bar covers the music stream's range in steps of 100 plus 5000 beyond it, the
        // part sent as loudness gain.
        assertEquals(musicMax * 100 + 5000, ((SeekBar) activity.findViewById(R.id.seekbar_boost)).getMax());
        SeekBar noiseReduction = activity.findViewById(R.id.seekbar_noise_reduction);
        assertEquals(20, noiseReduction.getMax());
        assertEquals(0, noiseReduction.getProgress());
        SeekBar balance = activity.findViewById(R.id.seekbar_balance);
        assertEquals(10, balance.getMax());
        // Balance starts at 5, the middle of 0 to 10, where both sides play at full volume.
        assertEquals(5, balance.getProgress());

        Spinner microphones = activity.findViewById(R.id.spinner_microphone);
        assertEquals(3, microphones.getAdapter().getCount());
        assertEquals("Headset microphone", microphones.getAdapter().getItem(1));
        RecyclerView settings = activity.findViewById(R.id.settingsRecyclerView);
        assertEquals(0, settings.getAdapter().getItemCount());
        assertNotNull(activity.billingClient.dialog);
        assertFalse(activity.billingClient.dialog.isShowing());

        // Back moves the task to the background rather than finishing the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void asksForTheMicrophoneOnceBatteryOptimisationIsAnswered() {
        MainActivity activity = Host.launch();
        // Launching alone starts the battery optimisation request, with request code 2.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.intent.getAction());
        assertEquals(2, asked.requestCode);
        // An OK answer brings the RECORD_AUDIO request, alone in its array.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
