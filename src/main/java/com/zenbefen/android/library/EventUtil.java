/*
 * One shared instance whose post wraps its arguments in an EventBean and posts it on EventBus's
 * default bus, reaching @Subscribe methods that take EventBean.
 */
package com.zenbefen.android.library;

import org.greenrobot.eventbus.EventBus;

public class EventUtil {
    private static final EventUtil instance = new EventUtil();

    public static EventUtil getInstance() {
        return instance;
    }

    public void post(String sign, String action, Object data) {
        EventBus.getDefault().post(new EventBean(sign, action, data));
    }
}
