/* Stand-in for the unserved com.alooa fragmentation library's ISupportFragment: only what this app uses. */
package com.alooa.widget.fragmentation;

/** A fragment the delegate can load, show, start and pop; implementations extend androidx Fragment. */
public interface ISupportFragment {
    /** Launch modes for SupportActivityDelegate.start(fragment, launchMode). */
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;

    /** Called on back press for the visible fragment (its visible children first); true consumes it. */
    boolean onBackPressedSupport();
}
