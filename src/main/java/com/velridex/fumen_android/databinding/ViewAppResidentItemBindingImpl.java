/*
 * Concrete binding for view_app_resident_item that shows an AppData title in titleView. setAppData
 * stores the object, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings clears the flags under the lock and writes getTiltle's value when either bit is
 * set. Its bindings array has 13 slots: slot 0 is the root LinearLayout, slot 1 is titleView, and
 * slots 2 to 12 come from sViewsWithIds.
 */
package com.velridex.fumen_android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velridex.fumen_android.R;

public class ViewAppResidentItemBindingImpl extends ViewAppResidentItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // These eleven views are referenced only by id and fill slots 2 to 12 of the bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.arrow_image_view, 2);
    sViewsWithIds.put(R.id.function_layout, 3);
    sViewsWithIds.put(R.id.item1_layout, 4);
    sViewsWithIds.put(R.id.item1_image_view, 5);
    sViewsWithIds.put(R.id.item1_text_view, 6);
    sViewsWithIds.put(R.id.item2_layout, 7);
    sViewsWithIds.put(R.id.item2_image_view, 8);
    sViewsWithIds.put(R.id.item2_text_view, 9);
    sViewsWithIds.put(R.id.item3_layout, 10);
    sViewsWithIds.put(R.id.item3_image_view, 11);
    sViewsWithIds.put(R.id.item3_text_view, 12);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ViewAppResidentItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 is the bindings array size: the root, titleView and the eleven id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ViewAppResidentItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the superclass parameter order: arrowImageView comes first from slot 2, and
    // titleView comes last from slot 1.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[1]
        );
    // Only the root and titleView have their tags reset, as they are the views in slots 0 and 1.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // Schedules the first executeBindings so that titleView is filled even if setAppData is never
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment replaces the all-ones starting value with 0x2, which mask 0x3 in
        // executeBindings treats as a full refresh.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 5 is the id of the appData variable; any other id returns false.
    if (5 == variableId) {
      setAppData((com.velridex.fumen_android.bean.AppData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setAppData(@Nullable com.velridex.fumen_android.bean.AppData appData) {
    this.mAppData = appData;
    synchronized(this) {
      // ORed in under the lock that executeBindings uses to read and clear the flags, so a change
      // made mid-rebind survives to the next pass.
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners with property id 5; titleView is updated later, when the rebind runs.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing together means that a setAppData call during binding starts a new
      // dirty cycle.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.velridex.fumen_android.bean.AppData appData = mAppData;
    java.lang.String appDataTiltle = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null appData leaves the title null, so titleView is set to null.
        if (appData != null) {
          // read appData.tiltle
          appDataTiltle = appData.getTiltle();
        }
    }
    // Either bit passes the mask: 0x1 & 0x3 = 1 and 0x2 & 0x3 = 2 are both nonzero.
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, appDataTiltle);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, as this binding watches no observable fields.
    return false;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): appData
      flag 1 (0x2L): null
    flag mapping end*/
}
