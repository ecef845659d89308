/* Stand-in for the Tencent XG push SDK (a push service): a notification the user acted on. */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    /** actionType: the notification was opened. */
    public static final long NOTIFACTION_CLICKED_TYPE = 0L;
    /** actionType: the notification was cleared. */
    public static final long NOTIFACTION_DELETED_TYPE = 2L;

    private final String title;
    private final String content;
    private final String customContent;
    private final long actionType;

    XGPushClickedResult(String title, String content, String customContent, long actionType) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.actionType = actionType;
    }

    public long getActionType() {
        return actionType;
    }

    /** The sender's custom key/value pairs as JSON text, or null. */
    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [title=" + title + ", content=" + content
                + ", customContent=" + customContent + ", actionType=" + actionType + "]";
    }
}
