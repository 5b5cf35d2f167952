/*
 * Maps a module keyword such as "live", "vod", "special" or "tuji" to a text label or a mark icon
 * on a card. A keyword without a match hides the target view.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.modcardbase.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import java.util.Arrays;

public class CardModuleUtil {

    /**
     * Returns true only for the five listed keywords; a null keyword gives false.
     */
    public static boolean isFooter(String keyword) {
        String key[] = {"live", "vod", "news", "special", "tuji"};
        return Arrays.asList(key).contains(keyword);

    }

    /**
     * The keyword must be non-null, because equals is called on it. "newfeature" has a label here
     * but no icon in getModuleLabModuleResource.
     */
    public static void getModuleLabModuleText(String keyWord, TextView card_tag) {
        String content = "";
        if (keyWord.equals("live")) {
            content = BaseApplication.getInstance().getString(R.string.card_live);
        } else if (keyWord.equals("vod")) {
            content = BaseApplication.getInstance().getString(R.string.card_video);
        } else if (keyWord.equals("special")) {
            content = BaseApplication.getInstance().getString(R.string.card_special);
        } else if (keyWord.equals("tuji")) {
            content = BaseApplication.getInstance().getString(R.string.card_tuji);
        } else if (keyWord.equals("newfeature")) {
            content = BaseApplication.getInstance().getString(R.string.card_newfuncation);
        }
        if (!TextUtils.isEmpty(content)) {
            card_tag.setText(content);
            card_tag.setVisibility(View.VISIBLE);
        } else {
            card_tag.setVisibility(View.GONE);
        }
    }

    public static void getModuleLabModuleResource(Context context, String keyWord, ImageView card_tag) {
        int resource = 0;
        // "live" and "vod" share one icon; a resource of 0 means no match, and the view is then
        // hidden.
        if (keyWord.equals("live") || keyWord.equals("vod")) {
            resource = R.drawable.card_newvideo_icon;
        } else if (keyWord.equals("tuji")) {
            resource = R.drawable.card_newpic_icon;
        } else if (keyWord.equals("special")) {
            resource = R.drawable.card_specialpic_icon;
        }

        if (resource == 0) {
            card_tag.setVisibility(View.GONE);
        } else {
            ThemeUtil.setImageResource(context,card_tag, resource);
            card_tag.setVisibility(View.VISIBLE);
        }

    }

}
