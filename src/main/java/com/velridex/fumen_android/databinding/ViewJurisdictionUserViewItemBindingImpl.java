/*
 * Concrete binding for the jurisdiction user row. It finds the root LinearLayout, the name
 * TextView and three views registered by id, hands the id views to the parent, and binds only the
 * user's name. State flows through the mDirtyFlags bit set: setUser marks bit 0x1 and
 * invalidateAll marks 0x2. executeBindings consumes both under the lock before writing the name.
 */
package com.velridex.fumen_android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velridex.fumen_android.R;

/**
 * Concrete jurisdiction user binding: the name; the arrow, divider and sub list are driven by the holder.
 */
public class ViewJurisdictionUserViewItemBindingImpl extends ViewJurisdictionUserViewItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views without binding expressions are found by id; the number paired with each id is the
        // array index the constructor reads it back from.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_arrow_image_view, 2);
        sViewsWithIds.put(R.id.item_divider_line_view, 3);
        sViewsWithIds.put(R.id.sub_recycler_view, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ViewJurisdictionUserViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, the name at 1 by tag, and the three id views at 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewJurisdictionUserViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super call must receive the id views in the parent's parameter order (arrow,
        // divider, list), and the parent's fields are assigned before this constructor sets its
        // own.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The starting value of all ones is replaced here by just the invalidate bit,
                // which is enough to trigger every update in executeBindings.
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
        // Id 4 matches the id passed to notifyPropertyChanged in setUser.
        if (4 == variableId) {
            setUser((com.velridex.fumen_android.bean.JurisdictionUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.velridex.fumen_android.bean.JurisdictionUser User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told before the rebind runs, so getUser already returns the new user while
        // the text may still show the old name.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one synchronized block means a setUser that arrives
        // during the bind sets a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = null;
        com.velridex.fumen_android.bean.JurisdictionUser user = mUser;

        if ((dirtyFlags & 0x3L) != 0) {

                if (user != null) {
                    // read user.name
                    userName = user.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the name is written; the arrow, the divider and the sub list keep whatever
            // state other code gave them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, userName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
