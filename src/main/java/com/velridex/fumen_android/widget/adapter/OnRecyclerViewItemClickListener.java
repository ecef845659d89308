/*
 * Callback for a tapped list item, passing the clicked view, its typed item and its position.
 */
package com.velridex.fumen_android.widget.adapter;

import android.view.View;

public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(View view, T t, int position);
}
