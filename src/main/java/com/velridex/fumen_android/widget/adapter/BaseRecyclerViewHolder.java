/*
 * A view holder that remembers the data item and position it was last bound to and passes both to
 * an item-click listener. Click handling is set up once at construction, either through a
 * throttled RxView click stream or through a plain OnClickListener. The adapter has to call
 * refreshData on every bind so that clicks report the current item.
 */
package com.velridex.fumen_android.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder implements
        View.OnClickListener {
    /**
     * Stays -1 until refreshData is first called, so a click before binding reports -1 and null
     * data.
     */
    protected int position = -1;

    protected T data;

    protected Context context;

    protected int viewType;

    protected OnRecyclerViewItemClickListener<T> itemClickListener;

    //layoutResId : item页面的 xml
    public BaseRecyclerViewHolder(Context context, int layoutResId, ViewGroup parent, int viewType) {
        this(context, layoutResId, parent, viewType, true);
    }

    public BaseRecyclerViewHolder(Context context, int layoutResId, ViewGroup parent, int viewType, boolean isOnClick) {
        // Inflates with the parent's context and without attaching to the parent, which
        // RecyclerView requires.
        super(((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                layoutResId, parent, false));
        this.context = context;
        this.viewType = viewType;
        initClick(isOnClick);
    }


    /**
     * Used for header and footer views; it never calls initClick, so those rows forward no clicks.
     */
    public BaseRecyclerViewHolder(Context context, View root) {
        super(root);
        this.context = context;
    }

    protected void initClick(boolean isOnClick) {
        if (isOnClick) {
            // throttleFirst keeps only the first click in each one-second window, so a double tap
            // opens a screen once; the listener is read when the click happens, not at
            // subscription.
            RxView.clicks(this.itemView).throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(itemView, data, position);
                            }
                        }
                    });
        } else {
            // The unthrottled path, where every click reaches onClick.
            this.itemView.setOnClickListener(this);
        }
    }

    public void refreshData(T data, int position) {
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, data, position);
        }

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
