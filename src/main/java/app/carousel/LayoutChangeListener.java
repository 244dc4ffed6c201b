/*
 * Watches a view's layout bounds. When any of the four edges differ from their old values, it
 * posts an ActionRunnable built with code 8 and the carousel layout manager to the view's message
 * queue. Posting defers that work until after the current layout pass has finished.
 */
package app.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final CarouselLayoutManager layoutManager;

    public LayoutChangeListener(CarouselLayoutManager carouselLayoutManager, int kind) {
        this.kind = kind;
        this.layoutManager = carouselLayoutManager;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both kinds post the same update to the layout manager once the bounds change
        switch (this.kind) {
            case 0:
                // A relayout that leaves all four edges unchanged posts nothing, so repeated
                // passes with the same bounds cause no extra updates.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(new androidx.activity.ActionRunnable(8, this.layoutManager));
                    break;
                }
                break;
            default:
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(new androidx.activity.ActionRunnable(8, this.layoutManager));
                    break;
                }
                break;
        }
    }
}
