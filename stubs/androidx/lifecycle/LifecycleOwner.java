// Stand-in for androidx.lifecycle (Google's repository only): an activity or fragment that observers are bound to.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Fragment;

public interface LifecycleOwner {

    // An observer bound to this owner is dropped once the activity is destroyed or the fragment detached.
    static boolean isGone(LifecycleOwner owner) {
        if (owner instanceof Activity) {
            return ((Activity) owner).isDestroyed();
        }
        return owner instanceof Fragment && ((Fragment) owner).getActivity() == null;
    }
}
