/*
 * Drives the related videos screen through its start Activity against a loopback HTTP server on a
 * free port: each test queues reply bodies, opens the screen with an Intent carrying the server
 * URL, then polls the main looper until the expected rows, tip, toast or event appear. The server
 * records each request's form body in forms and answers from replies in order, so tests check both
 * what was sent and what was shown. hold lets a test keep the server from answering until it
 * counts down, and the static helpers are shared with ScreenLauncher and CardItemUIUtilTest.
 */
package com.zenbefen.android.factory.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.zenbefen.android.factory.activity.ModVodStyle9DetailActivity;
import com.zenbefen.android.factory.modvodstyle9.R;
import com.zenbefen.android.library.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * The related videos screen from its start Activity, against a loopback server answering the
 * queued replies in turn ("500": HTTP 500).
 */
@RunWith(RobolectricTestRunner.class)
public class ModVodStyle9DianboDetailFragmentTest {
    private HttpServer server;
    /**
     * Taken one per request; once it runs out, the server answers "[]".
     */
    private final ArrayDeque<String> replies = new ArrayDeque<>();
    /**
     * Raw form bodies in arrival order, so forms.get(1) is the second request, such as the first
     * pull for the next page.
     */
    private final List<String> forms = new ArrayList<>();
    private final List<EventBean> events = new ArrayList<>();
    /**
     * A count of 0 lets every reply go at once; a test that swaps in a count of 1 makes the server
     * wait until countDown, and since the handler reads the field per request, the swap only
     * affects later requests.
     */
    private CountDownLatch hold = new CountDownLatch(0);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress when URLs are
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/relation_dianbo", exchange -> {
            // Recorded before the reply is chosen or held, so a request counts in forms even while
            // hold blocks it.
            forms.add(new String(exchange.getRequestBody().readAllBytes()));
            String reply = replies.isEmpty() ? "[]" : replies.poll();
            try {
                hold.await();
            } catch (InterruptedException e) {
                // An interrupted wait drops the exchange without a reply.
                return;
            }
            // Only the exact text "500" changes the status; the length is the char count, which
            // matches the byte count for the ASCII bodies used here.
            exchange.sendResponseHeaders(reply.equals("500") ? 500 : 200, reply.length());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.getBytes());
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Closes at once, so each test starts with a fresh server and empty queues.
        server.stop(0);
    }

    /**
     * page(6, 2) gives ids 6 and 7, titled "Video 6" and "Video 7".
     */
    static String page(int from, int count) {
        StringJoiner json = new StringJoiner(",", "[", "]");
        for (int i = from; i < from + count; i++) {
            json.add("{\"id\":\"" + i + "\",\"title\":\"Video " + i + "\"}");
        }
        return json.toString();
    }

    private Activity open() throws Exception {
        // Column 7 and the times 100 and 200 are what the form assertions expect back as
        // column_id, starttime and endtime.
        return open("http://127.0.0.1:" + server.getAddress().getPort() + "/relation_dianbo?appid=1", "7", "100", "200");
    }

    /** The screen as its start Activity opens it, for a relation_dianbo URL, column and time window. */
    static Activity open(String api, String column, String starttime, String endtime) throws Exception {
        // module_data carries the URL as JSON text under "api", keyed relation_dianbo, which is
        // how these tests give the screen its server; the sign "vod9" is what the event test
        // expects back.
        HashMap<String, String> module_data = new HashMap<>();
        module_data.put("api", new JSONObject().put("relation_dianbo", api).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModVodStyle9DetailActivity.class).putExtra("sign", "vod9")
                .putExtra("module_data", module_data).putExtra("starttime", starttime).putExtra("endtime", endtime).putExtra("id", column);
        // setup takes the Activity through create, start and resume and makes it visible before
        // the test starts polling.
        return Robolectric.buildActivity(ModVodStyle9DetailActivity.class, intent).setup().get();
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls every 20 ms for up to 10 s; each round first idles the main looper, so the replies
        // HGLNet posts through its main-looper Handler are handled before done is checked, and a
        // done that stays false fails with "timed out".
        for (long deadline = System.currentTimeMillis() + 10000; System.currentTimeMillis() < deadline; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    static RecyclerView list(Activity activity) {
        // The view with id recyclerview is a container whose child 0 is the RecyclerView and child
        // 1 the tip text, as these casts require.
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.recyclerview)).getChildAt(0);
    }

    static TextView tip(Activity activity) {
        return (TextView) ((ViewGroup) activity.findViewById(R.id.recyclerview)).getChildAt(1);
    }

    /** A finger pulling the list up. */
    static void pullUp(RecyclerView list) {
        // A 200-pixel upward drag from y 300 to y 100 over one second, with down, move and up
        // sharing the down time t.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    static List<String> rows(Activity activity) {
        List<String> titles = new ArrayList<>();
        // Counts only the row views the RecyclerView has attached, not the adapter's item count,
        // and needs each row to be a TextView.
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            titles.add(((TextView) list(activity).getChildAt(i)).getText().toString());
        }
        return titles;
    }

    static String sorted(String form) {
        // Splitting on & and sorting makes the check independent of field order:
        // "offset=0&column_id=7" becomes "[column_id=7, offset=0]", though a repeated pair would
        // appear once.
        return new TreeSet<>(Arrays.asList(form.split("&"))).toString();
    }

    @Test
    public void opensAndListsTheColumnsVideos() throws Exception {
        replies.add(page(1, 3));
        Activity activity = open();
        waitFor(() -> rows(activity).equals(List.of("Video 1", "Video 2", "Video 3")));
        // The initial load asks from offset 0 with the column and window given to open.
        assertEquals("[column_id=7, endtime=200, offset=0, starttime=100]", sorted(forms.get(0)));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.getWindow().getDecorView().findViewById(
                Resources.getSystem().getIdentifier("action_bar_container", "id", "android")).getVisibility());
    }

    @Test
    public void emptyReplyShowsTheEmptyTipAndOthersTheFailure() throws Exception {
        // Each reply opens a fresh Activity; bodies starting with "<" and the HTTP 500 give the
        // failure tip, and the rest, including an empty body, "{}" and JSON null, give the empty
        // tip.
        for (String reply : new String[]{"", "[]", "{}", "null", "\"\"", "<html>", "500"}) {
            replies.add(reply);
            Activity activity = open();
            waitFor(() -> tip(activity).getVisibility() == View.VISIBLE);
            assertEquals(reply.startsWith("<") || reply.equals("500") ? "Loading failed" : "No related videos", tip(activity).getText());
            assertEquals(0xff999999, tip(activity).getCurrentTextColor());
        }
        // The 500 reaches HGLNet's error listener as "HTTP 500 " plus the reason text, and the
        // latest toast, from the last open, must carry it.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
    }

    @Test
    public void secondOpenShowsTheCachedPageThenTheReply() throws Exception {
        replies.add(page(1, 2));
        Activity first = open();
        waitFor(() -> rows(first).size() == 2);
        replies.add(page(3, 1));
        // Set after the first open, so only the second request is held: the second screen must
        // show the first open's two rows while its own reply waits, and only after countDown does
        // the replied row replace them.
        hold = new CountDownLatch(1);
        Activity second = open();
        waitFor(() -> rows(second).equals(List.of("Video 1", "Video 2")));
        hold.countDown();
        waitFor(() -> rows(second).equals(List.of("Video 3")));
    }

    @Test
    public void pullingAtTheEndLoadsTheNextPage() throws Exception {
        // Replies in request order: the first screen's page of 5 and its next page of 2, then the
        // second screen's page of 5 and an object with an empty list for its pull.
        replies.addAll(List.of(page(1, 5), page(6, 2), page(1, 5), "{\"list\":[]}"));
        Activity activity = open();
        waitFor(() -> rows(activity).size() == 5);
        pullUp(list(activity));
        waitFor(() -> rows(activity).contains("Video 7"));
        // The next page starts at offset 5, the number of rows already loaded.
        assertEquals("[column_id=7, endtime=200, offset=5, starttime=100]", sorted(forms.get(1)));
        pullUp(list(activity));
        // The pause gives any request time to reach the server before counting; after the short
        // page of 2, another pull must send nothing, which leaves two forms.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, forms.size());

        Activity other = open();
        waitFor(() -> rows(other).size() == 5);
        pullUp(list(other));
        // On the second screen, the pull's empty list reply ends in the "No more data" toast.
        waitFor(() -> "No more data".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Subscribe
    public void onEvent(EventBean event) {
        events.add(event);
    }

    @Test
    public void theLoadedListIsPostedToTheModulesSubscribers() throws Exception {
        EventBus.getDefault().register(this);
        replies.add(page(1, 2));
        open();
        waitFor(() -> events.size() == 1);
        // The default bus outlives the test, so the subscriber is removed once the event has
        // arrived.
        EventBus.getDefault().unregister(this);
        // The data is the loaded list, here the reply's two videos.
        assertEquals("vod9 update_dianbo_relation 2", events.get(0).sign + " " + events.get(0).action + " " + ((List<?>) events.get(0).data).size());
    }

    @Test
    public void becomingVisibleSelectsTheFirstRow() throws Exception {
        replies.add(page(1, 2));
        Activity activity = open();
        waitFor(() -> rows(activity).size() == 2);
        // The fragment sits in the Activity's content view under the platform FragmentManager;
        // setting its visible hint is what the first row's selection must follow.
        activity.getFragmentManager().findFragmentById(android.R.id.content).setUserVisibleHint(true);
        waitFor(() -> list(activity).getChildAt(0).isSelected());
    }
}
