/*
 * Holds two string values as observable LiveData, set one at a time or together. Both start as
 * empty strings, and updateBoth writes only the values that changed.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CredentialsViewModel extends ViewModel{

    private MutableLiveData<String> firstLiveData, secondLiveData;

    public CredentialsViewModel() {

        firstLiveData = new MutableLiveData<>();
        secondLiveData = new MutableLiveData<>();
        // Starting with "" rather than null lets updateBoth call equals on getValue() without a
        // null check on first use.
        firstLiveData.setValue("");
        secondLiveData.setValue("");
    }

    public MutableLiveData<String> getSecondLiveData() {
        return secondLiveData;
    }

    public MutableLiveData<String> getFirstLiveData() {
        return firstLiveData;
    }

    public void setSecondLiveData(String value) {
        secondLiveData.setValue(value);
    }

    public void setFirstLiveData(String value) {
        firstLiveData.setValue(value);
    }

    public void updateBoth(String user, String pass) {
        // Comparing first means observers are notified only for a real change; passing the current
        // user and pass again triggers nothing.
        if(!firstLiveData.getValue().equals(user)){
            firstLiveData.setValue(user);
        }
        if(!secondLiveData.getValue().equals(pass)) {
            secondLiveData.setValue(pass);
        }
    }
}
