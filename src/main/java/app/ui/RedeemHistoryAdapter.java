/*
 * Displays redeem history rows, one map of strings per row. A row whose "kodedata" is "showmore"
 * becomes a loader row: hadiah is centred in light, normal-weight text. For other rows, "selesai"
 * decides the row background and the colour of keterangan. hadiah's centring rules are added in
 * one branch and removed in the other, then applied once at the end. This lets a recycled view
 * switch between the two kinds of row.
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

public class RedeemHistoryAdapter  extends BaseAdapter {
    
    private LayoutInflater inflater = null;

    private Activity activity;
    private ArrayList items;


    public RedeemHistoryAdapter(Activity a, ArrayList d) {
        activity = a;
        items= d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    boolean isOddPosition(int position) {
        // Tests the lowest bit; for example, 3 gives true and 2 gives false.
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

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_huistory_redeem_row, null);

        TextView hadiah = vi.findViewById(R.id.hadiah);
        TextView keterangan = vi.findViewById(R.id.keterangan);
        TextView tgl_tukar = vi.findViewById(R.id.tgl_tukar);
        TextView kodedata = vi.findViewById(R.id.kodedata);
        TextView poin = vi.findViewById(R.id.poin);
        View itemlayout = vi.findViewById(R.id.itemrow_layout);

        // Setting all values in listview
        HashMap<String, String> song = (HashMap<String, String>) items.get(position);


        // Read for every row, but used only for non-loader rows, where it must be present.
        String selesai=song.get("selesai");
        // Holds a colour resource ID, not a colour value; it is resolved through ContextCompat
        // below.
        int highLightColor=0;
        int paddLeft=itemlayout.getPaddingLeft();
        int paddTop=itemlayout.getPaddingTop();
        int paddRight=itemlayout.getPaddingRight();
        int paddBottom=itemlayout.getPaddingBottom();
        itemlayout.setPadding(paddLeft,paddTop,paddRight,paddBottom);


        hadiah.setText(song.get("hadiah"));
        tgl_tukar.setText(song.get("tgl_tukar"));
        poin.setText(song.get("poin"));
        kodedata.setText(song.get("kodedata"));
        keterangan.setText(song.get("keterangan"));

        RelativeLayout.LayoutParams params;
        // "kodedata" must be present in every row; only the exact string "showmore" selects the
        // loader style.
        if (song.get("kodedata").equals("showmore")){
            hadiah.setGravity(Gravity.CENTER);
            hadiah.setTextColor(ContextCompat.getColor(activity,R.color.light));
            hadiah.setTypeface(null, Typeface.NORMAL);
            itemlayout.setBackgroundResource(R.drawable.blue_btn_loader);

            params = (RelativeLayout.LayoutParams)hadiah.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);	//rule align center
            params.addRule(RelativeLayout.CENTER_VERTICAL);		//rule vertical center


        }else {
            if(selesai.equals("0")) { // not finished yet

                // "0" gets the gradient background and an aqua highlight.
                itemlayout.setBackgroundResource(R.drawable.gradient_bg);
                highLightColor =R.color.aqua;


            }else{

                // Starts as redHover and changes only for "1", so any other value, such as "2",
                // stays redHover.
                highLightColor =R.color.redHover;
                if(selesai.equals("1")) { // payed
                    highLightColor =R.color.green;
                }

                // Odd positions get resource 0, which clears the background; even positions get
                // listb. For example, position 2 gets listb.
                itemlayout.setBackgroundResource(isOddPosition(position) ? 0 : R.drawable.listb);
            }
            keterangan.setTextColor(ContextCompat.getColor(activity,highLightColor));
            hadiah.setTextColor(ContextCompat.getColor(activity,R.color.aksen));
            hadiah.setTypeface(null, Typeface.BOLD);
            // reset
            params = (RelativeLayout.LayoutParams)hadiah.getLayoutParams();
            // Passing 0 removes the centring rules that a recycled loader row may have left on
            // hadiah.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,0);	// remove align center
            params.addRule(RelativeLayout.CENTER_VERTICAL,0);	// remove vertical center

        }
        // Applied after either branch so the added or removed rules take effect.
        hadiah.setLayoutParams(params);

        return vi;
    }
}
