// Stand-in for androidx.appcompat's resources (Google's repository only): the ids of the framework's SearchView.
package androidx.appcompat;

import android.content.res.Resources;

public final class R {

    public static final class id {
        public static final int search_src_text =
                Resources.getSystem().getIdentifier("search_src_text", "id", "android");
    }
}
