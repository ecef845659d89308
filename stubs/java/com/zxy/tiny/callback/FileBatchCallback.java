/* Stand-in for the unserved com.zxy.tiny (Tiny image compression) API: only the members this app calls. */
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    /**
     * Runs on the main thread. outfile[i] is the compressed copy of source i, or the source itself
     * where it could not be compressed (then isSuccess is false).
     */
    void callback(boolean isSuccess, String[] outfile);
}
