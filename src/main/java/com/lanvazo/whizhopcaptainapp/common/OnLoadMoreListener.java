/*
 * Single-method callback a caller implements to be asked to load more.
 */
package com.lanvazo.whizhopcaptainapp.common;

public interface OnLoadMoreListener {
    void onLoadMore();
}
