/* Stand-in for the unserved com.alooa photo-picker library's MimeType: only the members this app calls. */
package com.alooa.photo.picker;

import java.util.EnumSet;
import java.util.Set;

/** The file types the picker may offer. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Every image type. */
    public static Set<MimeType> ofImage() {
        return EnumSet.allOf(MimeType.class);
    }
}
