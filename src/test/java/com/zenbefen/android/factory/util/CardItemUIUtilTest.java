package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.card.BaseCardItemView;
import com.zenbefen.android.factory.views.card.CardItemViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The card library called as a card view calls it, on real views.
 */
@RunWith(RobolectricTestRunner.class)
public class CardItemUIUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CardItemViewHolder holder = new CardItemViewHolder();
    private final CardItemBean bean = new CardItemBean();
    private final RelativeLayout image = new RelativeLayout(context);
    private int adReports;

    @Before
    public void fillHolder() {
        LinearLayout card = new LinearLayout(context);
        holder.card_item_layout = card;
        holder.mBottomLine = add(card, new View(context));
        holder.card_title_tv = add(card, new TextView(context));
        holder.card_brief_tv = add(card, new TextView(context));
        holder.source_tv = add(card, new TextView(context));
        holder.time_tv = add(card, new TextView(context));
        holder.comment_num_tv = add(card, new TextView(context));
        holder.comment_icon = add(card, new ImageView(context));
        holder.praise_num_tv = add(card, new TextView(context));
        holder.praise_icon = add(card, new ImageView(context));
        holder.mark_icon = add(card, new ImageView(context));
        holder.tag_tv = add(card, new TextView(context));
        holder.subscribe_name = add(card, new TextView(context));
        holder.card_playBtn_img = new ImageView(context);
        image.addView(holder.card_playBtn_img, new RelativeLayout.LayoutParams(10, 10));
    }

    private <V extends View> V add(LinearLayout card, V view) {
        card.addView(view, new LinearLayout.LayoutParams(10, 10));
        return view;
    }

    /** A card configuration whose style 2 holds the given name/value pairs. */
    static Map<String, String> style2(String... settings) {
        StringBuilder json = new StringBuilder("{\"_listStyleSet\":{\"2\":{");
        for (int i = 0; i < settings.length; i += 2) {
            json.append(i == 0 ? "" : ",").append('"').append(settings[i]).append("\":\"").append(settings[i + 1]).append('"');
        }
        Map<String, String> card_bean = new HashMap<>();
        card_bean.put("attrs", json.append("}}}").toString());
        return card_bean;
    }

    @Test
    public void indexImageIsSizedLoadedAndReportsTheAd() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable-nodpi/card_newpic_icon.png"));
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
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
        container.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
        ImageView index = new ImageView(context);
        container.addView(index);
        CardItemUIUtil.setIndexImage(context, 2, style2("imageWidthAsScreenRatio", "0.5", "imageHeightAsWidthRatio", "2"),
                container, index, url, 100, 100, 0, view);
        assertEquals(Variable.WIDTH / 2, container.getLayoutParams().width);
        assertEquals(Variable.WIDTH / 4, container.getLayoutParams().height);
        CardItemUIUtil.setIndexImage(context, 2, style2("indexPicRadian", "4"), null, index, url, 40, 30, 0, view);
        long deadline = System.currentTimeMillis() + 10000;
        while (adReports < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        assertEquals(2, adReports);
        assertEquals(40, ((BitmapDrawable) index.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void cardFrameTakesLineBackgroundAndPadding() {
        CardItemUIUtil.setCardBaseView(2, style2("contentLineColor", "#ff0000", "contentBgColor", "#00ff00"), holder, false, 12, false);
        assertEquals(12, ((LinearLayout.LayoutParams) holder.mBottomLine.getLayoutParams()).leftMargin);
        assertEquals(View.VISIBLE, holder.mBottomLine.getVisibility());
        assertEquals(0xff00ff00, ((android.graphics.drawable.ColorDrawable) holder.card_item_layout.getBackground()).getColor());
        CardItemUIUtil.setCardBaseView(2, style2("isShowContentLine", "0"), holder, true, 12, false);
        assertEquals(View.GONE, holder.mBottomLine.getVisibility());
        CardItemUIUtil.setViewPadding(8, holder, true, 5, 3);
        assertEquals("0 5 0 5", padding());
        CardItemUIUtil.setViewPadding(2, holder, false, 5, 3);
        assertEquals("3 5 3 5", padding());
    }

    private String padding() {
        View v = holder.card_item_layout;
        return v.getPaddingLeft() + " " + v.getPaddingTop() + " " + v.getPaddingRight() + " " + v.getPaddingBottom();
    }

    @Test
    public void titleAndBriefFollowTheConfiguration() {
        CardItemUIUtil.setCardTitleBrief(2, style2("titleFontSize", "20", "titleFontColor", "#123456", "isShowBrief", "1"),
                holder, false, "Title", "<b>Brief</b>", true, false);
        assertEquals("Title", holder.card_title_tv.getText().toString());
        assertEquals(20f, holder.card_title_tv.getTextSize(), 0.01);
        assertEquals(0xff123456, holder.card_title_tv.getCurrentTextColor());
        assertEquals(2, holder.card_title_tv.getMaxLines());
        assertEquals("Brief", holder.card_brief_tv.getText().toString());
        assertEquals(0xff858585, holder.card_brief_tv.getCurrentTextColor());
        CardItemUIUtil.setCardTitleBrief(2, style2("isShowBrief", "1", "isTextAlign", "1"), holder, true, "", "Brief", false, false);
        assertEquals(View.GONE, holder.card_title_tv.getVisibility());
        assertEquals(View.GONE, holder.card_brief_tv.getVisibility());
        assertEquals(1f, ((LinearLayout.LayoutParams) holder.card_title_tv.getLayoutParams()).weight, 0);
    }

    @Test
    public void playIconShowsForVideosInItsCorner() {
        CardItemUIUtil.setPlayIcon(2, style2("logoImageAlign", "5", "playIconWidth", "30"), holder, "vod");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.card_playBtn_img.getLayoutParams();
        assertEquals(View.VISIBLE, holder.card_playBtn_img.getVisibility());
        assertEquals(Util.toDip(30), params.width);
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        CardItemUIUtil.setPlayIcon(2, style2(), holder, "vod");
        assertEquals(View.GONE, holder.card_playBtn_img.getVisibility());
    }

    @Test
    public void readItemTitleTakesTheReadColour() {
        bean.setContent_id("9");
        Variable.READED_ITEM_IDS.add("9");
        CardItemUIUtil.setReadedText(context, holder.card_title_tv, bean, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xff999999, holder.card_title_tv.getCurrentTextColor());
    }

    @Test
    public void bottomRowShowsSourceTimeCountsMarkAndTag() {
        bean.setSource_from("Src");
        Date now = new Date();
        bean.setCreate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        bean.setComment_num("3");
        bean.setPraise_num("0");
        bean.setModule_id("tuji");
        bean.setTag("Hot");
        bean.setTag_color("bad");
        CardItemUIUtil.seBottomCommentView(context, 2, style2(), holder, bean);
        assertEquals("Src", holder.source_tv.getText().toString());
        assertEquals(new SimpleDateFormat("HH:mm").format(now), holder.time_tv.getText().toString());
        assertEquals(View.VISIBLE, holder.comment_icon.getVisibility());
        assertEquals(View.GONE, holder.praise_num_tv.getVisibility());
        assertEquals(View.VISIBLE, holder.mark_icon.getVisibility());
        assertEquals(0xfff97a14, holder.tag_tv.getCurrentTextColor());
        Locale.setDefault(new Locale("bo"));
        bean.setCreate_time("2001-02-03 04:05:06");
        CardItemUIUtil.seBottomCommentView(context, 2, style2("listShowCommentsNum", "0"), holder, bean);
        Locale.setDefault(Locale.US);
        assertEquals("\u0f22\u0f20\u0f20\u0f21-\u0f20\u0f22-\u0f20\u0f23", holder.time_tv.getText().toString());
        assertEquals(View.GONE, holder.comment_num_tv.getVisibility());
    }

    @Test
    public void adItemsShowThePromotionBadge() {
        TextView badge = new TextView(context);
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
        CardItemUIUtil.setSubscribleLogo(context, holder, null, "Channel");
        assertEquals("Channel", holder.subscribe_name.getText().toString());
    }

    @Test
    public void moduleLabelsFollowTheKeyword() {
        assertTrue(CardModuleUtil.isFooter("vod"));
        assertFalse(CardModuleUtil.isFooter("Vod"));
        CardModuleUtil.getModuleLabModuleText("live", holder.tag_tv);
        assertEquals("Live", holder.tag_tv.getText().toString());
        CardModuleUtil.getModuleLabModuleText("news", holder.tag_tv);
        assertEquals(View.GONE, holder.tag_tv.getVisibility());
        CardModuleUtil.getModuleLabModuleResource(context, "special", holder.mark_icon);
        assertEquals(View.VISIBLE, holder.mark_icon.getVisibility());
        CardModuleUtil.getModuleLabModuleResource(context, "news", holder.mark_icon);
        assertEquals(View.GONE, holder.mark_icon.getVisibility());
    }
}
