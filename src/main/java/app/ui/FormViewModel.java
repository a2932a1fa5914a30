package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FormViewModel extends ViewModel{

    private MutableLiveData<String> firstLiveData, secondLiveData, thirdLiveData, fourthLiveData, fifthLiveData, sixthLiveData;
    private String mode, code;

    public FormViewModel() {

        firstLiveData = new MutableLiveData<>();
        secondLiveData = new MutableLiveData<>();
        thirdLiveData = new MutableLiveData<>();
        fourthLiveData = new MutableLiveData<>();
        fifthLiveData = new MutableLiveData<>();
        sixthLiveData = new MutableLiveData<>();
        firstLiveData.n("");
        secondLiveData.n("");
        thirdLiveData.n("");
        fourthLiveData.n("");
        fifthLiveData.n("");
        sixthLiveData.n("");
        mode = "";
        code = "";
    }

    public String getCode() {
        return code;
    }

    public String getMode() {
        return mode;
    }

    public MutableLiveData<String> getFourthLiveData(){
        return fourthLiveData;
    }

    public MutableLiveData<String> getSixthLiveData(){
        return sixthLiveData;
    }

    public MutableLiveData<String> getSecondLiveData() {
        return secondLiveData;
    }

    public MutableLiveData<String> getThirdLiveData() {
        return thirdLiveData;
    }

    public MutableLiveData<String> getFirstLiveData() {
        return firstLiveData;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setFourthAndFifth(String value){
        if (!fourthLiveData.getValue().equals(value)){
            fourthLiveData.n(value);
            fifthLiveData.n(value);
        }
    }

    public void setSixthLiveData(String value){
        sixthLiveData.n(value);
    }

    public void setSecondLiveData(String value) {
        secondLiveData.n(value);
    }

    public void setThirdLiveData(String value) {
        if (!thirdLiveData.getValue().equals(value)) {
            thirdLiveData.n(value);
        }
    }

    public void setFirstLiveData(String value) {
        firstLiveData.n(value);
    }

    public void updateAll(String first, String second, String third, String fourth, String fifth, String newMode) {
        mode = newMode;
        if(!firstLiveData.getValue().equals(first)){
            firstLiveData.n(first);
        }
        if (!secondLiveData.getValue().equals(second)) {
            secondLiveData.n(second);
        }
        if(mode.equals("o") || mode.equals("a")){
            fifthLiveData.n(fifth);
            fourthLiveData.n(fourth);
        } else {
            thirdLiveData.n(third);
        }
    }
}
