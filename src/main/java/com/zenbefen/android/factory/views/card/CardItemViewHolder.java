/*
 * Plain set of public view references with no behaviour. Code that reads a field must check it for
 * null, because a card layout without that view leaves it unset; Util.setVisibility already
 * tolerates null.
 */
package com.zenbefen.android.factory.views.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one card item; the card view fills those it has, the rest stay null.
 */
public class CardItemViewHolder {
    public ViewGroup card_item_layout;
    public View mBottomLine;
    public TextView card_title_tv;
    public TextView card_brief_tv;
    public ImageView card_playBtn_img;
    public TextView source_tv;
    public TextView time_tv;
    public TextView comment_num_tv;
    public ImageView comment_icon;
    public TextView click_num_tv;
    public TextView praise_num_tv;
    public ImageView praise_icon;
    public ImageView mark_icon;
    public TextView tag_tv;
    public TextView subscribe_name;
}
