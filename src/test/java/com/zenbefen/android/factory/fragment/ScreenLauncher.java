package com.zenbefen.android.factory.fragment;

import static com.zenbefen.android.factory.fragment.ModVodStyle9DianboDetailFragmentTest.list;
import static com.zenbefen.android.factory.fragment.ModVodStyle9DianboDetailFragmentTest.pullUp;
import static com.zenbefen.android.factory.fragment.ModVodStyle9DianboDetailFragmentTest.rows;
import static com.zenbefen.android.factory.fragment.ModVodStyle9DianboDetailFragmentTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zenbefen.android.factory.activity.ModVodStyle9DetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * Starts the related videos screen against -Dapi (the relation_dianbo URL) for -Dcolumn,
 * -Dstarttime and -Dendtime, prints its rows, scrolls to the end and prints them again.
 * Run with -Dtest=ScreenLauncher (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLauncher {

    @Test
    public void launch() throws Exception {
        HashMap<String, String> module_data = new HashMap<>();
        module_data.put("api", new JSONObject().put("relation_dianbo", System.getProperty("api")).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModVodStyle9DetailActivity.class)
                .putExtra("sign", "vod9").putExtra("module_data", module_data).putExtra("id", System.getProperty("column"))
                .putExtra("starttime", System.getProperty("starttime")).putExtra("endtime", System.getProperty("endtime"));
        Activity activity = Robolectric.buildActivity(ModVodStyle9DetailActivity.class, intent).setup().get();
        waitFor(() -> !rows(activity).isEmpty());
        System.out.println("Rows shown: " + rows(activity));
        for (int shown = 0; shown != rows(activity).size(); ) {
            shown = rows(activity).size();
            pullUp(list(activity));
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Rows after scrolling to the end: " + rows(activity));
    }
}
