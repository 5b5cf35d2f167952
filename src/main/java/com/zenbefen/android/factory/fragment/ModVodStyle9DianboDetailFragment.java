/*
 * Shows the list of on-demand items related to one column and a start/end time window, loaded page
 * by page from the module's "relation_dianbo" API. The view is built once in onCreateView. Its
 * assignViews step registers this fragment as the recycler layout's load listener and starts the
 * first refresh load. onLoadMore first fills an empty list from the local database cache, then
 * posts to the server. On success it caches first-page responses, appends the parsed items and
 * broadcasts the whole item list under this module's sign. Loading more stays enabled only while a
 * page returns at least DEFAULT_SIZE items.
 */
package com.zenbefen.android.factory.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.VodDianboAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modvodstyle9.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:vod点播详情fragment
 */
public class ModVodStyle9DianboDetailFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    /**
     * Page-size threshold: when a response holds fewer items than this, onLoadMore turns
     * pull-to-load-more off.
     */
    public static final int DEFAULT_SIZE = 5; //默认加载5条

    private RecyclerViewLayout mRecyclerview;
    private VodDianboAdapter mAdapter;
    /**
     * Set to null when cached rows are shown. Otherwise it is replaced by each parsed page, then
     * by the adapter's full item list after a successful append.
     */
    private List<VodBean> vodBeanList = new ArrayList<>(); //推荐的点播列表
    private String endtime;
    private String starttime;
    private String column_id;
    /**
     * Used as the event key when the updated related list is posted through EventUtil.
     */
    public String sign;//模块的唯一标识
    private Map<String, String> module_data;

    /**
     * When module_data is null, api_data stays null and is later passed to ConfigureUtils.getUrl
     * as is. The no-arg constructor below leaves all of these fields unset.
     */
    @SuppressLint("ValidFragment")
    public ModVodStyle9DianboDetailFragment(String sign, Map<String, String> module_data, String starttime, String endtime, String id) {
        this.sign = sign;
        this.module_data = module_data;
        this.starttime = starttime;
        this.endtime = endtime;
        this.column_id = id;
        if (this.module_data != null) {
            this.api_data = ConfigureUtils.toMap(this.module_data.get("api"));
        } else {
            this.api_data = null;
        }
    }

    public ModVodStyle9DianboDetailFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window flags, inflation and view wiring run only on the first call. Later calls
        // reuse the same content view.
        if (mContentView == null) {
            //设置不自动锁屏
            ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            mContentView = mLayoutInflater.inflate(R.layout.vod9_fragment_detail3, null);
            assignViews(mContentView);
        }
        // A reused view may still be attached to its old container. Android throws if a view with
        // a parent is added again, so it is detached here first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }

    //可见时重新选中第一个
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getCount check keeps selection from running on an empty adapter or before
        // assignViews has created the adapter.
        if (isVisibleToUser && mAdapter != null && mAdapter.getCount() > 0) {
            mAdapter.setSelectedPosition(0);
        }
    }

    /**
     * 初始化view
     *
     * @param view
     */
    private void assignViews(View view) {
        mRecyclerview = view.findViewById(R.id.recyclerview);
        // Pull-to-load on the layout now calls back into onLoadMore on this fragment.
        mRecyclerview.setListLoadCall(this);
        mAdapter = new VodDianboAdapter(mContext, module_data, starttime, endtime);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter.setRefreshData(true);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setEmpty_tip(getString(R.string.vod_no_relative_data));
        mRecyclerview.setEmptyTipColor(0xff999999);
        mRecyclerview.setPullLoadEnable(true);
        // The first load is a refresh, so its offset is 0 and the cache lookup can fill the
        // screen.
        onLoadMore(mRecyclerview, true);
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final BaseSimpleRecycleAdapter adapter= recyclerLayout.getAdapter();
        if(adapter==null){
            return;
        }
        // A refresh always asks from offset 0. Load-more asks from the current item count, so with
        // 10 items shown the next request uses offset 10.
        int offset=0;
        if(!isRefresh){
            offset=adapter.getAdapterItemCount();
        }

        String url = ConfigureUtils.getUrl(api_data, "relation_dianbo");
        // Cache key made of the URL plus every parameter. A refresh always uses offset 0, so one
        // entry is kept per column and time window.
        final String requesturlForSaveDB =url+ "&column_id=" + column_id + "&starttime=" + starttime + "&endtime=" + endtime + "&offset="+offset;
        //判断缓存数据
        if(isRefresh && adapter.isEmpty()){
            DBListBean listBean = (DBListBean) Util.find(fdb, DBListBean.class, requesturlForSaveDB);
            if(listBean!=null){
                adapter.clearData();
                vodBeanList=null;
                ArrayList<VodBean> vodDetailList = VodJsonParse.getVodDetailList(listBean.getData());
                adapter.appendData(vodDetailList);
                recyclerLayout.showData(false);
            }
        }

        final Map<String, Object> params=new HashMap<>();
        params.put("column_id", column_id);
        params.put("starttime", starttime);
        params.put("endtime", endtime);
        params.put("offset", String.valueOf(offset));
        // The parameters go in the post body, not in the URL, unlike the cache key.
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                // On a refresh, invalid data clears the list. A blank body or an empty JSON value
                // shows the empty state, and anything else shows failure. On load-more the list is
                // left unchanged.
                if (!ValidateHelper.isValidData(mActivity, s, false)) {
                    if(isRefresh) {
                        adapter.clearData();
                        if (TextUtils.isEmpty(s) || s.equals("[]") || s.equals("\"\"") || s.equalsIgnoreCase("null") || s.equals("{}"))
                            recyclerLayout.showEmpty();
                        else
                            recyclerLayout.showFailure();
                    }
                    return;
                }

                if(isRefresh){
                    // Only first-page responses are saved, matching the offset-0 key that the
                    // cache lookup reads.
                    Util.save(fdb, DBListBean.class, s, requesturlForSaveDB);
                }
                ArrayList<VodBean> vodDetailList = VodJsonParse.getVodDetailList(s);
                vodBeanList=  vodDetailList;
                int size = vodDetailList.size();
                // An empty refresh page shows nothing and keeps any cached rows on screen. An
                // empty load-more page shows a toast and the empty state.
                if (size == 0) {
                    if(!isRefresh){ //refresh界面 没有刷出数据时  不用显示提示
                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        recyclerLayout.showEmpty();
                    }
                } else {
                    // Clearing here drops the rows that were filled from the cache.
                    if(isRefresh){
                        adapter.clearData();
                    }
                    adapter.appendData(vodDetailList);
                    vodBeanList = adapter.getItems();
                    EventUtil.getInstance().post(sign, "update_dianbo_relation", vodBeanList);
                    recyclerLayout.showData(true);
                }
                // A page of 3 items gives 3 < 5, which disables further loading. An empty page
                // also disables it, while 5 or more items keep it on.
                recyclerLayout.setPullLoadEnable(size >= DEFAULT_SIZE);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // A network error shows the failure state on both refresh and load-more, even over
                // rows already on screen.
                recyclerLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, s);
            }
        }, params);
    }
}
