// Stand-in for Glide (its artifact needs androidx, which the registries here lack): the entry point.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        // New on every call, unlike Glide, which reuses one per context.
        return new RequestManager(context);
    }
}
