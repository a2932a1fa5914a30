// Stand-in for androidx.recyclerview (Google's repository only): lays the items out in one row or column.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(this);
        }
    }

    @Override
    int getOrientation() {
        return orientation;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        recyclerView.scrollToChild(position);
    }

    // The first item that still shows past the scrolled edge, or -1 when none shows.
    public int findFirstVisibleItemPosition() {
        int offset = recyclerView == null ? 0 : recyclerView.scrollOffset();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int end = orientation == HORIZONTAL ? child.getRight() : child.getBottom();
            if (end > offset) {
                return i;
            }
        }
        return -1;
    }
}
