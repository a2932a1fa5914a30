// Stand-in for Glide (its artifact needs androidx, which the registries here lack): starts and clears loads.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(context, url, 0);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return new RequestBuilder<>(context, null, resourceId);
    }

    // Cancels the view's pending load and empties it.
    public void clear(ImageView view) {
        RequestBuilder.TARGETS.remove(view);
        view.setImageDrawable(null);
    }
}
