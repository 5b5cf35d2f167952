/*
 * find and save keep one string per key in a per-class SQLite table that is created on demand. The
 * density and string helpers read through BaseApplication.getInstance, so they need the
 * application created first. getTibetanTime reformats a time for the Tibetan locale.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.util.DataConvertUtil;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.Locale;

public class Util {

    /**
     * The bean of class clazz saved under key, its data field filled, or null. Each bean class has
     * its own table of key -> data.
     */
    public static Object find(SQLiteDatabase fdb, Class<?> clazz, String key) {
        // The key is bound as a parameter, while the table name is the class's simple name. Two
        // bean classes with the same simple name therefore share one table.
        Cursor cursor = fdb.rawQuery("SELECT data FROM " + table(fdb, clazz) + " WHERE key = ?", new String[]{key});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The bean class needs a no-argument constructor and a field named data that accepts a
            // String. Otherwise reflection fails, and find returns null as if nothing were cached.
            Object bean = clazz.getDeclaredConstructor().newInstance();
            Field data = clazz.getDeclaredField("data");
            data.setAccessible(true);
            data.set(bean, cursor.getString(0));
            return bean;
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    public static void save(SQLiteDatabase fdb, Class<?> clazz, String data, String key) {
        // INSERT OR REPLACE on the key primary key makes a second save under the same key
        // overwrite the first.
        fdb.execSQL("INSERT OR REPLACE INTO " + table(fdb, clazz) + " (key, data) VALUES (?, ?)", new Object[]{key, data});
    }

    private static String table(SQLiteDatabase fdb, Class<?> clazz) {
        String table = clazz.getSimpleName();
        fdb.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (key TEXT PRIMARY KEY, data TEXT)");
        return table;
    }

    public static String getString(int id) {
        return BaseApplication.getInstance().getString(id);
    }

    /**
     * Dips to pixels.
     */
    public static int toDip(int dip) {
        return dip2px(dip);
    }

    public static int dip2px(float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 15 dip at density
        // 2.75 is 41.25 + 0.5, which truncates to 41 pixels.
        return (int) (dip * BaseApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static Handler getHandler(Context context) {
        return new Handler(context.getMainLooper());
    }

    /**
     * The list format of time in Tibetan digits when the app runs in Tibetan, else "".
     */
    public static String getTibetanTime(String time, String pattern) throws ParseException {
        if (!"bo".equals(Locale.getDefault().getLanguage())) {
            return "";
        }
        StringBuilder tibetan = new StringBuilder();
        for (char c : DataConvertUtil.standard_MixList(time, pattern).toCharArray()) {
            // Tibetan digits occupy a contiguous block starting at U+0F20, so each ASCII digit is
            // offset from it; for example, '3' becomes U+0F23. Other characters pass through
            // unchanged.
            tibetan.append(c >= '0' && c <= '9' ? (char) ('\u0f20' + c - '0') : c);
        }
        return tibetan.toString();
    }
}
