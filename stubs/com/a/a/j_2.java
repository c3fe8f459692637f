// Stand-in for the image loader under the shortened names the app uses; it hands each call on to
// Glide 3: a(Uri) what to load, h() as a still, i() as a gif, a(int, int) the size, a(e) the disk
// cache mode, c() a display option left at Glide's default, and a(ImageView) where to show it.
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class j_2 {
    private final RequestManager manager;
    private DrawableTypeRequest<Uri> source;
    private GenericRequestBuilder<?, ?, ?, ?> request;

    private j_2(RequestManager manager) {
        this.manager = manager;
    }

    public static j_2 a(Activity activity) {
        return new j_2(Glide.with(activity));
    }

    public static j_2 b(Context context) {
        return new j_2(Glide.with(context));
    }

    public j_2 a(Uri uri) {
        source = manager.load(uri);
        request = source;
        return this;
    }

    public j_2 h() {
        request = source.asBitmap();
        return this;
    }

    public j_2 i() {
        request = source.asGif();
        return this;
    }

    public j_2 a(int width, int height) {
        request = request.override(width, height);
        return this;
    }

    public j_2 a(com.a.a.d.b.e mode) {
        request = request.diskCacheStrategy(DiskCacheStrategy.valueOf(mode.name()));
        return this;
    }

    public j_2 c() {
        return this;
    }

    public void a(ImageView view) {
        request.into(view);
    }
}
