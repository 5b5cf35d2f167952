/*
 * Holds the setting keys, each prefixed with "attrs/", under which a special-topic module's
 * display options are read. LIST_STYLE_SET is the only key that ends with a slash, unlike the
 * others. The constants' inline notes give each key's meaning.
 */
package com.zenbefen.android.factory.constants;

public class SpecialModuleData {

    public static final String TOP_COVER_COLOR = "attrs/topCoverColor";  //顶部透明色

    public static final String SPECIAL_TOP_IMAGE_SCALE = "attrs/speicialTopImageScale";  //专题头部图片比例

    public static final String IS_SHOW_INDEX_PIC = "attrs/isShowIndexPic";    //是否显示标签图

    public static final String abstractString = "attrs/abstractString";  //描述

    public static final String LIST_STYLE_SET = "attrs/_listStyleSet/";  //列表样式

    public static final String OPEN_LOCATION_COLUMN = "attrs/openLocationColumn"; //定位栏目

    public static final String SPECIAL_COLUMN_BG = "attrs/specialColumnBg"; //专题除头部以外的整体背景色

    public static final String HIDE_CLICK_NUM = "attrs/hideClickNum"; //隐藏点击量(配置1时隐藏)

    public static final String SPECIAL_LIST_IMAGE_SCALE = "attrs/specialListImageScale";  //专题列表(新闻列表)图片比例

    public static final String JUMP_IDENTIFICATION = "attrs/jumpIdentification";   //跳转标识
}
