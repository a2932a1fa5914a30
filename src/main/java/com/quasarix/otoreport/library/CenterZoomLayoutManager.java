/*
 * After each layout pass and each horizontal scroll, scales every attached child by how far its
 * centre is from the list's centre. Scale runs from full size at the centre down to 85 percent at
 * 90 percent of half the width, and stays at 85 percent beyond that. Scales are recomputed only in
 * these two places.
 */
package com.quasarix.otoreport.library;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list whose items shrink the farther they are from its centre.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    private static final float SHRINK_AMOUNT = 0.15f;
    private static final float SHRINK_DISTANCE = 0.9f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // With a width of 1000, middle is 500 and shrinkFrom is 450; a child centred at 275 is 225
        // away, so its scale is 1 - 0.15 * 225 / 450 = 0.925.
        float middle = getWidth() / 2f;
        float shrinkFrom = SHRINK_DISTANCE * middle;
        // A width of zero before the first measure would divide by zero below, so scaling waits
        // for a later pass.
        if (shrinkFrom <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // Clamping the distance keeps the smallest scale at 0.85 for children farther out.
            float distance = Math.min(shrinkFrom, Math.abs(middle - childMiddle));
            float scale = 1f - SHRINK_AMOUNT * distance / shrinkFrom;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    // A scroll moves the items without a layout pass: their scales follow it.
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // Runs after super has scrolled and recycled views, so only the children still attached
        // are rescaled.
        onLayoutCompleted(state);
        return scrolled;
    }
}
