/* Stand-in for the maker's unserved com.velridex.library NetworkType: only the members this app calls. */
package com.velridex.library.enums;

/** Kind of the active network, as NetworkUtils.getNetworkType() reports it. */
public enum NetworkType {
    NONE, WIFI, MOBILE, ETHERNET, OTHER
}
