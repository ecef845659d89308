/*
 * Adds nothing to DbHelper, so implementations expose exactly its database operations.
 */
package com.velridex.fumen_android.data;

import com.velridex.fumen_android.data.db.DbHelper;

public interface DataManager extends DbHelper {

}
