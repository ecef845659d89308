/*
 * Resolves layout resource ids and root-view tags to this module's generated binding classes. The
 * static block fills two tables. One maps a resource id to a private local id, which picks the
 * constructor. The other maps a root tag to a resource id, which is used both to check the
 * inflated view and to answer getLayoutId. Every entry goes through put, so both tables always
 * describe the same layouts. A null or 0 result tells the caller the layout is not one of these,
 * which lets a merged mapper try others.
 */
package com.velridex.fumen_android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velridex.fumen_android.databinding.ActivityResidentInfoBindingImpl;
import com.velridex.fumen_android.databinding.ViewAppResidentItemBindingImpl;
import com.velridex.fumen_android.databinding.ViewAppUserFindUserItemBindingImpl;
import com.velridex.fumen_android.databinding.ViewJurisdictionUserSubViewItemBindingImpl;
import com.velridex.fumen_android.databinding.ViewJurisdictionUserViewItemBindingImpl;
import com.velridex.fumen_android.databinding.ViewLabelUserItemBindingImpl;
import com.velridex.fumen_android.databinding.ViewLabelViewItemBindingImpl;
import com.velridex.fumen_android.databinding.ViewMyOrderCareUserItemBindingImpl;
import com.velridex.fumen_android.databinding.ViewMyOrderLeaveUserItemBindingImpl;
import com.velridex.fumen_android.databinding.ViewMyOrderNewUserItemBindingImpl;
import com.velridex.fumen_android.databinding.ViewSectionBindingImpl;

import java.util.HashMap;

