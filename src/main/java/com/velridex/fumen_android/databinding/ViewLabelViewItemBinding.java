/*
 * Gives typed access to the two text views of the view_label_view_item layout and holds one
 * nullable UserLabel, which a concrete subclass turns into text. Callers get an instance from the
 * static inflate or bind factories. Each factory uses DataBindingUtil's default component when
 * none is passed, then hands this layout id to ViewDataBinding's shared inflate or bind path.
 * After that, setLabel supplies the data and the base class schedules the view update.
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
import com.velridex.fumen_android.bean.UserLabel;

public abstract class ViewLabelViewItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView numView;

  /**
   * Stored here so getLabel can return it; only the subclass's setLabel writes it, and that call
   * also marks the views for rebinding.
   */
  @Bindable
  protected UserLabel mLabel;

  protected ViewLabelViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameView, TextView numView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.numView = numView;
  }

  /**
   * The implementation stores the label and requests a rebind; a null label empties both text
   * views on the next binding pass.
   */
  public abstract void setLabel(@Nullable UserLabel label);

  @Nullable
  public UserLabel getLabel() {
    // Returns the last value given to setLabel, or null before any call; nothing is read back from
    // the views.
    return mLabel;
  }

  @NonNull
  public static ViewLabelViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller must add the
    // returned view to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_label_view_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewLabelViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewLabelViewItemBinding>inflateInternal(inflater, R.layout.view_label_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLabelViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_label_view_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewLabelViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewLabelViewItemBinding>inflateInternal(inflater, R.layout.view_label_view_item, null, false, component);
  }

  public static ViewLabelViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewLabelViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from view_label_view_item.
    return (ViewLabelViewItemBinding)bind(component, view, R.layout.view_label_view_item);
  }
}
