/*
 * Decides whether a reply body holds usable JSON, and can toast the body when it does not.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.widget.Toast;

import com.zenbefen.android.util.CustomToast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ValidateHelper {

    /**
     * True only for a JSON object or array that is not empty, so a blank body, "[]", "{}", "null"
     * and "\"\"" are invalid; showError toasts an invalid body.
     */
    public static boolean isValidData(Context context, String body, boolean showError) {
        boolean valid;
        try {
            // nextValue reads only the first value, so text after a complete object or array is
            // not checked. A null body throws and counts as invalid.
            Object value = new JSONTokener(body).nextValue();
            valid = value instanceof JSONObject ? ((JSONObject) value).length() > 0
                    : value instanceof JSONArray && ((JSONArray) value).length() > 0;
        } catch (Exception e) {
            valid = false;
        }
        if (!valid && showError) {
            // The toast shows the raw body as its message.
            showFailureError(context, body);
        }
        return valid;
    }

    public static void showFailureError(Context context, String message) {
        CustomToast.showToast(context, message, Toast.LENGTH_SHORT);
    }
}