/**
 * Maps each data-binding layout to its binding class. A layout's root carries the tag
 * "layout/<name>_0", which is checked here and used to find the layout again from a view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
     * mean a layout of another module.
     */
    private static final int LAYOUT_ACTIVITYRESIDENTINFO = 1;
    private static final int LAYOUT_VIEWAPPRESIDENTITEM = 2;
    private static final int LAYOUT_VIEWAPPUSERFINDUSERITEM = 3;
    private static final int LAYOUT_VIEWJURISDICTIONUSERSUBVIEWITEM = 4;
    private static final int LAYOUT_VIEWJURISDICTIONUSERVIEWITEM = 5;
    private static final int LAYOUT_VIEWLABELUSERITEM = 6;
    private static final int LAYOUT_VIEWLABELVIEWITEM = 7;
    private static final int LAYOUT_VIEWMYORDERCAREUSERITEM = 8;
    private static final int LAYOUT_VIEWMYORDERLEAVEUSERITEM = 9;
    private static final int LAYOUT_VIEWMYORDERNEWUSERITEM = 10;
    private static final int LAYOUT_VIEWSECTION = 11;

    /**
     * Capacity 11 matches the layouts registered below; it is only an initial size, not a limit.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);
    private static final HashMap<String, Integer> TAG_TO_LAYOUT = new HashMap<>();

    static {
        put(R.layout.activity_resident_info, "activity_resident_info", LAYOUT_ACTIVITYRESIDENTINFO);
        put(R.layout.view_app_resident_item, "view_app_resident_item", LAYOUT_VIEWAPPRESIDENTITEM);
        put(R.layout.view_app_user_find_user_item, "view_app_user_find_user_item", LAYOUT_VIEWAPPUSERFINDUSERITEM);
        put(R.layout.view_jurisdiction_user_sub_view_item, "view_jurisdiction_user_sub_view_item", LAYOUT_VIEWJURISDICTIONUSERSUBVIEWITEM);
        put(R.layout.view_jurisdiction_user_view_item, "view_jurisdiction_user_view_item", LAYOUT_VIEWJURISDICTIONUSERVIEWITEM);
        put(R.layout.view_label_user_item, "view_label_user_item", LAYOUT_VIEWLABELUSERITEM);
        put(R.layout.view_label_view_item, "view_label_view_item", LAYOUT_VIEWLABELVIEWITEM);
        put(R.layout.view_my_order_care_user_item, "view_my_order_care_user_item", LAYOUT_VIEWMYORDERCAREUSERITEM);
        put(R.layout.view_my_order_leave_user_item, "view_my_order_leave_user_item", LAYOUT_VIEWMYORDERLEAVEUSERITEM);
        put(R.layout.view_my_order_new_user_item, "view_my_order_new_user_item", LAYOUT_VIEWMYORDERNEWUSERITEM);
        put(R.layout.view_section, "view_section", LAYOUT_VIEWSECTION);
    }

    /**
     * Example: for view_section this maps R.layout.view_section to 11 and the tag
     * "layout/view_section_0" to R.layout.view_section.
     */
    private static void put(int layoutId, String name, int localId) {
        INTERNAL_LAYOUT_ID_LOOKUP.put(layoutId, localId);
        TAG_TO_LAYOUT.put("layout/" + name + "_0", layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // An unknown layout gets null rather than an exception, so another mapper can still handle
        // it.
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag written on the layout's root identifies which layout the view was inflated from.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Fails both when the tag is missing from the table (get returns null) and when it belongs
        // to another layout; for example, a view inflated from view_label_user_item but passed
        // with the id of view_section throws here.
        if (!Integer.valueOf(layoutId).equals(TAG_TO_LAYOUT.get(tag))) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        // Each case must match the local id given to that layout in the static block; a mismatch
        // would build the wrong binding class for the view.
        switch (localizedLayoutId) {
            case LAYOUT_ACTIVITYRESIDENTINFO:
                return new ActivityResidentInfoBindingImpl(component, view);
            case LAYOUT_VIEWAPPRESIDENTITEM:
                return new ViewAppResidentItemBindingImpl(component, view);
            case LAYOUT_VIEWAPPUSERFINDUSERITEM:
                return new ViewAppUserFindUserItemBindingImpl(component, view);
            case LAYOUT_VIEWJURISDICTIONUSERSUBVIEWITEM:
                return new ViewJurisdictionUserSubViewItemBindingImpl(component, view);
            case LAYOUT_VIEWJURISDICTIONUSERVIEWITEM:
                return new ViewJurisdictionUserViewItemBindingImpl(component, view);
            case LAYOUT_VIEWLABELUSERITEM:
                return new ViewLabelUserItemBindingImpl(component, view);
            case LAYOUT_VIEWLABELVIEWITEM:
                return new ViewLabelViewItemBindingImpl(component, view);
            case LAYOUT_VIEWMYORDERCAREUSERITEM:
                return new ViewMyOrderCareUserItemBindingImpl(component, view);
            case LAYOUT_VIEWMYORDERLEAVEUSERITEM:
                return new ViewMyOrderLeaveUserItemBindingImpl(component, view);
            case LAYOUT_VIEWMYORDERNEWUSERITEM:
                return new ViewMyOrderNewUserItemBindingImpl(component, view);
            case LAYOUT_VIEWSECTION:
                return new ViewSectionBindingImpl(component, view);
            // Not reached for registered layouts, since every local id from 1 to 11 has a case.
            default:
                return null;
        }
    }

    /**
     * No layout here has a merge root.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both answer 0, which means no layout of this module.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = TAG_TO_LAYOUT.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id outside 0..5.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Variable ids the bindings use: 1 userInfo, 2 section, 3 label, 4 user, 5 appData.
     */
    private static class InnerBrLookup {
        /**
         * Held in a nested class, so the table is built only the first time convertBrIdToString
         * runs.
         */
        static final SparseArray<String> sKeys = new SparseArray<>(6);

        static {
            // Id 0 is taken by "_all" rather than by a variable, which is why the variable ids
            // start at 1.
            sKeys.put(0, "_all");
            sKeys.put(1, "userInfo");
            sKeys.put(2, "section");
            sKeys.put(3, "label");
            sKeys.put(4, "user");
            sKeys.put(5, "appData");
        }
    }
}
