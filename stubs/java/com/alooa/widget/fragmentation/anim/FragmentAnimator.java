/* Stand-in for the unserved com.alooa fragmentation library's FragmentAnimator: only what this app uses. */
package com.alooa.widget.fragmentation.anim;

/** The four animation resources (0 = none) the delegate applies when it starts a fragment. */
public class FragmentAnimator {
    public final int enter;
    public final int exit;
    public final int popEnter;
    public final int popExit;

    public FragmentAnimator() {
        this(0, 0, 0, 0);
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
