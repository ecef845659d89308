/*
 * Gives typed access to the six views of the view_my_order_leave_user_item layout (address, time
 * and name texts plus call, status and avatar images) and holds one nullable OrderUser. A concrete
 * subclass pushes that user into the views. The static inflate and bind factories use
 * DataBindingUtil's default component when none is passed and give this layout id to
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

public abstract class ViewMyOrderLeaveUserItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressView;

  /**
   * The subclass writes no data into callView, so its image and any click handling come from the
   * layout or the caller.
   */
  @NonNull
  public final ImageView callView;

  @NonNull
  public final ImageView statusView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final ImageView userHeadView;

  @NonNull
  public final TextView userNameView;

  /**
   * Returned by getUser; written only through setUser, which also schedules the rebind.
   */
  @Bindable
  protected OrderUser mUser;

  protected ViewMyOrderLeaveUserItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addressView, ImageView callView, ImageView statusView,
      TextView timeView, ImageView userHeadView, TextView userNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressView = addressView;
    this.callView = callView;
    this.statusView = statusView;
    this.timeView = timeView;
    this.userHeadView = userHeadView;
    this.userNameView = userNameView;
  }

  /**
   * The implementation fills the address, gaoTimeEnd time, name, avatar and status visibility from
   * this user. A null user clears the texts and hides the status image.
   */
  public abstract void setUser(@Nullable OrderUser user);

  @Nullable
  public OrderUser getUser() {
    return mUser;
  }

  @NonNull
  public static ViewMyOrderLeaveUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller attaches the
    // returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_my_order_leave_user_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewMyOrderLeaveUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMyOrderLeaveUserItemBinding>inflateInternal(inflater, R.layout.view_my_order_leave_user_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMyOrderLeaveUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_my_order_leave_user_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewMyOrderLeaveUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewMyOrderLeaveUserItemBinding>inflateInternal(inflater, R.layout.view_my_order_leave_user_item, null, false, component);
  }

  public static ViewMyOrderLeaveUserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewMyOrderLeaveUserItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from view_my_order_leave_user_item.
    return (ViewMyOrderLeaveUserItemBinding)bind(component, view, R.layout.view_my_order_leave_user_item);
  }
}
