package com.quasarix.otoreport;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The bulk-transaction screen; only the click that BulkTrxClickListener hands on is part of this code.
 */
public class TrxBulkActivity extends Activity {

    // The bulk form's reset: empties its three inputs and four labels and puts the cursor back in the first input.
    public static void handleBulkClick(TrxBulkActivity activity, EditText firstInput, EditText secondInput, EditText thirdInput,
                                       TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, View view) {
        for (TextView field : new TextView[]{firstInput, secondInput, thirdInput, firstLabel, secondLabel, thirdLabel, fourthLabel}) {
            field.setText("");
        }
        firstInput.requestFocus();
    }
}
