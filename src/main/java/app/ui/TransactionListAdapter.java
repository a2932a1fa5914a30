/*
 * Lays out transaction messages as chat bubbles. Outbox entries sit on the left in a plain bubble.
 * Other entries sit on the right, in a green bubble with a visible info block for status "9" or an
 * orange bubble otherwise. A row whose "iddata" is "showmore" hides the status block instead and
 * shows the "kode" text centered in orange on its own background. Rows are reused, so each branch
 * resets the visibility, gravity and alignment rules it depends on.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater=null;
    private ArrayList items;

    public TransactionListAdapter(Activity a, ArrayList items) {
        activity = a;
        this.items = items;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            vi = inflater.inflate(R.layout.listmodeltransaksi, null);

        TextView iddata = vi.findViewById(R.id.idtrx);
        TextView Tgl = vi.findViewById(R.id.tgl);
        TextView Pesan = vi.findViewById(R.id.isipesan);
        TextView Kode = vi.findViewById(R.id.txtkode);
        LinearLayout Status = vi.findViewById(R.id.lststatus);
        LinearLayout bubble = vi.findViewById(R.id.pesan);
        View containerlin = vi.findViewById(R.id.container1);
                containerlin.setPadding(containerlin.getPaddingLeft(), containerlin.getPaddingTop(), containerlin.getPaddingRight(), containerlin.getPaddingBottom());


        HashMap<String, String> song = (HashMap<String, String>) items.get(i);

        iddata.setText(song.get("iddata"));
        Tgl.setText(song.get("tgl"));
        Pesan.setText(song.get("pesan"));

        // "iddata" must be non-null. Regular rows also need "jenis", and non-outbox rows need
        // "status", because equals is called on each value.
        if (song.get("iddata").equals("showmore")) {

            Kode.setGravity(Gravity.CENTER);
            Kode.setText(song.get("kode"));
            Kode.setTextColor(ContextCompat.getColor(activity, R.color.orange));
            Kode.setTypeface(null, Typeface.NORMAL);
            containerlin.setBackgroundResource(R.drawable.flat_rounded_bottom_clear_color_main_bg);

            // The cast requires the code label's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) Kode.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            Kode.setLayoutParams(params);
            Kode.setVisibility(View.VISIBLE);
            Status.setVisibility(View.GONE);

        } else {

            Kode.setVisibility(View.GONE);
            Status.setVisibility(View.VISIBLE);

            // Default alignment for outbox rows. The non-outbox branch switches it to right, and
            // after the branches it sets the gravity of both the date text and the message text.
            int align = Gravity.LEFT;
            RelativeLayout.LayoutParams params;

            if (song.get("jenis").equals("outbox")) {

                LinearLayout Info = vi.findViewById(R.id.info);
                Info.setVisibility(View.GONE);

                bubble.setBackgroundResource(R.drawable.flat_rounded);
                LinearLayout.LayoutParams bubbleParams = (LinearLayout.LayoutParams) bubble.getLayoutParams();
                bubbleParams.gravity=Gravity.LEFT;
                bubble.setLayoutParams(bubbleParams);
                params = (RelativeLayout.LayoutParams) Status.getLayoutParams();
                // Clearing the opposite rule with 0 matters on reused rows. A row that last showed
                // a right-side entry still carries ALIGN_PARENT_RIGHT, and both edge rules would
                // otherwise apply at once.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            } else {
                // Status "9" is the only value that gets the green bubble and a visible info
                // block. Any other status gets the orange bubble with the info block hidden.
                if (song.get("status").equals("9")) {

                    bubble.setBackgroundResource( R.drawable.flat_rounded_green);

                    LinearLayout Info = vi.findViewById(R.id.info);

                    Info.setVisibility(View.VISIBLE);

                } else {

                    bubble.setBackgroundResource(R.drawable.flat_rounded_orange);

                    LinearLayout Info = vi.findViewById(R.id.info);
                    Info.setVisibility(View.GONE);
                }

                LinearLayout.LayoutParams bubbleParams = (LinearLayout.LayoutParams) bubble.getLayoutParams();
                bubbleParams.gravity=Gravity.RIGHT;
                bubble.setLayoutParams(bubbleParams);

                align = Gravity.RIGHT;
                params = (RelativeLayout.LayoutParams) Status.getLayoutParams();
                // Mirrors the outbox case: the left rule is removed before the right one is added.
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            }

            Status.setLayoutParams(params);
            LinearLayout.LayoutParams TglParams = (LinearLayout.LayoutParams) Tgl.getLayoutParams();
            TglParams.gravity=align;
            Tgl.setLayoutParams(TglParams);
            LinearLayout.LayoutParams PesanParams = (LinearLayout.LayoutParams) Pesan.getLayoutParams();
            PesanParams.gravity=align;
            Pesan.setLayoutParams(PesanParams);

            // Resource id 0 clears the background, undoing the showmore background that a reused
            // row may still carry.
            containerlin.setBackgroundResource(0);
        }

        return vi;
    }
}
