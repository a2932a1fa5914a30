/*
 * Turns each map in items into a message row with the message text, a date and an optional time
 * taken from one combined field, and a status label. Rows whose "iddata" is "showmore" get a
 * centered orange label that shows the raw "status" value. Other rows read pending for status "20"
 * or "21" and success for any other value, each with its own color and background. Rows are
 * reused, so every branch sets the label's size, gravity, typeface and centering rules again.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageListAdapter2 extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater=null;
    private ArrayList items;

    public MessageListAdapter2(Activity a, ArrayList items) {
        activity = a;
        this.items = items;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Tests the lowest bit, so the result also holds for negative values; it alternates the
     * backgrounds of pending rows.
     */
    boolean isOdd(int val) {
        return (val & 1) != 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        View vi = convertView;
        if(convertView == null)
            vi = inflater.inflate(R.layout.listmodelpesan, null);

        TextView iddata = vi.findViewById(R.id.iddata);
        TextView pesan = vi.findViewById(R.id.pesan);
        TextView Tanggal = vi.findViewById(R.id.tanggal);
        TextView Waktu = vi.findViewById(R.id.txtwaktu);
        TextView Status = vi.findViewById(R.id.status);
        View containerlin = vi.findViewById(R.id.container1);
        containerlin.setPadding(containerlin.getPaddingLeft(), containerlin.getPaddingTop(), containerlin.getPaddingRight(), containerlin.getPaddingBottom());

        String timeText = "";

        HashMap<String, String> song = (HashMap<String, String>) items.get(i);

        iddata.setText(song.get("iddata"));
        pesan.setText(song.get("pesan"));
        String dateText = song.get("tanggal");
        // The "tanggal" value must not be null. It is split on a literal pipe: "A | B" puts B in
        // the date view and A in the time view. With no pipe, the whole trimmed text becomes the
        // date. Any parts after the second are ignored.
        String[] dateParts = dateText.split("\\|");

        if (dateParts.length > 1) {

            dateText = dateParts[1].trim();
            timeText = dateParts[0].trim();
            Waktu.setVisibility(View.VISIBLE);

        } else {

            // The time view is hidden here and later given empty text, so a reused row shows no
            // time left over from an earlier message.
            Waktu.setVisibility(View.GONE);
            dateText = dateParts[0].trim();
        }
        Tanggal.setText(dateText);
        Waktu.setText(timeText);

        RelativeLayout.LayoutParams params;
        // "iddata" must be present, and on the other branch so must "status", because equals is
        // called on both values.
        if (song.get("iddata").equals("showmore")) {
            Status.setTextSize(17);
            Status.setText(song.get("status"));

            Status.setGravity(Gravity.CENTER);
            Status.setTextColor(ContextCompat.getColor(activity,R.color.orange));
            Status.setTypeface(null, Typeface.NORMAL);
            containerlin.setBackgroundResource(R.drawable.flat_rounded_bottom_clear_color_main_bg);
            params = (RelativeLayout.LayoutParams) Status.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);

        } else {

            if ((song.get("status").equals("20")) || (song.get("status").equals("21"))) {

                Status.setText(R.string.pending);
                // Even positions get white2 and odd positions get white1; for example, row 3 gets
                // white1.
                containerlin.setBackgroundResource(isOdd(i) ? R.drawable.flat_rounded_white1 : R.drawable.flat_rounded_white2);
                Status.setTextColor(ContextCompat.getColor(activity,R.color.blue));
            }
            else {

                Status.setText(R.string.sukses);
                containerlin.setBackgroundResource(R.drawable.flat_rounded_bottom_green);
                Status.setTextColor(ContextCompat.getColor(activity,R.color.green));
            }

            Status.setTextSize(14);
            Status.setGravity(Gravity.TOP | Gravity.START);
            Status.setTypeface(null, Typeface.BOLD);
            params = (RelativeLayout.LayoutParams) Status.getLayoutParams();
            // A rule value of 0 removes the centering rules that a reused showmore row may still
            // carry. The cast requires the label's parent to be a RelativeLayout.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }

        Status.setLayoutParams(params);

        return vi;
    }
}
