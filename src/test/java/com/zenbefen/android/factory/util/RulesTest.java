/*
 * Checks ConfigureUtils path lookups and DataConvertUtil's list time format on fixed inputs.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zenbefen.android.util.DataConvertUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * The configuration paths and the list time format that the card views and the list rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void multiValueWalksNestedJsonTextAndFallsBack() {
        // "a" holds JSON as text, so attrs/a/b must parse it to reach "x"; an empty value, a path
        // past a leaf and a map from text that is not JSON all give the fallback "d".
        Map<String, String> map = ConfigureUtils.toMap("{\"attrs\":{\"a\":\"{\\\"b\\\":\\\"x\\\"}\",\"c\":\"\"}}");
        assertEquals("x", ConfigureUtils.getMultiValue(map, "attrs/a/b", "d"));
        assertEquals("d", ConfigureUtils.getMultiValue(map, "attrs/c", "d"));
        assertEquals("d", ConfigureUtils.getMultiValue(map, "attrs/a/b/e", "d"));
        assertEquals("d", ConfigureUtils.getMultiValue(ConfigureUtils.toMap("not json"), "attrs", "d"));
    }

    @Test
    public void listTimeFormatDependsOnTheYear() throws Exception {
        Calendar day = Calendar.getInstance();
        // Day 1 of this year, or day 2 when today is day 1, so the time falls in this year but
        // never today, and only the year is dropped: substring(5) cuts the leading "yyyy-".
        day.set(Calendar.DAY_OF_YEAR, day.get(Calendar.DAY_OF_YEAR) == 1 ? 2 : 1);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(day.getTime());
        assertEquals(time.substring(5), DataConvertUtil.standard_MixList(time, "yyyy-MM-dd HH:mm"));
        // A time in another year gives the date alone, and text that doesn't fit the pattern
        // throws.
        assertEquals("1999-12-31", DataConvertUtil.standard_MixList("1999-12-31 23:59", "yyyy-MM-dd HH:mm"));
        assertThrows(Exception.class, () -> DataConvertUtil.standard_MixList("yesterday", "yyyy-MM-dd HH:mm"));
    }
}
