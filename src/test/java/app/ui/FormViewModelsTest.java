/*
 * Checks two LiveData-backed form models and a reset click listener under Robolectric. Each
 * model's LiveData is observed through a resumed activity. The recorded history of every value
 * dispatched shows what a setter changes, and a missing repeat shows what it leaves alone. The
 * last test builds a bare layout of three inputs, four labels and a button inside a real activity,
 * wires the listener to them, and checks the texts and the focus after one click.
 */
package app.ui;

import static org.junit.Assert.*;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.quasarix.otoreport.TrxBulkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormViewModelsTest {
    /**
     * Resumed activity used only as the lifecycle owner. An observer on a resumed owner is active,
     * so LiveData hands it the current value at once and then each later change.
     */
    private AppCompatActivity owner;

    @Before
    public void setUp() {
        owner = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Returns a list that grows with every value delivered to the observer. Its first entry is the
     * value held when observing starts, which is why each history below begins with an empty
     * string.
     */
    List<String> watch(LiveData<String> data) {
        List<String> seen = new ArrayList<>();
        data.observe(owner, seen::add);
        return seen;
    }

    /**
     * Compares the whole history in order. A value set twice in a row would show up as a
     * duplicate, and a skipped update shows up as a missing entry.
     */
    static void eq(List<String> seen, String... values) {
        assertEquals(List.of(values), seen);
    }

    @Test
    public void credentialsStartEmptyAndUpdateBothChangesOnlyWhatDiffers() {
        CredentialsViewModel m = new CredentialsViewModel();
        List<String> user = watch(m.getFirstLiveData()), pass = watch(m.getSecondLiveData());
        eq(user, "");
        eq(pass, "");
        m.setFirstLiveData("R0001");
        eq(user, "", "R0001");
        // The user value is passed again unchanged and the user history gains no second R0001,
        // while the password history gains its first real value.
        m.updateBoth("R0001", "rahasia");
        eq(user, "", "R0001");
        eq(pass, "", "rahasia");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void formUpdateAllSetsFourthAndFifthInModesOAndAOtherwiseThird() throws Exception {
        FormViewModel m = new FormViewModel();
        java.lang.reflect.Field f = FormViewModel.class.getDeclaredField("fifthLiveData"); // it has no getter
        f.setAccessible(true);
        List<String> first = watch(m.getFirstLiveData()), second = watch(m.getSecondLiveData()),
                third = watch(m.getThirdLiveData()), fourth = watch(m.getFourthLiveData()),
                fifth = watch((LiveData<String>) f.get(m)), sixth = watch(m.getSixthLiveData());
        for (List<String> seen : List.of(first, second, third, fourth, fifth, sixth)) eq(seen, "");
        // In mode p only first and third gain entries. Second is passed empty and shows nothing
        // new, and the fourth value x never reaches fourth.
        m.updateAll("0812", "", "S10", "x", "y", "p");
        eq(first, "", "0812");
        eq(second, "");
        eq(third, "", "S10");
        eq(fourth, "");
        // In mode o the fourth and fifth values land, while third keeps S10 although S5 is passed.
        m.updateAll("0812", "PLN", "S5", "123", "456", "o");
        eq(first, "", "0812");
        eq(second, "", "PLN");
        eq(third, "", "S10");
        eq(fourth, "", "123");
        eq(fifth, "", "456");
        // Mode a also writes fourth, so its history runs 123 and then 777.
        m.updateAll("0812", "PLN", "S5", "777", "888", "a");
        eq(fourth, "", "123", "777");
        // Both calls pass values that third and fourth already hold. Third gets no repeat, and
        // fifth stays at 888 rather than taking 777, so this second call changes neither field.
        m.setThirdLiveData("S10");
        m.setFourthAndFifth("777");
        eq(third, "", "S10");
        eq(fifth, "", "456", "888");
        // A new value reaches fourth and fifth alike.
        m.setFourthAndFifth("9");
        eq(fourth, "", "123", "777", "9");
        eq(fifth, "", "456", "888", "9");
    }

    @Test
    public void bulkClickEmptiesTheThreeInputsAndFourLabels() {
        TrxBulkActivity activity = Robolectric.buildActivity(TrxBulkActivity.class).setup().get();
        LinearLayout form = new LinearLayout(activity);
        TextView[] f = new TextView[7];
        for (int i = 0; i < 7; i++) {
            // The listener takes its first three views as EditText, so those are inputs and the
            // other four are plain labels. Every view starts with the text v0 to v6, so an empty
            // text afterwards proves that view was cleared.
            f[i] = i < 3 ? new EditText(activity) : new TextView(activity);
            f[i].setText("v" + i);
            form.addView(f[i]);
        }
        Button reset = new Button(activity);
        form.addView(reset);
        activity.setContentView(form);
        reset.setOnClickListener(new BulkTrxClickListener(activity, (EditText) f[0], (EditText) f[1], (EditText) f[2],
                f[3], f[4], f[5], f[6]));
        // Focus starts on the third input so that the check below shows the click moves it to the
        // first one.
        f[2].requestFocus();
        reset.performClick();
        for (TextView field : f) assertEquals("", field.getText().toString());
        assertTrue(f[0].isFocused());
    }
}
