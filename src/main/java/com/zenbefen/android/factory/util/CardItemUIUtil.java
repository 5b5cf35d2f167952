/*
 * Binds the views of one card list item from two sources: a per-card configuration map, read
 * through CardModuleData and keyed by a numeric style or source, and a CardItemBean holding the
 * item's content. Callers pass a CardItemViewHolder, and most methods skip any view the holder
 * leaves null. setIndexImage sizes the cover image, loads it and reports an ad display when the
 * load succeeds. setCardTitleBrief styles the title and brief through initText. The other methods
 * handle the divider line, padding, the play icon, the source/time/count/tag row, the read colour
 * and the ad marker.
 */
package com.zenbefen.android.factory.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CardItemBean;
import com.zenbefen.android.factory.constants.CardModuleData;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.card.BaseCardItemView;
import com.zenbefen.android.factory.views.card.CardItemViewHolder;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.Map;

public class CardItemUIUtil {

    /**
     * Convenience overload that passes isModifyDetail as true, so the width is recomputed from the
     * screen whenever a height ratio is configured (except for style 4).
     */
    public static void setIndexImage(Context mContext, int source_style, Map<String, String> card_bean, ViewGroup index_img_ll, ImageView index_img,
                                     String url, int width, int height, int displayDefaultRes, BaseCardItemView viewAD){
        setIndexImage(true,mContext,source_style,card_bean,index_img_ll,index_img,url,width,height,displayDefaultRes,viewAD);
    }

    /**
     * Sizes the index image (or its container) from the card configuration and loads the image,
     * reporting the ad display once the image is ready.
     */
    public static void setIndexImage(boolean isModifyDetail, Context mContext, int source_style, Map<String, String> card_bean, ViewGroup index_img_ll, ImageView index_img,
                                     String indexUrl, int card_index_img_width, int card_index_img_height, int displayDefaultRes, BaseCardItemView viewAD){

        // The whole method does nothing when there is no image view, including sizing the
        // container.
        if (index_img != null) {
            // The defaults mean full screen width and a ratio of 0, which leaves the caller's
            // width and height untouched.
            float image_width_percent = CardModuleData.getImageWidthAsScreenRatio(card_bean, source_style,"1.0");
            float image_hw_percent = CardModuleData.getImageHeightAsWidthRatio(card_bean, source_style,"0");
            // The configured corner radius is converted from dp to pixels; a result of 0 selects
            // the plain loader below instead of the rounded one.
            final int pic_radian = Util.toDip(CardModuleData.getIndexPicRadian(card_bean, source_style));

            // Worked example with Variable.WIDTH = 1080, width ratio 0.5 and ratio 1.5: the width
            // becomes 540 and the height 540 / 1.5 = 360, because the height is the width divided
            // by the configured ratio.
            if (image_hw_percent != 0) {
                // For style 4, or when isModifyDetail is false, the caller's width is kept and
                // only the height is derived from it.
                if (source_style != 4 && isModifyDetail) {
                    card_index_img_width = (int) (image_width_percent * Variable.WIDTH);
                }
                card_index_img_height = (int) (card_index_img_width / image_hw_percent);
            }
            // Except for style 1, the container receives the computed size. Style 1, or a missing
            // container, falls through to resizing the ImageView itself, but only when
            // isModifyDetail is true.
            if (index_img_ll != null && source_style != 1) {
                LayoutParams index_img_ll_para = index_img_ll.getLayoutParams();
                index_img_ll_para.width = card_index_img_width;
                index_img_ll_para.height = card_index_img_height;
                // Vertical centring applies only inside a RelativeLayout and never for style 7;
                // addRule changes the reused params object, so the rule persists on later binds.
                if (index_img_ll_para instanceof RelativeLayout.LayoutParams && source_style != 7 ) {
                    ((RelativeLayout.LayoutParams) index_img_ll_para).addRule(RelativeLayout.CENTER_VERTICAL);
                }
                index_img_ll.setLayoutParams(index_img_ll_para);
            } else if (isModifyDetail){
                LayoutParams index_img_para = index_img.getLayoutParams();
                index_img_para.width = card_index_img_width;
                index_img_para.height = card_index_img_height;
                index_img.setLayoutParams(index_img_para);
            }

            // The views keep their new size even when the URL is empty, but nothing is loaded and
            // no ad display is reported.
            if (TextUtils.isEmpty(indexUrl)){
                return;
            }
                // Both branches request the image at the computed width and height; the rounded
                // loader also receives the pixel radius.
                if (pic_radian == 0){
                    ImageLoaderUtil.loadingImg(mContext, indexUrl, index_img, displayDefaultRes, new LoadingImageListener() {
                        @Override
                        public void onLoadFailed() {}

                        @Override
                        public <T> void onResourceReady(T resource) {
                            if (viewAD != null) {
                                // Each successful load reports the display with the value "1";
                                // failed loads report nothing.
                                viewAD.upLoadAdData("1");
                            }
                        }
                    }, card_index_img_width, card_index_img_height);
                }else {
                    ImageLoaderUtil.loadingCircleImage(mContext, indexUrl, index_img, card_index_img_width, card_index_img_height, pic_radian, displayDefaultRes, new LoadingImageListener() {
                        @Override
                        public void onLoadFailed() {}

                        @Override
                        public <T> void onResourceReady(T resource) {
                            if (viewAD != null) {
                                viewAD.upLoadAdData("1");
                            }
                        }
                    });
                }

        }
    }

