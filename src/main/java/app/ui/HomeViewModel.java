package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the home and menu pages: the menu code a banner asks to open, and whether banners scroll by themselves.
 */
public class HomeViewModel extends ViewModel {

    private final MutableLiveData<String> menuCode = new MutableLiveData<>();
    private final MutableLiveData<Boolean> scrollEnabled = new MutableLiveData<>();

    public MutableLiveData<String> getMenuCode() {
        return menuCode;
    }

    public MutableLiveData<Boolean> getScrollEnabled() {
        return scrollEnabled;
    }

    public void setMenuCode(String code) {
        menuCode.setValue(code);
    }

    public void setScrollEnabled(Boolean enabled) {
        scrollEnabled.setValue(enabled);
    }
}
