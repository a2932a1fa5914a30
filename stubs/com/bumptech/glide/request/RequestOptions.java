// Stand-in for Glide (its artifact needs androidx, which the registries here lack): the size a picture is
// scaled to, keeping its shape when fitted to the centre.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

public class RequestOptions {

    private int width;
    private int height;
    private boolean fitCenter;

    public RequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RequestOptions fitCenter() {
        fitCenter = true;
        return this;
    }

    public RequestOptions apply(RequestOptions other) {
        if (other.width > 0) {
            override(other.width, other.height);
        }
        fitCenter |= other.fitCenter;
        return this;
    }

    /**
     * Glide has no such method; here the options scale the bitmap directly.
     */
    public Bitmap transform(Bitmap bitmap) {
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        int w = width;
        int h = height;
        if (fitCenter) {
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        }
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
