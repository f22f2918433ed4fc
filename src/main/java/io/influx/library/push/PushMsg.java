/*
 * Holds a push message's text and its action map of type and url. It has getters only, so its
 * fields are filled from outside, for example by a JSON parser.
 */
package io.influx.library.push;

import java.util.Map;

/**
 * 推送消息内容，如 {"content":"...","action":{"type":"0","action":"http://..."}}
 */
public class PushMsg {

    private String content;

    /**
     * type：提醒方式（0 悬浮+通知栏，1 通知栏，2 悬浮）；action：点击后打开的 url
     */
    private Map<String, String> action;

    public String getContent() {
        return content;
    }

    public Map<String, String> getAction() {
        return action;
    }
}
