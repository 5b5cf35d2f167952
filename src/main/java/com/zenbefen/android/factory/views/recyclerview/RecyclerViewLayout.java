/*
 * Stacks a RecyclerView and a full-size, centred tip TextView in one frame. The loader drives it
 * through the RecyclerListener calls: showData, given whether another page exists, arms the next
 * load; showEmpty and showFailure put up a tip; and the scroll listener calls onLoadMore with
 * isRefresh false when armed. setLayoutManager must receive a LinearLayoutManager or a subclass of
 * it. setAdapter must be called before any scrolling or tip, since both are used without checks.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.modvodstyle9.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;

/**
 * A list with a tip for the empty and failed states. With pull-load on, a scroll or pull that
 * stops on the last row asks the load listener for the next page, once per page shown.
 */
public class RecyclerViewLayout extends FrameLayout implements RecyclerListener {
    private final RecyclerView mRecyclerView;
    private final TextView mTipView;
    private BaseSimpleRecycleAdapter mAdapter;
    private RecyclerDataLoadListener mListLoadCall;
    private String mEmptyTip;
    private boolean mPullLoadEnable;
    /**
     * Armed by showData(true) and disarmed as the request fires, so reaching the end triggers one
     * request until the loader calls showData again.
     */
    private boolean mLoadMore;

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mTipView = new TextView(context);
        mTipView.setGravity(Gravity.CENTER);
        mTipView.setVisibility(GONE);
        // Added after the list so it draws on top of it. GONE keeps it from covering the list or
        // taking touches.
        addView(mTipView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Computed on every state change. The cast requires a LinearLayoutManager or a
                // subclass such as GridLayoutManager.
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mPullLoadEnable && mLoadMore && mListLoadCall != null
                        && last >= 0 && last == mAdapter.getAdapterItemCount() - 1) {
                    // Cleared before calling out, so a listener that causes another idle state
                    // change cannot request the same page twice.
                    mLoadMore = false;
                    mListLoadCall.onLoadMore(RecyclerViewLayout.this, false);
                }
            }
        });
    }

    public void setListLoadCall(RecyclerDataLoadListener listLoadCall) {
        mListLoadCall = listLoadCall;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(BaseSimpleRecycleAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        return mAdapter;
    }

    public void setEmpty_tip(String emptyTip) {
        mEmptyTip = emptyTip;
    }

    public void setEmptyTipColor(int color) {
        mTipView.setTextColor(color);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    @Override
    public void showData(boolean loadMore) {
        mLoadMore = loadMore;
        mTipView.setVisibility(GONE);
    }

    @Override
    public void showEmpty() {
        showTip(mEmptyTip);
    }

    @Override
    public void showFailure() {
        showTip(getContext().getString(R.string.load_failure));
    }

    // The tip shows only over an empty list; a list with rows stays as it is.
    private void showTip(String tip) {
        if (mAdapter.isEmpty()) {
            mTipView.setText(tip);
            mTipView.setVisibility(VISIBLE);
        }
    }
}
