/* Stand-in for the unserved com.alooa fragmentation library's SupportActivityDelegate: only the members this app calls,
 * done with the androidx FragmentManager (fragments are tagged and back-stacked by class name). */
package com.alooa.widget.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alooa.widget.fragmentation.anim.FragmentAnimator;

import java.util.List;

/** Runs an activity's fragment navigation: root fragments, show/hide among tabs, start and pop. */
public class SupportActivityDelegate {
    private final ISupportActivity mSupport;
    private final FragmentActivity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FragmentAnimator mFragmentAnimator;
    private int mDefaultFragmentBackground;

    /** Gives started fragments without a background of their own the default one. */
    private final FragmentManager.FragmentLifecycleCallbacks mBackgroundCallbacks =
            new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                                  @NonNull View v, @Nullable Bundle savedInstanceState) {
                    if (mDefaultFragmentBackground != 0 && f instanceof ISupportFragment && v.getBackground() == null) {
                        v.setBackgroundResource(mDefaultFragmentBackground);
                    }
                }
            };

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new IllegalArgumentException("ISupportActivity must be a FragmentActivity");
        }
        mSupport = support;
        mActivity = (FragmentActivity) support;
    }

    private FragmentManager fm() {
        return mActivity.getSupportFragmentManager();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        fm().registerFragmentLifecycleCallbacks(mBackgroundCallbacks, true);
    }

    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Nothing to finish here: the animator is made on first use.
    }

    public void onDestroy() {
        fm().unregisterFragmentLifecycleCallbacks(mBackgroundCallbacks);
        mHandler.removeCallbacksAndMessages(null);
    }

    /** No transaction animation blocks touches here, so the activity always dispatches them itself. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = mSupport.onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    /** The default: no animations. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    /** Runs after the transactions committed so far. */
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    /** The visible fragments get the back press first; otherwise the activity's onBackPressedSupport. */
    public void onBackPressed() {
        if (!SupportHelper.dispatchBackPressed(fm())) {
            mSupport.onBackPressedSupport();
        }
    }

    public void onBackPressedSupport() {
        if (fm().getBackStackEntryCount() > 0) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(mActivity);
        }
    }

    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, false, true);
    }

    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment, boolean addToBack, boolean allowAnim) {
        Fragment f = (Fragment) toFragment;
        FragmentTransaction ft = fm().beginTransaction();
        if (allowAnim) {
            animate(ft);
        }
        ft.add(containerId, f, tag(f));
        if (addToBack) {
            ft.addToBackStack(tag(f));
        }
        ft.commitAllowingStateLoss();
    }

    /** Adds all fragments to the container and hides all but the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportHelper.loadMultipleRootFragment(fm(), containerId, showPosition, toFragments);
    }

    /** Shows one fragment and hides every other one in its container. */
    public void showHideFragment(ISupportFragment showFragment) {
        SupportHelper.showHideFragment(fm(), showFragment);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        if (hideFragment == null) {
            SupportHelper.showHideFragment(fm(), showFragment);
            return;
        }
        fm().beginTransaction().show((Fragment) showFragment).hide((Fragment) hideFragment).commitAllowingStateLoss();
    }

    /** Adds the fragment over the top one (which is hidden) and puts it on the back stack. */
    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        ISupportFragment top = SupportHelper.getTopFragment(fm());
        if (launchMode == ISupportFragment.SINGLETOP && top != null && top.getClass() == toFragment.getClass()) {
            return;
        }
        if (launchMode == ISupportFragment.SINGLETASK
                && SupportHelper.findFragment(fm(), toFragment.getClass()) != null) {
            popTo(toFragment.getClass(), false);
            return;
        }
        Fragment from = visibleTop();
        Fragment f = (Fragment) toFragment;
        FragmentTransaction ft = fm().beginTransaction();
        animate(ft);
        ft.add(container(from), f, tag(f));
        if (from != null) {
            ft.hide(from);
        }
        ft.addToBackStack(tag(f)).commitAllowingStateLoss();
    }

    /** Starts the fragment with the request code kept in its arguments under "fragmentation_request_code". */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Fragment f = (Fragment) toFragment;
        Bundle args = f.getArguments() != null ? f.getArguments() : new Bundle();
        args.putInt("fragmentation_request_code", requestCode);
        f.setArguments(args);
        start(toFragment);
    }

    /** Starts the fragment in place of the top one. */
    public void startWithPop(final ISupportFragment toFragment) {
        if (fm().getBackStackEntryCount() > 0) {
            pop();
            post(new Runnable() {
                @Override
                public void run() {
                    start(toFragment);
                }
            });
            return;
        }
        Fragment top = visibleTop();
        Fragment f = (Fragment) toFragment;
        FragmentTransaction ft = fm().beginTransaction();
        if (top != null) {
            ft.remove(top);
        }
        ft.add(container(top), f, tag(f)).commitAllowingStateLoss();
    }

    public void startWithPopTo(final ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, new Runnable() {
            @Override
            public void run() {
                start(toFragment);
            }
        });
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBack) {
        Fragment f = (Fragment) toFragment;
        FragmentTransaction ft = fm().beginTransaction();
        ft.replace(container(visibleTop()), f, tag(f));
        if (addToBack) {
            ft.addToBackStack(tag(f));
        }
        ft.commitAllowingStateLoss();
    }

    public void pop() {
        fm().popBackStack();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, 0);
    }

    /**
     * Pops the back stack down to the target's entry (and the entry too when includeTargetFragment);
     * a target that is a root fragment pops everything above it. The pop plays the animations its
     * start recorded, so popAnim is not applied separately.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        FragmentManager fm = fm();
        String name = targetFragmentClass.getName();
        boolean stacked = false;
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            stacked |= name.equals(fm.getBackStackEntryAt(i).getName());
        }
        if (stacked) {
            fm.popBackStack(name, includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        } else if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (afterPopTransactionRunnable != null) {
            post(afterPopTransactionRunnable);
        }
    }

    public void setDefaultFragmentBackground(int backgroundRes) {
        mDefaultFragmentBackground = backgroundRes;
    }

    private void animate(FragmentTransaction ft) {
        FragmentAnimator a = getFragmentAnimator();
        if (a != null) {
            ft.setCustomAnimations(a.enter, a.exit, a.popEnter, a.popExit);
        }
    }

    /** The last added support fragment that is not hidden, else the last added one. */
    private Fragment visibleTop() {
        List<Fragment> list = fm().getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isRemoving() && !f.isHidden()) {
                return f;
            }
        }
        return (Fragment) SupportHelper.getTopFragment(fm());
    }

    /** The container of the given (top) fragment; the content view when nothing is loaded yet. */
    private static int container(Fragment top) {
        return top != null ? top.getId() : android.R.id.content;
    }

    private static String tag(Fragment f) {
        return f.getClass().getName();
    }
}
