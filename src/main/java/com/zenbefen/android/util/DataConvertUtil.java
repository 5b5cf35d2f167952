/*
 * Turns a time text into the short form a list row shows, choosing the output format by how near
 * that time is to now.
 */
package com.zenbefen.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataConvertUtil {

    /**
     * List format of a time given in pattern: "HH:mm" for today, "MM-dd HH:mm" for this year,
     * else "yyyy-MM-dd". Throws on a time that does not fit the pattern.
     */
    public static String standard_MixList(String time, String pattern) throws ParseException {
        // Parsing and formatting both use the default locale and time zone, and DateFormat.parse
        // may stop before the end of the text, so trailing characters after a match are ignored.
        Date date = new SimpleDateFormat(pattern).parse(time);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String format = "yyyy-MM-dd";
        // Only the same calendar year allows the shorter forms, and DAY_OF_YEAR then decides: a
        // time at 08:30 today gives "08:30", and one from another day this year gives month, day
        // and time.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            format = now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd HH:mm";
        }
        return new SimpleDateFormat(format).format(date);
    }
}
