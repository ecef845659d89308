/*
 * A single zoomable image page used by the image pager. newInstance stores the URL in the fragment
 * arguments and onCreate reads it back. initView attaches a PhotoViewAttacher to the ImageView,
 * and onActivityCreated loads the image through GlideUtils once the view exists. Tapping the photo
 * closes the hosting activity.
 */
package com.velridex.fumen_android.ui.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alooa.photo.view.OnPhotoTapListener;
import com.alooa.photo.view.PhotoViewAttacher;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.library.util.GlideUtils;

public class ImageViewFragment extends BaseFragment {

    private ImageView mImageView;
    private PhotoViewAttacher mAttacher;

    private String mImageUrl;

    public static ImageViewFragment newInstance(String imageUrl) {
        final Bundle args = new Bundle();
        // Stored in the arguments bundle, which the framework restores when it recreates the
        // fragment, so the URL survives recreation.
        args.putString("url", imageUrl);
        final ImageViewFragment f = new ImageViewFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments this is null, and the load in onActivityCreated then receives a null
        // URL.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_image_detail;
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void initView(View view) {
        mImageView = (ImageView) view.findViewById(R.id.image);
        mAttacher = new PhotoViewAttacher(mImageView);

        mAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // A single tap anywhere on the photo dismisses the whole viewer, not only this
                // page.
                getSupportActivity().finish();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GlideUtils.display(getSupportActivity(), mImageView, mImageUrl);
    }

}
