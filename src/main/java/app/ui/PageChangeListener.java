package app.ui;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MenuFragment fragment;
    final LinearLayout layout;
    final BannerAdapter adapter;
    final ViewPager pager;

    PageChangeListener(MenuFragment f, LinearLayout l, BannerAdapter a, ViewPager p) {
        fragment = f;
        layout = l;
        adapter = a;
        pager = p;
    }

    @Override
    public void b(int value) { }

    @Override
    public void c(int position) {
        fragment.buildIndicators(layout, adapter.d(), position, pager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

}
