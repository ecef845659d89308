/*
 * Fills the name and count text views of view_label_view_item from a UserLabel's labelName and
 * userCountFormat strings. setLabel and invalidateAll set bits in mDirtyFlags while holding the
 * object's lock and then request a rebind. executeBindings later takes and clears those bits; when
 * either bit is set, it writes both texts together. No observable fields are tracked, so a change
 * inside a UserLabel reaches the views only after setLabel or invalidateAll is called again.
 */
package com.velridex.fumen_android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewLabelViewItemBindingImpl extends ViewLabelViewItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ViewLabelViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the view tags: slot 0 is the RelativeLayout
        // root and slots 1 and 2 are the name and count views. The null include and id tables mean
        // nothing else is collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewLabelViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.nameView.setTag(null);
        this.numView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with the full-refresh bit, so the first pass
        // writes both texts even though no label has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 asks for a full refresh whether or not a label is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the same property id that setLabel reports through notifyPropertyChanged. Any other
        // id leaves the binding untouched and returns false, and a value of the wrong type fails
        // at the cast.
        if (3 == variableId) {
            setLabel((com.velridex.fumen_android.bean.UserLabel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLabel(@Nullable com.velridex.fumen_android.bean.UserLabel Label) {
        this.mLabel = Label;
        synchronized(this) {
            // Bit 0x1 marks the label as changed; OR-ing it in keeps any pending full-refresh bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits in one locked step means a setLabel call during this
            // pass sets a new bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String labelNameJavaLangStringNull = null;
        java.lang.String labelUserCountFormatJavaLangStringNull = null;
        com.velridex.fumen_android.bean.UserLabel label = mLabel;

        // Mask 0x3 covers both the label bit and the full-refresh bit. For example, after setLabel
        // the flags hold 0x1, and 0x1 & 0x3 is nonzero, so both views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null label leaves both strings null, which empties both text views.
                if (label != null) {
                    // read label.labelName
                    labelNameJavaLangStringNull = label.getLabelName();
                    // read label.userCountFormat
                    labelUserCountFormatJavaLangStringNull = label.getUserCountFormat();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, labelNameJavaLangStringNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numView, labelUserCountFormatJavaLangStringNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): label
        flag 1 (0x2L): null
    flag mapping end*/
}
