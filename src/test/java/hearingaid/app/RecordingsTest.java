/*
 * Robolectric tests that drive MainActivity and AudioService through recording, then
 * RecordingsActivity through managing the saved files. The tests pass intents to the service's
 * onStartCommand themselves, so each service step runs just before the asserts on it. The WAV file
 * is read back little-endian and checked at offset 4 (36 plus the data size), 28 (byte rate) and
 * 40 (data size) against the audio values fed in. The second test lists, plays, seeks, shares and
 * deletes recordings through the adapter's view holders, and each step relies on the state the
 * steps before it left.
 */
package hearingaid.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import app.audio.RecordingAdapter;
import app.audio.RecordingViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    /**
     * Reads the record button's label, asserted below as "Record" when idle and as the elapsed
     * time in hh:mm:ss while recording.
     */
    static String recordButton(MainActivity activity) {
        return ((Button) activity.findViewById(R.id.recordButton)).getText().toString();
    }

    /**
     * Casts the view holder at that adapter position; rows 0 and 1 are asserted below as the new
     * recording and other.wav.
     */
    static RecordingViewHolder row(RecordingsActivity screen, int position) {
        return (RecordingViewHolder) Host.row(screen.recordingsList, position);
    }

    @Test
    public void recordingWhileNotListeningStartsListeningWithIt() throws Exception {
        MainActivity activity = Host.launch();
        Intent intent = Host.paidPress(activity, R.id.recordButton);
        // Pressing record while not listening sends a start-listening intent that also asks to
        // record.
        assertEquals("ACTION_START_LISTENING", intent.getAction());
        assertTrue(intent.getBooleanExtra("isRecording", false));
        AudioService service = Host.start(intent);
        assertTrue(service.isRecording);
        // 44 bytes is the bare WAV header, written before any audio arrives.
        assertEquals(44, service.outFile.length());

        // Another microphone ends the recording with its sizes in the header
        Host.loop(1000, -1000);
        // Two values give 4 data bytes; the count is polled rather than asserted at once because
        // the service fills it as the audio comes in.
        Host.waitFor(() -> service.audioDataSize == 4);
        service.onStartCommand(new Intent("ACTION_CHANGE_MICROPHONE").putExtra("microphonePosition", 1), 0, 2);
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(service.outFile.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is 36 plus the data size: 36 + 4 = 40.
        assertEquals(36 + 4, wav.getInt(4));
        assertEquals(4, wav.getInt(40));
        // The recording ends, but listening goes on with the other microphone.
        assertFalse(service.isRecording);
        assertTrue(service.isListening);
    }

    @Test
    public void recordsAWavAndManagesTheRecordings() throws Exception {
        MainActivity activity = Host.launch();
        AudioService service = Host.listen(activity);
        Host.drain(activity);
        Host.click(activity, R.id.recordButton);
        Intent start = Host.sent(activity);
        assertEquals("ACTION_START_RECORDING", start.getAction());
        // The activity's start intent is delivered to the service by hand, with start id 2.
        service.onStartCommand(start, 0, 2);
        // One second of main-looper time advances the elapsed time on the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:00:01", recordButton(activity));
        int[] played = Host.loop(1000, -1000, 2000, -2000, 3000, -3000);
        // Six values give 12 data bytes, 2 per value.
        Host.waitFor(() -> service.audioDataSize == 12);

        Host.click(activity, R.id.recordButton);
        assertEquals("ACTION_STOP_RECORDING", Host.sent(activity).getAction());
        assertEquals("Recording saved.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Record", recordButton(activity));
        // Kept before the service handles the stop below; the header sizes are read only after
        // that.
        File recording = service.outFile;
        service.onStartCommand(new Intent("ACTION_STOP_RECORDING"), 0, 3);

        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(recording.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // 44 header bytes plus 12 data bytes.
        assertEquals(56, wav.limit());
        assertEquals("RIFF", new String(wav.array(), 0, 4));
        assertEquals(36 + 12, wav.getInt(4));
        assertEquals("WAVE", new String(wav.array(), 8, 4));
        // 48 kHz at 4 bytes a frame gives 192000 bytes a second.
        assertEquals(48000 * 4, wav.getInt(28));
        assertEquals(12, wav.getInt(40));
        assertArrayEquals(Host.pcm(played), Arrays.copyOfRange(wav.array(), 44, 56));

        // One more WAV: 65 seconds of 8 kHz 8-bit mono
        File other = new File(activity.getFilesDir(), "other.wav");
        try (FileOutputStream out = new FileOutputStream(other)) {
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            // Fields in order: RIFF size, a 16-byte fmt chunk, format 1, one channel, 8000 Hz,
            // 8000 bytes a second, block align 1, 8 bits, then the data size; 520000 / 8000 = 65
            // s.
            header.put("RIFF".getBytes()).putInt(36 + 520000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(520000);
            out.write(header.array());
            out.write(new byte[520000]);
        }

        Host.click(activity, R.id.filesButton);
        Intent files = shadowOf(activity).getNextStartedActivity();
        // The intent the files button started is used to build RecordingsActivity directly.
        RecordingsActivity screen = Robolectric.buildActivity(RecordingsActivity.class, files).setup().get();
        assertEquals(2, screen.recordings.size());
        RecordingViewHolder recorded = row(screen, 0);
        assertEquals(recording.getName(), recorded.titleView.getText().toString());
        // 12 bytes at 192000 bytes a second is far under a second, so 00:00, while other.wav's 65
        // s shows as 01:05.
        assertEquals("00:00", recorded.durationView.getText().toString());
        assertEquals(new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(new Date()).toUpperCase(), recorded.dateView.getText().toString());
        RecordingViewHolder row = row(screen, 1);
        assertEquals("other.wav", row.titleView.getText().toString());
        assertEquals("01:05", row.durationView.getText().toString());

        // Play, seek, stop
        RecordingAdapter adapter = (RecordingAdapter) screen.recordingsList.getAdapter();
        // Gives the shadow player a 65000 ms duration and no preparation delay; the seek bar takes
        // that duration as its maximum.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        row.playButton.performClick();
        assertTrue(adapter.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row.layoutPlayer.getVisibility());
        assertEquals("01:05", row.totalDurationView.getText().toString());
        assertEquals(65000, row.seekBar.getMax());
        // 1.5 s of main-looper time moves the progress past 1000 ms and the current label to
        // 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(row.seekBar.getProgress() > 1000);
        assertEquals("00:01", row.currentDurationView.getText().toString());
        // A user change (fromUser true) to 30000 seeks the player there once the looper idles.
        shadowOf(row.seekBar).getOnSeekBarChangeListener().onProgressChanged(row.seekBar, 30000, true);
        Host.idle();
        assertEquals(30000, adapter.mediaPlayer.getCurrentPosition());
        // Play on the other row stops this one and plays that one
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        recorded.playButton.performClick();
        assertEquals(View.GONE, row.layoutPlayer.getVisibility());
        assertEquals(View.VISIBLE, recorded.layoutPlayer.getVisibility());
        assertTrue(adapter.mediaPlayer.isPlaying());
        // A second press on the playing row stops it: the adapter drops its player to null and
        // hides that row's controls.
        recorded.playButton.performClick();
        assertEquals(null, adapter.mediaPlayer);
        assertEquals(View.GONE, recorded.layoutPlayer.getVisibility());

        // Share as the app's content URI
        row.shareButton.performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND whose stream is the provider URI,
        // with read permission granted.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://hearingaid.app.provider/recordings/other.wav"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Delete it, then select the recording and delete the selection
        row.deleteButton.performClick();
        assertFalse(other.exists());
        // Deleting removes both the file and its row.
        assertEquals(1, screen.recordingsList.getAdapter().getItemCount());
        shadowOf(screen).clickMenuItem(R.id.select);
        recorded = row(screen, 0);
        assertEquals(View.VISIBLE, recorded.checkBox.getVisibility());
        recorded.checkBox.setChecked(true);
        // A fresh menu run through onCreateOptionsMenu shows delete_selected once a row is
        // checked.
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.delete_selected).isVisible());
        shadowOf(screen).clickMenuItem(R.id.delete_selected);
        assertFalse(recording.exists());
        assertEquals(0, screen.recordingsList.getAdapter().getItemCount());

        // A second recording in the same session counts its own data only
        service.onStartCommand(new Intent("ACTION_START_RECORDING"), 0, 4);
        // Starting again on the same service resets the data count to 0.
        assertEquals(0, service.audioDataSize);
    }
}
