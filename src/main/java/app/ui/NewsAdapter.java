/*
 * Binds a list of news maps to recycled card views. onCreateViewHolder inflates a card and caches
 * its child views in a NewsViewHolder. onBindViewHolder passes that holder to bindItem, which
 * fills the texts, styles a "showmore" card apart from regular ones, picks the image or text-only
 * layout and wires the click listener. When an item names an image, loadImage fetches it through
 * ImageDownloadTask and ApiClient. The view's tag then keeps a late result from landing on a card
 * that has been rebound to a different url.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.setting;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class NewsAdapter extends RecyclerView.Adapter {

    private ArrayList items ;
    private Activity activity;
    /**
     * Called on each card tap with the item map, the card's container1 view and the position
     * captured at bind time.
     */
    private final OnItemClickListener listener;
    public interface OnItemClickListener {
        void onItemClick(HashMap<String, String> item, View view, int position);
    }
    public NewsAdapter(Activity activity, ArrayList items, OnItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Fetches and decodes one image. Any exception from the url, the network or the stream is
     * logged and turned into a null result instead of being thrown. Try-with-resources closes the
     * stream even when decoding fails.
     */
    class ImageDownloadTask implements Callable<Bitmap> {
        private ImageView imageView;
        private String url;
        public ImageDownloadTask(ImageView imageView, String url) {
            this.imageView = imageView;
            this.url = url;
        }
        @Override
        public Bitmap call() {
            Bitmap myBitmap;
            try {
                URL url = new URL(this.url);
                try (InputStream stream = url.openStream()) {
                    myBitmap = BitmapFactory.decodeStream(stream);
                }
            } catch (Exception e) {
                Log.e("Error",e.getMessage());
                e.printStackTrace();
                myBitmap = null;
            }
            return myBitmap;
         }
    }

    // Runs the download task and puts the resulting bitmap into the view, if the view still shows that url.
    private void loadImage(final ImageView imageView, final String url) {
        // The tag records the url this view should show now. Rebinding the view to another url
        // overwrites the tag, so the check in the callback drops the older result.
        imageView.setTag(url);
        ApiClient apiClient = new ApiClient();
        apiClient.execute(new ImageDownloadTask(imageView, url), result -> {
            if (url.equals(imageView.getTag())) {
                applyBitmap(imageView, (Bitmap) result);
            }
        });
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;

        // The two-argument overload exists only from API level N. Older releases fall back to the
        // one-argument form, whose deprecation warning is suppressed above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        else {
            result = Html.fromHtml(html);
        }

        return result;
    }

    private static void applyBitmap(ImageView imageView, Bitmap b) {
        imageView.setImageBitmap(b);
    }


    /**
     * Looks up each child view once, when the card is created, so later bindings do not search the
     * view tree again.
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        private final TextView idView;
        private final TextView titleView;
        private final TextView summaryView;
        private final TextView dateView;
        private final TextView bodyView;
        private final TextView footerDateView;
        private final LinearLayout leftContainer;
        private final LinearLayout rightContainer;

        private final View placeholderView;

        private final ImageView imageView;

        public NewsViewHolder(View view) {
            super(view);
            idView = view.findViewById(R.id.idnews);
            titleView = view.findViewById(R.id.title);
            summaryView = view.findViewById(R.id.summary);
            dateView = view.findViewById(R.id.tanggal);
            bodyView = view.findViewById(R.id.body);
            footerDateView = view.findViewById(R.id.datefooter);
            imageView = view.findViewById(R.id.news_image);
            placeholderView = view.findViewById(R.id.container1);
            leftContainer = view.findViewById(R.id.lholder);
            rightContainer = view.findViewById(R.id.rholder);
        }

        public void bindClick(final HashMap<String, String> item,final OnItemClickListener listener,final int position) {
            // Replaces any listener set by an earlier binding, so a recycled card reports the item
            // it shows now.
            itemView.setOnClickListener(view -> listener.onItemClick(item, placeholderView, position));
        }

        public TextView getIdView() {
            return idView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public TextView getSummaryView() {
            return summaryView;
        }

        public TextView getBodyView() {
            return bodyView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getDateView() {
            return dateView;
        }

        public TextView getFooterDateView() {
            return footerDateView;
        }

        public LinearLayout getLeftContainer() {
            return leftContainer;
        }

        public LinearLayout getRightContainer() {
            return rightContainer;
        }
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.n_back, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(NewsViewHolder holder, int position) {
        // The map must have non-null "idnews" and "img" entries, since equals is called on both
        // below. "isicrop" fills both the summary view and the body view.
        HashMap<String, String> song = (HashMap<String, String>) items.get(position);

        TextView idView      = holder.getIdView();
        TextView summaryView = holder.getSummaryView();
        TextView dateView    = holder.getDateView();
        TextView bodyView    = holder.getBodyView();
        TextView footerDate  = holder.getFooterDateView();
        TextView titleView   = holder.getTitleView();
        View containerLeft = holder.getLeftContainer();
        View containerRight = holder.getRightContainer();
        ImageView newsImage = holder.getImageView();

        idView.setText(song.get("idnews"));
        summaryView.setText(fromHtml(song.get("isicrop")));
        dateView.setText(song.get("tanggal"));
        bodyView.setText(fromHtml(song.get("isicrop")));
        footerDate.setText(song.get("tanggal"));
        titleView.setText(song.get("judul"));

        RelativeLayout.LayoutParams params = null;
        // Recycled cards may switch between the two kinds, so each branch sets gravity, color and
        // typeface completely instead of relying on the layout's defaults.
        if (song.get("idnews").equals("showmore")) {
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.parseColor("#f8981c"));

            titleView.setTypeface(null, Typeface.NORMAL);

            params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            titleView.setGravity(Gravity.TOP | Gravity.START);
            titleView.setTextColor(ContextCompat.getColor(this.activity,R.color.colorPrimary));
            titleView.setTypeface(null, Typeface.BOLD);
            params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            // Passing 0 removes the centering rules a recycled showmore card may have left behind.
            // The cast requires the title's parent to be a RelativeLayout.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }
        titleView.setLayoutParams(params);

        // With img "a.jpg", the url becomes setting.https followed by "images/news/a.jpg", the
        // left container is shown and the right one is hidden. An empty img shows only the right
        // container.
        if (!(song.get("img").equals(""))) {
            String url = setting.https + "images/news/"+song.get("img");
            loadImage(newsImage, url);
            containerLeft.setVisibility(View.VISIBLE);
            containerRight.setVisibility(View.GONE);
        } else {
            containerLeft.setVisibility(View.GONE);
            containerRight.setVisibility(View.VISIBLE);
        }

        holder.bindClick(song, listener, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates NewsViewHolder instances.
        bindItem((NewsViewHolder) holder, position);
    }

}
