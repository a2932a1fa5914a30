// Stand-in for Glide (its artifact needs androidx, which the registries here lack): a resource id is shown at
// once; a URL is fetched and decoded in the background and shown on the main thread, sized as asked.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<T> {

    static final Map<ImageView, RequestBuilder<?>> TARGETS = new WeakHashMap<>();
    private static final ExecutorService LOADER = Executors.newCachedThreadPool();

    private final Context context;
    private final String url;
    private final int resourceId;
    private final RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, String url, int resourceId) {
        this.context = context;
        this.url = url;
        this.resourceId = resourceId;
    }

    public RequestBuilder<T> override(int width, int height) {
        options.override(width, height);
        return this;
    }

    public RequestBuilder<T> fitCenter() {
        options.fitCenter();
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions requestOptions) {
        options.apply(requestOptions);
        return this;
    }

    public void into(ImageView view) {
        TARGETS.put(view, this);
        if (url == null) {
            view.setImageResource(resourceId);
            return;
        }
        // The view keeps its old image until the bitmap arrives, and nothing is cached, unlike
        // Glide, which shows the placeholder as a load starts and reuses its caches.
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap bitmap = fetch();
            main.post(() -> {
                if (bitmap != null && TARGETS.get(view) == this) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private Bitmap fetch() {
        try (InputStream stream = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            return bitmap == null ? null : options.transform(bitmap);
        } catch (Exception e) {
            return null;
        }
    }
}
