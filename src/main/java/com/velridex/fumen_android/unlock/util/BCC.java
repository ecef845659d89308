/*
 * Computes a one-byte block check by XOR-ing bytes together, taken either from a byte array or
 * from a string of two-digit hex pairs.
 */
package com.velridex.fumen_android.unlock.util;

import com.velridex.library.util.StringUtils;

public class BCC {
    public static byte encrypt(String hexStr) {
        byte bcc = 0;
        if (StringUtils.isNotBlank(hexStr)) {
            // XOR of every two-digit hex byte in the string
            for (int begin = 0, len = hexStr.length(); begin < len; begin += 2) {
                bcc ^= Maths.valueOf(hexStr.substring(begin, begin + 2), 0, 16);
            }
        }

        return bcc;
    }

    public static byte encrypt(byte[] bytes) {
        byte bcc = 0;

        if (null != bytes && 0 < bytes.length) {
            for (byte b : bytes) {
                bcc ^= b;
            }
        }

        return bcc;
    }
}
