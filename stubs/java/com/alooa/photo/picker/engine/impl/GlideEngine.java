/* Stand-in for the unserved com.alooa photo-picker library's GlideEngine: the app only hands one to the picker. */
package com.alooa.photo.picker.engine.impl;

/** The picker's thumbnail loader; the system picker this stand-in opens draws its own thumbnails. */
public class GlideEngine {
}
