/*
 * Declares an empty class with no fields or methods.
 */
package com.velridex.fumen_android.ui.main.mine.street;

public class FaultHandleActivity {
}
