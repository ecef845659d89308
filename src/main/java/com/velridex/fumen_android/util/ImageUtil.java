/*
 * Static helpers that start Glide loads into an ImageView, mostly through the application context.
 * They differ in the transformation they apply: none, center-crop plus rounded corners, or a
 * circle crop. Each call returns right away and Glide fills the view later. Every URL variant
 * shows the given drawable both while loading and when the load fails.
 */
package com.velridex.fumen_android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velridex.fumen_android.App;

public class ImageUtil {

    /**
     * 加载图片
     *
     * @param imageView
     * @param imageUrl
     * @param defaultRes
     */
    public static void loadImage(ImageView imageView, String imageUrl, Drawable defaultRes) {
        // The same drawable serves as the placeholder and as the error image, so a failed load
        // looks like one still in progress.
        RequestOptions requestOptions = RequestOptions
                .placeholderOf(defaultRes)
                .apply(RequestOptions.errorOf(defaultRes));
        // The application context ties the request to the app's lifecycle rather than to an
        // Activity's, so it keeps running after the screen that started it is gone.
        Glide.with(App.getAppContext())
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载图片，并将它的四个角变成弧型
     *
     * @param imageView
     * @param url
     * @param defaulResDrawable
     * @param radius
     */
    public static void loadImageWithRound(ImageView imageView,
                                          String url,
                                          Drawable defaulResDrawable,
                                          int radius) {
        // The transforms run in order: the image is first cropped to fill the view, then its
        // corners are rounded by radius pixels (RoundedCorners works in pixels).
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(radius));

        // Options are applied in sequence. The last one, requestOptions, supplies the
        // crop-then-round transformation, and the error and placeholder drawables apply as in
        // loadImage.
        Glide.with(App.getAppContext())
                .load(url)
                .apply(RequestOptions.errorOf(defaulResDrawable))
                .apply(RequestOptions.placeholderOf(defaulResDrawable))
                .apply(RequestOptions.centerCropTransform())
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Overload for a drawable resource id, loaded with the caller's context. It sets no
     * placeholder or error drawable, so the view shows nothing until the load succeeds.
     */
    public static void loadImageWithRound(Context context, ImageView imageView,
                                          int imageRes, int radius) {
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(radius));

        Glide.with(context)
                .load(imageRes)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadImageWithCircle(ImageView imageView, String url, Drawable defaulRes) {
        // circleCropTransform crops the result to a circle, which suits avatars. The placeholder
        // and error drawable are not cropped by it.
        Glide.with(App.getAppContext())
                .load(url)
                .apply(RequestOptions.errorOf(defaulRes))
                .apply(RequestOptions.placeholderOf(defaulRes))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }
}
