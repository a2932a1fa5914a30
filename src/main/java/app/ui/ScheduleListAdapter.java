/*
 * Binds schedule rows, one map of strings per row, into a list with a "showmore" loader variant.
 * For every row, including loader rows, the "status" code picks a label string and a text colour
 * for the status view. The "iddata" value then chooses the layout: "showmore" turns jenisjadwal
 * into a centred light label on a loader background. Any other value gives jenisjadwal bold accent
 * text on alternating row backgrounds. The centring rules are added or removed in each branch and
 * applied at the end, so a recycled view takes on the new row's layout.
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
 * Adapter for the schedule list.
 */
public class ScheduleListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList items;

    public ScheduleListAdapter(Activity a, ArrayList d) {
        activity = a;
        items= d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    boolean isOddPosition(int position) {
        // Tests the lowest bit; for example, 7 gives true and 6 gives false.
        return (position & 1) != 0;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the row map.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_schedule_row, null);

        TextView jenisjadwal = vi.findViewById(R.id.jenisjadwal);
        TextView pesancp = vi.findViewById(R.id.pesancp);
        TextView keterangan = vi.findViewById(R.id.keterangan);

        TextView status = vi.findViewById(R.id.statusjadwal); // status jadwal
        TextView waktuinput = vi.findViewById(R.id.waktujadwal);

        View itemlayout = vi.findViewById(R.id.itemrow_layout);


        TextView iddata = vi.findViewById(R.id.idjadwal);

        // Setting all values in listview
        HashMap<String, String> song = (HashMap<String, String>) items.get(position);
        int paddLeft=itemlayout.getPaddingLeft();
        int paddTop=itemlayout.getPaddingTop();
        int paddRight=itemlayout.getPaddingRight();
        int paddBottom=itemlayout.getPaddingBottom();
        itemlayout.setPadding(paddLeft,paddTop,paddRight,paddBottom);

        // These keys may be missing, which leaves the text empty. "status" and "iddata" must be
        // present, because equals is called on them.
        jenisjadwal.setText(song.get("jenisjadwal"));
        pesancp.setText(song.get("pesancp"));
        keterangan.setText(song.get("keterangan"));
        waktuinput.setText(song.get("waktujadwal"));
        iddata.setText(song.get("iddata"));

        int highLightColor=0;
        // "1" shows pending in aksen, "8" in process in redHover, "9" failed in redHover, and an
        // empty value shows no label in redHover. Any other value shows success in green; for
        // example, "3" gives success.
        if(song.get("status").equals("1")) {
            status.setText(this.activity.getString(R.string.pending));
            highLightColor = ContextCompat.getColor(activity, R.color.aksen);
        }else if(song.get("status").equals("8")) {
            status.setText(this.activity.getString(R.string.in_process));
            highLightColor = ContextCompat.getColor(activity, R.color.redHover);

        }else if(song.get("status").equals("9")){
            status.setText(this.activity.getString(R.string.failed));
            highLightColor =ContextCompat.getColor(activity,R.color.redHover);
        }else if(song.get("status").equals("")){
            status.setText("");
            highLightColor =ContextCompat.getColor(activity,R.color.redHover);
        }else{
            status.setText(this.activity.getString(R.string.success));
            highLightColor =ContextCompat.getColor(activity,R.color.green);
        }

        // Applied once after the chain, which sets a colour on every path.
        status.setTextColor(highLightColor);


        RelativeLayout.LayoutParams params;
        // Only the exact string "showmore" selects the loader layout.
        if (song.get("iddata").equals("showmore")){
            jenisjadwal.setGravity(Gravity.CENTER);
            jenisjadwal.setTextColor(ContextCompat.getColor(activity,R.color.light));
            jenisjadwal.setTypeface(null, Typeface.NORMAL);
            itemlayout.setBackgroundResource(R.drawable.blue_btn_loader);

            params = (RelativeLayout.LayoutParams)jenisjadwal.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);	//rule align center
            params.addRule(RelativeLayout.CENTER_VERTICAL);		//rule vertical center

        }else {
            // Odd positions get lista and even get listb; for example, position 1 gets lista.
            int bgcolor = isOddPosition(position) ? R.drawable.lista : R.drawable.listb;
            itemlayout.setBackgroundResource(bgcolor);

            jenisjadwal.setTextColor(ContextCompat.getColor(activity, R.color.aksen ));
            jenisjadwal.setTypeface(null, Typeface.BOLD);

            params = (RelativeLayout.LayoutParams)jenisjadwal.getLayoutParams();
            // Passing 0 removes the centring rules that a recycled loader row may have left.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,0);	// remove align center
            params.addRule(RelativeLayout.CENTER_VERTICAL,0);	// remove vertical center

        }
        // Applied after either branch so the rule changes take effect on the view.
        jenisjadwal.setLayoutParams(params);

        return vi;
    }
}
