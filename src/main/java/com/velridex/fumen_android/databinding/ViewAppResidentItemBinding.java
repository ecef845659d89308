/*
 * Abstract holder for the view_app_resident_item layout, with one bindable AppData variable. The
 * layout has a title TextView, an arrow image, a function LinearLayout, and three items, each made
 * of a LinearLayout, an ImageView and a TextView. The static inflate methods create the layout and
 * the bind methods wrap an existing view; the concrete subclass implements setAppData.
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
import com.velridex.fumen_android.bean.AppData;

@SuppressWarnings("unchecked")
public abstract class ViewAppResidentItemBinding extends ViewDataBinding {
  /**
   * Views are exposed as public final fields for direct access from callers.
   */
  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final LinearLayout functionLayout;

  @NonNull
  public final ImageView item1ImageView;

  @NonNull
  public final LinearLayout item1Layout;

  @NonNull
  public final TextView item1TextView;

  @NonNull
  public final ImageView item2ImageView;

  @NonNull
  public final LinearLayout item2Layout;

  @NonNull
  public final TextView item2TextView;

  @NonNull
  public final ImageView item3ImageView;

  @NonNull
  public final LinearLayout item3Layout;

  @NonNull
  public final TextView item3TextView;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected AppData mAppData;

  /**
   * The parameters follow the alphabetical order of the field names, and the subclass's cast list
   * must match them position for position.
   */
  protected ViewAppResidentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImageView, LinearLayout functionLayout, ImageView item1ImageView,
      LinearLayout item1Layout, TextView item1TextView, ImageView item2ImageView,
      LinearLayout item2Layout, TextView item2TextView, ImageView item3ImageView,
      LinearLayout item3Layout, TextView item3TextView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImageView = arrowImageView;
    this.functionLayout = functionLayout;
    this.item1ImageView = item1ImageView;
    this.item1Layout = item1Layout;
    this.item1TextView = item1TextView;
    this.item2ImageView = item2ImageView;
    this.item2Layout = item2Layout;
    this.item2TextView = item2TextView;
    this.item3ImageView = item3ImageView;
    this.item3Layout = item3Layout;
    this.item3TextView = item3TextView;
    this.titleView = titleView;
  }

  /**
   * The subclass stores the value, sets a dirty bit and schedules a rebind; null clears the title.
   */
  public abstract void setAppData(@Nullable AppData appData);

  @Nullable
  public AppData getAppData() {
    // Returns null until setAppData has been called.
    return mAppData;
  }

  @NonNull
  public static ViewAppResidentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAppResidentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root; false uses root only for layout parameters.
    return ViewDataBinding.<ViewAppResidentItemBinding>inflateInternal(inflater, R.layout.view_app_resident_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAppResidentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAppResidentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot is false, giving a detached view tree.
    return ViewDataBinding.<ViewAppResidentItemBinding>inflateInternal(inflater, R.layout.view_app_resident_item, null, false, component);
  }

  @NonNull
  public static ViewAppResidentItemBinding bind(@NonNull View view) {
    // The view must be the root of an inflated view_app_resident_item layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewAppResidentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the base bind returns for R.layout.view_app_resident_item.
    return (ViewAppResidentItemBinding)bind(component, view, R.layout.view_app_resident_item);
  }
}
