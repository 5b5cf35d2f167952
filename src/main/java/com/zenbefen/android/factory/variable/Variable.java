/*
 * Plain mutable statics. WIDTH stays 0 until BaseApplication.onCreate sets it.
 */
package com.zenbefen.android.factory.variable;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide values shared by the modules.
 */
public class Variable {
    public static int WIDTH; //屏幕宽度(px)

    public static List<String> READED_ITEM_IDS = new ArrayList<>(); //已读条目的id
}
