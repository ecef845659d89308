/*
 * Base for outgoing door-device frames. A subclass supplies its command code at construction and
 * sets content in fitted(). toHex assembles the frame text, and toBytes turns it into the bytes
 * BinaryUtils writes to the socket.
 */
package com.velridex.fumen_android.unlock.util;

import java.util.Locale;

/**
 * A frame of the door device protocol, written as hex text and sent as bytes:
 * STX 02 | code, 2 bytes | content length, 2 bytes | content | BCC, 1 byte | ETX 03.
 * The BCC is the XOR of the code, length and content bytes. Subclasses fill {@link #content}
 * (hex text) in {@link #fitted()}.
 */
public abstract class BinaryProtocol {
    public static final String STX = "02";
    public static final String ETX = "03";

    protected final String code;
    protected String content = "";

    public BinaryProtocol(String code) {
        this.code = code;
    }

    /**
     * Sets {@link #content} just before the frame is built.
     */
    protected abstract void fitted();

    public String toHex() {
        // fitted runs on every call, so content is rebuilt each time a frame is made.
        fitted();
        String body = content == null ? "" : content;
        // The length counts bytes, that is hex characters halved, written as four hex digits. For
        // example, content "0a0b" gives "0002".
        String payload = code + String.format(Locale.US, "%04x", body.length() / 2) + body;
        // Only the low byte of the checksum from BCC.encrypt is written, as two hex digits,
        // between the payload and ETX.
        return STX + payload + String.format(Locale.US, "%02x", BCC.encrypt(payload) & 0xff) + ETX;
    }

    public byte[] toBytes() {
        return BinaryUtils.hexToBytes(toHex());
    }
}
