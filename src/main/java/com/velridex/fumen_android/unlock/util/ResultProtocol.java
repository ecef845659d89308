/*
 * Turns raw reply bytes into a code and hex content after checking the end markers, the length and
 * the checksum. BinaryUtils.getData passes its frame here, and callers then test success().
 */
package com.velridex.fumen_android.unlock.util;

import java.util.Locale;

/**
 * A reply frame of the door device (same framing as {@link BinaryProtocol}): code is the
 * device's answer, "9000" for success (e.g. "9301": no authority); content is the hex payload.
 */
public class ResultProtocol {
    public static final String CODE_SUCCESS = "9000";

    public String code;
    public String content;

    public boolean success() {
        return CODE_SUCCESS.equals(code);
    }

    /**
     * Reads a whole frame; null when the framing, the length or the BCC is wrong.
     */
    public static ResultProtocol parse(byte[] frame) {
        // Seven bytes is the smallest frame: STX, code, length, BCC and ETX with empty content.
        if (frame == null || frame.length < 7) {
            return null;
        }
        String hex = BinaryUtils.bytesToHex(frame);
        if (!hex.startsWith(BinaryProtocol.STX) || !hex.endsWith(BinaryProtocol.ETX)) {
            return null;
        }
        // Drops STX (two hex characters) and BCC plus ETX (four), leaving code, length and
        // content.
        String payload = hex.substring(2, hex.length() - 4);
        // Payload characters 4 to 8 hold the length. Malformed text gives -1, which can never pass
        // the next check.
        int length = (int) Maths.valueOf(payload.substring(4, 8), -1, 16);
        // The length is in bytes, two hex characters each. For example, length 3 needs 6 content
        // characters after the 8 of code and length.
        if (length * 2 != payload.length() - 8) {
            return null;
        }
        String bcc = hex.substring(hex.length() - 4, hex.length() - 2);
        // The checksum is recomputed over the same payload text that toHex uses for outgoing
        // frames and compared as lower-case two-digit hex, the same form bytesToHex produces.
        if (!bcc.equals(String.format(Locale.US, "%02x", BCC.encrypt(payload) & 0xff))) {
            return null;
        }
        ResultProtocol result = new ResultProtocol();
        result.code = payload.substring(0, 4);
        result.content = payload.substring(8);
        return result;
    }
}
