/*
 * Shows a horizontally scrolling row of tab headers, one inflated item per DisplayText, where at
 * most one item is selected and shows its bottom indicator line. init reads the text size, text
 * colours, indicator width and margins from XML attributes and creates the inner LinearLayout that
 * holds the items. setData rebuilds the items, and appendData adds one at the end. A tap on an
 * unselected item, or a call to selectData, updates every item's selected state, notifies the
 * ViewPagerSelectLinstener and scrolls to centre the chosen item. The datas list and the children
 * of rootLayout are kept in the same order, so a list index is also a child index.
 */
package com.velridex.fumen_android.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.util.Utils;
import com.velridex.widget.wheel.DisplayText;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerScrollView extends HorizontalScrollView {

    private List<DisplayText> datas = new ArrayList<>();
    private LinearLayout rootLayout;

    private float textSize;
    private ColorStateList textColorStateList;
    private float lineWidth;
    /**
     * These defaults are replaced in init by the attribute values, or by 13 dp and 44 dp converted
     * to pixels.
     */
    private int viewLRMargin = 13, spaceMargin = 44;

    private ViewPagerSelectLinstener selectLinstener;

    public void setSelectLinstener(ViewPagerSelectLinstener selectLinstener) {
        this.selectLinstener = selectLinstener;
    }

    public ViewPagerScrollView(Context context) {
        this(context, null);
    }

    public ViewPagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // With null attrs, as passed by the one-argument constructor, every read falls back to its
        // given default and the colour list stays null.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ViewPagerScrollView);
        textSize = typedArray.getDimension(R.styleable.ViewPagerScrollView_hs_text_size, Utils.sp2px(getContext(), 14));
        textColorStateList = typedArray.getColorStateList(R.styleable.ViewPagerScrollView_hs_text_color);
        lineWidth = typedArray.getDimension(R.styleable.ViewPagerScrollView_hs_line_width, Utils.dip2px(getContext(), 20));
        viewLRMargin = Float.valueOf(typedArray.getDimension(R.styleable.ViewPagerScrollView_hs_view_lmargin, Utils.dip2px(getContext(), 13))).intValue();
        spaceMargin = Float.valueOf(typedArray.getDimension(R.styleable.ViewPagerScrollView_hs_space_margin, Utils.dip2px(getContext(), 44))).intValue();

        rootLayout = new LinearLayout(getContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A LinearLayout is horizontal by default, so the items sit side by side, aligned to the
        // bottom edge.
        rootLayout.setGravity(Gravity.BOTTOM);
        addView(rootLayout);
        typedArray.recycle();
    }

    public void setData(List<DisplayText> datas) {
        // A null list keeps the current items, while an empty list clears them.
        if (datas == null)
            return;

        this.datas.clear();
        this.datas.addAll(datas);

        rootLayout.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            DisplayText data = datas.get(i);

            LinearLayout child = createItem(data);

            rootLayout.addView(child);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Example with three items: the margins run viewLRMargin, item, spaceMargin, item,
            // spaceMargin, item, viewLRMargin. A single item gets viewLRMargin on both sides.
            if (i == 0) {
                layoutParams.leftMargin = viewLRMargin;
            } else {
                layoutParams.leftMargin = spaceMargin;
            }
            if (i == datas.size() - 1) {
                layoutParams.rightMargin = viewLRMargin;
            }
            child.setLayoutParams(layoutParams);
        }
    }

    public LinearLayout createItem(DisplayText data) {
        // Inflated without a parent, so the caller has to set its LinearLayout params. The cast on
        // return needs the root of the item layout to be a LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pager_head_item, null);
        view.setSelected(false);
        view.setTag(data);
        TextView textView = (TextView) view.findViewById(R.id.item_title_view);
        textView.setText(data.displayText());
        // A missing colour attribute or a non-positive size keeps whatever the item layout
        // defines.
        if (textColorStateList != null)
            textView.setTextColor(textColorStateList);
        if (textSize > 0)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        View bottomView = view.findViewById(R.id.item_bottom_view);
        if (lineWidth > 0) {
            bottomView.getLayoutParams().width = Float.valueOf(lineWidth).intValue();
        }
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    return;
                }
                DisplayText data = (DisplayText) v.getTag();
                // indexOf uses equals, so when two equal items are present, a tap on either of
                // them selects the first one.
                int position = datas.indexOf(data);
                selectData(position);
            }
        });
        return (LinearLayout) view;
    }

    public void appendData(DisplayText data) {
        this.datas.add(data);
        int chlidCount = rootLayout.getChildCount();

        // Only the last item carries the trailing viewLRMargin, so it is taken off the old last
        // item before the new one is added.
        if (chlidCount > 0) {
            LinearLayout lastItem = (LinearLayout) rootLayout.getChildAt(chlidCount - 1);
            LinearLayout.LayoutParams lastParams = (LinearLayout.LayoutParams) lastItem.getLayoutParams();
            lastParams.rightMargin = 0;
            lastItem.setLayoutParams(lastParams);
        }

        LinearLayout newItem = createItem(data);
        rootLayout.addView(newItem);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (chlidCount == 0) {
            layoutParams.leftMargin = viewLRMargin;
        } else {
            layoutParams.leftMargin = spaceMargin;
        }
        layoutParams.rightMargin = viewLRMargin;
        newItem.setLayoutParams(layoutParams);
    }

    public void selectData(int position) {
        // Out-of-range positions are ignored, including -1 from indexOf when an item is not in the
        // list.
        if (position < 0 || rootLayout == null || position >= rootLayout.getChildCount())
            return;

        View selectedItem = rootLayout.getChildAt(position);
        // Choosing the item that is already selected does nothing: there is no listener call and
        // no scroll.
        if (selectedItem.isSelected()) {
            return;
        }

        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            LinearLayout item = (LinearLayout) rootLayout.getChildAt(i);
            View bottomView = item.findViewById(R.id.item_bottom_view);
            if (item != selectedItem) {
                item.setSelected(false);
                bottomView.setVisibility(View.INVISIBLE);
            } else {
                item.setSelected(true);
                bottomView.setVisibility(View.VISIBLE);
            }
        }
        // Before the first layout pass, both this width and getLeft are 0.
        int itemWidth = selectedItem.getWidth();
        int screenWidth = Utils.getScreenWidth(getContext());
        if (null != selectLinstener) {
            selectLinstener.selectData(position, (DisplayText) selectedItem.getTag());
        }
        // Centres the item on the screen width rather than on this view's width. For example, with
        // left 500, width 100 and a 1080 px screen, the target is 500 - (540 - 50) = 10.
        smoothScrollTo(selectedItem.getLeft() - (screenWidth / 2 - itemWidth / 2), 0);
    }


    public interface ViewPagerSelectLinstener {
        void selectData(int position, DisplayText data);
    }
}
