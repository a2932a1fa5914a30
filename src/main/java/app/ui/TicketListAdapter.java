/*
 * Binds ticket detail rows, one map of strings per row, with a "showmore" loader variant chosen by
 * "iddata". A loader row centres kode in light, normal-weight text on a loader background. Other
 * rows style the status text by its exact value, alternate the row background and restore kode to
 * top-start, bold accent text. kode's gravity, colour, typeface and centring rules are set in both
 * branches. So a recycled view moving between loader and normal rows always gets all four reset.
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

/**
 * Adapter for the ticket detail list.
 */
public class TicketListAdapter extends BaseAdapter {
    private final Activity activity;
    private LayoutInflater inflater = null;
    private ArrayList items;

    public TicketListAdapter(Activity a, ArrayList d) {
        activity = a;
        items= d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    boolean isOddPosition(int position) {
        // Tests the lowest bit; for example, 9 gives true and 8 gives false.
        return (position & 1) != 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the row map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_tiket_detail_row, null);

        View itemlayout = vi.findViewById(R.id.itemrow_layout);
        int paddLeft=itemlayout.getPaddingLeft();
        int paddTop=itemlayout.getPaddingTop();
        int paddRight=itemlayout.getPaddingRight();
        int paddBottom=itemlayout.getPaddingBottom();
        itemlayout.setPadding(paddLeft,paddTop,paddRight,paddBottom);

        TextView iddata = vi.findViewById(R.id.iddata);
        TextView kode = vi.findViewById(R.id.kode);
        TextView waktu = vi.findViewById(R.id.waktu);
        TextView status = vi.findViewById(R.id.status);
        TextView jumlah = vi.findViewById(R.id.jumlah);

        // Setting all values in listview
        HashMap<String, String> song = (HashMap<String, String>) items.get(position);

        iddata.setText(song.get("iddata"));
        kode.setText(song.get("kode"));
        waktu.setText(song.get("waktu"));
        status.setText(song.get("status"));
        jumlah.setText(song.get("jumlah"));

        RelativeLayout.LayoutParams params;
        // "iddata" must be present in every row; "status" is compared only for non-loader rows,
        // where it must also be present.
        if (song.get("iddata").equals("showmore")){
            kode.setGravity(Gravity.CENTER);
            kode.setTextColor(ContextCompat.getColor(activity,R.color.light));
            kode.setTypeface(null, Typeface.NORMAL);
            itemlayout.setBackgroundResource(R.drawable.blue_btn_loader);

            params = (RelativeLayout.LayoutParams)kode.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);	//rule align center
            params.addRule(RelativeLayout.CENTER_VERTICAL);		//rule vertical center

        }else{
            // status
            if(song.get("status").equals("Open")){
                // The match is case-sensitive, so only the exact text "Open" gets green bold.
                status.setTextColor(ContextCompat.getColor(activity,R.color.green ));
                status.setTypeface(null, Typeface.BOLD);
            }else if(song.get("status").equals("Cancel")){
                status.setTextColor(ContextCompat.getColor(activity,R.color.redHover ));
                status.setTypeface(null, Typeface.BOLD);
            }else{
                // Any other status text, including a different case such as "open", gets the plain
                // accent style.
                status.setTextColor(ContextCompat.getColor(activity,R.color.aksen));
                status.setTypeface(null, Typeface.NORMAL);
            }

            // Odd positions get lista and even get listb; for example, position 0 gets listb.
            int bgcolor = isOddPosition(position) ? R.drawable.lista : R.drawable.listb;
            itemlayout.setBackgroundResource(bgcolor);

            // Undoes the CENTER gravity that a recycled loader row may have set on kode.
            kode.setGravity(Gravity.TOP | Gravity.START);
            kode.setTextColor(ContextCompat.getColor(activity, R.color.aksen ));
            kode.setTypeface(null, Typeface.BOLD);

            params = (RelativeLayout.LayoutParams)kode.getLayoutParams();
            // Passing 0 removes the centring rules added by the loader branch.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,0);	// remove align center
            params.addRule(RelativeLayout.CENTER_VERTICAL,0);	// remove vertical center

        }
        // Applied after either branch so the added or removed rules take effect.
        kode.setLayoutParams(params);

        return vi;
    }
}
