package app.image;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options for prize pictures: fitted, shape kept, within 300 x 300 pixels.
 */
public class ImageTransformOption extends RequestOptions {

    public ImageTransformOption() {
        override(300, 300);
        fitCenter();
    }
}
