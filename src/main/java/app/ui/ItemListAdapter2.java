/*
 * Backs a list view with rows built from string maps and narrows the rows shown to those whose
 * "nama" or "keterangan" text contains a typed phrase. The constructor keeps the full list in
 * items and starts visibleItems pointing at that same list. ItemFilter computes the matches in
 * performFiltering, which the Filter framework runs off the UI thread, and swaps them into
 * visibleItems in publishResults. After that, getCount, getItem and getView read only
 * visibleItems. getView reuses recycled rows, fills the text fields, alternates backgrounds by
 * position and loads the "gambar" image through Glide, either from a URL or from a mipmap resource
 * found by name.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ItemListAdapter2 extends BaseAdapter implements Filterable  {

    private Activity activity;
    private LayoutInflater inflater=null;
    /**
     * Full, unfiltered list of maps; filtering reads from it but does not change it.
     */
    private ArrayList items;
    /**
     * The list the adapter reports. Until a filter result is published it is the same object as
     * items, and an empty constraint sets it back to items itself.
     */
    private ArrayList visibleItems;

    setting settings;

    private ItemFilter filter;

    public ItemListAdapter2(Activity a, ArrayList list) {

        activity = a;
        items = list;
        // Sharing the reference means every item is shown before any filtering, and changes to the
        // caller's list are visible until a filter result replaces it.
        visibleItems = items;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        settings =  new setting(activity.getApplicationContext());

        // Creates the filter now so later getFilter calls return this same instance.
        getFilter();

    }


    public int getCount() {
        return (visibleItems.size());
    }


    /**
     * The list is raw, so an element that is not a HashMap fails here with ClassCastException.
     */
    public HashMap getItem(int position) {
        return (HashMap) visibleItems.get(position);
    }


    /**
     * The id is the position in visibleItems, so the same item gets a different id once the filter
     * changes.
     */
    public long getItemId(int position) {
        return position;
    }


    /**
     * Tests the low bit: position 3 gives true (lista background), position 0 gives false (listb).
     */
    boolean isAlternateRow(int pos) {
        return ((pos & 1) != 0);
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row keeps the visibility and image it had before, which is why every branch
        // below sets them again.
        if (convertView == null)
            view = inflater.inflate(R.layout.search_item_row2, null);

        TextView item_id = view.findViewById(R.id.search_row_id);

        TextView haschild = view.findViewById(R.id.search_row_haschild);
        TextView notification = view.findViewById(R.id.search_row_notification);
        TextView title = view.findViewById(R.id.search_row_title);
        TextView description = view.findViewById(R.id.search_row_description);

        LinearLayout layoutImage = view.findViewById(R.id.layoutImage);
        ImageView image = view.findViewById(R.id.search_row_image);

        ImageView new_icon = view.findViewById(R.id.search_row_new);

        // Row color
        View row = view.findViewById(R.id.search_row);

        HashMap<String, String> item = getItem(position);

        item_id.setText( item.get("itemId") );
        haschild.setText( item.get("haschild") );
        title.setText( item.get("nama") );
        description.setText( item.get("keterangan") );
        notification.setText( item.get("catatan") );

        // Set row color
        row.setBackgroundResource( isAlternateRow(position) ? R.drawable.lista : R.drawable.listb);

        if (image != null) {

            // Determine DP
            DisplayMetrics metrics = activity.getApplicationContext().getResources().getDisplayMetrics();
            // Converts the 70 dp height to pixels; at density 2.0 the image becomes 140 px tall.
            float dp = metrics.density;

            if (item.get("gambar") != null && !item.get("gambar").equals("")) {
                image.getLayoutParams().height = (int)(dp * 70);
                // Any value containing "http" anywhere, in any case, is loaded as a URL. Other
                // values are lowercased and looked up as a mipmap name in the app package, and
                // getIdentifier gives 0 when no such resource exists.
                if ( item.get("gambar").toLowerCase().contains("http") ) {
                    String url = item.get("gambar");
                    Glide.with(activity.getApplicationContext()).load(url).into(image);
                }
                else {
                    int drawableResourceId = activity.getApplicationContext().getResources().getIdentifier( item.get("gambar").toLowerCase(), "mipmap", activity.getApplicationContext().getPackageName() );
                    Glide.with(activity.getApplicationContext()).load(drawableResourceId).fitCenter().into(image);
                }
                layoutImage.setVisibility(View.VISIBLE);
            }
            else {
                // Cancels any pending load into a recycled view so an earlier row's picture does
                // not appear in this row.
                Glide.with(activity.getApplicationContext()).clear(image);
                layoutImage.setVisibility(View.GONE);
            }
        }
        else {
            layoutImage.setVisibility(View.GONE);
        }

        // A map without "baru" throws NullPointerException here; only the exact value "1" shows
        // the icon.
        if ( item.get("baru").equals("1") ) {
           new_icon.setVisibility(View.VISIBLE);
        }
        else {
           new_icon.setVisibility(View.GONE);
        }

        return(view);
    }


    @Override
    public Filter getFilter() {
        if (filter == null){
            filter = new ItemFilter();
        }
        return filter;
    }


    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            final FilterResults results = new FilterResults();

            // An empty constraint returns items itself rather than a copy.
            if (constraint == null || constraint.length() <= 0) {
                results.count = items.size();
                results.values = items;
            }
            else{
                ArrayList filteredItems = new ArrayList();
                for (Iterator it = items.iterator(); it.hasNext();) {
                    HashMap hm = (HashMap)it.next();

                    // Case-insensitive substring test: the constraint "Abc" matches a "nama" of
                    // "xabcx". "keterangan" is checked only when "nama" fails, and a map missing
                    // whichever key is read throws NullPointerException.
                    if ( ((String)hm.get("nama")).toLowerCase().contains(constraint.toString().toLowerCase()) ||
                         ((String)hm.get("keterangan")).toLowerCase().contains(constraint.toString().toLowerCase())
                            ) {
                        filteredItems.add(hm);
                    }
                }
                results.count = filteredItems.size();
                results.values = filteredItems;
            }

            return results;

        }


        @Override
        protected void publishResults(
                final CharSequence constraint,
                final FilterResults results) {

                // Replaces the shown list and then notifies, so the list view redraws from the new
                // contents.
                visibleItems = (ArrayList) results.values;
                notifyDataSetChanged();
        }
    }

}
