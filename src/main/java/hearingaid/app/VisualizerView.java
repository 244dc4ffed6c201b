/*
 * Plots the waveform field, unsigned 8-bit samples, as joined segments across the view's full
 * width; the field is read on each draw and may be null.
 */
package hearingaid.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import compat.ThemeColors;

/**
 * Draws the last captured waveform, unsigned 8-bit samples, as a line across the view.
 */
public final class VisualizerView extends View {
    public byte[] waveform = null;
    public final Paint paint = new Paint();

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2.0f);
        paint.setAntiAlias(true);
        paint.setColor(ThemeColors.getColor(context, R.color.brandColor));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fewer than two samples give no segment, and the divisors below would be zero.
        if (waveform == null || waveform.length < 2) {
            return;
        }
        float[] points = new float[(waveform.length - 1) * 4];
        for (int i = 0; i < waveform.length - 1; i++) {
            points[i * 4] = getWidth() * i / (float) (waveform.length - 1);
            // Adding 128 and casting recentres the sample: 128 maps to the middle, 255 to 127 (on
            // an 80-pixel view, 40 + 127 × 40 / 128 ≈ 79.7, near the bottom) and 0 to −128, the
            // top.
            points[i * 4 + 1] = getHeight() / 2.0f + ((byte) (waveform[i] + 128)) * (getHeight() / 2.0f) / 128;
            points[i * 4 + 2] = getWidth() * (i + 1) / (float) (waveform.length - 1);
            points[i * 4 + 3] = getHeight() / 2.0f + ((byte) (waveform[i + 1] + 128)) * (getHeight() / 2.0f) / 128;
        }
        canvas.drawLines(points, paint);
    }
}
