/*
 * A BinaryProtocol whose fitted step sets content from fittedContent, which stays empty unless a
 * subclass overrides it.
 */
package com.velridex.fumen_android.unlock.util;

public class CommandProtocol extends BinaryProtocol {
    public CommandProtocol(final String code) {
        super(code);
    }

    @Override
    protected void fitted() {
        content = fittedContent();
    }

    public String fittedContent() {
        return "";
    }
}
