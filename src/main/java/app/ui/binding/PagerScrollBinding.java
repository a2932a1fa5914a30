/*
 * Inflates the menu page layout and finds its ViewPager, twelve image views and thirteen linear
 * layouts once by id, keeping them in public final fields. The private constructor makes inflate
 * the only way in. It follows the same pattern as PageScrollBinding: inflate without attaching,
 * then add the root to the parent by hand when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.quasarix.otoreport.R;

/**
 * View binding of pager_scroll.xml, the menu page.
 */
public final class PagerScrollBinding {

    private final View rootView;
    /**
     * The pager for the menu page's banners; null if the layout has no view with this id.
     */
    public final ViewPager pager;
    public final ImageView image1, image2, image3, image4, image5, image6, image7, image8, image9, image10, image11, image12;
    /**
     * There is one more layout than image view, so the fields do not pair one to one by number.
     */
    public final LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9, layout10, layout11, layout12, layout13;

    private PagerScrollBinding(View rootView) {
        this.rootView = rootView;
        pager = rootView.findViewById(R.id.pager);
        image1 = rootView.findViewById(R.id.image1);
        image2 = rootView.findViewById(R.id.image2);
        image3 = rootView.findViewById(R.id.image3);
        image4 = rootView.findViewById(R.id.image4);
        image5 = rootView.findViewById(R.id.image5);
        image6 = rootView.findViewById(R.id.image6);
        image7 = rootView.findViewById(R.id.image7);
        image8 = rootView.findViewById(R.id.image8);
        image9 = rootView.findViewById(R.id.image9);
        image10 = rootView.findViewById(R.id.image10);
        image11 = rootView.findViewById(R.id.image11);
        image12 = rootView.findViewById(R.id.image12);
        layout1 = rootView.findViewById(R.id.layout1);
        layout2 = rootView.findViewById(R.id.layout2);
        layout3 = rootView.findViewById(R.id.layout3);
        layout4 = rootView.findViewById(R.id.layout4);
        layout5 = rootView.findViewById(R.id.layout5);
        layout6 = rootView.findViewById(R.id.layout6);
        layout7 = rootView.findViewById(R.id.layout7);
        layout8 = rootView.findViewById(R.id.layout8);
        layout9 = rootView.findViewById(R.id.layout9);
        layout10 = rootView.findViewById(R.id.layout10);
        layout11 = rootView.findViewById(R.id.layout11);
        layout12 = rootView.findViewById(R.id.layout12);
        layout13 = rootView.findViewById(R.id.layout13);
    }

    public View getRoot() {
        return rootView;
    }

    public static PagerScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root rather than parent, so the binding
        // wraps the right view.
        View root = inflater.inflate(R.layout.pager_scroll, parent, false);
        // Attaching by hand after inflation means the same root is kept whether or not the caller
        // asked to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return new PagerScrollBinding(root);
    }
}
