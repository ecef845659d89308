/*
 * Immutable chat message holding its text, a direction type and an ask flag. No method changes a
 * field after the constructor runs.
 */
package com.velridex.fumen_android.widget.bean;

import java.io.Serializable;

public class MessageConsulting implements Serializable {
    /**
     * These are the two values meant for type. The constructor does not check that type is one of
     * them.
     */
    public final static int TYPE_RECEIVED = 0;
    public final static int TYPE_SEND = 1;
    private static final long serialVersionUID = 3109065826170366294L;
    private CharSequence content;
    private int type;
    private boolean ask;

    public MessageConsulting(CharSequence content, int type, boolean ask) {
        this.content = content;
        this.type = type;
        this.ask = ask;
    }

    public CharSequence getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public boolean isAsk() {
        return ask;
    }
}
