package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quasarix.otoreport.library.MemberInfo;

/**
 * The logged-in member as the pages of MainActivity show it.
 */
public class OtherViewModel extends ViewModel {

    private final MutableLiveData<MemberInfo> memberInfo = new MutableLiveData<>();

    public MutableLiveData<MemberInfo> getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo info) {
        memberInfo.setValue(info);
    }
}
