/*
 * Inflates the home page layout and looks up its views once. The views are kept in public final
 * fields, so callers reach them without calling findViewById again. The private constructor makes
 * inflate the only way in. inflate always inflates without attaching, then adds the root itself
 * when asked, so the binding always wraps the layout's root and never the parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.R;

/**
 * View binding of page_scroll.xml, the home page.
 */
public final class PageScrollBinding {

    /**
     * The inflated layout root, which getRoot hands to the fragment or container that shows it.
     */
    private final View rootView;
    public final TextView text1, text2;
    public final RecyclerView list;
    /**
     * findViewById returns null for an id the inflated layout lacks, so such a field is left null
     * instead of the constructor failing. A view of another type under the same id throws
     * ClassCastException instead.
     */
    public final ImageView image1, image2, image3, image4, image5, image6, image7, image8, image9, image10, image11, image12, image13, image14, image15, image16;
    public final LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9, layout10, layout11, layout12, layout13, layout14, layout15, layout16;

    /**
     * Each lookup searches only the tree under rootView, so ids shared with other layouts, such as
     * image1, resolve to this layout's view.
     */
    private PageScrollBinding(View rootView) {
        this.rootView = rootView;
        text1 = rootView.findViewById(R.id.text1);
        text2 = rootView.findViewById(R.id.text2);
        list = rootView.findViewById(R.id.list);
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
        image13 = rootView.findViewById(R.id.image13);
        image14 = rootView.findViewById(R.id.image14);
        image15 = rootView.findViewById(R.id.image15);
        image16 = rootView.findViewById(R.id.image16);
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
        layout14 = rootView.findViewById(R.id.layout14);
        layout15 = rootView.findViewById(R.id.layout15);
        layout16 = rootView.findViewById(R.id.layout16);
    }

    public View getRoot() {
        return rootView;
    }

    public static PageScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's root rather than parent, which is what
        // the binding must hold; parent still supplies the layout params.
        View root = inflater.inflate(R.layout.page_scroll, parent, false);
        // When attaching is asked for, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return new PageScrollBinding(root);
    }
}
