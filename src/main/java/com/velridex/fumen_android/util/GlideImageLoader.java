/*
 * Glide adapter for the banner library: each banner page image is loaded from whatever path object
 * it is given.
 */
package com.velridex.fumen_android.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Glide is tied to the given context, so the request follows that context's lifecycle.
        Glide.with(context)
                .load(path)
                .into(imageView);
    }
}
