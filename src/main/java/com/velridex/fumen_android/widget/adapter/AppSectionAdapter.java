/*
 * Renders each app section as a header, an optional "more" button and a three-column grid of that
 * section's apps. A nested AppMoreAdapter fills the grid. That nested adapter forwards its item
 * clicks to this adapter's item-click listener, so taps on apps in every section reach the same
 * handler.
 */
package com.velridex.fumen_android.widget.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.widget.chipslayout.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.bean.AppSectionBean;

public class AppSectionAdapter extends BaseQuickAdapter<AppSectionBean, BaseViewHolder> {

    public AppSectionAdapter() {
        super(R.layout.item_section_multiple);
    }


    @Override
    protected void convert(BaseViewHolder helper, AppSectionBean item) {
        helper.setText(R.id.header, item.getHeader());
        // The "more" button is visible only when the section reports more apps, but its child
        // click is registered either way.
        helper.setGone(R.id.more, item.isMore());
        helper.addOnClickListener(R.id.more);

        RecyclerView rvApp = helper.getView(R.id.rv_app);
        // A new three-column layout manager is set on every bind, which replaces the one left by a
        // previous section.
        rvApp.setLayoutManager(new GridLayoutManager(mContext, 3));
        // a rebound holder already carries its spacing decoration
        if (rvApp.getItemDecorationCount() == 0) {
            rvApp.addItemDecoration(new SpacingItemDecoration(0,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));
        }
        // A new inner adapter is made per bind; it takes the outer listener as it stands at this
        // moment, so the outer listener must be set before the sections are bound.
        AppMoreAdapter adapter = new AppMoreAdapter();
        adapter.setNewData(item.getApps());
        adapter.setOnItemClickListener(getOnItemClickListener());
        rvApp.setAdapter(adapter);

    }
}
