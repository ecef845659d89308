/*
 * Binds a LabelUserInfo to a row that shows a rounded avatar, a name and a phone number, while the
 * follow button is passed up to the parent binding untouched. setUserInfo, or setVariable with id
 * 1, stores the person and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings clears
 * the bits under the lock. When either bit was set, it pushes all three values to the views in one
 * pass.
 */
package com.velridex.fumen_android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velridex.fumen_android.R;

/**
 * Concrete label-user binding: avatar, name and phone of the person.
 */
public class ViewLabelUserItemBindingImpl extends ViewLabelUserItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // btn_care has no binding expression, so it is located by id into slot 4 rather than by
        // tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_care, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ViewLabelUserItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, tagged views 1 to 3, and btnCare at 4 through its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewLabelUserItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4] must be a TextView to match the parent's btnCare type; if the layout used
        // another view class there, this cast would fail.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView3 = (android.widget.TextView) bindings[3];
        // Clears the tags mapBindings used to find these views; setRootTag then marks the root so
        // the binding can be found from it later.
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        this.mboundView3.setTag(null);
        setRootTag(root);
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
        // Only id 1 is handled; the same id is passed to notifyPropertyChanged in setUserInfo.
        if (1 == variableId) {
            setUserInfo((com.velridex.fumen_android.bean.LabelUserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserInfo(@Nullable com.velridex.fumen_android.bean.LabelUserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
        java.lang.String userInfoFace = null;
        java.lang.String userInfoName = null;
        java.lang.String userInfoPhone = null;
        com.velridex.fumen_android.bean.LabelUserInfo userInfo = mUserInfo;

        // A null userInfo leaves all three values null; the texts are cleared and the avatar load
        // still runs, with a null face passed to M.getImgUrl.
        if ((dirtyFlags & 0x3L) != 0) {

                if (userInfo != null) {
                    // read userInfo.face
                    userInfoFace = userInfo.getFace();
                    // read userInfo.name
                    userInfoName = userInfo.getName();
                    // read userInfo.phone
                    userInfoPhone = userInfo.getPhone();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The raw face string goes through M.getImgUrl before loading, whereas the name and
            // phone are shown as they are; icon_avatar is the drawable handed in alongside.
            com.velridex.fumen_android.util.ImageUtil.loadImageWithRound(this.mboundView1, com.velridex.fumen_android.http.api.M.getImgUrl(userInfoFace), getDrawableFromResource(this.mboundView1, R.drawable.icon_avatar), 3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, userInfoPhone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
