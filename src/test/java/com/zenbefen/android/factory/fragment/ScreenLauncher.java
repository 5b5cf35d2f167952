/*
 * Runs the related videos screen by hand against a real relation_dianbo URL through the test
 * file's helpers, printing the rows first shown and the rows left once pulling adds no more.
 */
package com.zenbefen.android.factory.fragment;

import static com.zenbefen.android.factory.fragment.ModVodStyle9DianboDetailFragmentTest.list;
import static com.zenbefen.android.factory.fragment.ModVodStyle9DianboDetailFragmentTest.open;
import static com.zenbefen.android.factory.fragment.ModVodStyle9DianboDetailFragmentTest.pullUp;
import static com.zenbefen.android.factory.fragment.ModVodStyle9DianboDetailFragmentTest.rows;
import static com.zenbefen.android.factory.fragment.ModVodStyle9DianboDetailFragmentTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the related videos screen against -Dapi (the relation_dianbo URL) for -Dcolumn,
 * -Dstarttime and -Dendtime, prints its rows, scrolls to the end and prints them again.
 * Run with -Dtest=ScreenLauncher (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLauncher {

    @Test
    public void launch() throws Exception {
        Activity activity = open(System.getProperty("api"), System.getProperty("column"),
                System.getProperty("starttime"), System.getProperty("endtime"));
        // Fails with "timed out" if no row appears within 10 s.
        waitFor(() -> !rows(activity).isEmpty());
        System.out.println("Rows shown: " + rows(activity));
        // Pulls until a pull leaves the row count unchanged: shown holds the count before each
        // pull, and the 1 s pause and the idle let the reply land, so 5 rows, then 7, then 7 again
        // ends the loop; the count is of attached row views.
        for (int shown = 0; shown != rows(activity).size(); ) {
            shown = rows(activity).size();
            pullUp(list(activity));
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Rows after scrolling to the end: " + rows(activity));
    }
}
