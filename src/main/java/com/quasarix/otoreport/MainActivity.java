/*
 * Handles the exit extra first, then sets the layout, registers itself with the application object
 * and connects two view models. Each state value from ReportViewModel is pushed into
 * OtherViewModel, so the pages read one member. A true value on the static sessionState asks
 * ReportViewModel to refresh. The two page fragments are created only on a first launch and
 * receive the token read at that moment.
 */
package com.quasarix.otoreport;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.ui.HomeFragment;
import app.ui.MenuFragment;
import app.ui.OtherViewModel;
import app.ui.ReportViewModel;

import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.MemberInfo;

/**
 * The launcher: the home and menu pages of the stored member.
 * Extras: "logout" forgets the stored member, "keluar" closes the app.
 */
public class MainActivity extends AppCompatActivity {

    // Set by other screens when they send the member back here: the stored member is read again.
    public static MutableLiveData<Boolean> sessionState = new MutableLiveData<>();

    private ReportViewModel reportViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so an exit request closes the activity without building
        // any views; the return skips the rest of onCreate.
        if (getIntent().getBooleanExtra("keluar", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        ((GlobalVariables) getApplicationContext()).setCurrentActivity(this);

        reportViewModel = new ViewModelProvider(this).get(ReportViewModel.class);
        // The reset runs before the token is read at the end of onCreate, so the fragments get the
        // token as it stands after the reset.
        if (getIntent().getBooleanExtra("logout", false)) {
            reportViewModel.resetUser();
        }
        OtherViewModel otherViewModel = new ViewModelProvider(this).get(OtherViewModel.class);
        // The cast assumes every state value is a MemberInfo or null; any other type throws
        // ClassCastException.
        reportViewModel.getState().observe(this, member -> otherViewModel.setMemberInfo((MemberInfo) member));
        // sessionState is static and outlives this activity; observing with this activity as owner
        // drops the observer when the activity is destroyed. Only true triggers a refresh, while
        // false and null are ignored.
        sessionState.observe(this, back -> {
            if (Boolean.TRUE.equals(back)) {
                reportViewModel.refresh();
            }
        });

        // On recreation the fragment manager restores both fragments itself, so they are not
        // replaced a second time.
        if (savedInstanceState == null) {
            String token = reportViewModel.getProfile().getToken();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, HomeFragment.newInstance(1, token))
                    .replace(R.id.menu_container, MenuFragment.newInstance(1, token))
                    .commit();
        }
    }
}
