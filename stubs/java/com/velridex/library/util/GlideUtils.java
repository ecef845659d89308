/* Stand-in for the maker's unserved com.velridex.library GlideUtils: only the members this app calls. */
package com.velridex.library.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Image loading through Glide; a source is anything Glide loads (URL, File, Bitmap, resource id). */
public class GlideUtils {
    /** Corner radius of the rounded avatars, in dp. */
    private static final int AVATAR_RADIUS_DP = 4;

    private GlideUtils() {
    }

    public static void display(Context context, ImageView view, Object source) {
        Glide.with(context).load(source).into(view);
    }

    /** Loads at the given size in px. */
    public static void display(Context context, ImageView view, Object source, int width, int height) {
        Glide.with(context).load(source).apply(RequestOptions.overrideOf(width, height).centerCrop()).into(view);
    }

    public static void displayCenterCrop(Context context, ImageView view, Object source) {
        Glide.with(context).load(source).apply(RequestOptions.centerCropTransform()).into(view);
    }

    /** Round avatar; placeholder shows while loading and when the load fails. */
    public static void displayAvatarCircleCrop(Context context, ImageView view, Object source, int placeholder) {
        Glide.with(context).load(source)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(view);
    }

    /** Avatar with rounded corners; placeholder shows while loading and when the load fails. */
    public static void displayAvatarRoundCrop(Context context, ImageView view, Object source, int placeholder) {
        Glide.with(context).load(source)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(AVATAR_RADIUS_DP)))
                        .placeholder(placeholder).error(placeholder))
                .into(view);
    }

    /** Center-cropped with corners rounded by radiusDp. */
    public static void displayRoundCrop(Context context, ImageView view, Object source, int radiusDp) {
        Glide.with(context).load(source)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(1, DensityUtils.dp2px(radiusDp)))))
                .into(view);
    }

    /** Plays an animated GIF resource. */
    public static void displayGif(Context context, ImageView view, int resId) {
        Glide.with(context).asGif().load(resId).into(view);
    }
}
