/*
 * Gives typed access to four views of the view_my_order_new_user_item layout (address and time
 * texts plus status and avatar images) and holds one nullable OrderUser for a concrete subclass to
 * push into them. The static inflate and bind factories use DataBindingUtil's default component
 * when none is passed, then hand this layout id to ViewDataBinding's shared inflate or bind path.
 * Callers then supply data through setUser.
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

public abstract class ViewMyOrderNewUserItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressView;

  @NonNull
  public final ImageView statusView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final ImageView userHeadView;

  /**
   * Returned by getUser and written through the subclass's setUser; getUser reads nothing back
   * from the views.
   */
  @Bindable
  protected OrderUser mUser;

  protected ViewMyOrderNewUserItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addressView, ImageView statusView, TextView timeView,
      ImageView userHeadView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressView = addressView;
    this.statusView = statusView;
    this.timeView = timeView;
    this.userHeadView = userHeadView;
  }

  /**
   * Implementations store the user and request a rebind, so the views change on the next binding
   * pass rather than inside this call.
   */
  public abstract void setUser(@Nullable OrderUser user);

  @Nullable
  public OrderUser getUser() {
    return mUser;
  }

  @NonNull
  public static ViewMyOrderNewUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller attaches the
    // returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_my_order_new_user_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewMyOrderNewUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMyOrderNewUserItemBinding>inflateInternal(inflater, R.layout.view_my_order_new_user_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMyOrderNewUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no container layout params until
    // it is added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_my_order_new_user_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewMyOrderNewUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewMyOrderNewUserItemBinding>inflateInternal(inflater, R.layout.view_my_order_new_user_item, null, false, component);
  }

  public static ViewMyOrderNewUserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewMyOrderNewUserItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from view_my_order_new_user_item.
    return (ViewMyOrderNewUserItemBinding)bind(component, view, R.layout.view_my_order_new_user_item);
  }
}
