/*
 * Keeps a cached member profile for the UI and publishes it through a LiveData when it changes.
 * Record, query and value calls are forwarded unchanged to the DataRepository singleton. The
 * constructor, getProfile and refresh compare the cached profile with the repository's copy and
 * publish only on a difference. addUserRecord, resetUser, clearAndReset and updateUserInfo replace
 * or edit the cached profile themselves and then publish it. Every publish uses setValue, which
 * LiveData allows only on the main thread.
 */
package app.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quasarix.otoreport.library.DataRepository;
import com.quasarix.otoreport.library.MemberInfo;
import com.quasarix.otoreport.library.QueryResult;
import com.quasarix.otoreport.library.TokenInfo;

public class ReportViewModel extends AndroidViewModel {

    private DataRepository repository;

    /**
     * Each replacement or edit of the profile in this class ends with setValue on this holder,
     * which is how observers learn of it.
     */
    private MutableLiveData state;
    /**
     * Cached profile that getProfile, refresh and updateUserInfo compare against before deciding
     * whether to publish.
     */
    private MemberInfo profile;
    private TokenInfo info;
    private QueryResult result;

    public ReportViewModel(Application app) {
        super(app);
        state =new MutableLiveData();
        repository = DataRepository.getInstance(app);

        // Starting from a blank MemberInfo means the repository's profile is published only when
        // MemberInfo.equals finds it different from a blank one.
        profile =new MemberInfo();
        MemberInfo latestprofile= repository.getMemberInfo();
        if(!profile.equals(latestprofile)) {
            profile = latestprofile;
            state.setValue(latestprofile);
        }

        info = new TokenInfo();
        info=repository.getTokenInfo();
        // The stored token is copied onto whichever object is now cached, whether that is the
        // blank one or the loaded one.
        profile.setToken(info.getToken());
        result = new QueryResult();

    }

    public void addRecord(String target, String iddata, String info, int status, int appname){
        repository.addRecord(target, iddata, info, status, appname);
    }
    public void removeRecord(String iddata){
        repository.removeRecord(iddata);
    }


    public void clearData(){
        repository.clearData();
    }

    /**
     * Unlike clearData, this also swaps in a blank profile and publishes it so observers see the
     * cleared state.
     */
    public void clearAndReset(){
        repository.clearData();

        profile =new MemberInfo();
        state.setValue(profile);
    }

    /**
     * The result is also kept in the result field, replacing the previous query's result.
     */
    public QueryResult queryItems(String table, String where){
        result=repository.query(table,  where);
        return result;
    }

    public MutableLiveData getState(){
        return state;
    }



    public MemberInfo getProfile() {
        MemberInfo latestprofile= repository.getMemberInfo();
        // Only these nine fields decide a change, so if just another field differs, nothing is
        // replaced or published.
        if(!profile.getKode().equals(latestprofile.getKode()) ||
            !profile.getKontak().equals(latestprofile.getKontak()) ||
            !profile.getPin().equals(latestprofile.getPin()) ||
            !profile.getLevel().equals(latestprofile.getLevel()) ||
            !profile.getSaldo().equals(latestprofile.getSaldo())  ||
            !profile.getKomisi().equals(latestprofile.getKomisi())  ||
            !profile.getPoin().equals(latestprofile.getPoin())  ||
            !profile.getNama().equals(latestprofile.getNama()) ||
            !profile.getFlashnews().equals(latestprofile.getFlashnews()))            {

            // Swaps the reference, so callers still holding the old object keep its old values.
            profile = latestprofile;
            state.setValue(profile);
        }
        return profile;
    }


    public void updateProfile(String Email,String Pin,String NetCode,String Telp,String Alamat,String Flashnews){
        repository.updateProfile(Email,Pin,NetCode,Telp,Alamat,Flashnews);
    }

    public void addUserRecord( String  MemberCode, String Pass, String Token, String Email, String Group, String Name, String NetCode,String Telp,String Pin,String Flashnews){
        repository.addUserRecord(MemberCode,Pass,Token,Email,Group,Name,NetCode,Telp,Pin,Flashnews);
        // The new profile is built from the arguments rather than reread from the repository.
        profile = new MemberInfo(MemberCode,Token,Pass,Email,"0",Group,Name,NetCode,Telp,Pin,Flashnews);
        state.setValue(profile);
    }

    public void resetUser(){
        repository.resetUser();
        profile=new MemberInfo();
        state.setValue(profile);
    }


    /**
     * Uses the same nine-field test as getProfile, but copies the values into the existing object
     * instead of replacing it, so anyone holding that object sees them. It returns nothing.
     */
    public void refresh() {
        MemberInfo latestprofile= repository.getMemberInfo();
        if(!profile.getKode().equals(latestprofile.getKode()) ||
                !profile.getKontak().equals(latestprofile.getKontak()) ||
                !profile.getPin().equals(latestprofile.getPin()) ||
                !profile.getLevel().equals(latestprofile.getLevel()) ||
                !profile.getSaldo().equals(latestprofile.getSaldo())  ||
                !profile.getKomisi().equals(latestprofile.getKomisi())  ||
                !profile.getPoin().equals(latestprofile.getPoin())  ||
                !profile.getNama().equals(latestprofile.getNama()) ||
                !profile.getFlashnews().equals(latestprofile.getFlashnews())) {

            profile.setKode(latestprofile.getKode());
            profile.setPin(latestprofile.getPin());
            profile.setKontak(latestprofile.getKontak());
            profile.setLevel(latestprofile.getLevel());
            profile.setSaldo(latestprofile.getSaldo());
            profile.setKomisi(latestprofile.getKomisi());
            profile.setPoin(latestprofile.getPoin());
            profile.setNama(latestprofile.getNama());
            profile.setFlashnews(latestprofile.getFlashnews());
            profile.markChanged();
            state.setValue(profile);
        }
    }

    public void saveValue(String name, String value,String where){
        repository.saveValue(name,value,where);
    }

    public void removeValue(String name, String value,String where){
        repository.removeValue(name,value,where);
    }


    public void updateUserInfo(String Groups,String Balance,String Comisi,String Poin,String Name,String FlashNews ){


        // Only these six fields are checked, and kode, kontak and pin are neither compared nor
        // saved here. A call with values identical to the cache therefore writes nothing.
        if( !profile.getLevel().equals( Groups ) ||
            !profile.getSaldo().equals( Balance) ||
            !profile.getKomisi().equals(Comisi) ||
            !profile.getPoin().equals( Poin) ||
            !profile.getNama().equals( Name ) ||
            !profile.getFlashnews().equals( FlashNews)){


           // Each value passes through escapeSql, so it's becomes it''s and stays inside its
           // quoted literal.
           repository.saveValue( "user","level='" + escapeSql(Groups) + "', saldo='" + escapeSql(Balance) + "', komisi='" + escapeSql(Comisi) + "', poin='" + escapeSql(Poin) + "', nama='" + escapeSql(Name) + "', flashnews='" + escapeSql(FlashNews) + "'" , "1");

            // The cache takes the new values after the save, so later comparisons start from what
            // was just written.
            profile.setLevel(Groups);
            profile.setSaldo(Balance);
            profile.setKomisi(Comisi);
            profile.setPoin(Poin);
            profile.setNama(Name);
            profile.setFlashnews(FlashNews);

            state.setValue(profile);
        }

    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal.
    private static String escapeSql(String value) {
        // A null value comes back as null instead of throwing.
        return value == null ? null : value.replace("'", "''");
    }
}
