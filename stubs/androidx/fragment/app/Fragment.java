// Stand-in for androidx.fragment (Google's repository only): the framework's Fragment, hosted through the
// activity's FragmentManager, with the androidx members the app calls.
package androidx.fragment.app;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

public class Fragment extends android.app.Fragment implements LifecycleOwner {

    public final AppCompatActivity requireActivity() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    // The fragment itself carries its view's observers: they end when it is detached.
    public LifecycleOwner getViewLifecycleOwner() {
        return this;
    }
}
