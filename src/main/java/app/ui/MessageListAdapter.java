/*
 * Draws a chat-style list of messages, one map of strings per row. A row whose "iddata" is
 * "showmore" becomes a loader row: only the centred kode label shows, on a loader background. Any
 * other row is a message bubble whose colour, status area and left or right side depend on "jenis"
 * and "status". Rows views are recycled, so both branches set the visibility of kode and the
 * content block and the row background. This stops a reused view from keeping the previous row's
 * look. getItem returns the position rather than the row map, so callers must read row data from
 * their own list.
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

public class MessageListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater = null;

    /**
     * Each element is a HashMap<String, String>. The adapter keeps the caller's list reference, so
     * changes to it appear after notifyDataSetChanged.
     */
    private ArrayList items;

    public MessageListAdapter(Activity a, ArrayList d) {
        activity = a;
        items= d;
        inflater =(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the row's data.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent){
        View vi=convertView;
        if(convertView==null) {
            vi = inflater.inflate(R.layout.list_item_outbox_row, null);
        }

        TextView iddata=vi.findViewById(R.id.idpesan);
        TextView tgl=vi.findViewById(R.id.tgl);
        TextView pesan=vi.findViewById(R.id.pesan);
        TextView kode=vi.findViewById(R.id.kodeoutbox);

        LinearLayout llContent = vi.findViewById(R.id.itemrow_infoview);
        LinearLayout text = vi.findViewById(R.id.Outboxpesanout);

        View itemlayout = vi.findViewById(R.id.itemrow_layout);
        int paddLeft=itemlayout.getPaddingLeft();
        int paddTop=itemlayout.getPaddingTop();
        int paddRight=itemlayout.getPaddingRight();
        int paddBottom=itemlayout.getPaddingBottom();
        itemlayout.setPadding(paddLeft,paddTop,paddRight,paddBottom);

        // Unchecked cast. "iddata" must be present in every row, because equals is called on it
        // just below.
        HashMap<String, String> song = (HashMap<String, String>) items.get(position);
        iddata.setText(song.get("iddata"));
        tgl.setText(song.get("tgl"));
        pesan.setText(song.get("pesan"));

        // Setting the params
        RelativeLayout.LayoutParams params;
        LinearLayout.LayoutParams params2;
        // Only the exact string "showmore" marks the loader row.
        if (song.get("iddata").equals("showmore")){
            kode.setText(song.get("kode"));
            kode.setGravity(Gravity.CENTER);
            kode.setTextColor(ContextCompat.getColor(activity,R.color.light));
            kode.setTypeface(null, Typeface.NORMAL);
            itemlayout.setBackgroundResource(R.drawable.blue_btn_loader);

            // The cast requires kode to sit inside a RelativeLayout in the row layout. The two
            // rules centre it in both directions.
            params = (RelativeLayout.LayoutParams)kode.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);	//rule align center
            params.addRule(RelativeLayout.CENTER_VERTICAL);		//rule vertical center

            kode.setLayoutParams(params);

            kode.setVisibility(View.VISIBLE);
            // Hiding the message block leaves the loader label as the row's only visible content.
            llContent.setVisibility(View.GONE);

        }else {

            kode.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);

            int aligned=0;
            // "jenis" must be present for every non-loader row. The value "outbox" gives a green
            // bubble aligned left, with the status area hidden.
            if (song.get("jenis").equals("outbox")){
                LinearLayout outboxstatus = vi.findViewById(R.id.Outboxstatus);
                outboxstatus.setVisibility(View.GONE);
                text.setBackgroundResource(R.drawable.bubble_green);
                aligned=Gravity.LEFT;
                // re-Adjusting
                params2 = (LinearLayout.LayoutParams) text.getLayoutParams();
                params2.gravity=aligned;
                text.setLayoutParams(params2);

                params = (RelativeLayout.LayoutParams)llContent.getLayoutParams();
                // Passing 0 removes the right-alignment rule that a recycled right-side row may
                // still carry; otherwise both parent-alignment rules would be set.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                llContent.setLayoutParams(params);

            }else {
                // For any "jenis" other than "outbox", "status" must be present. "9" gives a red
                // bubble with the status area shown; any other value gives a yellow bubble with it
                // hidden.
                if (song.get("status").equals("9")) {
                    text.setBackgroundResource(R.drawable.bubbleout_red);
                    LinearLayout outboxstatus = vi.findViewById(R.id.Outboxstatus);
                    outboxstatus.setVisibility(View.VISIBLE);
                } else {
                    text.setBackgroundResource(R.drawable.bubble_yellow);
                    LinearLayout outboxstatus = vi.findViewById(R.id.Outboxstatus);
                    outboxstatus.setVisibility(View.GONE);
                }
                aligned=Gravity.RIGHT;
                // re-Adjusting
                params2 = (LinearLayout.LayoutParams) text.getLayoutParams();
                params2.gravity=aligned;
                text.setLayoutParams(params2);

                params = (RelativeLayout.LayoutParams)llContent.getLayoutParams();
                // Removes the left-alignment rule a recycled outbox row may carry, before aligning
                // the block to the right.
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                llContent.setLayoutParams(params);

            }

            // The date and message text use the same gravity as the bubble. For example, a
            // non-outbox row puts both on the right.
            params2 = (LinearLayout.LayoutParams) tgl.getLayoutParams();
            params2.gravity=aligned;
            tgl.setLayoutParams(params2);

            params2 = (LinearLayout.LayoutParams) pesan.getLayoutParams();
            params2.gravity=aligned;
            pesan.setLayoutParams(params2);

            // Resource 0 clears the loader background that a recycled "showmore" row may have
            // left.
            itemlayout.setBackgroundResource(0);

        }
        return vi;
    }

}
