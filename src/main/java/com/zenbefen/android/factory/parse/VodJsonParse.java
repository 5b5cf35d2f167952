/*
 * Turns a JSON array of video objects into VodBean records, keeping only each object's id and
 * title.
 */
package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.VodBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class VodJsonParse {

    /**
     * The videos of a JSON array; none for a body that is not one.
     */
    public static ArrayList<VodBean> getVodDetailList(String json) {
        ArrayList<VodBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws when an element is not an object. The catch then ends
                // parsing, and the videos read before that element are still returned.
                JSONObject object = array.getJSONObject(i);
                VodBean bean = new VodBean();
                // optString gives an empty string, not null, for a missing id or title.
                bean.setId(object.optString("id"));
                bean.setTitle(object.optString("title"));
                list.add(bean);
            }
        } catch (JSONException e) {
            // not a list of videos: none
        }
        return list;
    }
}
