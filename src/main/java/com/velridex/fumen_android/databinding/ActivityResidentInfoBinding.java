/*
 * Abstract holder of the views of the activity_resident_info layout plus one bindable
 * UserDetailInfo variable, mUserInfo. The static inflate methods create that layout, and the bind
 * methods wrap a view that is already inflated; both return an instance of a concrete subclass
 * that implements setUserInfo. The constructor takes the root view and twenty child views in a
 * fixed order, which the subclass's call must match argument for argument.
 */
package com.velridex.fumen_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.UserDetailInfo;

@SuppressWarnings("unchecked")
public abstract class ActivityResidentInfoBinding extends ViewDataBinding {
  /**
   * Views are exposed as public final fields, so callers reach them directly without looking them
   * up by id.
   */
  @NonNull
  public final TextView addrLabelView;

  @NonNull
  public final TextView addrView;

  @NonNull
  public final TextView birthdayLabelView;

  @NonNull
  public final TextView birthdayView;

  @NonNull
  public final ImageView btnMoreLabel;

  @NonNull
  public final TextView idLabelView;

  @NonNull
  public final TextView idView;

  @NonNull
  public final TextView labelLabelView;

  @NonNull
  public final TextView matchView;

  @NonNull
  public final TextView mobileLabelView;

  @NonNull
  public final TextView mobileView;

  @NonNull
  public final TextView nameLabelView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView nationLabelView;

  @NonNull
  public final TextView nationView;

  @NonNull
  public final TextView sexLabelView;

  @NonNull
  public final TextView sexView;

  @NonNull
  public final ImageView userFaceView;

  @NonNull
  public final ImageView userIdView;

  @NonNull
  public final LinearLayout userLabelLayout;

  @Bindable
  protected UserDetailInfo mUserInfo;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The view parameters follow the alphabetical
   * order of their names, and the subclass's cast list must keep that order.
   */
  protected ActivityResidentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addrLabelView, TextView addrView, TextView birthdayLabelView, TextView birthdayView,
      ImageView btnMoreLabel, TextView idLabelView, TextView idView, TextView labelLabelView,
      TextView matchView, TextView mobileLabelView, TextView mobileView, TextView nameLabelView,
      TextView nameView, TextView nationLabelView, TextView nationView, TextView sexLabelView,
      TextView sexView, ImageView userFaceView, ImageView userIdView,
      LinearLayout userLabelLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addrLabelView = addrLabelView;
    this.addrView = addrView;
    this.birthdayLabelView = birthdayLabelView;
    this.birthdayView = birthdayView;
    this.btnMoreLabel = btnMoreLabel;
    this.idLabelView = idLabelView;
    this.idView = idView;
    this.labelLabelView = labelLabelView;
    this.matchView = matchView;
    this.mobileLabelView = mobileLabelView;
    this.mobileView = mobileView;
    this.nameLabelView = nameLabelView;
    this.nameView = nameView;
    this.nationLabelView = nationLabelView;
    this.nationView = nationView;
    this.sexLabelView = sexLabelView;
    this.sexView = sexView;
    this.userFaceView = userFaceView;
    this.userIdView = userIdView;
    this.userLabelLayout = userLabelLayout;
  }

  /**
   * The subclass stores the value, marks the binding dirty and schedules a rebind; passing null
   * leaves the bound text views empty.
   */
  public abstract void setUserInfo(@Nullable UserDetailInfo userInfo);

  @Nullable
  public UserDetailInfo getUserInfo() {
    // Returns the last value given to setUserInfo, which is null until the first call.
    return mUserInfo;
  }

  @NonNull
  public static ActivityResidentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResidentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, LayoutInflater adds the inflated layout to root; with false, root
    // only supplies layout parameters.
    return ViewDataBinding.<ActivityResidentInfoBinding>inflateInternal(inflater, R.layout.activity_resident_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityResidentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout parameters are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResidentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot is false, so the result is a detached view tree.
    return ViewDataBinding.<ActivityResidentInfoBinding>inflateInternal(inflater, R.layout.activity_resident_info, null, false, component);
  }

  @NonNull
  public static ActivityResidentInfoBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_resident_info layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResidentInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the base bind creates for R.layout.activity_resident_info.
    return (ActivityResidentInfoBinding)bind(component, view, R.layout.activity_resident_info);
  }
}
