/*
 * Binds a list of item rows, each a map of string keys, and adds a text filter that narrows which
 * rows are shown. The constructor keeps the full list and starts filteredItems pointing at that
 * same list. ItemFilter matches against the full list in performFiltering, which Android runs on a
 * worker thread. publishResults then swaps filteredItems on the UI thread and redraws the list.
 * getCount, getItem and getView all read filteredItems, so every position refers to the filtered
 * view. getView fills the text fields, alternates the row background, loads an optional icon
 * through Glide and shows or hides a "new" badge.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The type Item list adapter.
 */
public class ItemListAdapter extends BaseAdapter implements Filterable {
    private Activity activity;
    private LayoutInflater inflater = null;
    /**
     * items holds every row and is what the filter searches; filteredItems is what the list
     * displays. Until the first filter result arrives, both refer to the same list object.
     */
    private ArrayList items, filteredItems;
    /**
     * Created on the first getFilter call and reused afterwards, so every filter request goes
     * through one ItemFilter.
     */
    private ItemFilter filter;
    setting settings;

    public ItemListAdapter(Activity a, ArrayList d) {
        activity = a;
        items= d;
        filteredItems=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        settings=new setting(activity.getApplicationContext());
        // Called only so the filter instance exists from construction; its return value is not
        // needed here.
        getFilter();
    }

    /**
     * Gets item.
     *
     * @param Position the position
     * @return the item
     */
    public HashMap getItem(int Position){
        // Unchecked cast, so each element must be a HashMap<String, String>. The position indexes
        // filteredItems, so after filtering, position 0 is the first matching row, not the first
        // row overall.
        HashMap<String, String> item = (HashMap<String, String>) filteredItems.get(Position);
        return item;
    }

    /**
     * Is odd position boolean.
     *
     * @param position the position
     * @return the boolean
     */
    boolean isOddPosition(int position) {
        // Tests the lowest bit. For example, 5 (binary 101) gives true and 4 (binary 100) gives
        // false.
        return (position & 1) != 0;
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null){
            filter = new ItemFilter();
        }

        return filter;
    }

    @Override
    public long getItemId(int position) {
        // The ID is simply the position, so a row's ID changes whenever the filter changes which
        // rows come before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // Inflates a row only when the list has no recycled view to offer. A reused view still
        // carries the previous row's state, which is why each field below is set again.
        if(convertView==null) {
            vi = inflater.inflate(R.layout.list_item_row, null);
        }
        TextView iddata=vi.findViewById(R.id.iddata);
        TextView loc=vi.findViewById(R.id.itemloc);
        TextView nama=vi.findViewById(R.id.itemname);
        TextView keterangan=vi.findViewById(R.id.keterangan);
        ImageView imgitem=vi.findViewById(R.id.itemid);
        ImageView imgnew=vi.findViewById(R.id.imgnew);
        View itemlayout = vi.findViewById(R.id.itemrow_layout);

        HashMap<String, String> song= getItem(position);
        iddata.setText(song.get("itemId"));
        nama.setText(song.get("nama"));
        keterangan.setText(song.get("keterangan"));

        // Because the position is in the filtered view, the stripes stay alternating after
        // filtering. For example, position 3 gets lista and position 4 gets listb.
        int bgcolor=(isOddPosition(position))?R.drawable.lista:R.drawable.listb;
        itemlayout.setBackgroundResource(bgcolor);

        // load icon list comodity
        if(imgitem != null) {
            // Screen density, used to turn the 70 dp icon height into pixels.
            float dens = this.activity.getApplicationContext().getResources().getDisplayMetrics().density;
            String icolink;
            // A missing or empty "gambar" clears any Glide request and image on this view. Without
            // this, a recycled row could keep the previous row's icon.
            if (song.get("gambar") == null || song.get("gambar").equals("")) {
                Glide.with(this.activity.getApplicationContext()).clear(imgitem);
            } else {
                // For example, a density of 2.0 gives 140 px. The height is set only in this
                // branch, so a row without an icon keeps whatever height its recycled view had.
                int height = (int) (70 * dens);
                imgitem.getLayoutParams().height = height;

                RequestBuilder<Drawable> image;
                    // Any value containing "http", in any letter case, is loaded unchanged as a
                    // URL. Any other value is lowercased and treated as a mipmap resource name.
                    if (song.get("gambar").toLowerCase().contains("http")) {
                        icolink = song.get("gambar");
                        image = Glide.with(this.activity.getApplicationContext()).load(icolink);
                    } else {
                        icolink = song.get("gambar").toLowerCase();
                        // Looks up the lowercased name among this app package's mipmap resources;
                        // getIdentifier returns 0 when no such resource exists.
                        int resId = this.activity.getApplicationContext().getResources().getIdentifier(icolink, "mipmap", activity.getApplicationContext().getPackageName());
                        image = Glide.with(this.activity.getApplicationContext()).load(resId).fitCenter();
                    }

                    image.into(imgitem);

            }
        }

        // Every row must have a "baru" value, since equals is called on it. Only the exact string
        // "1" shows the badge.
        imgnew.setVisibility(song.get("baru").equals("1") ? View.VISIBLE : View.GONE);

        return vi;
    }

    private class ItemFilter extends Filter {
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or zero-length constraint skips matching and returns the full list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList items = new ArrayList();
                
                // Always scans the full list, never the previous result, so a shorter query can
                // bring back rows that a longer one removed.
                for (Object i : ItemListAdapter.this.items) {
                    HashMap<String, String> item = (HashMap<String, String>) i;

                    // Case-insensitive substring match on "nama" or "keterangan"; for example,
                    // "ab" matches "Cable". "nama" must be present in every row, and "keterangan"
                    // in any row whose name does not match.
                    if ((item.get("nama")).toLowerCase().contains(constraint.toString().toLowerCase()) || (item.get("keterangan")).toLowerCase().contains(constraint.toString().toLowerCase())) {
                        items.add(i);
                    }
                }

                results.count   = items.size();
                results.values  = items;
            } else {
                results.count   = ItemListAdapter.this.items.size();
                results.values  = ItemListAdapter.this.items;
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list and tells the list view to rebind, so getCount and
            // getView see the new rows.
            filteredItems = (ArrayList) results.values;
            notifyDataSetChanged();
        }

    }


}
