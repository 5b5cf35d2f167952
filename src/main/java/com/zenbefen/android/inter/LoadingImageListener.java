/*
 * Reports an image load's failure, or its resource typed as the caller chooses.
 */
package com.zenbefen.android.inter;

public interface LoadingImageListener {
    void onLoadFailed();

    <T> void onResourceReady(T resource);
}
