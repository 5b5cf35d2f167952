/*
 * Util.find fills data by reflection, using a field of exactly that name.
 */
package com.zenbefen.android.factory.bean;

/**
 * A cached list reply: the body as it was received.
 */
public class DBListBean {
    private String data;

    public String getData() {
        return data;
    }
}
