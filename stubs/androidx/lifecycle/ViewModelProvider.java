// Stand-in for androidx.lifecycle (Google's repository only): one ViewModel per owner and class.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewModelProvider {

    /**
     * Models live per owner instance until it is garbage-collected, unlike androidx, where they
     * survive a configuration change's new activity and are cleared when the owner is destroyed.
     */
    private static final Map<LifecycleOwner, Map<Class<?>, ViewModel>> STORES = new WeakHashMap<>();

    private final LifecycleOwner owner;

    public ViewModelProvider(LifecycleOwner owner) {
        this.owner = owner;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        Map<Class<?>, ViewModel> store = STORES.computeIfAbsent(owner, o -> new HashMap<>());
        ViewModel model = store.get(modelClass);
        if (model == null) {
            model = create(modelClass);
            store.put(modelClass, model);
        }
        return modelClass.cast(model);
    }

    private <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
                Activity activity = owner instanceof Fragment ? ((Fragment) owner).getActivity() : (Activity) owner;
                return modelClass.getConstructor(Application.class).newInstance(activity.getApplication());
            }
            return modelClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
