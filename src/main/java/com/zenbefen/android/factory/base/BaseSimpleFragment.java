/*
 * Fills the shared fields in onAttach, which runs before onCreate, so subclasses can use the
 * context, inflater and database from onCreate on. onCreate then looks up the platform action bar
 * view by its system id and gives subclasses one chance to style it.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.util.HGLNet;

import java.util.Map;

/**
 * Base of the modules' fragments: their context, inflater, cache database, request helper and
 * the host's action bar view.
 */
public class BaseSimpleFragment extends Fragment {
    protected Map<String, String> api_data; //模块的接口地址
    protected View mContentView;
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected View actionBar;
    protected SQLiteDatabase fdb; //缓存数据库
    protected HGLNet mDataRequestUtil = new HGLNet();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        // Every fragment opens the same private database, named fdb, which is created on first
        // use.
        fdb = activity.openOrCreateDatabase("fdb", Context.MODE_PRIVATE, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is looked up by name in the system resources. When no such view is found in the
        // decor view, initActionBar is skipped.
        actionBar = mActivity.getWindow().getDecorView()
                .findViewById(Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
        if (actionBar != null) {
            initActionBar();
        }
    }

    /**
     * Sets up the action bar view; subclasses change it.
     */
    protected void initActionBar() {
    }
}
