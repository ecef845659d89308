/* Stand-in for the unserved com.alooa UI library's UIActionSheetDialog (bottom sheet of items): only the members this app calls. */
package com.alooa.ui.widget.action.sheet;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alooa.ui.widget.BasisDialog;

import java.util.ArrayList;
import java.util.List;

/** A sheet at the bottom of the screen listing items; tapping one reports its position and closes the sheet. */
public class UIActionSheetDialog extends BasisDialog {
    private final LinearLayout mListView;

    public interface OnItemClickListener {
        void onClick(BasisDialog dialog, View itemView, int position);
    }

    UIActionSheetDialog(Context context) {
        super(context);
        mListView = new LinearLayout(context);
        mListView.setOrientation(LinearLayout.VERTICAL);
    }

    /** The layout holding the item rows. */
    public LinearLayout getListView() {
        return mListView;
    }

    /** What both builders share: the items, their look, the listener, and building the sheet. */
    abstract static class Builder<B extends Builder<B>> {
        final Context mContext;
        final List<CharSequence> mTexts = new ArrayList<>();
        final List<Integer> mIcons = new ArrayList<>();
        OnItemClickListener mListener;
        int mBackgroundColor = Color.WHITE;
        int mItemsTextColor = 0xFF333333;
        int mItemsGravity = Gravity.CENTER;
        int mDividerHeight = 1;
        int mDividerRes;
        int mDrawablePadding;
        CharSequence mTitle;
        CharSequence mCancel;
        int mCancelMarginTop;
        int mCancelTextColor = 0xFF333333;

        Builder(Context context) {
            mContext = context;
        }

        @SuppressWarnings("unchecked")
        B self() {
            return (B) this;
        }

        public B setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
            return self();
        }

        public UIActionSheetDialog create() {
            final UIActionSheetDialog dialog = new UIActionSheetDialog(mContext);
            int pad = dp(mContext, 16);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout panel = new LinearLayout(mContext);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(mBackgroundColor);
            if (mTitle != null) {
                TextView title = text(mTitle, 13f, 0xFF999999, Gravity.CENTER);
                title.setPadding(pad, pad / 2, pad, pad / 2);
                panel.addView(title);
            }
            for (int i = 0; i < mTexts.size(); i++) {
                if (i > 0 || mTitle != null) {
                    View divider = new View(mContext);
                    if (mDividerRes != 0) {
                        divider.setBackgroundResource(mDividerRes);
                    } else {
                        divider.setBackgroundColor(0xFFE5E5E5);
                    }
                    dialog.mListView.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDividerHeight));
                }
                TextView item = text(mTexts.get(i), 16f, mItemsTextColor, mItemsGravity);
                item.setMinHeight(dp(mContext, 48));
                item.setPadding(pad, 0, pad, 0);
                if (mIcons.get(i) != 0) {
                    item.setCompoundDrawablesWithIntrinsicBounds(mIcons.get(i), 0, 0, 0);
                    item.setCompoundDrawablePadding(mDrawablePadding);
                }
                final int position = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClick(dialog, v, position);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.mListView.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ScrollView scroll = new ScrollView(mContext);
            scroll.addView(dialog.mListView);
            panel.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (mCancel != null) {
                TextView cancel = text(mCancel, 16f, mCancelTextColor, Gravity.CENTER);
                cancel.setMinHeight(dp(mContext, 48));
                cancel.setBackgroundColor(mBackgroundColor);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = mCancelMarginTop;
                root.addView(cancel, lp);
            }
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView text(CharSequence s, float sp, int color, int gravity) {
            TextView t = new TextView(mContext);
            t.setText(s);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            t.setTextColor(color);
            t.setGravity(gravity);
            return t;
        }

        int color(int colorRes) {
            return ContextCompat.getColor(mContext, colorRes);
        }
    }

    /** iOS style: a title, centred items and a separate cancel button. */
    public static class ListIOSBuilder extends Builder<ListIOSBuilder> {
        public ListIOSBuilder(Context context) {
            super(context);
        }

        public ListIOSBuilder addItems(List<CharSequence> items) {
            for (CharSequence item : items) {
                mTexts.add(item);
                mIcons.add(0);
            }
            return this;
        }

        public ListIOSBuilder setItemsTextColorResource(int colorRes) {
            mItemsTextColor = color(colorRes);
            return this;
        }

        public ListIOSBuilder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public ListIOSBuilder setCancel(int textRes) {
            mCancel = mContext.getText(textRes);
            return this;
        }

        public ListIOSBuilder setCancelMarginTop(int marginPx) {
            mCancelMarginTop = marginPx;
            return this;
        }

        public ListIOSBuilder setCancelTextColorResource(int colorRes) {
            mCancelTextColor = color(colorRes);
            return this;
        }
    }

    /** WeChat style: items with an icon, on one background, separated by dividers. */
    public static class ListWeChatBuilder extends Builder<ListWeChatBuilder> {
        public ListWeChatBuilder(Context context) {
            super(context);
        }

        public ListWeChatBuilder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public ListWeChatBuilder addItem(String text, int iconRes) {
            mTexts.add(text);
            mIcons.add(iconRes);
            return this;
        }

        /** Dragging the sheet down is a gesture this stand-in leaves out; tapping outside or back closes it. */
        public ListWeChatBuilder setDragEnable(boolean enable) {
            return this;
        }

        public ListWeChatBuilder setItemsGravity(int gravity) {
            mItemsGravity = gravity;
            return this;
        }

        public ListWeChatBuilder setItemsDividerHeight(int heightPx) {
            mDividerHeight = heightPx;
            return this;
        }

        public ListWeChatBuilder setItemsDividerResource(int res) {
            mDividerRes = res;
            return this;
        }

        public ListWeChatBuilder setTextDrawablePadding(int paddingPx) {
            mDrawablePadding = paddingPx;
            return this;
        }
    }
}
