/*
 * Shows a plain platform Toast at once, passing duration through, such as Toast.LENGTH_SHORT.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
