/*
 * Declares the typed data binding for one search-result row: it carries the UserDetailInfo shown
 * in the row and offers static factories that either inflate the view_app_user_find_user_item
 * layout or attach to one already inflated. Every factory goes through the Data Binding library
 * with a DataBindingComponent, and the row is filled by calling setUserInfo, whose work is done by
 * the concrete subclass.
 */
package com.velridex.fumen_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.UserDetailInfo;

/**
 * Binding for the view_app_user_find_user_item layout: one resident of a search result.
 */
public abstract class ViewAppUserFindUserItemBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setUserInfo and read during its binding pass; when null, the
   * three text views are set to null.
   */
  @Bindable
  protected UserDetailInfo mUserInfo;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0.
   */
  protected ViewAppUserFindUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the resident and schedules a rebind.
   */
  public abstract void setUserInfo(@Nullable UserDetailInfo userInfo);

  @Nullable
  public UserDetailInfo getUserInfo() {
    return mUserInfo;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
   * parameters and the returned root view is not added to it.
   */
  @NonNull
  public static ViewAppUserFindUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_app_user_find_user_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewAppUserFindUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAppUserFindUserItemBinding>inflateInternal(inflater, R.layout.view_app_user_find_user_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the row's root is not attached and its layout_ attributes are
   * not resolved against a container.
   */
  @NonNull
  public static ViewAppUserFindUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_app_user_find_user_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewAppUserFindUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewAppUserFindUserItemBinding>inflateInternal(inflater, R.layout.view_app_user_find_user_item, null, false, component);
  }

  /**
   * For a view already inflated from this layout, such as a recycled list row, using the default
   * component.
   */
  public static ViewAppUserFindUserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewAppUserFindUserItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_app_user_find_user_item or the cast and lookup fail.
    return (ViewAppUserFindUserItemBinding)bind(component, view, R.layout.view_app_user_find_user_item);
  }
}
