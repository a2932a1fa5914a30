/*
 * Creates one ImageView per page on demand, adds it to the ViewPager container at a fixed height,
 * and loads the banner's gambar picture with Glide. The view itself is the page's key object,
 * which isViewFromObject matches by identity and destroyItem removes. Taps and touches go to
 * BannerAdapter's static helpers with the shared HomeViewModel.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The menu page's banners in a ViewPager, one picture a page, opened as BannerAdapter opens them.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<HashMap<String, String>> banners;
    private final int height;
    private final HomeViewModel viewModel;

    public BannerPagerAdapter(Activity activity, ArrayList<HashMap<String, String>> banners, int height, HomeViewModel viewModel) {
        this.activity = activity;
        this.banners = banners;
        this.height = height;
        this.viewModel = viewModel;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HashMap<String, String> banner = banners.get(position);
        ImageView image = new ImageView(activity);
        // FIT_XY stretches the picture to fill both width and height, so its shape is not kept.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        float density = activity.getResources().getDisplayMetrics().density;
        // height is in dp: with height 150 and density 2.0, the page is 300 pixels tall, and the
        // int cast drops any fraction.
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * density)));
        Glide.with(activity).load(banner.get("gambar")).into(image);
        image.setOnClickListener(v -> BannerAdapter.openBanner(activity, viewModel, banner));
        image.setOnTouchListener((v, event) -> BannerAdapter.pauseAutoScroll(viewModel, event));
        // Returned as the key object, so isViewFromObject can match it to this same view and
        // destroyItem can remove it.
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
