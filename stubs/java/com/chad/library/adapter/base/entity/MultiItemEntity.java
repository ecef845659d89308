/* Stand-in for the unserved com.chad.library BaseRecyclerViewAdapterHelper 2.x API: only the members this app calls. */
package com.chad.library.adapter.base.entity;

/** An item that tells a multi-type adapter which row layout it needs. */
public interface MultiItemEntity {
    int getItemType();
}
