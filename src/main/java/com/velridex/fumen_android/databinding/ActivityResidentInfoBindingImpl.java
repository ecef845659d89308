/*
 * Concrete binding for activity_resident_info that copies fields of a UserDetailInfo into the
 * layout's views. setUserInfo stores the object, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings later takes and clears the flags under the lock and,
 * if either bit is set, writes eight text views and loads the face image. mapBindings builds a
 * 21-slot views array that the private constructor passes to the superclass in its parameter
 * order.
 */
package com.velridex.fumen_android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velridex.fumen_android.R;

public class ActivityResidentInfoBindingImpl extends ActivityResidentInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps view ids to slots in the bindings array; these eleven views are referenced only by id
    // and take slots 10 to 20.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.user_id_view, 10);
    sViewsWithIds.put(R.id.name_label_view, 11);
    sViewsWithIds.put(R.id.sex_label_view, 12);
    sViewsWithIds.put(R.id.birthday_label_view, 13);
    sViewsWithIds.put(R.id.nation_label_view, 14);
    sViewsWithIds.put(R.id.addr_label_view, 15);
    sViewsWithIds.put(R.id.id_label_view, 16);
    sViewsWithIds.put(R.id.mobile_label_view, 17);
    sViewsWithIds.put(R.id.label_label_view, 18);
    sViewsWithIds.put(R.id.user_label_layout, 19);
    sViewsWithIds.put(R.id.btn_more_label, 20);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityResidentInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 21 is the size of the bindings array: slot 0 is the root LinearLayout, slots 1 to 9 are the
    // views with bound expressions, and slots 10 to 20 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private ActivityResidentInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts must follow the superclass parameter order; for example, the first argument,
    // addrLabelView, is slot 15, and the second, addrView, is slot 7. The local field count is 0
    // because no observable fields are watched.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.LinearLayout) bindings[19]
        );
    // Tags on the root and on the views in slots 1 to 9 are reset to null once those views are
    // mapped; setRootTag then attaches this binding to the root.
    this.addrView.setTag(null);
    this.birthdayView.setTag(null);
    this.idView.setTag(null);
    this.matchView.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mobileView.setTag(null);
    this.nameView.setTag(null);
    this.nationView.setTag(null);
    this.sexView.setTag(null);
    this.userFaceView.setTag(null);
    setRootTag(root);
    // Schedules a first executeBindings so the views get their values even if setUserInfo is never
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned, not ORed: the all-ones starting value is replaced by 0x2, which
        // executeBindings treats as a full refresh because it falls inside mask 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A nonzero value means changes have been recorded that executeBindings has not yet applied.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the id of the userInfo variable; any other id returns false to show the variable does
    // not belong to this layout, and an object of the wrong type makes the cast throw
    // ClassCastException.
    if (1 == variableId) {
      setUserInfo((com.velridex.fumen_android.bean.UserDetailInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setUserInfo(@Nullable com.velridex.fumen_android.bean.UserDetailInfo userInfo) {
    this.mUserInfo = userInfo;
    synchronized(this) {
      // ORed in under the same lock that executeBindings uses to read and clear the flags, so a
      // change made during a rebind keeps its bit for the next pass.
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners with property id 1 and then schedules a rebind; the views change later,
    // not inside this call.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags together means that a set call made while binding starts a
      // new dirty cycle instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String userInfoFaceURL = null;
    java.lang.String userInfoSex = null;
    java.lang.String userInfoMatchRateFormat = null;
    java.lang.String userInfoCitizenIdNumber = null;
    java.lang.String userInfoFirstAddress = null;
    java.lang.String userInfoPhone = null;
    java.lang.String userInfoDayOfBirth = null;
    java.lang.String userInfoEthnicity = null;
    // Read into a local once, so every getter below is called on the same object.
    com.velridex.fumen_android.bean.UserDetailInfo userInfo = mUserInfo;
    java.lang.String userInfoName = null;

    // Mask 0x3 covers both bits; after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, which
    // is nonzero, so the views refresh.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null userInfo every local stays null, so each text view is set to null and
        // loadImage receives a null URL.
        if (userInfo != null) {
          // read userInfo.faceURL
          userInfoFaceURL = userInfo.getFaceURL();
          // read userInfo.sex
          userInfoSex = userInfo.getSex();
          // read userInfo.matchRateFormat
          userInfoMatchRateFormat = userInfo.getMatchRateFormat();
          // read userInfo.citizenIdNumber
          userInfoCitizenIdNumber = userInfo.getCitizenIdNumber();
          // read userInfo.firstAddress
          userInfoFirstAddress = userInfo.getFirstAddress();
          // read userInfo.phone
          userInfoPhone = userInfo.getPhone();
          // read userInfo.dayOfBirth
          userInfoDayOfBirth = userInfo.getDayOfBirth();
          // read userInfo.ethnicity
          userInfoEthnicity = userInfo.getEthnicity();
          // read userInfo.name
          userInfoName = userInfo.getName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addrView, userInfoFirstAddress);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.birthdayView, userInfoDayOfBirth);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idView, userInfoCitizenIdNumber);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.matchView, userInfoMatchRateFormat);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobileView, userInfoPhone);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, userInfoName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nationView, userInfoEthnicity);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sexView, userInfoSex);
      // The icon_avatar drawable is resolved through userFaceView and passed to
      // ImageUtil.loadImage together with the URL, which may be null.
      com.velridex.fumen_android.util.ImageUtil.loadImage(this.userFaceView, userInfoFaceURL, getDrawableFromResource(this.userFaceView, com.velridex.fumen_android.R.drawable.icon_avatar));
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the binding observes no fields, so no field change triggers a rebind.
    return false;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): userInfo
      flag 1 (0x2L): null
    flag mapping end*/
}
