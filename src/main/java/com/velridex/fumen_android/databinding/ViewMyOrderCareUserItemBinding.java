/*
 * Gives typed access to the six views of the view_my_order_care_user_item layout (call, status and
 * avatar images plus description, label and name texts) and holds one nullable OrderUser. A
 * concrete subclass pushes that user into the views. The static inflate and bind factories use
 * DataBindingUtil's default component when none is passed and hand this layout id to
 * ViewDataBinding's shared inflate or bind path. Callers then supply data through setUser.
 */
package com.velridex.fumen_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.OrderUser;

public abstract class ViewMyOrderCareUserItemBinding extends ViewDataBinding {
  /**
   * The subclass writes no data into callView or userLabelView, so their content and any click
   * handling come from the layout or the caller.
   */
  @NonNull
  public final ImageView callView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final ImageView statusView;

  @NonNull
  public final ImageView userHeadView;

  @NonNull
  public final TextView userLabelView;

  @NonNull
  public final TextView userNameView;

  /**
   * Returned by getUser; written only through setUser, which also schedules the rebind.
   */
  @Bindable
  protected OrderUser mUser;

  protected ViewMyOrderCareUserItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView callView, TextView descView, ImageView statusView,
      ImageView userHeadView, TextView userLabelView, TextView userNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callView = callView;
    this.descView = descView;
    this.statusView = statusView;
    this.userHeadView = userHeadView;
    this.userLabelView = userLabelView;
    this.userNameView = userNameView;
  }

  /**
   * The implementation fills the name, content, gaoTimeEnd text, avatar and status visibility from
   * this user. A null user clears the texts and hides the status image.
   */
  public abstract void setUser(@Nullable OrderUser user);

  @Nullable
  public OrderUser getUser() {
    return mUser;
  }

  @NonNull
  public static ViewMyOrderCareUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller attaches the
    // returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_my_order_care_user_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewMyOrderCareUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMyOrderCareUserItemBinding>inflateInternal(inflater, R.layout.view_my_order_care_user_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMyOrderCareUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_my_order_care_user_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewMyOrderCareUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewMyOrderCareUserItemBinding>inflateInternal(inflater, R.layout.view_my_order_care_user_item, null, false, component);
  }

  public static ViewMyOrderCareUserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewMyOrderCareUserItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from view_my_order_care_user_item.
    return (ViewMyOrderCareUserItemBinding)bind(component, view, R.layout.view_my_order_care_user_item);
  }
}
