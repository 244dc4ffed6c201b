package androidx.activity;

import android.media.MediaPlayer;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.PlayClickListener;

import hearingaid.app.AudioService;
import hearingaid.app.MainActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

/**
 * The app's runnables, told apart by kind: 8 asks a layout manager for a new layout, 14 is the
 * audio service's microphone-to-output loop, 16 counts the recording time on the main screen and
 * 17 shows a recording's playback progress.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Sets the branch that run() takes. Any kind other than 8, 14 and 16 is handled as playback
     * progress, so target must fit that kind's cast.
     */
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                ((RecyclerView.LayoutManager) target).requestLayout();
                return;
            case 14:
                runAudioLoop((AudioService) target);
                return;
            case 16: {
                MainActivity activity = (MainActivity) target;
                // One tick a second. Seconds carry into minutes at 60, and minutes into hours at
                // 60. Example: after 00:59:59 the next tick shows 01:00:00.
                activity.currentRecordingSeconds++;
                if (activity.currentRecordingSeconds == 60) {
                    activity.currentRecordingSeconds = 0;
                    activity.currentRecordingMinutes++;
                }
                if (activity.currentRecordingMinutes == 60) {
                    activity.currentRecordingMinutes = 0;
                    activity.currentRecordingHours++;
                }
                activity.recordButton.setText(String.format(Locale.US, "%02d:%02d:%02d", activity.currentRecordingHours, activity.currentRecordingMinutes, activity.currentRecordingSeconds));
                // Reposts itself, so the count goes on until this runnable is removed from the
                // handler.
                activity.handler.postDelayed(this, 1000L);
                return;
            }
            default: {
                PlayClickListener listener = (PlayClickListener) target;
                MediaPlayer player = listener.adapter.mediaPlayer;
                // With no player this returns without reposting, which ends the updates.
                if (player == null) {
                    return;
                }
                int position = player.getCurrentPosition();
                listener.viewHolder.seekBar.setProgress(position);
                // Position is in milliseconds, so 83500 shows as 01:23. Minutes are not wrapped at
                // 60.
                listener.viewHolder.currentDurationView.setText(String.format(Locale.US, "%02d:%02d", position / 60000, position / 1000 % 60));
                // Repeats every 100 ms only while playing. Once paused or finished, it has to be
                // posted again to resume.
                if (player.isPlaying()) {
                    listener.adapter.handler.postDelayed(this, 100L);
                }
                return;
            }
        }
    }

    /**
     * Reads 16-bit stereo PCM from the microphone until the service stops listening: samples
     * quieter than the noise reduction strength (a fraction of full scale) are gated to silence,
     * left and right samples are scaled by their channel volumes, and the result is played and,
     * while recording, appended to the WAV file.
     */
    private static void runAudioLoop(AudioService service) {
        // 4096 bytes hold 2048 samples, or 1024 stereo frames. Each buffer is changed in place, so
        // the same bytes are both played and saved.
        byte[] buffer = new byte[4096];
        ByteBuffer samples = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
        while (service.isListening) {
            int read = service.recorderObj.read(buffer, 0, buffer.length);
            // Zero or a negative error code skips the buffer, and polling goes on while
            // isListening is set.
            if (read <= 0) {
                continue;
            }
            // Read on every buffer, so a new noise reduction level applies from the next one.
            // Example: 0.1 gates samples below about 3277.
            double threshold = service.reductionLevel * Short.MAX_VALUE;
            // An odd trailing byte is left out and passes through unchanged.
            for (int i = 0; i + 1 < read; i += 2) {
                short sample = samples.getShort(i);
                if (Math.abs(sample) < threshold) {
                    sample = 0;
                }
                // Frames are left then right, 2 bytes each
                float volume = (i / 2) % 2 == 0 ? service.leftChannel : service.rightChannel;
                samples.putShort(i, (short) Math.round(sample * volume));
            }
            service.playerObj.write(buffer, 0, read);
            // Taken once, so the null check and the write use the same stream.
            FileOutputStream outStream = service.outStream;
            if (service.isRecording && outStream != null) {
                try {
                    outStream.write(buffer, 0, read);
                    // Counts only bytes that were written; a failed write adds nothing.
                    service.audioDataSize += read;
                } catch (IOException ignored) {
                    // The recording was closed while this buffer was written
                }
            }
        }
    }
}
