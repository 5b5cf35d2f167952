/*
 * Carries one EventUtil post over EventBus; the fields are final, so subscribers read sign, action
 * and data as posted.
 */
package com.zenbefen.android.library;

/**
 * What EventUtil posts: the module's sign, the action and its data.
 */
public class EventBean {
    public final String sign;
    public final String action;
    public final Object data;

    public EventBean(String sign, String action, Object data) {
        this.sign = sign;
        this.action = action;
        this.data = data;
    }
}
