/*
 * Every public reader maps to one of five private helpers, and every helper goes through value,
 * which builds the path and asks ConfigureUtils.getMultiValue. The helpers differ only in how they
 * turn the text into a boolean, colour, int or float and in how they fall back. getMultiValue
 * already returns the default for a missing or empty setting, so the type conversion is the only
 * place a malformed value is caught.
 */
package com.zenbefen.android.factory.constants;

import android.graphics.Color;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

/**
 * Readers of a card's list-style settings. The setting of item style N is read from the card's
 * configuration at LIST_STYLE_SET + N + "/" + name, name being the reader's without "get" (e.g.
 * attrs/_listStyleSet/2/titleFontSize). Flags are on when "1", colours are "#rrggbb", numbers are
 * text; a missing setting gives the default. Readers without a default parameter: radius 0, line
 * colour #eeeeee, background #ffffff, text align off, all else shown.
 */
public class CardModuleData {

    private static String value(Map<String, String> card_bean, int style, String name, String defaultValue) {
        // getMultiValue splits on '/', so each segment becomes its own step. The first segment is
        // the map key, and each later one is a member of the JSON object found so far.
        return ConfigureUtils.getMultiValue(card_bean, SpecialModuleData.LIST_STYLE_SET + style + "/" + name, defaultValue);
    }

    private static boolean flag(Map<String, String> card_bean, int style, String name, String defaultValue) {
        // Only the exact text "1" counts as on: "true", "01" or " 1" all read as off. A default
        // other than "1" makes a missing setting off.
        return "1".equals(value(card_bean, style, name, defaultValue));
    }

    private static int color(Map<String, String> card_bean, int style, String name, String defaultValue) {
        try {
            return Color.parseColor(value(card_bean, style, name, defaultValue));
        } catch (IllegalArgumentException e) {
            // A malformed stored colour falls back to the default. The parse of the default here
            // is not caught, so a caller must pass a valid colour string as the default.
            return Color.parseColor(defaultValue);
        }
    }

    private static int number(Map<String, String> card_bean, int style, String name, int defaultValue) {
        // The int default travels as text and is converted back. For example, default 14 becomes
        // "14" when the setting is absent, then 14 again. How non-numeric stored text converts
        // depends on ConvertUtils.toInt.
        return ConvertUtils.toInt(value(card_bean, style, name, String.valueOf(defaultValue)));
    }

    private static float ratio(Map<String, String> card_bean, int style, String name, String defaultValue) {
        try {
            return Float.parseFloat(value(card_bean, style, name, defaultValue));
        } catch (NumberFormatException e) {
            // Same fallback as for colours: a non-numeric setting such as "wide" yields the parsed
            // default, so the default must itself be a float string like "0.5".
            return Float.parseFloat(defaultValue);
        }
    }

    /**
     * Returns the configured fraction as is. The caller applies it to a width, and nothing here
     * checks that it is positive.
     */
    public static float getImageWidthAsScreenRatio(Map<String, String> card_bean, int style, String defaultValue) {
        return ratio(card_bean, style, "imageWidthAsScreenRatio", defaultValue);
    }

    public static float getImageHeightAsWidthRatio(Map<String, String> card_bean, int style, String defaultValue) {
        return ratio(card_bean, style, "imageHeightAsWidthRatio", defaultValue);
    }

    public static int getIndexPicRadian(Map<String, String> card_bean, int style) {
        return number(card_bean, style, "indexPicRadian", 0);
    }

    public static int getContentLineColor(Map<String, String> card_bean, int style) {
        return color(card_bean, style, "contentLineColor", "#eeeeee");
    }

    public static boolean isShowContentLine(Map<String, String> card_bean, int style) {
        return flag(card_bean, style, "isShowContentLine", "1");
    }

    public static int getContentBgColor(Map<String, String> card_bean, int style) {
        return color(card_bean, style, "contentBgColor", "#ffffff");
    }

    public static int getTitleFontColor(Map<String, String> card_bean, int style, String defaultValue) {
        return color(card_bean, style, "titleFontColor", defaultValue);
    }

    public static int getTitleLineDistance(Map<String, String> card_bean, int style, int defaultValue) {
        return number(card_bean, style, "titleLineDistance", defaultValue);
    }

    public static int getTitleFontSize(Map<String, String> card_bean, int style, int defaultValue) {
        return number(card_bean, style, "titleFontSize", defaultValue);
    }

    public static int getTitleLineNum(Map<String, String> card_bean, int style, int defaultValue) {
        return number(card_bean, style, "titleLineNum", defaultValue);
    }

    public static boolean listShowTitle(Map<String, String> card_bean, int style) {
        return flag(card_bean, style, "listShowTitle", "1");
    }

    /**
     * Unlike the other flags, the default here is an int turned into text. Only a default of 1
     * shows the brief when the setting is missing.
     */
    public static boolean isShowBrief(Map<String, String> card_bean, int style, int defaultValue) {
        return flag(card_bean, style, "isShowBrief", String.valueOf(defaultValue));
    }

    public static int getBriefFontColor(Map<String, String> card_bean, int style, String defaultValue) {
        return color(card_bean, style, "briefFontColor", defaultValue);
    }

    public static int getBriefLineDistance(Map<String, String> card_bean, int style, int defaultValue) {
        return number(card_bean, style, "briefLineDistance", defaultValue);
    }

    public static int getBriefFontSize(Map<String, String> card_bean, int style, int defaultValue) {
        return number(card_bean, style, "briefFontSize", defaultValue);
    }

    public static int getBriefLineNum(Map<String, String> card_bean, int style, int defaultValue) {
        return number(card_bean, style, "briefLineNum", defaultValue);
    }

    public static boolean isTextAlign(Map<String, String> card_bean, int style) {
        return flag(card_bean, style, "isTextAlign", "0");
    }

    public static boolean listShowLogoImage(Map<String, String> card_bean, int style, String defaultValue) {
        return flag(card_bean, style, "listShowLogoImage", defaultValue);
    }

    /**
     * Reads through value and ConvertUtils.toInt directly rather than through number. Its default
     * therefore arrives as text and is converted the same way as any stored value.
     */
    public static int getPlayIconWidth(Map<String, String> card_bean, int style, String defaultValue) {
        return ConvertUtils.toInt(value(card_bean, style, "playIconWidth", defaultValue));
    }

    public static int getLogoImageAlign(Map<String, String> card_bean, int style, int defaultValue) {
        return number(card_bean, style, "logoImageAlign", defaultValue);
    }

    public static boolean listShowSource(Map<String, String> card_bean, int style) {
        return flag(card_bean, style, "listShowSource", "1");
    }

    public static boolean listShowDate(Map<String, String> card_bean, int style) {
        return flag(card_bean, style, "listShowDate", "1");
    }

    public static boolean listShowCommentsNum(Map<String, String> card_bean, int style) {
        return flag(card_bean, style, "listShowCommentsNum", "1");
    }

    public static boolean listShowClickNum(Map<String, String> card_bean, int style) {
        return flag(card_bean, style, "listShowClickNum", "1");
    }

    public static boolean listShowPraiseNum(Map<String, String> card_bean, int style) {
        return flag(card_bean, style, "listShowPraiseNum", "1");
    }
}
