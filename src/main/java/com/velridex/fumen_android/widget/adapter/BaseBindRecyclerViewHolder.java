/*
 * A view holder that also keeps the data binding of its item layout, so subclasses can set fields
 * on the binding instead of looking up views. One constructor wraps a binding that was already
 * inflated. The others inflate the layout through DataBindingUtil and then set up click handling
 * like the base holder.
 */
package com.velridex.fumen_android.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public class BaseBindRecyclerViewHolder<T, V extends ViewDataBinding> extends BaseRecyclerViewHolder<T> {

    protected V dataBinding ;

    /**
     * This path sets neither viewType nor click handling, so the holder forwards no item clicks.
     */
    public BaseBindRecyclerViewHolder(Context context, V v) {
        super(context ,v.getRoot());
        dataBinding = v ;
    }

    public BaseBindRecyclerViewHolder(Context context, int layoutResId, ViewGroup parent, int viewType) {
        this(context, layoutResId,parent,viewType,true) ;
    }

    public BaseBindRecyclerViewHolder(Context context, int layoutResId, ViewGroup parent, int viewType,boolean isOnClick) {
        // The binding is inflated without attaching it to the parent, as RecyclerView needs, and
        // only its root reaches super, so the binding is looked up again from the item view below.
        super(context, DataBindingUtil.inflate(LayoutInflater.from(context), layoutResId, parent, false).getRoot());

        this.context = context ;
        this.viewType = viewType ;
        this.dataBinding = (V) DataBindingUtil.findBinding(itemView);

        initClick(isOnClick);
    }
}
