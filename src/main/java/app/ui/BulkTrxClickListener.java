/*
 * Forwards a view click to a static handler on the bulk transaction screen, along with input
 * fields and labels captured when the listener is built. The constructor stores the activity,
 * three edit fields and four text labels in final fields, and onClick passes them unchanged to
 * that handler. The listener keeps no other state, so each click works on the same widget
 * references.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasarix.otoreport.TrxBulkActivity;

public final class BulkTrxClickListener implements View.OnClickListener {
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    public final TextView fourthLabel;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TrxBulkActivity activity;

    public BulkTrxClickListener(TrxBulkActivity activity, EditText firstInput, EditText secondInput, EditText thirdInput, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel) {
        this.activity = activity;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }

    @Override
    public final void onClick(View view) {
        // The argument order differs from the fields' declaration order: the fourth label goes
        // last, just before the clicked view.
        TrxBulkActivity.handleBulkClick(this.activity, this.firstInput, this.secondInput, this.thirdInput, this.firstLabel, this.secondLabel, this.thirdLabel, this.fourthLabel, view);
    }
}
