/*
 * Shows a news list PAGE_LIMIT (20) items per page, reusing the notice screen's layout with its
 * title bar and pull-to-refresh list. Creation wires the back button and an empty adapter, then
 * loads the first page at once. A pull-down reload clears the adapter and fetches page 1, and
 * reaching the end of the list appends another page. Both paths add one to curPage only when a
 * page arrives, so the counter names the next page to fetch.
 */
package com.zl.swu.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.zl.swu.adapter.NewssAdapter;
import com.zl.swu.adapter.SpacesItemDecoration;
import com.zl.swu.base.BaseActivity;
import com.zl.swu.callback.ResultCallback;
import com.zl.swu.entity.NewsEntity;
import com.zl.swu.entity.ResultEntity;
import com.zl.swu.util.okhttp.RequestAPI;
import com.zl.swu.view.TitleBar;

import java.util.ArrayList;

/**
 * @类描述 新闻列表界面
 */

public class NewsActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.message_recyclerView)
    PullToRefreshRecyclerView recyclerView;

    private NewssAdapter newssAdapter;
    /**
     * Page that the next load-more requests; each reload resets it to 1.
     */
    private int curPage = 1;
    private static final int PAGE_LIMIT = 20;

    @Override
    protected int bindViewId() {
        // This is the same layout as the notice screen, so the ids bound above come from that
        // layout.
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWidget();
        initRecyclerView();
        getNewsThread();
    }

    public void getWidget() {
        titleBar.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new
                LinearLayoutManager(NewsActivity.this);
        linearLayoutManager.setOrientation
                (LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, 0));
        newssAdapter = new NewssAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(newssAdapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.displayLastRefreshTime(true);
        recyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                getNewsThread();
            }

            @Override
            public void onLoadMore() {
                getNewsThread(curPage);
            }
        });
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    public void getNewsThread() {
        showCommitCancelableDialog();
        // The list is emptied and the counter reset before the request, so a failed reload leaves
        // an empty list with curPage at 1. A successful reload shows page 1 and sets curPage to 2.
        newssAdapter.clear();
        curPage = 1;
        RequestAPI.mobileNewsCrawls( 1, PAGE_LIMIT,
                new ResultCallback<ArrayList<NewsEntity>, ResultEntity<ArrayList<NewsEntity>>>() {

            @Override
            public void reqBackSuccess(ArrayList<NewsEntity> resultEntity) {
                newssAdapter.addItemList(resultEntity);
                curPage++;
                recyclerView.setRefreshComplete();
            }

            @Override
            public void reqBackResult(ResultEntity<ArrayList<NewsEntity>> result) {
                // Closes the progress dialog opened when the reload began; backFailure closes it
                // too and also ends the refresh indicator.
                dismissCommitDialog();
            }

            @Override
            public void backFailure(BackError error) {
                dismissCommitDialog();
                recyclerView.setRefreshComplete();
            }
        });
    }

    /**
     * Appends another page of PAGE_LIMIT items to the current adapter without showing a progress
     * dialog.
     */
    public void getNewsThread(int page) {
        RequestAPI.mobileNewsCrawls(curPage, PAGE_LIMIT,
                new ResultCallback<ArrayList<NewsEntity>, ResultEntity<ArrayList<NewsEntity>>>() {

                    @Override
                    public void reqBackSuccess(ArrayList<NewsEntity> resultEntity) {
                        newssAdapter.addItemList(resultEntity);
                        // The counter advances only on success, so a failed load-more is retried
                        // with the same page the next time.
                        curPage++;
                    }

                    @Override
                    public void reqBackResult(ResultEntity<ArrayList<NewsEntity>> result) {
                        // Ends the load-more indicator once a result returns.
                        recyclerView.setLoadMoreComplete();
                    }

                    @Override
                    public void backFailure(BackError error) {
                        recyclerView.setLoadMoreComplete();
                    }
                });
    }
}
