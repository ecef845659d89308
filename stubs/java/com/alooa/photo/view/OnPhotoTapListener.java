/* Stand-in for the unserved com.alooa photo-view library's OnPhotoTapListener. */
package com.alooa.photo.view;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are the tap's place across the view, from 0 to 1. */
    void onPhotoTap(ImageView view, float x, float y);
}
