// Stand-in for androidx.recyclerview (Google's repository only): creates, binds and shows every item of its
// adapter in a scrolling row or column, as its LinearLayoutManager orders them, and scrolls to a position.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's RecyclerView, which creates holders only for items near the screen and
 * recycles them, this stub builds and binds a view for every adapter position inside a plain
 * ScrollView or HorizontalScrollView, and rebuilds all of them whenever the adapter or layout
 * manager changes.
 */
public class RecyclerView extends FrameLayout {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private FrameLayout scroller;
    LinearLayout items;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        layout.recyclerView = this;
        boolean horizontal = layout.getOrientation() == LinearLayoutManager.HORIZONTAL;
        removeAllViews();
        scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        scroller.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (horizontal) {
                layoutManager.scrollHorizontallyBy(x - oldX, new Recycler(), new State());
            }
        });
        scroller.setOnTouchListener(this::onScrollerTouch);
        items = new LinearLayout(getContext());
        items.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(items, new ViewGroup.LayoutParams(horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        populate();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        populate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setItemAnimator(ItemAnimator animator) {
        // The animator is only stored and never used here, whereas the library's RecyclerView
        // animates item changes with it.
        itemAnimator = animator;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void smoothScrollToPosition(int position) {
        // With LinearLayoutManager this stub jumps straight to the child through scrollTo, with no
        // animation, unlike the library, which scrolls there smoothly.
        layoutManager.smoothScrollToPosition(this, new State(), position);
    }

    @SuppressWarnings("unchecked")
    void populate() {
        if (adapter == null || items == null) {
            return;
        }
        items.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(items, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            items.addView(holder.itemView);
        }
    }

    void scrollToChild(int position) {
        View child = items.getChildAt(position);
        if (child != null) {
            scroller.scrollTo(child.getLeft(), child.getTop());
        }
    }

    int scrollOffset() {
        return scroller instanceof HorizontalScrollView ? scroller.getScrollX() : scroller.getScrollY();
    }

    private boolean onScrollerTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        int state = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                ? SCROLL_STATE_IDLE : SCROLL_STATE_DRAGGING;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutManager.onLayoutCompleted(new State());
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.populate();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {

        RecyclerView recyclerView;

        abstract int getOrientation();

        public abstract void smoothScrollToPosition(RecyclerView recyclerView, State state, int position);

        // Called after each layout of the items.
        public void onLayoutCompleted(State state) {
        }

        // Told of each horizontal scroll, which the scroller has already made: returns the distance.
        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return dx;
        }

        public int getPosition(View child) {
            return recyclerView.items.indexOfChild(child);
        }

        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.items.getChildCount();
        }

        public View getChildAt(int index) {
            return recyclerView.items.getChildAt(index);
        }

        public int getWidth() {
            return recyclerView == null ? 0 : recyclerView.getWidth();
        }

        public int getDecoratedLeft(View child) {
            return child.getLeft() - recyclerView.scroller.getScrollX();
        }

        public int getDecoratedRight(View child) {
            return child.getRight() - recyclerView.scroller.getScrollX();
        }
    }

    public static class State {
    }

    public static class Recycler {
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class OnScrollListener {
        public abstract void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }
}
