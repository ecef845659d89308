/*
 * Adapts the banner library's image-loading hook so each banner image is loaded through
 * GlideUtils.display, whatever type path has.
 */
package com.velridex.fumen_android.support;

import android.content.Context;
import android.widget.ImageView;

import com.velridex.library.util.GlideUtils;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtils.display(context, imageView, path);
    }

}
