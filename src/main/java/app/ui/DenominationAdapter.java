/*
 * Feeds a list view with one row per map in items, showing its "nominal" and "itemId" values and
 * marking one row as chosen. The caller picks that row with setSelectedIndex. getView then gives
 * the row at that position the highlighted text color and background, and gives every other row
 * the default pair. The list must be redrawn after the choice changes for the new highlight to
 * show.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DenominationAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater=null;
    private ArrayList items;
    /**
     * Position of the highlighted row; a row is highlighted only when its position equals this
     * value.
     */
    private int selectedIndex = 100;

    public DenominationAdapter(Activity a, ArrayList items) {
        activity = a;
        this.items = items;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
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

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // A new row is inflated only when none is offered for reuse. A reused row keeps its
        // earlier colors until the if/else below overwrites both of them.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.listmodelnominal, null);
        }
        TextView nominal =  vi.findViewById(R.id.txtnominal);
        TextView iddata =  vi.findViewById(R.id.iddata);
        View container =  vi.findViewById(R.id.container1);

        HashMap<String, String> song = (HashMap<String, String>) items.get(position);

        nominal.setText(song.get("nominal"));
        iddata.setText(song.get("itemId"));

       if (selectedIndex == position) {
            nominal.setTextColor(ContextCompat.getColor(activity, R.color.main_text_color));
            container.setBackgroundResource( R.drawable.btn_nominal);
        } else {
            nominal.setTextColor(ContextCompat.getColor(activity, R.color.darker_gray));
            container.setBackgroundResource( R.drawable.btn_nominal_def);
        }

        return vi;
    }
}
