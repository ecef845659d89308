/*
 * Immutable list row: its type, span and payload are fixed at construction.
 */
package com.velridex.fumen_android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a multi-type list: its type, the grid columns it spans and the object it shows
 * (a header text, a ComplexDeviceList or a SystemMsg).
 */
public class MultipleItem implements MultiItemEntity {

    private final int itemType;
    private final int spanSize;
    /**
     * Typed as Object, so callers must cast it according to itemType; a wrong cast throws
     * ClassCastException.
     */
    private final Object data;

    public MultipleItem(int itemType, Object data) {
        // Defaults the span to 1, a single grid column.
        this(itemType, 1, data);
    }

    public MultipleItem(int itemType, int spanSize, Object data) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public Object getData() {
        return data;
    }
}
