package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CredentialsViewModel extends ViewModel{

    private MutableLiveData<String> firstLiveData, secondLiveData;

    public CredentialsViewModel() {

        firstLiveData = new MutableLiveData<>();
        secondLiveData = new MutableLiveData<>();
        firstLiveData.n("");
        secondLiveData.n("");
    }

    public MutableLiveData<String> getSecondLiveData() {
        return secondLiveData;
    }

    public MutableLiveData<String> getFirstLiveData() {
        return firstLiveData;
    }

    public void setSecondLiveData(String value) {
        secondLiveData.n(value);
    }

    public void setFirstLiveData(String value) {
        firstLiveData.n(value);
    }

    public void updateBoth(String user, String pass) {
        if(!firstLiveData.getValue().equals(user)){
            firstLiveData.n(user);
        }
        if(!secondLiveData.getValue().equals(pass)) {
            secondLiveData.n(pass);
        }
    }
}
