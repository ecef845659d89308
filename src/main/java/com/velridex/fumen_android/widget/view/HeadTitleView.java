/*
 * Builds a title header from the view_head_title layout: a title, an optional back area and an
 * optional right area that can show an image, a label or both. Styled attributes choose the title,
 * which areas show, the right image and the right label, and the two listener setters decide what
 * a click on each area does. Back clicks fall back to finishing the hosting Activity when no
 * listener is set, and right clicks do nothing without one. Building the view also makes the
 * hosting Activity's status bar transparent and pushes the header row below it, as HeadSearchView
 * does.
 */
package com.velridex.fumen_android.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alooa.ui.util.StatusBarUtils;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.util.Utils;

public class HeadTitleView extends LinearLayout {
    private TextView titleView;
    private OnHeadBackClickListener onHeadBackClickListener;

    public interface OnHeadBackClickListener {
        void onBackClick(View v);
    }

    public void setOnHeadBackClickListener(OnHeadBackClickListener onHeadBackClickListener) {
        this.onHeadBackClickListener = onHeadBackClickListener;
    }

    private OnHeadRightClickListener onHeadRightClickListener;

    public interface OnHeadRightClickListener {
        void onRightClick(View v);
    }

    public void setOnHeadRightClickListener(OnHeadRightClickListener onHeadRightClickListener) {
        this.onHeadRightClickListener = onHeadRightClickListener;
    }

    public HeadTitleView(Context context) {
        this(context, null);
    }

    public HeadTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getContext().getResources().getColor(R.color.default_bg_head_title));
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HeadTitleView);

        View view = inflate(context, R.layout.view_head_title, null);
        this.addView(view);

        titleView = (TextView) view.findViewById(R.id.head_title_text_view);
        // ht_title holds the title; a missing value clears the text.
        String title = array.getString(R.styleable.HeadTitleView_ht_title);
        if (titleView != null) {
            // Unlike setTitle, the constructor clears the text when ht_title is missing.
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setText("");
            }
        }

        LinearLayout backLayout = (LinearLayout) view.findViewById(R.id.head_back_layout);
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the default entirely, so the Activity is finished only
                // if the listener does it. Outside an Activity, with no listener, the click does
                // nothing.
                if (onHeadBackClickListener != null) {
                    onHeadBackClickListener.onBackClick(v);
                } else {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            }
        });
        // ht_show_back shows the back area. When it is hidden, its click listener stays attached but
        // cannot be reached.
        boolean isNeedBack = array.getBoolean(R.styleable.HeadTitleView_ht_show_back, false);
        if (isNeedBack) {
            backLayout.setClickable(true);
            backLayout.setVisibility(VISIBLE);
        } else {
            backLayout.setVisibility(GONE);
        }

        // ht_show_right shows the right area. The right listener is set either way, so
        // setRightViewVisiable can show it later and it will work.
        boolean isNeedRight = array.getBoolean(R.styleable.HeadTitleView_ht_show_right, false);
        LinearLayout rightLayout = (LinearLayout) view.findViewById(R.id.head_right_layout);
        if (isNeedRight) {
            rightLayout.setVisibility(VISIBLE);
            rightLayout.setClickable(true);
        } else {
            rightLayout.setVisibility(GONE);
        }

        rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeadRightClickListener != null) {
                    onHeadRightClickListener.onRightClick(v);
                }
            }
        });

        ImageView rightImageView = (ImageView) view.findViewById(R.id.head_right_image_view);
        // ht_image_right is a drawable resource id, and 0 means none, which hides the image.
        int rightImageId = array.getResourceId(R.styleable.HeadTitleView_ht_image_right, 0);
        if (rightImageId != 0) {
            rightImageView.setImageResource(rightImageId);
            rightImageView.setVisibility(VISIBLE);
        } else {
            rightImageView.setVisibility(GONE);
        }

        TextView rightTitle = (TextView) view.findViewById(R.id.head_right_title_view);
        // ht_label_right is the right-side text; both null and empty hide it.
        String rightTitleText = array.getString(R.styleable.HeadTitleView_ht_label_right);
        if (rightTitleText == null || rightTitleText.isEmpty()) {
            rightTitle.setVisibility(GONE);
        } else {
            rightTitle.setText(rightTitleText);
            rightTitle.setVisibility(VISIBLE);
        }
        // The 40dp row params go on the inflated child. On KitKat and later their top margin
        // equals the status bar height, matching the window flags below that let content draw
        // under the status bar.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                Utils.dip2px(context, 40));
        // Non-Activity contexts skip all window changes and keep a zero top margin.
        if (getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                params.topMargin = StatusBarUtils.getStatusBarHeight();
                //透明状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Lollipop and later drop the translucent flag again in favour of a transparent
                // status bar color drawn by the window, OR-ing full-screen layout into the
                // existing system UI flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | window.getDecorView().getSystemUiVisibility());
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
            // Applied to every Activity context, including below KitKat.
            StatusBarUtils.setStatusBarLightMode((Activity) getContext());
        }
        view.setLayoutParams(params);
        array.recycle();
    }

    /**
     * A null title is ignored and leaves the current text, where the constructor would clear it;
     * titleView is null only if the layout lacks that id.
     */
    public void setTitle(String title) {
        if (title != null && titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Looks the right area up by id on each call and changes only its own visibility, taking
     * VISIBLE, INVISIBLE or GONE. An image or label hidden in the constructor stays hidden, so
     * showing the area when both are hidden gives an empty area that still runs the right
     * listener.
     */
    public void setRightViewVisiable(int visibility) {
        LinearLayout rightLayout = (LinearLayout) findViewById(R.id.head_right_layout);
        if (rightLayout != null) {
            rightLayout.setVisibility(visibility);
        }
    }

}
