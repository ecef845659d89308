/* Stand-in for the Tencent XG push SDK (a push service): a notification the push service has shown. */
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private final String title;
    private final String content;

    XGPushShowedResult(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [title=" + title + ", content=" + content + "]";
    }
}
