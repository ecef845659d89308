/*
 * Abstract binding for the view_jurisdiction_user_view_item layout that exposes the arrow image,
 * the divider and the nested RecyclerView as public fields and keeps the bound JurisdictionUser in
 * mUser. Callers get instances through the inflate overloads, which all funnel into
 * inflateInternal with this layout id, or through bind for a view that is already inflated. The
 * concrete subclass fills the fields and implements setUser. Overloads without a component
 * argument pass DataBindingUtil's default component.
 */
package com.velridex.fumen_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.JurisdictionUser;

/**
 * Binding for the view_jurisdiction_user_view_item layout: a user row with an expandable list of sub users.
 */
public abstract class ViewJurisdictionUserViewItemBinding extends ViewDataBinding {
  /**
   * Public so that code outside the binding can change these three views; the subclass's
   * executeBindings never touches them.
   */
  @NonNull
  public final ImageView itemArrowImageView;

  @NonNull
  public final View itemDividerLineView;

  @NonNull
  public final RecyclerView subRecyclerView;

  @Bindable
  protected JurisdictionUser mUser;

  /**
   * Receives the three views the subclass pulled from its bindings array; the local field count
   * tells the base class how many observable fields it tracks.
   */
  protected ViewJurisdictionUserViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView itemArrowImageView, View itemDividerLineView, RecyclerView subRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemArrowImageView = itemArrowImageView;
    this.itemDividerLineView = itemDividerLineView;
    this.subRecyclerView = subRecyclerView;
  }

  /**
   * The subclass stores the user and schedules a rebind.
   */
  public abstract void setUser(@Nullable JurisdictionUser user);

  @Nullable
  public JurisdictionUser getUser() {
    // Returns the last user set, or null before any setUser call.
    return mUser;
  }

  @NonNull
  public static ViewJurisdictionUserViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_jurisdiction_user_view_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewJurisdictionUserViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates view_jurisdiction_user_view_item and builds the binding for its
    // root; attachToRoot decides whether that root is added to the parent.
    return ViewDataBinding.<ViewJurisdictionUserViewItemBinding>inflateInternal(inflater, R.layout.view_jurisdiction_user_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewJurisdictionUserViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_jurisdiction_user_view_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewJurisdictionUserViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached, and the caller must
    // add it to a hierarchy itself.
    return ViewDataBinding.<ViewJurisdictionUserViewItemBinding>inflateInternal(inflater, R.layout.view_jurisdiction_user_view_item, null, false, component);
  }

  public static ViewJurisdictionUserViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewJurisdictionUserViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_jurisdiction_user_view_item or the cast and lookup fail.
    return (ViewJurisdictionUserViewItemBinding)bind(component, view, R.layout.view_jurisdiction_user_view_item);
  }
}
