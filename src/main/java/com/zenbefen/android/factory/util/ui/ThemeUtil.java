/*
 * Small styling helpers that act directly on the view they are given.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

public class ThemeUtil {

    public static void setImageResource(Context context, ImageView view, int resource) {
        view.setImageResource(resource);
    }

    /**
     * A transparent background outlined in color.
     */
    public static void setStrokeBg(View view, int color, int strokeWidth) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.TRANSPARENT);
        // strokeWidth is in pixels, as GradientDrawable expects, so convert dips with Util.dip2px
        // first.
        background.setStroke(strokeWidth, color);
        view.setBackground(background);
    }
}
