/* Stand-in for the unserved com.alooa fragmentation library's ISupportActivity: only what this app uses. */
package com.alooa.widget.fragmentation;

import com.alooa.widget.fragmentation.anim.FragmentAnimator;

/** An activity whose fragment navigation is run by a SupportActivityDelegate. */
public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    ExtraTransaction extraTransaction();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    FragmentAnimator onCreateFragmentAnimator();

    void post(Runnable runnable);

    /** What the activity does on back when no visible fragment consumed it. */
    void onBackPressedSupport();
}
