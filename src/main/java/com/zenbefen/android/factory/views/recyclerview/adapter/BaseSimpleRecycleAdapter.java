/*
 * Keeps the items in a list owned by the adapter. Subclasses bind from items, while clearData and
 * appendData change it and notify the RecyclerView only when refreshData is on.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items.
 */
public abstract class BaseSimpleRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final ArrayList<T> items = new ArrayList<>();
    private boolean refreshData; //appendData、clearData后是否立即刷新列表

    /**
     * Defaults to false, so until this is enabled a caller of clearData or appendData must call
     * notifyDataSetChanged itself.
     */
    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Returns the live list, not a copy, so changes made through it bypass notification.
     */
    public ArrayList<T> getItems() {
        return items;
    }

    public void clearData() {
        items.clear();
        if (refreshData) {
            notifyDataSetChanged();
        }
    }

    public void appendData(List<T> data) {
        items.addAll(data);
        if (refreshData) {
            notifyDataSetChanged();
        }
    }
}
