/*
 * Shows prize rows in a list, one per map in items. Each row has id, code, name and points text,
 * plus a picture that Glide loads from the server's prize image folder. Each getView call reuses a
 * row when one is offered and overwrites every field, so no value from an earlier prize stays on
 * screen.
 */
package app.ui;

import app.image.ImageTransformOption;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

public class PrizeAdapter extends BaseAdapter {
    setting settings;
    private Activity activity;
    private LayoutInflater inflater=null;
    private ArrayList items;


    public PrizeAdapter(Activity a, ArrayList items) {
        activity = a;
        this.items = items;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        settings = new setting(this.activity.getApplicationContext());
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

    public View getView(int i, View convertView, ViewGroup parent) {

        View vi = convertView;
        if(convertView == null)
            vi = inflater.inflate(R.layout.listmodeloutlet2, null);

        TextView iddata = vi.findViewById(R.id.iddata);
        TextView itemCode = vi.findViewById(R.id.kode);
        TextView itemName = vi.findViewById(R.id.nama);
        TextView price = vi.findViewById(R.id.poin);
        ImageView img1 = vi.findViewById(R.id.prize_image);
        View view1 = vi.findViewById(R.id.container1);
        HashMap<String, String> song = (HashMap<String, String>) items.get(i);

        iddata.setText(song.get("iddata"));
        itemCode.setText(song.get("kode"));
        itemName.setText(song.get("nama"));
        price.setText(song.get("poin"));
        // The file name comes from "gambar"; for example, "x.png" gives setting.https followed by
        // "images/hadiah/x.png".
        String foto = setting.https+"images/hadiah/"+song.get("gambar");
        // FIT_XY stretches the picture to fill the view and does not keep its aspect ratio.
        img1.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide ties the request to the activity's lifecycle and replaces any pending load on this
        // reused ImageView, so an earlier prize picture does not land on the new row.
        Glide.with(activity).load(foto).apply(new ImageTransformOption()).into(img1);
        return vi;
    }
}
