package util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * A recording's length as mm:ss, from the byte rate and data size in its WAV header.
 */
public final class RecordingNames {
    /**
     * Returns 00:00 when the file is missing, shorter than the header, or has no positive byte
     * rate.
     */
    public static String formatDuration(Context context, String fileName) {
        int seconds = 0;
        try (RandomAccessFile file = new RandomAccessFile(new File(context.getFilesDir(), fileName), "r")) {
            // The canonical 44-byte WAV header keeps the byte rate at 28 and the data size at 40,
            // both little-endian, while readInt reads big-endian.
            file.seek(28);
            int byteRate = Integer.reverseBytes(file.readInt());
            file.seek(40);
            int dataSize = Integer.reverseBytes(file.readInt());
            if (byteRate > 0) {
                // Whole seconds, truncated: 3,200,000 bytes at 32000 a second give 100, shown as
                // 01:40.
                seconds = dataSize / byteRate;
            }
        } catch (IOException e) {
            // A file without a full header has no length
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
