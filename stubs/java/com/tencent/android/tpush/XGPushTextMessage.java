/*
 * Part of a stand-in for the XG push SDK, which is not rebuilt: it lets the code run.
 */
package com.tencent.android.tpush;

/**
 * A pushed text message.
 */
public class XGPushTextMessage {

    private final String title;
    private final String content;

    public XGPushTextMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
