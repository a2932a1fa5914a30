/*
 * Binds each banner map to an ImageView sized to a percentage of the screen's width and loads its
 * gambar picture with Glide. Taps go through openBanner and touches through pauseAutoScroll. Both
 * helpers are static so BannerPagerAdapter reuses them. The adapter has only two outside effects:
 * starting WebViewActivity, or writing the menu code or scroll flag into the shared HomeViewModel.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home page's banners in a RecyclerView: each row (gambar, jenis, link) is a picture; a tap opens its link.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {

    private final Activity activity;
    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read it live, so a caller
     * that changes the list must notify this adapter.
     */
    private final ArrayList<HashMap<String, String>> banners;
    private final int layout;
    private final int imageWidth;
    private final HomeViewModel viewModel;

    public BannerAdapter(Activity activity, ArrayList<HashMap<String, String>> banners, int layout, int imageWidth, HomeViewModel viewModel) {
        this.activity = activity;
        this.banners = banners;
        this.layout = layout;
        this.imageWidth = imageWidth;
        this.viewModel = viewModel;
    }

    public static class BannerHolder extends RecyclerView.ViewHolder {
        public BannerHolder(View view) {
            super(view);
        }
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(layout, parent, false);
        // imageWidth is the share of the screen's width, in percent, that one banner takes
        view.getLayoutParams().width = activity.getResources().getDisplayMetrics().widthPixels * imageWidth / 100;
        return new BannerHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        HashMap<String, String> banner = banners.get(position);
        // The cast needs the inflated layout's root to be an ImageView; any other root type throws
        // ClassCastException here.
        ImageView image = (ImageView) holder.itemView;
        Glide.with(activity).load(banner.get("gambar")).into(image);
        // Each bind installs a new listener that captures this position's map, so a recycled
        // holder never opens the banner it showed before.
        image.setOnClickListener(v -> openBanner(activity, viewModel, banner));
        image.setOnTouchListener((v, event) -> pauseAutoScroll(viewModel, event));
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    // jenis "1" is a web page; any other banner names a menu code for the page to open.
    static void openBanner(Activity activity, HomeViewModel viewModel, HashMap<String, String> banner) {
        // The literal is compared first, so a missing jenis key (null) goes to the menu branch
        // instead of throwing.
        if ("1".equals(banner.get("jenis"))) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("target", banner.get("link"));
            activity.startActivity(intent);
        } else {
            // The link is passed as it is, null if the key is absent; setValue must run on the
            // main thread, which a click listener does.
            viewModel.setMenuCode(banner.get("link"));
        }
    }

    /**
     * A first touch turns auto-scrolling off and nothing here turns it back on. Returning false
     * leaves the event unconsumed, so the click listener still fires.
     */
    static boolean pauseAutoScroll(HomeViewModel viewModel, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            viewModel.setScrollEnabled(false);
        }
        return false;
    }
}
