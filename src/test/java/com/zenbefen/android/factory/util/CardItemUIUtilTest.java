/*
 * Calls the card helpers CardItemUIUtil and CardModuleUtil directly, with views and a CardItemBean
 * built in the test, then reads back text, colour, visibility and layout params. Each test gets a
 * new holder, bean and LinearLayout card. Views that the helpers treat as LinearLayout or
 * RelativeLayout children are first attached to such a parent, so casting their getLayoutParams
 * works. Configurations come from style2 as list style 2, the style number every call passes.
 */
package com.zenbefen.android.factory.util;

import static com.zenbefen.android.factory.fragment.ModVodStyle9DianboDetailFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.card.BaseCardItemView;
import com.zenbefen.android.factory.views.card.CardItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * The card library called as a card view calls it, on real views in the layouts it casts to.
 */
@RunWith(RobolectricTestRunner.class)
public class CardItemUIUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CardItemViewHolder holder = new CardItemViewHolder();
    private final CardItemBean bean = new CardItemBean();
    private final LinearLayout card = new LinearLayout(context);
    /**
     * The anonymous card view counts its upLoadAdData calls here; the image test expects one per
     * setIndexImage call.
     */
    private int adReports;

    private <V extends View> V add(V view) {
        // Fixed 10 by 10 LinearLayout params, so margins and weights the helpers set read back as
        // LinearLayout.LayoutParams.
        card.addView(view, new LinearLayout.LayoutParams(10, 10));
        return view;
    }

    /** A card configuration whose style 2 has the given name, value pairs. */
    static Map<String, String> style2(String... settings) {
        // style2("a", "1") gives attrs as the text {"_listStyleSet":{"2":{"a":"1"}}}; settings
        // come in name, value pairs, so an odd count throws, and every value is written as a JSON
        // string.
        StringJoiner json = new StringJoiner(",", "{\"_listStyleSet\":{\"2\":{", "}}}");
        for (int i = 0; i < settings.length; i += 2) {
            json.add("\"" + settings[i] + "\":\"" + settings[i + 1] + "\"");
        }
        // The configuration is held as JSON text under attrs, not as a nested map, and Map.of
        // makes the map immutable.
        return Map.of("attrs", json.toString());
    }

    @Test
    public void indexImageIsSizedLoadedAndReportsTheAd() throws Exception {
        // The server answers every path with this PNG from the app's resources, so the image load
        // runs over real HTTP; the path is relative, so the test must run from the module
        // directory.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable-nodpi/card_newpic_icon.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
        BaseCardItemView view = new BaseCardItemView(context) {
            @Override
            public void upLoadAdData(String type) {
                adReports++;
            }
        };
        FrameLayout container = new FrameLayout(context);
        // 1 by 1 params that setIndexImage must replace with the configured size.
        container.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
        ImageView index = new ImageView(context);
        container.addView(index);
        CardItemUIUtil.setIndexImage(context, 2, style2("imageWidthAsScreenRatio", "0.5", "imageHeightAsWidthRatio", "2"),
                container, index, url, 100, 100, 0, view);
        // With a screen width ratio of 0.5 and a height ratio of 2, a 320-pixel-wide screen gives
        // a 160 by 80 container.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width / 2 + "x" + width / 4, container.getLayoutParams().width + "x" + container.getLayoutParams().height);
        // This call passes no container and an image size of 40 by 30, and the loaded bitmap must
        // come out 40 pixels wide.
        CardItemUIUtil.setIndexImage(context, 2, style2("indexPicRadian", "4"), null, index, url, 40, 30, 0, view);
        try {
            // The wait idles the main looper until both calls have reported the ad; the server
            // stops in finally even when the wait times out.
            waitFor(() -> adReports == 2);
        } finally {
            server.stop(0);
        }
        assertEquals(2, adReports);
        assertEquals(40, ((BitmapDrawable) index.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void cardFrameTakesLineBackgroundAndPadding() {
        // Both the card frame and its bottom line must be set in the holder; the line sits in
        // card, so its params are LinearLayout ones.
        holder.card_item_layout = card;
        holder.mBottomLine = add(new View(context));
        // The 12 passed here comes back as the line's left margin, and contentBgColor becomes the
        // card's ColorDrawable background.
        CardItemUIUtil.setCardBaseView(2, style2("contentLineColor", "#ff0000", "contentBgColor", "#00ff00"), holder, false, 12, false);
        assertEquals(12, ((LinearLayout.LayoutParams) holder.mBottomLine.getLayoutParams()).leftMargin);
        assertEquals(0xff00ff00, ((ColorDrawable) card.getBackground()).getColor());
        CardItemUIUtil.setCardBaseView(2, style2("isShowContentLine", "0"), holder, true, 12, false);
        assertEquals(View.GONE, holder.mBottomLine.getVisibility());
        // The card must end with left and right padding 0 and top padding 5 for these arguments.
        CardItemUIUtil.setViewPadding(8, holder, true, 5, 3);
        assertEquals("0 5 0", card.getPaddingLeft() + " " + card.getPaddingTop() + " " + card.getPaddingRight());
    }

    @Test
    public void titleAndBriefFollowTheConfiguration() {
        holder.card_title_tv = add(new TextView(context));
        holder.card_brief_tv = add(new TextView(context));
        // The title keeps its text, a text size of 20 and at most two lines, while the brief's
        // HTML tags are dropped, leaving "Brief".
        CardItemUIUtil.setCardTitleBrief(2, style2("titleFontSize", "20", "titleFontColor", "#123456", "isShowBrief", "1"),
                holder, false, "Title", "<b>Brief</b>", true, false);
        assertEquals("Title 20.0 2", holder.card_title_tv.getText() + " " + holder.card_title_tv.getTextSize() + " " + holder.card_title_tv.getMaxLines());
        assertEquals(0xff123456, holder.card_title_tv.getCurrentTextColor());
        assertEquals("Brief", holder.card_brief_tv.getText().toString());
        // An empty title hides the title view, and with these flags the brief is hidden as well
        // despite isShowBrief "1"; isTextAlign "1" gives the title a weight of 1.
        CardItemUIUtil.setCardTitleBrief(2, style2("isShowBrief", "1", "isTextAlign", "1"), holder, true, "", "Brief", false, false);
        assertEquals(View.GONE, holder.card_title_tv.getVisibility());
        assertEquals(View.GONE, holder.card_brief_tv.getVisibility());
        assertEquals(1f, ((LinearLayout.LayoutParams) holder.card_title_tv.getLayoutParams()).weight, 0);
    }

    @Test
    public void playIconShowsForVideosInItsCorner() {
        holder.card_playBtn_img = new ImageView(context);
        // Placed in a RelativeLayout, so its params read back as RelativeLayout.LayoutParams with
        // alignment rules.
        new RelativeLayout(context).addView(holder.card_playBtn_img, 10, 10);
        // The test expects ALIGN_PARENT_BOTTOM for logoImageAlign "5", and playIconWidth 30 to
        // become Util.toDip(30) pixels.
        CardItemUIUtil.setPlayIcon(2, style2("logoImageAlign", "5", "playIconWidth", "30"), holder, "vod");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.card_playBtn_img.getLayoutParams();
        assertEquals(Util.toDip(30), params.width);
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        // With no settings, the icon is hidden even for a vod item.
        CardItemUIUtil.setPlayIcon(2, style2(), holder, "vod");
        assertEquals(View.GONE, holder.card_playBtn_img.getVisibility());
    }

    @Test
    public void readItemTitleTakesTheReadColour() {
        TextView title = new TextView(context);
        bean.setContent_id("9");
        // READED_ITEM_IDS is static, so the added id stays for later tests in the same JVM.
        Variable.READED_ITEM_IDS.add("9");
        CardItemUIUtil.setReadedText(context, title, bean, false);
        // Idling runs anything setReadedText posts to the main thread before the colour is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xff999999, title.getCurrentTextColor());
    }

    @Test
    public void bottomRowShowsSourceTimeCountsMarkAndTag() {
        holder.source_tv = add(new TextView(context));
        holder.time_tv = add(new TextView(context));
        holder.comment_num_tv = add(new TextView(context));
        holder.comment_icon = add(new ImageView(context));
        holder.praise_num_tv = add(new TextView(context));
        holder.mark_icon = add(new ImageView(context));
        holder.tag_tv = add(new TextView(context));
        Date now = new Date();
        bean.setSource_from("Src");
        // The creation time is now, formatted with seconds, so the time text must be today's bare
        // HH:mm.
        bean.setCreate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        bean.setComment_num("3");
        bean.setPraise_num("5");
        // Module tuji must show the mark icon, and "bad" is no colour, so the tag text must get
        // the fixed colour asserted below.
        bean.setModule_id("tuji");
        bean.setTag("Hot");
        bean.setTag_color("bad");
        CardItemUIUtil.seBottomCommentView(context, 2, style2(), holder, bean);
        assertEquals("Src " + new SimpleDateFormat("HH:mm").format(now), holder.source_tv.getText() + " " + holder.time_tv.getText());
        assertEquals("5", holder.praise_num_tv.getText().toString());
        assertEquals(View.VISIBLE, holder.mark_icon.getVisibility());
        assertEquals(0xfff97a14, holder.tag_tv.getCurrentTextColor());
        // The default locale is bo only for the second call and goes back to US before the
        // assertions; the expected text is the older date as formatted under bo.
        Locale.setDefault(new Locale("bo"));
        bean.setCreate_time("2001-02-03 04:05:06");
        // listShowCommentsNum "0" must hide the comment icon.
        CardItemUIUtil.seBottomCommentView(context, 2, style2("listShowCommentsNum", "0"), holder, bean);
        Locale.setDefault(Locale.US);
        assertEquals("\u0f22\u0f20\u0f20\u0f21-\u0f20\u0f22-\u0f20\u0f23", holder.time_tv.getText().toString());
        assertEquals(View.GONE, holder.comment_icon.getVisibility());
    }

    @Test
    public void adItemsShowThePromotionBadge() {
        TextView badge = new TextView(context);
        // An AD bean must get the "Promoted" badge in card_mark_color, and a non-AD bean must have
        // the badge hidden.
        bean.setAD(true);
        bean.setCard_mark_color("#ff0000");
        CardItemUIUtil.setAMakerData(badge, bean);
        assertEquals("Promoted", badge.getText().toString());
        assertEquals(0xffff0000, badge.getCurrentTextColor());
        bean.setAD(false);
        CardItemUIUtil.setAMakerData(badge, bean);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void subscriptionNameIsShown() {
        holder.subscribe_name = new TextView(context);
        // The logo argument is null, and only the name is checked.
        CardItemUIUtil.setSubscribleLogo(context, holder, null, "Channel");
        assertEquals("Channel", holder.subscribe_name.getText().toString());
    }

    @Test
    public void moduleLabelsFollowTheKeyword() {
        TextView label = new TextView(context);
        ImageView icon = new ImageView(context);
        // vod counts as a footer module, live gets the "Live" label, and special shows the icon
        // while news hides it.
        assertTrue(CardModuleUtil.isFooter("vod"));
        CardModuleUtil.getModuleLabModuleText("live", label);
        assertEquals("Live", label.getText().toString());
        CardModuleUtil.getModuleLabModuleResource(context, "special", icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        CardModuleUtil.getModuleLabModuleResource(context, "news", icon);
        assertEquals(View.GONE, icon.getVisibility());
    }
}
