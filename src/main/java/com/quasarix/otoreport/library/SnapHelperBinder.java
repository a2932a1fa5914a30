/*
 * Attaches a scroll listener that, each time the list comes to rest, picks the attached child
 * whose decorated left edge lies nearest x = 0 and smooth-scrolls to that child's adapter
 * position.
 */
package com.quasarix.otoreport.library;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a list to the item nearest its start edge when a drag ends.
 */
public class SnapHelperBinder {

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snap(view);
                }
            }
        });
    }

    /**
     * Expects a layout manager to be set by the time the list goes idle.
     */
    private static void snap(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int nearest = -1;
        int nearestDistance = Integer.MAX_VALUE;
        // Example: children with left edges at -40 and 60 give distances 40 and 60, so the first
        // wins; on a tie the earlier child stays because the test is strict.
        for (int i = 0; i < manager.getChildCount(); i++) {
            int distance = Math.abs(manager.getDecoratedLeft(manager.getChildAt(i)));
            if (distance < nearestDistance) {
                nearest = manager.getPosition(manager.getChildAt(i));
                nearestDistance = distance;
            }
        }
        // nearest stays -1 when no child is attached, and then nothing scrolls.
        if (nearest >= 0) {
            recyclerView.smoothScrollToPosition(nearest);
        }
    }
}
