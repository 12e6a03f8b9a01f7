/*
 * Shows the signed-in user's notices in a pull-to-refresh list that loads PAGE_LIMIT (20) items
 * per page. On creation it sets up the title bar and an empty list, then logs in again with the
 * stored account and password. The login result comes back through the handler, which either
 * starts a list refresh or closes the screen. A pull-down reload fetches page 1 and replaces the
 * adapter, while reaching the end of the list fetches the page held in curPage and appends it.
 * curPage is shared by both paths: a reload sets it to 2 and each successful page load adds one.
 */
package com.zl.swu.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.zl.swu.adapter.NoticeAdapter;
import com.zl.swu.adapter.SpacesItemDecoration;
import com.zl.swu.base.BaseActivity;
import com.zl.swu.callback.ResultCallback;
import com.zl.swu.config.MyApplication;
import com.zl.swu.entity.NoticeEntity;
import com.zl.swu.entity.ResultEntity;
import com.zl.swu.entity.ShareInfo;
import com.zl.swu.util.RsaUtil;
import com.zl.swu.util.okhttp.HttpConfig;
import com.zl.swu.util.okhttp.RequestAPI;
import com.zl.swu.util.okhttp.Soaphttp;
import com.zl.swu.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述 我的通知界面
 */

public class MessageActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.message_recyclerView)
    PullToRefreshRecyclerView recyclerView;
    private NoticeAdapter noticeAdapter;
    /**
     * Next page that a load-more requests; it starts at 1 and each successful reload sets it to 2.
     */
    private int curPage = 1;
    private static final int PAGE_LIMIT = 20;
    /**
     * Message 1 means the login succeeded and its tokens were stored, so the dialog is closed and
     * the list is asked to refresh. Message 0 means the login failed, so the screen closes.
     * Routing the login callbacks through this handler keeps the view work out of the callbacks
     * themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dismissCommitDialog();
                    recyclerView.onRefresh();
                    break;
                case 0:
                    finish();
                    break;
            }
            super.dispatchMessage(msg);
        }
    };

    @Override
    protected int bindViewId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWidget();
        initRecyclerView();
        // Login must come after the list setup, because a successful login triggers a refresh of
        // the list built above.
        checkLoginThread();
    }

    public void getWidget() {
        titleBar.setText("我的通知");
        titleBar.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new
                LinearLayoutManager(MessageActivity.this);
        linearLayoutManager.setOrientation
                (LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, 0));
        noticeAdapter = new NoticeAdapter(MessageActivity.this, new ArrayList<>());
        recyclerView.setAdapter(noticeAdapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.displayLastRefreshTime(true);
        // Pull-down always reloads the first page, while reaching the end requests curPage, so the
        // two listeners share that counter.
        recyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                getNoticeThread();
            }

            @Override
            public void onLoadMore() {
                getNoticeThread(curPage);
            }
        });
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    /**
     * 利用存好的账号和密码，登录，获取authorization和acpuid
     */
    public void checkLoginThread() {
        String userName = ShareInfo.getTagString(MessageActivity.this, "account");
        String password = ShareInfo.getTagString(MessageActivity.this, "password");
        showCommitCancelableDialog();
        // The stored account and password each need at least two characters; otherwise the screen
        // closes at once without any login request.
        if (userName.length() > 1 && password.length() > 1) {
            try {
                password = RsaUtil.encryptBASE64(RsaUtil.encryptByPrivateKey(password.getBytes(),
                        HttpConfig.SECRET_KEY));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Soaphttp soaphttp = new Soaphttp();
            soaphttp.getInformation(userName, password, new Soaphttp.OnResultCallBack() {
                @Override
                public void onSucceed(String authorization, String acpuid, String isMobileself) {
                    // The tokens are saved under the application context rather than this
                    // activity, so they outlive this screen.
                    ShareInfo.saveTagString(MyApplication.getInstance(), "authorization", authorization);
                    ShareInfo.saveTagString(MyApplication.getInstance(), "acpuid", acpuid);
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onFailed(String string) {
                    handler.sendEmptyMessage(0);
                }
            });
        } else {
            finish();
        }
    }

    public void getNoticeThread() {
        showCommitCancelableDialog();
        RequestAPI.mobileGetnotice("", "", 1, PAGE_LIMIT, new ResultCallback<List<NoticeEntity>,
                ResultEntity<List<NoticeEntity>>>() {

            @Override
            public void reqBackSuccess(final List<NoticeEntity> resultEntity) {
                // The adapter is rebuilt from the new list instead of being cleared, so a reload
                // drops every earlier page. curPage becomes 2, so the next load-more asks for the
                // page after this one.
                noticeAdapter = new NoticeAdapter(getActivity(), resultEntity);
                recyclerView.setAdapter(noticeAdapter);
                curPage = 2;
                recyclerView.setRefreshComplete();
            }

            @Override
            public void reqBackResult(ResultEntity<List<NoticeEntity>> result) {
                // Closes the progress dialog that was shown when the reload began.
                dismissCommitDialog();
            }

            @Override
            public void backFailure(BackError error) {
                // A failed reload keeps the list and its page count, and ends the refresh.
                dismissCommitDialog();
                recyclerView.setRefreshComplete();
            }
        });
    }

    /**
     * Unlike a reload, a load-more shows no dialog, and its result is appended to the current
     * adapter.
     */
    public void getNoticeThread(int page) {
        RequestAPI.mobileGetnotice("", "", page, PAGE_LIMIT, new ResultCallback<List<NoticeEntity>,
                ResultEntity<List<NoticeEntity>>>() {

            @Override
            public void reqBackSuccess(final List<NoticeEntity> resultEntity) {
                noticeAdapter.addItemList(resultEntity);
                // Only a successful page advances the counter, so after a failure the next
                // load-more asks for the same page again. For example, after a reload curPage is
                // 2; page 2 then loads and curPage becomes 3.
                curPage++;
            }

            @Override
            public void reqBackResult(ResultEntity<List<NoticeEntity>> result) {
                // Ends the load-more indicator when a result returns; backFailure does the same
                // for a failed request.
                recyclerView.setLoadMoreComplete();
            }

            @Override
            public void backFailure(BackError error) {
                recyclerView.setLoadMoreComplete();
            }
        });
    }
}
