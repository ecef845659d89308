/*
 * Abstract binding for view_label_user_item that publishes the follow button as btnCare and holds
 * the bound LabelUserInfo in mUserInfo. The inflate overloads inflate the layout by its resource
 * id through inflateInternal, with or without a parent, and bind wraps an existing root. Overloads
 * without a component use DataBindingUtil's default. The concrete subclass supplies setUserInfo
 * and all view updates.
 */
package com.velridex.fumen_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.LabelUserInfo;

/**
 * Binding for the view_label_user_item layout: a labelled person with a follow button.
 */
public abstract class ViewLabelUserItemBinding extends ViewDataBinding {
  /**
   * Exposed publicly because no expression binds it; callers configure it directly.
   */
  @NonNull
  public final TextView btnCare;

  @Bindable
  protected LabelUserInfo mUserInfo;

  /**
   * btnCare comes from the subclass's bindings array and is assigned once here, so the field can
   * stay final.
   */
  protected ViewLabelUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnCare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCare = btnCare;
  }

  /**
   * The subclass stores the person and schedules a rebind; the button is styled by the holder.
   */
  public abstract void setUserInfo(@Nullable LabelUserInfo userInfo);

  @Nullable
  public LabelUserInfo getUserInfo() {
    // Returns the stored reference as it is; it may be null.
    return mUserInfo;
  }

  @NonNull
  public static ViewLabelUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_label_user_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewLabelUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the detached variant below, both with the fixed
    // view_label_user_item layout id.
    return ViewDataBinding.<ViewLabelUserItemBinding>inflateInternal(inflater, R.layout.view_label_user_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLabelUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_label_user_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewLabelUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent, so the caller must attach its root.
    return ViewDataBinding.<ViewLabelUserItemBinding>inflateInternal(inflater, R.layout.view_label_user_item, null, false, component);
  }

  public static ViewLabelUserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewLabelUserItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_label_user_item or the cast and lookup fail.
    return (ViewLabelUserItemBinding)bind(component, view, R.layout.view_label_user_item);
  }
}
