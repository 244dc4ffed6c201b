/*
 * A seek bar drawn and touched vertically: it measures and lays out with width and height swapped,
 * rotates the canvas to draw, and maps touch height to progress with the top as maximum.
 */
package app.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class VerticalSeekBar extends AppCompatSeekBar {
    public VerticalSeekBar(Context context) {
        super(context, null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.rotate(-90.0f);
        // After the -90 degree rotation, shifting by minus the height brings the drawing back
        // inside the view.
        canvas.translate(-getHeight(), 0.0f);
        super.onDraw(canvas);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measured with the specs swapped, then the results swapped back so the view takes the
        // rotated size.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(height, width, oldHeight, oldWidth);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            return false;
        }
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
            // With max 100 and height 400, a touch at y 100 gives 100 - 25 = 75; the swapped
            // onSizeChanged call then recomputes the thumb position.
            setProgress(getMax() - ((int) ((motionEvent.getY() * getMax()) / getHeight())));
            int width = getWidth();
            super.onSizeChanged(getHeight(), width, 0, 0);
        }
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        int width = getWidth();
        super.onSizeChanged(getHeight(), width, 0, 0);
    }
}
