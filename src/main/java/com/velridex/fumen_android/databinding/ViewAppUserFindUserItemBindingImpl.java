/*
 * Fills one search-result row from a UserDetailInfo using the Data Binding library's deferred
 * rebinding. setUserInfo stores the object, sets a dirty bit and asks for a rebind; later
 * executeBindings takes and clears the dirty bits under the lock and, if any are set, pushes the
 * face image URL, name, ID number and first address into the four views. mDirtyFlags is the state
 * shared by the setter, invalidateAll and the binding pass.
 */
package com.velridex.fumen_android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velridex.fumen_android.R;

/**
 * Concrete search result binding: face, name, ID number and first address.
 */
public class ViewAppUserFindUserItemBindingImpl extends ViewAppUserFindUserItemBinding {

    /**
     * No included layouts and no id-only views, so mapBindings finds views only through their
     * binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ViewAppUserFindUserItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four bound views at 1 to 4, found through their tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewAppUserFindUserItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The casts depend on the layout: slot 0 must be a LinearLayout, 1 an ImageView and 2 to 4
        // TextViews, or construction throws ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView4 = (android.widget.TextView) bindings[4];
        // The tags were only needed by mapBindings to locate the views; clearing them leaves each
        // view's tag free.
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        this.mboundView3.setTag(null);
        this.mboundView4.setTag(null);
        // Records this binding on the root view so a later bind or getBinding on that view returns
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 stands for a full rebind, which covers any bits
                // set earlier.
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
        // Only this one variable id is handled; any other id returns false and changes nothing,
        // and a value that is not a UserDetailInfo fails the cast.
        if (1 == variableId) {
            setUserInfo((com.velridex.fumen_android.bean.UserDetailInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserInfo(@Nullable com.velridex.fumen_android.bean.UserDetailInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // Marks the userInfo bit even when the same object is set again, so it is still
            // rebound.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // Clearing under the lock means a setUserInfo during the pass sets fresh bits and gets
            // its own rebind.
            mDirtyFlags = 0;
        }
        java.lang.String userInfoFaceURL = null;
        java.lang.String userInfoName = null;
        java.lang.String userInfoCitizenIdNumber = null;
        java.lang.String userInfoFirstAddress = null;
        com.velridex.fumen_android.bean.UserDetailInfo userInfo = mUserInfo;

        // 0x3 tests both bits. Example: construction leaves 0x2, setUserInfo makes it 0x3, and the
        // pass sees 0x3 & 0x3 = 3, binds, and has already left the flags at 0.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null userInfo all four values stay null, so the text views are set to
                // null and the image call gets a null URL.
                if (userInfo != null) {
                    // read userInfo.faceURL
                    userInfoFaceURL = userInfo.getFaceURL();
                    // read userInfo.name
                    userInfoName = userInfo.getName();
                    // read userInfo.citizenIdNumber
                    userInfoCitizenIdNumber = userInfo.getCitizenIdNumber();
                    // read userInfo.firstAddress
                    userInfoFirstAddress = userInfo.getFirstAddress();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The fallback drawable is resolved from R.drawable.icon_avatar on every pass and
            // handed to ImageUtil.loadImageWithRound together with the URL.
            com.velridex.fumen_android.util.ImageUtil.loadImageWithRound(this.mboundView1, userInfoFaceURL, getDrawableFromResource(this.mboundView1, R.drawable.icon_avatar), 3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, userInfoCitizenIdNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, userInfoFirstAddress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
