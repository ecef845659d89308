/*
 * Binds an OrderUser into the care-user item layout: name, content and gaoTimeEnd texts, a rounded
 * avatar, and a status image that is visible only when status equals 1. Views that carry binding
 * expressions are found by tag. The call and label views are found through the id table and
 * receive no data. setUser and invalidateAll set dirty bits under the lock and request a rebind;
 * executeBindings then reads and clears those bits and rewrites all five bound views together.
 */
package com.velridex.fumen_android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velridex.fumen_android.R;

public class ViewMyOrderCareUserItemBindingImpl extends ViewMyOrderCareUserItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views listed here are placed into the bindings array by id, in slots 6 and 7, after the
        // tagged slots 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.call_view, 6);
        sViewsWithIds.put(R.id.user_label_view, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ViewMyOrderCareUserItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the LinearLayout root, 1 the gaoTimeEnd text, 2 the avatar, 3 the
        // name, 4 the description, 5 the status image, 6 the call image and 7 the label text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewMyOrderCareUserItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Only tagged views have their tags cleared; callView and userLabelView were matched by id
        // and keep their tags.
        this.descView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.statusView.setTag(null);
        this.userHeadView.setTag(null);
        this.userNameView.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with the full-refresh bit, so the first pass fills
        // every bound view even when no user is set.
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
        // 4 is the id that setUser passes to notifyPropertyChanged; any other id returns false and
        // changes nothing.
        if (4 == variableId) {
            setUser((com.velridex.fumen_android.bean.OrderUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.velridex.fumen_android.bean.OrderUser User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 marks the user as changed; OR-ing it in keeps any pending full refresh.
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
            // Reading and resetting in one locked step means a setUser call during this pass sets
            // fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userNameJavaLangString = null;
        java.lang.String userContentJavaLangString = null;
        java.lang.String userGaoTimeEndJavaLangString = null;
        java.lang.String userAvatarJavaLangString = null;
        int userStatus1 = 0;
        int userStatus1ViewVISIBLEViewGONE = 0;
        boolean userStatus0 = false;
        com.velridex.fumen_android.bean.OrderUser user = mUser;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user, every string stays null and status stays 0. The texts are
                // emptied, the avatar loader receives a null source with the icon_avatar
                // placeholder, and the status image is hidden.
                if (user != null) {
                    // read user.gaoTimeEnd
                    userGaoTimeEndJavaLangString = user.getGaoTimeEnd();
                    // read user.name
                    userNameJavaLangString = user.getName();
                    // read user.avatar
                    userAvatarJavaLangString = user.getAvatar();
                    // read user.content
                    userContentJavaLangString = user.getContent();
                    // read user.status
                    userStatus1 = user.getStatus();
                }


                // read user.status == 1
                userStatus0 = (userStatus1) == (1);
            // Bits 0x8 and 0x4 record which side of the status test was taken, in the local copy
            // only; the visibility value is computed just below.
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

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descView, userContentJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, userGaoTimeEndJavaLangString);
            // Example: status 1 gives View.VISIBLE; status 0 or 2 gives View.GONE, which also
            // removes the image from the layout.
            this.statusView.setVisibility(userStatus1ViewVISIBLEViewGONE);
            // The avatar URL goes to ImageUtil.loadImageWithRound together with the icon_avatar
            // drawable and the value 3, passed unchanged.
            com.velridex.fumen_android.util.ImageUtil.loadImageWithRound(this.userHeadView, userAvatarJavaLangString, getDrawableFromResource(this.userHeadView, R.drawable.icon_avatar), 3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameView, userNameJavaLangString);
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