    /**
     * Everything here, including the item background colour, is applied only when the holder has a
     * bottom line view.
     */
    public static void setCardBaseView(int source_style, Map<String, String> card_bean, CardItemViewHolder holder, boolean is_inner_list,int inner_padding_tb, boolean is_top){
        if (holder.mBottomLine != null ) {
            if (!is_top) {
                // The cast requires the line's parent to be a LinearLayout; any other params type
                // throws ClassCastException.
                LinearLayout.LayoutParams bottom_line_para = (LinearLayout.LayoutParams) holder.mBottomLine.getLayoutParams();
                // Lines inside an inner list span the full width; otherwise they are inset by
                // inner_padding_tb on the left and right.
                if (is_inner_list) {
                    bottom_line_para.setMargins(0, 0, 0, 0);
                } else {
                    bottom_line_para.setMargins(inner_padding_tb, 0, inner_padding_tb, 0);
                }
                holder.mBottomLine.setLayoutParams(bottom_line_para);
                // The line colour is set only with a non-null map, while the visibility and
                // background calls below pass card_bean whatever its value.
                if (card_bean != null) {
                    holder.mBottomLine.setBackgroundColor(CardModuleData.getContentLineColor(card_bean, source_style));
                }
                Util.setVisibility(holder.mBottomLine, View.VISIBLE);
            } else {
                Util.setVisibility(holder.mBottomLine, View.GONE);
            }

            // This call sets the final visibility from configuration and replaces the choice made
            // from is_top above; is_top still decides whether the margins and colour get applied.
            Util.setVisibility(holder.mBottomLine, CardModuleData.isShowContentLine(card_bean, source_style)?View.VISIBLE:View.GONE);

            holder.card_item_layout.setBackgroundColor(CardModuleData.getContentBgColor(card_bean, source_style));

        }
    }

    /**
     * Uses tb_padding for top and bottom and lr_padding for left and right; note that the vertical
     * value comes first in this signature.
     */
    @SuppressLint("InlinedApi")
    public static void setViewPadding(int source_style,CardItemViewHolder holder, boolean isEmbedList, int tb_padding, int lr_padding){

        setViewPadding(source_style,holder,isEmbedList,lr_padding, tb_padding, lr_padding,tb_padding);

    }

