/* Stand-in for the unserved com.youth.banner 1.x API: only the members this app calls. */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the index of the clicked image in the list given to setImages. */
    void OnBannerClick(int position);
}
