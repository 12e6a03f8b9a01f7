/*
 * Stand-in for PullToRefreshRecyclerView's com.androidkun.callback.PullToRefreshListener: a small
 * working replacement written for this project; only the members the app calls.
 */
package com.androidkun.callback;

public interface PullToRefreshListener {

    /** The list was pulled down at its top (or PullToRefreshRecyclerView.onRefresh was called). */
    void onRefresh();

    /** The last row came into view. */
    void onLoadMore();
}
