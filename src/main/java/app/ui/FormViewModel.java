/*
 * Holds six observable string fields plus two plain strings, mode and code, for a form screen. The
 * constructor sets every value to "" so the equality checks in the setters can call equals on
 * getValue() directly. updateAll replaces the first two values and then, depending on mode, writes
 * either the fourth and fifth pair or the third value. setFourthAndFifth keeps the fourth and
 * fifth values equal. Because LiveData setValue notifies observers, the setters that compare first
 * skip updates that would change nothing.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FormViewModel extends ViewModel{

    private MutableLiveData<String> firstLiveData, secondLiveData, thirdLiveData, fourthLiveData, fifthLiveData, sixthLiveData;
    /**
     * These are plain strings, not LiveData, so changing mode or code notifies no observer.
     */
    private String mode, code;

    public FormViewModel() {

        firstLiveData = new MutableLiveData<>();
        secondLiveData = new MutableLiveData<>();
        thirdLiveData = new MutableLiveData<>();
        fourthLiveData = new MutableLiveData<>();
        fifthLiveData = new MutableLiveData<>();
        sixthLiveData = new MutableLiveData<>();
        firstLiveData.setValue("");
        secondLiveData.setValue("");
        thirdLiveData.setValue("");
        fourthLiveData.setValue("");
        fifthLiveData.setValue("");
        sixthLiveData.setValue("");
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
        // Only the fourth value is compared; the fifth is overwritten with the same value whenever
        // the fourth changes, even if it was already equal.
        if (!fourthLiveData.getValue().equals(value)){
            fourthLiveData.setValue(value);
            fifthLiveData.setValue(value);
        }
    }

    public void setSixthLiveData(String value){
        sixthLiveData.setValue(value);
    }

    public void setSecondLiveData(String value) {
        secondLiveData.setValue(value);
    }

    public void setThirdLiveData(String value) {
        // Skipping an unchanged value avoids re-notifying observers of the third field.
        if (!thirdLiveData.getValue().equals(value)) {
            thirdLiveData.setValue(value);
        }
    }

    public void setFirstLiveData(String value) {
        firstLiveData.setValue(value);
    }

    public void updateAll(String first, String second, String third, String fourth, String fifth, String newMode) {
        // Mode is assigned before the branch below, so the new mode, not the previous one, decides
        // which fields get written.
        mode = newMode;
        if(!firstLiveData.getValue().equals(first)){
            firstLiveData.setValue(first);
        }
        if (!secondLiveData.getValue().equals(second)) {
            secondLiveData.setValue(second);
        }
        // For example, updateAll("u", "p", "t", "x", "y", "o") sets the fourth value to "x" and
        // the fifth to "y" and leaves the third unchanged, while mode "b" sets the third value to
        // "t" and ignores "x" and "y". Unlike the first two values, these are written without
        // comparison, so observers fire even when nothing changed.
        if(mode.equals("o") || mode.equals("a")){
            fifthLiveData.setValue(fifth);
            fourthLiveData.setValue(fourth);
        } else {
            thirdLiveData.setValue(third);
        }
    }
}
