/* Stand-in for the unserved com.velridex.widget tab library: one entry of a CommonTabLayout. */
package com.velridex.widget.tab.listener;

public interface CustomTabEntity {

    String getTabTitle();

    /** Drawable shown above the title while selected; 0 for none. */
    int getTabSelectedIcon();

    /** Drawable shown above the title while not selected; 0 for none. */
    int getTabUnselectedIcon();
}
