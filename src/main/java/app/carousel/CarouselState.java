package app.carousel;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A carousel's orientation and layout manager, and where its parent's content starts.
 */
public final class CarouselState {
    public final int orientation;
    public final RecyclerView.LayoutManager layoutManager;

    public CarouselState(int orientation, RecyclerView.LayoutManager layoutManager) {
        this.orientation = orientation;
        this.layoutManager = layoutManager;
    }

    /**
     * Content starts inside the layout manager's padding, so top and left are the padding values,
     * not zero.
     */
    public final int getParentTop() {
        return layoutManager.getPaddingTop();
    }

    public final int getParentLeft() {
        return layoutManager.getPaddingLeft();
    }
}
