/*
 * A single-method contract whose implementations report pass or fail through check.
 */
package com.velridex.fumen_android.unlock.util;

public interface Validator {
    boolean check();
}
