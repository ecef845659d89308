/*
 * Abstract binding for the view_section header that holds its SectionData in mSection and offers
 * the inflate and bind entry points for this layout. It exposes no view fields, so all updates
 * happen in the concrete subclass through setSection and its rebind. Every inflate overload ends
 * in inflateInternal with R.layout.view_section. The overloads without a component argument use
 * the default from DataBindingUtil.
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
import com.velridex.fumen_android.bean.SectionData;

/**
 * Binding for the view_section layout: a list header bound to one SectionData.
 */
public abstract class ViewSectionBinding extends ViewDataBinding {
  @Bindable
  protected SectionData mSection;

  /**
   * Only the root and the field count are passed on, since the layout publishes no views to
   * callers.
   */
  protected ViewSectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the section and schedules a rebind.
   */
  public abstract void setSection(@Nullable SectionData section);

  @Nullable
  public SectionData getSection() {
    // Null until a section is set.
    return mSection;
  }

  @NonNull
  public static ViewSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_section, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates view_section under the optional parent and returns the binding for its root.
    return ViewDataBinding.<ViewSectionBinding>inflateInternal(inflater, R.layout.view_section, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_section, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewSectionBinding>inflateInternal(inflater, R.layout.view_section, null, false, component);
  }

  public static ViewSectionBinding bind(@NonNull View view) {
    // Uses the default component, so it ends in the same lookup as the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_section or the cast and lookup fail.
    return (ViewSectionBinding)bind(component, view, R.layout.view_section);
  }
}
