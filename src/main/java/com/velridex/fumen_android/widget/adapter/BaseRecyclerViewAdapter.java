/*
 * Base RecyclerView adapter that can put an optional header view before the data rows and an
 * optional footer view after them. Adapter positions are mapped to data indexes by removing the
 * header offset. The same position rules drive the row count, the view types, the binding and the
 * full-width spans in grid and staggered layouts. Subclasses create the holders for data rows and
 * may supply their own view types.
 */
package com.velridex.fumen_android.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {


    /**
     * Fixed negative view types for the footer, the header and the default data row; subclass view
     * types must not reuse them.
     */
    public static final int TYPE_BOTTOM = -999;
    public static final int TYPE_HEAD = -998;
    public static final int TYPE_NORMAL = -997;

    private View mHeadView;
    /**
     * The footer view; despite its name it is only used as the last row.
     */
    private View mRootView;
    private Context context;
    private List<?> data;
    private OnRecyclerViewItemClickListener itemClickListener;


    public BaseRecyclerViewAdapter(Context context, List<?> data) {
        this.context = context;
        this.data = data;
    }

    public void setHeadView(View headView) {
        mHeadView = headView;
        // Announces the new first row; calling this again while a header is already set still
        // reports an insertion.
        notifyItemInserted(0);
    }

    public void setRootView(View rootView) {
        mRootView = rootView;
        // The count already includes the footer once it is assigned, so getItemCount() - 1 is the
        // footer's position.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and footer rows reuse the single views given to the setters, so each can sit
        // in only one holder at a time.
        if (mRootView != null && viewType == TYPE_BOTTOM) {
            return new BaseRecyclerViewHolder<>(context, mRootView);
        }
        if (mHeadView != null && viewType == TYPE_HEAD) {
            return new BaseRecyclerViewHolder<>(context, mHeadView);
        }
        BaseRecyclerViewHolder holder = onCreateChildrenViewHolder(parent, viewType);
        // The listener is attached only to data-row holders created after it was set, so it should
        // be set before the list first lays out.
        if (itemClickListener != null) {
            holder.itemView.setClickable(true);
            holder.setOnItemClickListener(itemClickListener);
        }
        return holder;
    }

    public abstract BaseRecyclerViewHolder onCreateChildrenViewHolder(ViewGroup parent, int viewType);


    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_BOTTOM) {
            return;
        }
        if (getItemViewType(position) == TYPE_HEAD) {
            return;
        }

        // The header takes position 0, so with a header, position 3 binds data index 2.
        int itemPosition = position;

        if (mHeadView != null) {
            itemPosition--;
        }

        // Guards against any position that does not map to a real data row, for example during an
        // insert animation.
        if (itemPosition >= 0 && itemPosition < data.size()) {
            holder.refreshData(data.get(itemPosition), itemPosition);
        }

    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer take the full row in a grid, and data cells take one span
                    // each.
                    return (getItemViewType(position) == TYPE_BOTTOM || getItemViewType(position) == TYPE_HEAD) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mRootView == null && mHeadView == null) {
            return getChildrenItemViewType(position);
        }
        // The footer is checked before the header, so with no data and both views set, position 0
        // is the header and position 1 is the footer.
        if (mRootView != null && position == getItemCount() - 1) {
            return TYPE_BOTTOM;
        }
        if (mHeadView != null && position == 0) {
            return TYPE_HEAD;
        }
        // Subclasses see data indexes, not adapter positions, when they choose a view type.
        return getChildrenItemViewType(mHeadView == null ? position : position - 1);
    }

    public int getChildrenItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public void onViewAttachedToWindow(BaseRecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

        // In a staggered grid the last row, which is the footer when one is set, spans all
        // columns.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getLayoutPosition() == getItemCount() - 1) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }


    @Override
    public int getItemCount() {

        // Row count = data size + 1 for a header + 1 for a footer, so 5 items with both views give
        // 7; a null list counts as empty.
        int dataSize = 0;

        if (mRootView != null) {
            dataSize++;
        }
        if (mHeadView != null) {
            dataSize++;
        }
        if (data != null) {
            dataSize += data.size();
        }
        return dataSize;
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



}
