/*
 * Lets the code that loads a list's data reach its adapter, switch the layout among data, empty
 * and failure, and set setPullLoadEnable.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

/**
 * What a list layout offers to the code that loads its data.
 */
public interface RecyclerListener {
    BaseSimpleRecycleAdapter getAdapter();

    /**
     * Shows the list; loadMore says whether reaching its end may ask for the next page.
     */
    void showData(boolean loadMore);

    void showEmpty();

    void showFailure();

    void setPullLoadEnable(boolean enable);
}
