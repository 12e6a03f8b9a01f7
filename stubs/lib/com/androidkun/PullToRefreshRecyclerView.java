/*
 * Stand-in for PullToRefreshRecyclerView's com.androidkun.PullToRefreshRecyclerView: a small working
 * replacement written for this project; only the members the app calls. It draws no header or
 * footer.
 */
package com.androidkun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.callback.PullToRefreshListener;

/**
 * A RecyclerView that reports two gestures to its PullToRefreshListener:
 * - refresh: a touch that starts with the list scrolled to its top and ends at least the refresh
 *   limit height (in pixels) below where it went down, still at the top, calls onRefresh, unless
 *   a refresh is still running (from onRefresh until setRefreshComplete);
 * - load more: scrolling down so that the last row is visible, or dragging up while it is, calls
 *   onLoadMore once, and not again until setLoadMoreComplete.
 */
public class PullToRefreshRecyclerView extends RecyclerView {

    private PullToRefreshListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean showLastRefreshTime;
    private int refreshLimitHeight;
    private final int touchSlop;

    private boolean loadingMore;
    private boolean refreshing;
    private long lastRefreshTime;

    private float downY;
    private boolean downAtTop;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshLimitHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
    }

    /** How far (pixels) a pull must go down to refresh. */
    public void setRefreshLimitHeight(int height) {
        refreshLimitHeight = height;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** Whether the last refresh time is shown; the stand-in keeps the time but shows no header. */
    public void displayLastRefreshTime(boolean display) {
        showLastRefreshTime = display;
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends the running refresh and notes its time. */
    public void setRefreshComplete() {
        refreshing = false;
        lastRefreshTime = System.currentTimeMillis();
    }

    /** Ends the running load, so reaching the last row can load more again. */
    public void setLoadMoreComplete() {
        loadingMore = false;
    }

    /** Starts a refresh as a pull would: calls the listener's onRefresh. */
    public void onRefresh() {
        refreshing = true;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downAtTop = !canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (pullRefreshEnabled && !refreshing && downAtTop && dy >= refreshLimitHeight
                        && !canScrollVertically(-1)) {
                    onRefresh();
                } else if (dy <= -touchSlop) {
                    checkLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (!loadingMoreEnabled || loadingMore || listener == null) {
            return;
        }
        Adapter<?> adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        boolean lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()
                    >= adapter.getItemCount() - 1;
        } else {
            lastVisible = !canScrollVertically(1);
        }
        if (lastVisible) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }
}
