/*
 * Binds an OrderUser to an order row: avatar image, name, address, end time and a status view that
 * is shown only when the status equals 1. The parent binding owns addressView, statusView,
 * timeView and userHeadView, which this class passes up from fixed slots of the bindings array,
 * while it keeps the root and the name text itself. setUser records the user and sets dirty bit
 * 0x1, and invalidateAll sets 0x2. executeBindings derives every value from one read of mUser
 * before writing all five views together.
 */
package com.velridex.fumen_android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velridex.fumen_android.R;

/**
 * Concrete new-user binding; it reads avatar, name, address, end time and status from the user.
 */
public class ViewMyOrderNewUserItemBindingImpl extends ViewMyOrderNewUserItemBinding {

    /**
     * With no id-only views, every bound view must carry a binding tag for mapBindings to find it.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ViewMyOrderNewUserItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the bound views at 1 to 5, found through their tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewMyOrderNewUserItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives slots 3, 5, 4 and 1 in that order, so slot numbers need not follow
        // parameter order; each cast must match the view type the layout puts at that slot.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        // The parent fields can be used here because the super call has already assigned them.
        this.addressView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.statusView.setTag(null);
        this.timeView.setTag(null);
        this.userHeadView.setTag(null);
        setRootTag(root);
        // Forces a first bind so the views start in the empty state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 4 is the user, as in the care-user and leave-user items.
        if (4 == variableId) {
            setUser((com.velridex.fumen_android.bean.OrderUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.velridex.fumen_android.bean.OrderUser User) {
        // The user is stored before the bit is set, so a bind triggered by this bit always sees
        // the new user.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        synchronized(this) {
            // A snapshot under the lock keeps concurrent setUser calls from being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userAddressJavaLangString = null;
        int userStatus1 = 0;
        int userStatus1ViewVISIBLEViewGONE = 0;
        java.lang.String userGaoTimeEndJavaLangString = null;
        boolean userStatus0 = false;
        java.lang.String userNameJavaLangString = null;
        java.lang.String userAvatarJavaLangString = null;
        com.velridex.fumen_android.bean.OrderUser user = mUser;

        // The user bit and the invalidate bit both fall inside 0x3, so either a new user or a full
        // invalidate recomputes all five values.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null user yields null texts and status 0, which hides statusView.
                if (user != null) {
                    // read user.address
                    userAddressJavaLangString = user.getAddress();
                    // read user.gaoTimeEnd
                    userGaoTimeEndJavaLangString = user.getGaoTimeEnd();
                    // read user.name
                    userNameJavaLangString = user.getName();
                    // read user.avatar
                    userAvatarJavaLangString = user.getAvatar();
                    // read user.status
                    userStatus1 = user.getStatus();
                }


                // read user.status == 1
                userStatus0 = (userStatus1) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(userStatus0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read user.status == 1 ? View.VISIBLE : View.GONE
                userStatus1ViewVISIBLEViewGONE = ((userStatus0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All five views are written together even when only one value changed, since a single
            // dirty bit covers the whole user.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, userAddressJavaLangString);
            this.statusView.setVisibility(userStatus1ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, userGaoTimeEndJavaLangString);
            // Uses icon_avatar as the placeholder when the avatar cannot be loaded.
            com.velridex.fumen_android.util.ImageUtil.loadImageWithRound(this.userHeadView, userAvatarJavaLangString, getDrawableFromResource(this.userHeadView, R.drawable.icon_avatar), 3);
            // The name goes to the row's own mboundView2, not to a parent field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userNameJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
        flag 2 (0x4L): user.status == 1 ? View.VISIBLE : View.GONE
        flag 3 (0x8L): user.status == 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
