/* Stand-in for the unserved com.velridex.widget tab library: told when the user taps a tab. */
package com.velridex.widget.tab.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
