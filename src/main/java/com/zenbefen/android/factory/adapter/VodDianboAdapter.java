/*
 * Builds each row as a plain TextView in code, with no layout file, and highlights at most one
 * row. setSelectedPosition stores the index and redraws every row, and binding compares each
 * position against it.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

import java.util.Map;

/**
 * The related videos, a title a row; the selected row is marked.
 */
public class VodDianboAdapter extends BaseSimpleRecycleAdapter<VodBean> {
    private final Context mContext;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called. An index
     * past the end also highlights nothing.
     */
    private int selectedPosition = -1;

    public VodDianboAdapter(Context context, Map<String, String> module_data, String starttime, String endtime) {
        this.mContext = context;
    }

    public int getCount() {
        return getAdapterItemCount();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // This is a full refresh rather than one item update, because the row that was selected
        // before must also be rebound to lose its colour.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView title = new TextView(mContext);
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 15 dip left and right and 12 dip top and bottom, converted to pixels for this device's
        // density.
        title.setPadding(Util.toDip(15), Util.toDip(12), Util.toDip(15), Util.toDip(12));
        title.setTextSize(16);
        return new RecyclerView.ViewHolder(title) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView title = (TextView) holder.itemView;
        title.setText(items.get(position).getTitle());
        title.setSelected(position == selectedPosition);
        title.setTextColor(position == selectedPosition ? 0xffe8403f : 0xff222222);
    }
}
