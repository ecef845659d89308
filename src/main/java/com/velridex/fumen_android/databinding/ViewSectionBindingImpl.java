/*
 * Binds a SectionData to a header whose LinearLayout root holds a title TextView and a subtitle
 * TextView. setSection, or setVariable with id 2, stores the section and sets dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings swaps the bits to zero under the lock, reads title and
 * subTitle once and writes both texts. The constructor ends with invalidateAll, so a fresh header
 * binds before any section arrives and shows empty texts.
 */
package com.velridex.fumen_android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete section header binding: title and summary line from the SectionData.
 */
public class ViewSectionBindingImpl extends ViewSectionBinding {

    /**
     * Both lookup tables are null: there are no included layouts and no views found only by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ViewSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 and the two text views at 1 and 2, found through their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView2 = (android.widget.TextView) bindings[2];
        // Removes the binding tags now that the views are held in fields.
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x2 drops the all-ones starting value; one bind then updates
                // both texts.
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
        // Id 2 routes to setSection; the same id is used for notifyPropertyChanged below.
        if (2 == variableId) {
            setSection((com.velridex.fumen_android.bean.SectionData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSection(@Nullable com.velridex.fumen_android.bean.SectionData Section) {
        this.mSection = Section;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // requestRebind schedules executeBindings rather than running it, so several setSection
        // calls in a row lead to one bind with the last section.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sectionTitle = null;
        java.lang.String sectionSubTitle = null;
        com.velridex.fumen_android.bean.SectionData section = mSection;

        // A null section leaves both strings null, so both text views are cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                if (section != null) {
                    // read section.title
                    sectionTitle = section.getTitle();
                    // read section.subTitle
                    sectionSubTitle = section.getSubTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The title goes to the first tagged text view and the subtitle to the second.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, sectionTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, sectionSubTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): section
        flag 1 (0x2L): null
    flag mapping end*/
}
