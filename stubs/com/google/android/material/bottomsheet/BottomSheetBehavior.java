// Stand-in for Material's BottomSheetBehavior (Google's repository only): an expanded sheet shows, a collapsed
// one (peek height 0) does not; callbacks hear each change of state.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {

    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    private static final Map<View, BottomSheetBehavior<?>> BEHAVIORS = new WeakHashMap<>();

    private final V sheet;
    private final List<BottomSheetCallback> callbacks = new ArrayList<>();
    private int state;
    private boolean hideable;

    private BottomSheetBehavior(V sheet) {
        this.sheet = sheet;
        state = sheet.getVisibility() == View.VISIBLE ? STATE_EXPANDED : STATE_COLLAPSED;
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        // Any view gets a behavior here, unlike Material, which throws IllegalArgumentException
        // unless the view is a CoordinatorLayout child carrying this behavior.
        return (BottomSheetBehavior<V>) BEHAVIORS.computeIfAbsent(view, v -> new BottomSheetBehavior<>(view));
    }

    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        this.state = state;
        // The change is instant and onSlide is never called, unlike Material, which animates
        // through a settling state.
        sheet.setVisibility(state == STATE_EXPANDED ? View.VISIBLE : View.GONE);
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(sheet, state);
        }
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        callbacks.add(callback);
    }

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }
}
