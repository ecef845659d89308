/* Stand-in for the maker's unserved com.velridex.library BaseHttpBean: only the members this app calls. */
package com.velridex.library.http.bean;

import java.io.Serializable;

/** Empty base of the response beans; serializable so beans can go into ACache. */
public class BaseHttpBean implements Serializable {
}
