/*
 * Listens to a ViewPager and, each time a page is selected, has the owning fragment rebuild the
 * indicator row for that page; scroll events do nothing.
 */
package app.ui;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MenuFragment fragment;
    final LinearLayout layout;
    final BannerPagerAdapter adapter;
    final ViewPager pager;

    PageChangeListener(MenuFragment f, LinearLayout l, BannerPagerAdapter a, ViewPager p) {
        fragment = f;
        layout = l;
        adapter = a;
        pager = p;
    }

    @Override
    public void onPageScrollStateChanged(int value) { }

    @Override
    public void onPageSelected(int position) {
        // The count is read from the adapter at each selection, so the indicators follow the
        // adapter's current page total.
        fragment.buildIndicators(layout, adapter.getCount(), position, pager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

}
