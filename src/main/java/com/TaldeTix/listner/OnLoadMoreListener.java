/*
 * Callback interface with one no-argument method, onLoad, for implementers to act on.
 */
package com.TaldeTix.listner;

public interface OnLoadMoreListener {

    void onLoad();
}
