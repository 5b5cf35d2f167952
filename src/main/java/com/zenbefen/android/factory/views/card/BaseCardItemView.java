/*
 * Gives card item views a LinearLayout base built from code alone and requires each to implement
 * ad display reporting.
 */
package com.zenbefen.android.factory.views.card;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the app's card item views.
 */
public abstract class BaseCardItemView extends LinearLayout {

    public BaseCardItemView(Context context) {
        super(context);
    }

    /**
     * Reports the ad's display ("1") once its image shows.
     */
    public abstract void upLoadAdData(String type);
}
