/* Stand-in for the unserved razerdp BasePopup 2.x API (razerdp.basepopup.BasePopupWindow): only the members this app calls. */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Full-window popup over a dimmed background. The subclass supplies its content view from
 * onCreateContentView (usually createPopupById) and may supply show / dismiss animations; a tap on
 * the dimmed area or the back key dismisses it.
 */
public abstract class BasePopupWindow {

    private final Context mContext;
    private final FrameLayout mContainer;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDismissing;

    public BasePopupWindow(Context context) {
        mContext = context;
        mContainer = new FrameLayout(context);
        mContentView = onCreateContentView();
        FrameLayout.LayoutParams lp;
        ViewGroup.LayoutParams given = mContentView.getLayoutParams();
        if (given instanceof ViewGroup.MarginLayoutParams) {
            lp = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) given);
        } else if (given != null) {
            lp = new FrameLayout.LayoutParams(given);
        } else {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.CENTER;
        mContainer.addView(mContentView, lp);
        // taps on the content stay there; taps on the dimmed rest dismiss
        mContentView.setClickable(true);
        mContainer.setOnClickListener(v -> dismiss());
        mPopupWindow = new PopupWindow(mContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        mPopupWindow.setOutsideTouchable(true);
    }

    /** The popup's content; called once from the constructor. */
    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Inflates a layout for onCreateContentView, keeping its root layout params. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, mContainer, false);
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    /** Where the content sits in the window, a Gravity value. */
    public void setPopupGravity(int gravity) {
        ((FrameLayout.LayoutParams) mContentView.getLayoutParams()).gravity = gravity;
        mContentView.requestLayout();
    }

    public void showPopupWindow() {
        Activity activity = findActivity(mContext);
        if (activity == null || activity.isFinishing() || mPopupWindow.isShowing()) {
            return;
        }
        mDismissing = false;
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        Animation show = onCreateShowAnimation();
        if (show != null) {
            mContentView.startAnimation(show);
        }
    }

    /** Plays the dismiss animation, then closes the window. */
    public void dismiss() {
        if (!mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        Animation hide = onCreateDismissAnimation();
        if (hide == null) {
            mPopupWindow.dismiss();
            return;
        }
        mDismissing = true;
        hide.setFillAfter(true);
        mContentView.startAnimation(hide);
        mHandler.postDelayed(() -> {
            mDismissing = false;
            mContentView.clearAnimation();
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }, hide.getDuration());
    }

    /** Fade in (true) or out (false), 300 ms. */
    protected Animation getDefaultAlphaAnimation(boolean in) {
        AlphaAnimation animation = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        animation.setDuration(300);
        return animation;
    }

    /** Vertical slide between from and to, in multiples of the content's own height. */
    protected Animation getTranslateVerticalAnimation(int from, int to, int duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        animation.setDuration(duration);
        return animation;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
