/*
 * RecyclerViewLayout calls onLoadMore with isRefresh false to request the next page.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

public interface RecyclerDataLoadListener {
    void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh);
}
