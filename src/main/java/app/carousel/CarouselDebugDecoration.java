/*
 * Draws one line for each keyline across a carousel's RecyclerView as a debug overlay. keylines
 * starts as an empty unmodifiable list, so nothing is drawn until the field is replaced. For each
 * keyline, the color is blended by its mask, and the line crosses the scroll direction at the
 * keyline's position. The line spans the parent bounds given by the layout manager's orientation
 * helper.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import hearingaid.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint;
    public List<Keyline> keylines = Collections.unmodifiableList(new ArrayList());

    public CarouselDebugDecoration() {
        Paint paint = new Paint();
        this.paint = paint;
        // Both values are overwritten in onDraw, which resets the width from a resource and blends
        // the color per keyline.
        paint.setStrokeWidth(5.0f);
        paint.setColor(Color.MAGENTA);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        Paint paint = this.paint;
        paint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        for (Keyline keyline : this.keylines) {
            // Blends magenta towards blue by the keyline's mask
            paint.setColor(ColorUtils.blendARGB(Color.MAGENTA, Color.BLUE, keyline.mask));
            // The RecyclerView's layout manager must be a CarouselLayoutManager, or these casts
            // throw ClassCastException.
            boolean horizontal = ((CarouselLayoutManager) recyclerView.getLayoutManager()).isHorizontal();
            float startY;
            CarouselLayoutManager layoutManager = (CarouselLayoutManager) recyclerView.getLayoutManager();
            float endY;
            float startX;
            float endX;
            if (horizontal) {
                // Vertical line from the parent's top to its bottom
                startY = layoutManager.orientationHelper.getParentTop();
                CarouselState carouselState = ((CarouselLayoutManager) recyclerView.getLayoutManager()).orientationHelper;
                int orientation = carouselState.orientation;
                RecyclerView.LayoutManager manager = carouselState.layoutManager;
                int bottom;
                // For orientation 0 the line runs to the full height; for any other value the
                // bottom padding is subtracted.
                switch (orientation) {
                    case 0:
                        bottom = manager.getHeight();
                        break;
                    default:
                        bottom = manager.getHeight() - manager.getPaddingBottom();
                        break;
                }
                endY = bottom;
                // For example, a keyline at position 120 draws a line from (120, parent top) down
                // to (120, bottom).
                startX = keyline.position;
                endX = keyline.position;
            } else {
                // Horizontal line from the parent's left to its right
                startX = layoutManager.orientationHelper.getParentLeft();
                CarouselState carouselState = ((CarouselLayoutManager) recyclerView.getLayoutManager()).orientationHelper;
                int orientation = carouselState.orientation;
                RecyclerView.LayoutManager manager = carouselState.layoutManager;
                int right;
                // This mirrors the vertical branch: orientation 0 subtracts the right padding, and
                // any other value uses the full width.
                switch (orientation) {
                    case 0:
                        right = manager.getWidth() - manager.getPaddingRight();
                        break;
                    default:
                        right = manager.getWidth();
                        break;
                }
                endX = right;
                startY = keyline.position;
                endY = keyline.position;
            }
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }
}
