/*
 * Trims before parsing, so " 42 " gives 42; null text also gives 0, since the exception is caught.
 */
package com.zenbefen.android.util;

public class ConvertUtils {

    /**
     * 0 when the text is not a whole number.
     */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