    @SuppressLint("InlinedApi")
    public static void setViewPadding(int source_style,CardItemViewHolder holder, boolean isEmbedList,int paddingLeft, int paddingTop, int paddingRight,int paddingBottom){
        if (isEmbedList) {
            // In an embedded list the horizontal padding is always 0. Styles 8, 20 and 21 keep
            // vertical padding, using paddingTop for both top and bottom; every other style gets
            // none.
            switch (source_style){
                case 8:case 20:case 21:
                    holder.card_item_layout.setPadding(0, paddingTop, 0, paddingTop);
                    break;
                default:
                    holder.card_item_layout.setPadding(0, 0, 0, 0);
                    break;
            }
        } else {
            holder.card_item_layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * The title is hidden only when it is empty and titleAndContentOnRow is true; otherwise it is
     * shown even when empty. The fallback style is 16sp with 4dp spacing and 2 lines, in white for
     * source 1 and #222222 otherwise.
     */
    public static void setCardTitleBrief(int source, Map<String, String> card_bean, CardItemViewHolder holder, boolean titleAndContentOnRow, String title, String subTitle, boolean isHtmlText,boolean forceShowContent){

        if (holder.card_title_tv != null) {

            if (TextUtils.isEmpty(title) && titleAndContentOnRow) {
                Util.setVisibility(holder.card_title_tv,View.GONE);
            } else {
                Util.setVisibility(holder.card_title_tv,View.VISIBLE);
                holder.card_title_tv.setText(title);

                int text_color = CardModuleData.getTitleFontColor(card_bean, source, source == 1 ? "#ffffff" : "#222222");
                int line_distance = CardModuleData.getTitleLineDistance(card_bean, source, 4);
                int text_size = CardModuleData.getTitleFontSize(card_bean, source, 16);
                int text_line = CardModuleData.getTitleLineNum(card_bean, source, 2);

                // For source 1, when list titles are switched off, the title keeps its text but
                // loses its background colour.
                if (!CardModuleData.listShowTitle(card_bean, source) && source == 1){
                    holder.card_title_tv.setBackgroundColor(Color.TRANSPARENT);
                }

                initText(holder.card_title_tv, text_size, text_color, line_distance, text_line);
            }

        }

        if (holder.card_brief_tv != null) {
            // The brief needs non-empty text plus either the configured flag or forceShowContent.
            // The flag defaults to on for source 5 and off otherwise.
            if (!TextUtils.isEmpty(subTitle) && (CardModuleData.isShowBrief(card_bean, source, source == 5 ? 1 : 0)||forceShowContent)) {
                Util.setVisibility(holder.card_brief_tv, View.VISIBLE);
                // When isHtmlText is true, Html.fromHtml turns the markup into styled text instead
                // of showing the raw tags.
                if (isHtmlText){
                    holder.card_brief_tv.setText(Html.fromHtml(subTitle));
                }else {
                    holder.card_brief_tv.setText(subTitle);
                }
                int text_color = CardModuleData.getBriefFontColor(card_bean, source, "#858585");
                int line_distance = CardModuleData.getBriefLineDistance(card_bean, source, 0);
                int text_size = CardModuleData.getBriefFontSize(card_bean, source, 14);
                // The brief defaults to #858585 at 14sp with no extra spacing. It allows three
                // lines for source 5 and one line for any other source.
                int text_line = CardModuleData.getBriefLineNum(card_bean, source, source == 5 ? 3 : 1);

                initText(holder.card_brief_tv, text_size, text_color, line_distance, text_line);

            } else {
                Util.setVisibility(holder.card_brief_tv,View.GONE);
            }

        }
        // Text-align mode runs after the brief is set up, so for sources 2 and 3 it hides a brief
        // that was just made visible.
        if (CardModuleData.isTextAlign(card_bean, source)) {
            if ((source == 2||source==3) && holder.card_brief_tv != null) {
                Util.setVisibility(holder.card_brief_tv,View.GONE);
            }
            if (holder.card_title_tv != null) {
                if (source != 5) {
                    // Weight 1 lets the title take the rest of the row; this requires LinearLayout
                    // params. setGravity replaces the previous gravity rather than adding to it.
                    LinearLayout.LayoutParams title_para = (LinearLayout.LayoutParams) holder.card_title_tv.getLayoutParams();
                    title_para.weight = 1.0f;
                    holder.card_title_tv.setLayoutParams(title_para);
                    holder.card_title_tv.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    holder.card_title_tv.setGravity(Gravity.CENTER_HORIZONTAL);
                }
            }
        }
    }
    /**
     * The icon becomes visible only for the type "live" or "vod"; any other non-empty type hides
     * it, and the placement below still runs.
     */
    public static void setPlayIcon(int source, Map<String, String> card_bean, CardItemViewHolder holder, String type){
        if (holder.card_playBtn_img != null && !TextUtils.isEmpty(type)) {

            if (type.equals("live") || type.equals("vod")) {
                Util.setVisibility(holder.card_playBtn_img,View.VISIBLE);
            }else {
                Util.setVisibility(holder.card_playBtn_img,View.GONE);
            }

            // Sources 2 and 3 default to alignment 6, which the switch below treats as hidden; all
            // other sources default to 3, centred.
            final int default_align = source == 2 || source == 3 ? 6 : 3;

            if (CardModuleData.listShowLogoImage(card_bean, source, "1")) {
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) holder.card_playBtn_img.getLayoutParams();

                // The size is given in dp and applied to both sides; a value of 0 keeps the
                // layout's existing size.
                int widthHeight = CardModuleData.getPlayIconWidth(card_bean,source,"0");
                if (widthHeight !=0){
                    layout.width = Util.toDip(widthHeight);
                    layout.height = Util.toDip(widthHeight);
                }
                // Values 1 to 5 select the left-top, left-bottom, centre, right-top or
                // right-bottom position. Value 6 or any unknown value hides the icon, even for
                // live or vod. Rules from earlier binds remain on the reused params.
                switch (CardModuleData.getLogoImageAlign(card_bean,source,default_align)) {
                    case 1:
                        layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                    case 2:
                        layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                    case 3:
                        layout.addRule(RelativeLayout.CENTER_IN_PARENT);
                        break;
                    case 4:
                        layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                    case 5:
                        layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                    case 6:
                    default:
                        Util.setVisibility(holder.card_playBtn_img,View.GONE);
                        break;
                }
                holder.card_playBtn_img.setLayoutParams(layout);
            }
        } else {
            // This branch also runs when the view itself is null, so Util.setVisibility is given a
            // null view in that case.
            Util.setVisibility(holder.card_playBtn_img,View.GONE);
        }


    }
    /**
     * The read check runs inside the posted task, so a content id added to READED_ITEM_IDS during
     * the 500 ms delay still counts. The method only applies the read colour and does not set any
     * other colour.
     */
    public static void setReadedText(Context mContext, TextView card_title_tv, CardItemBean bean, boolean delay) {
        // Items without a content id are never recoloured, even when the bean is marked read.
        if (card_title_tv == null || TextUtils.isEmpty(bean.getContent_id())){
            return;
        }
        int delayMillis = delay ? 500 : 0;
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bean.isRead() || Variable.READED_ITEM_IDS.contains(bean.getContent_id())) {
                    card_title_tv.setTextColor(mContext.getResources().getColor(R.color.list_item_after_click));
                }
            }
        }, delayMillis);
    }
    /**
     * Ads return at once, so none of the row's views are updated for them.
     */
    public static void seBottomCommentView(Context mContext, int source_style, Map<String, String> card_bean, CardItemViewHolder holder, CardItemBean bean){

        if (bean.isAD()){
            return;
        }

        if (holder.source_tv != null) {
            if (CardModuleData.listShowSource(card_bean, source_style)) {
                holder.source_tv.setVisibility(View.VISIBLE);
                holder.source_tv.setText(bean.getSource_from());
            } else {
                holder.source_tv.setVisibility(View.GONE);
            }
        }
        if (holder.time_tv != null) {
            if (CardModuleData.listShowDate(card_bean, source_style)) {
                holder.time_tv.setVisibility(View.VISIBLE);
                // The time is first formatted by Util.getTibetanTime and, when that returns empty,
                // by DataConvertUtil. An exception is only printed and leaves the previous text in
                // place.
                if (!TextUtils.isEmpty(bean.getCreate_time())) {
                    try {
                        String localTime = Util.getTibetanTime(bean.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
                        if (!TextUtils.isEmpty(localTime)){
                            holder.time_tv.setText(localTime);
                        }else{
                            holder.time_tv.setText(DataConvertUtil.standard_MixList(bean.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } else {
                holder.time_tv.setVisibility(View.GONE);
            }
        }
        if (holder.comment_num_tv != null) {
            if (CardModuleData.listShowCommentsNum(card_bean, source_style)) {
                // A count is shown only when it parses above zero, so "0" or an empty value hides
                // both the number and its icon.
                if (!TextUtils.isEmpty(bean.getComment_num()) && ConvertUtils.toInt(bean.getComment_num()) > 0) {
                    holder.comment_num_tv.setVisibility(View.VISIBLE);
                    holder.comment_num_tv.setText(bean.getComment_num());
                    if (holder.comment_icon != null) {
                        holder.comment_icon.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.comment_num_tv.setVisibility(View.GONE);
                    if (holder.comment_icon != null) {
                        holder.comment_icon.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.comment_num_tv.setVisibility(View.GONE);
                if (holder.comment_icon != null) {
                    holder.comment_icon.setVisibility(View.GONE);
                }
            }
        }
        // Only visibility is set here; the click count text is never written.
        if (holder.click_num_tv != null) {
            if (CardModuleData.listShowClickNum(card_bean, source_style)) {
                holder.click_num_tv.setVisibility(View.VISIBLE);
            } else {
                holder.click_num_tv.setVisibility(View.GONE);
            }
        }

        if (holder.praise_num_tv!= null) {
            if (CardModuleData.listShowPraiseNum(card_bean, source_style)) {
                if (!TextUtils.isEmpty(bean.getPraise_num()) && ConvertUtils.toInt(bean.getPraise_num()) > 0) {
                    holder.praise_num_tv.setVisibility(View.VISIBLE);
                    if (holder.praise_icon != null) {
                        holder.praise_icon.setVisibility(View.VISIBLE);
                    }
                    holder.praise_num_tv.setText(bean.getPraise_num());
                } else {
                    holder.praise_num_tv.setVisibility(View.GONE);
                    if (holder.praise_icon != null) {
                        holder.praise_icon.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.praise_num_tv.setVisibility(View.GONE);
                if (holder.praise_icon != null) {
                    holder.praise_icon.setVisibility(View.GONE);
                }
            }
        }
        // The module mark is drawn when the logo is enabled and either the alignment is 6 (the
        // default here) or the style is 4. Otherwise mark_icon keeps its previous state.
        if (holder.mark_icon != null) {
            if (CardModuleData.listShowLogoImage(card_bean, source_style, "1")) {
                if (CardModuleData.getLogoImageAlign(card_bean, source_style, 6) == 6 || source_style == 4) {
                    CardModuleUtil.getModuleLabModuleResource(mContext, bean.getModule_id(), holder.mark_icon);
                }
            }
        }
        if (holder.tag_tv != null) {
            if (!Util.isEmpty(bean.getTag())) {
                holder.tag_tv.setVisibility(View.VISIBLE);
                holder.tag_tv.setText(bean.getTag());
                // A tag colour that cannot be parsed falls back to #f97a14 for both the text and
                // the 2dp stroke.
                try {
                    holder.tag_tv.setTextColor(Color.parseColor(bean.getTag_color()));
                    ThemeUtil.setStrokeBg(holder.tag_tv,Color.parseColor(bean.getTag_color()),Util.toDip(2));
                } catch (Exception e) {
                    holder.tag_tv.setTextColor(Color.parseColor("#f97a14"));
                    ThemeUtil.setStrokeBg(holder.tag_tv,Color.parseColor("#f97a14"),Util.toDip(2));
                }
            } else {
                holder.tag_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ads get an outlined, transparent pill. The colour is card_mark_color or white, and the label
     * is card_mark or the promote string. Non-ad items have the marker hidden.
     */
    public static void setAMakerData(TextView view_tag, CardItemBean bean) {
        if (view_tag != null && bean.isAD()) {
            Util.setVisibility(view_tag,View.VISIBLE);
            int themeColor = Color.WHITE;
            try {
                if (!TextUtils.isEmpty(bean.getCard_mark_color())) {
                    themeColor = Color.parseColor(bean.getCard_mark_color());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            GradientDrawable backGround = new GradientDrawable();
            backGround.setColor(Color.TRANSPARENT);
            backGround.setStroke(Util.dip2px(1), themeColor);
            int roundCorner = Util.dip2px(11.5f);
            // The eight values are the x and y radii of the four corners, so every corner is
            // rounded by the same 11.5dp.
            backGround.setCornerRadii(new float[]{roundCorner, roundCorner, roundCorner, roundCorner, roundCorner, roundCorner, roundCorner, roundCorner});
            view_tag.setBackgroundDrawable(backGround);
            view_tag.setTextColor(themeColor);
            view_tag.setText(TextUtils.isEmpty(bean.getCard_mark()) ? BaseApplication.getInstance().getString(R.string.card_promote) : bean.getCard_mark());
        } else {
            Util.setVisibility(view_tag,View.GONE);
        }

    }

    /**
     * Only the subscription name is written, and only when that view exists.
     */
    public static void setSubscribleLogo(Context mContext, CardItemViewHolder holder, String logo, String subName) {

        if (holder.subscribe_name != null) {
            holder.subscribe_name.setText(subName);
        }

    }

    /**
     * The size is taken in sp, and the spacing in dp is converted to pixels and added between
     * lines. Text beyond maxLines ends with an ellipsis.
     */
    public static void initText(TextView tv, int sp, int color, int line, int maxLines) {
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setLineSpacing(Util.toDip(line), 1f);
        tv.setMaxLines(maxLines);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.invalidate();
    }
}
