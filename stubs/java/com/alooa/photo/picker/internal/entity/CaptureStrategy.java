/* Stand-in for the unserved com.alooa photo-picker library's CaptureStrategy: only the members this app calls. */
package com.alooa.photo.picker.internal.entity;

/** Where a photo taken from the picker is stored: public or private storage, shared through this FileProvider authority. */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
