// Stand-in for Material's CarouselLayoutManager (Material's resources cannot be compiled by
// Debian's aapt; see README): a plain RecyclerView layout manager with its carousel state.
package com.google.android.material.carousel;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.carousel.CarouselState;

/**
 * No children are positioned, because RecyclerView's default onLayoutChildren is kept, whereas
 * Material's lays items out along keylines.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public final CarouselState orientationHelper;

    // orientation is RecyclerView.HORIZONTAL (0) or VERTICAL (1)
    public CarouselLayoutManager(int orientation) {
        this.orientationHelper = new CarouselState(orientation, this);
    }

    // Whether the carousel is horizontal
    public final boolean isHorizontal() {
        return orientationHelper.orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
