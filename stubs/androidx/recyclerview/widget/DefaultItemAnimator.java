// Stand-in for androidx.recyclerview (Google's repository only): the default item animator (items show at once).
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
