/* Stand-in for the unserved com.alooa fragmentation library's SupportHelper: only what this app uses. */
package com.alooa.widget.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/** Looks fragments up in a FragmentManager, and loads and switches the root fragments of one. */
public final class SupportHelper {
    private SupportHelper() {
    }

    /** The support fragment added last (the one started most recently). */
    public static ISupportFragment getTopFragment(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isRemoving()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    /** The added fragment of exactly this class, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        for (Fragment f : fm.getFragments()) {
            if (f.getClass() == fragmentClass && !f.isRemoving()) {
                return (T) f;
            }
        }
        return null;
    }

    /** Adds all fragments to the container (tagged by class name) and hides all but the one at showPosition. */
    public static void loadMultipleRootFragment(FragmentManager fm, int containerId, int showPosition,
                                                ISupportFragment... toFragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment f = (Fragment) toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows one fragment and hides the others in its container. isHidden() is not consulted: for
     * child fragments it also answers true while their parent is hidden.
     */
    public static void showHideFragment(FragmentManager fm, ISupportFragment showFragment) {
        Fragment show = (Fragment) showFragment;
        FragmentTransaction ft = fm.beginTransaction().show(show);
        for (Fragment f : fm.getFragments()) {
            if (f != show && f instanceof ISupportFragment && f.getId() == show.getId()) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Offers back to the visible support fragment, its own visible children first. */
    static boolean dispatchBackPressed(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                return dispatchBackPressed(f.getChildFragmentManager())
                        || ((ISupportFragment) f).onBackPressedSupport();
            }
        }
        return false;
    }
}
