// Stand-in for androidx.lifecycle (Google's repository only): a value holder that tells its observers of each change.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveData<T> {

    private final List<Object[]> observers = new ArrayList<>();
    private T value;
    private int version = -1;

    protected void setValue(T value) {
        this.value = value;
        int dispatching = ++version;
        for (Object[] entry : new ArrayList<>(observers)) {
            if (version != dispatching) {
                return; // a nested setValue has already told everyone the newer value
            }
            if (LifecycleOwner.isGone((LifecycleOwner) entry[0])) {
                observers.remove(entry);
            } else {
                notify(entry, value);
            }
        }
    }

    public T getValue() {
        return value;
    }

    // Like the real LiveData, a new observer is told the current value, if one was ever set.
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Object[] entry = {owner, observer};
        observers.add(entry);
        if (version >= 0) {
            notify(entry, value);
        }
    }

    @SuppressWarnings("unchecked")
    private void notify(Object[] entry, T value) {
        ((Observer<? super T>) entry[1]).onChanged(value);
    }
}
