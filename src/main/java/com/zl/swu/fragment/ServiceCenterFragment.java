/*
 * Runs the service page, where a list of app categories drives a grid of apps that can be edited
 * into the user's favourites. initData sizes the status-bar spacer, wires the search row, prepares
 * the recycler view and then calls setDatas to load the categories. Selecting a category loads
 * either all apps or that category's apps, and each load rebuilds the grid adapter through
 * setRecyclerView. The adapter's edit mode shows the cancel and confirm buttons; confirm sends the
 * collected favourite additions and deletions and then asks HomeFragment to reload its apps.
 * curType holds the selected category position, which both item clicks and pull-to-refresh read.
 */
package com.zl.swu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.zl.swu.adapter.ServerAdapter;
import com.zl.swu.adapter.ServerTypeAdapter;
import com.zl.swu.adapter.SpacesItemDecoration;
import com.zl.swu.app.R;
import com.zl.swu.app.SearchActivity;
import com.zl.swu.base.BaseFragment;
import com.zl.swu.callback.ResultCallback;
import com.zl.swu.entity.ResultEntity;
import com.zl.swu.entity.ServerAppEntity;
import com.zl.swu.entity.ServerTypeEntity;
import com.zl.swu.entity.ShareInfo;
import com.zl.swu.util.okhttp.RequestAPI;

import java.util.List;

public class ServiceCenterFragment extends BaseFragment {
    @BindView(R.id.iv_statubarHeight)
    ImageView ivStatusBarHeight;
    @BindView(R.id.service_layoutSearch)
    LinearLayout btnSearch;
    @BindView(R.id.service_listView)
    ListView listView;
    @BindView(R.id.service_recyclerView)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.service_btnCancel)
    Button btnCancel;
    @BindView(R.id.service_btnConfirm)
    Button btnConfirm;
    private static ServiceCenterFragment instance;

    /**
     * This adapter is replaced on every app load, so it stays null until the first load succeeds;
     * the cancel and confirm handlers check for that.
     */
    ServerAdapter serverAdapter;
    private ServerTypeAdapter serverTypeAdapter;
    /**
     * Position of the selected category row; position 0 means all apps, so the page starts on that
     * entry.
     */
    private int curType = 0;


    /**
     * Creates the fragment with an empty argument bundle only when no shared instance exists or
     * after clear; otherwise it returns the existing one.
     */
    public static ServiceCenterFragment getInstance() {
        if (instance == null) {
            Bundle bundle = new Bundle();
            instance = new ServiceCenterFragment();
            instance.setArguments(bundle);
        }
        return instance;
    }

    public void clear() {
        instance = null;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_service;
    }

    @Override
    protected void initData() {
        // Sizes the spacer to the stored "status_bar_height" value so the content starts below the
        // status bar.
        ivStatusBarHeight.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShareInfo.getTagInt(getActivity(), "status_bar_height")));
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        // initRecyclerView runs first, so the spacing and refresh height are already set before
        // any adapter arrives from the requests that setDatas starts.
        initRecyclerView();
        setDatas();
    }


    /**
     * 设置类别数据并拿到第一个类别的ID以查询应用
     */
    public void setDatas() {
        // The progress dialog opened here is closed in both the success callback and the failure
        // callback.
        showCommitDialog();
        RequestAPI.getMobile_myappclassify(new ResultCallback<List<ServerTypeEntity>, ResultEntity<List<ServerTypeEntity>>>() {
            @Override
            public void reqBackSuccess(final List<ServerTypeEntity> result) {
                serverTypeAdapter = new ServerTypeAdapter(getActivity(), result);
                listView.setAdapter(serverTypeAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row is marked through picker first, and curType then records it so
                        // that pull-to-refresh reloads the same selection.
                        serverTypeAdapter.picker(position);
                        curType = position;

                        // Position 0 loads all apps, and position n uses result entry n - 1; for
                        // example, tapping row 2 queries the ID of result.get(1).
                        if (position == 0) {
                            getAllApp();
                        } else {
                            getTypeApp(result.get(position - 1).getID());
                        }
                    }
                });
                // The dialog closes here, before the simulated click on row 0 below runs the item
                // click handler, which marks that row, sets curType to 0 and fetches all apps.
                dismissCommitDialog();
                // 模拟点击第一个类别
                listView.performItemClick(listView, 0, 0);
            }

            @Override
            public void backFailure(BackError error) {
                dismissCommitDialog();
            }

            @Override
            public void reqBackResult(ResultEntity<List<ServerTypeEntity>> result) {

            }
        });

    }

    /**
     * 获取全部应用
     */
    private void getAllApp() {
        RequestAPI.getMyApp(1, 100, new ResultCallback<List<ServerAppEntity>, ResultEntity<List<ServerAppEntity>>>() {
            @Override
            public void reqBackSuccess(List<ServerAppEntity> result) {
                setRecyclerView(result);

                // The count of all apps is saved under "server_num" only when the list is
                // non-empty, so an empty response keeps the count stored earlier.
                if (result.size() > 0) {
                    ShareInfo.saveTagInt(getActivity(), "server_num", result.size());
                }
            }

            @Override
            public void backFailure(BackError error) {
                // A failure only shows its message, and the grid keeps its previous adapter.
                showToast(error.getMessage());
            }

            @Override
            public void reqBackResult(ResultEntity<List<ServerAppEntity>> result) {

            }
        });

    }


    /**
     * 获取指定分类下的应用
     */
    private void getTypeApp(String classify) {
        RequestAPI.getTypeApp(classify, 1, 50, new ResultCallback<List<ServerAppEntity>, ResultEntity<List<ServerAppEntity>>>() {
            @Override
            public void reqBackSuccess(List<ServerAppEntity> result) {

                setRecyclerView(result);
            }

            @Override
            public void backFailure(BackError error) {
                showToast(error.getMessage());
            }

            @Override
            public void reqBackResult(ResultEntity<List<ServerAppEntity>> result) {

            }
        });
    }


    /**
     * 提交收藏应用的增删
     */
    private void appChangeDone() {

        // Deletions and additions are sent as separate requests; either one is skipped when its ID
        // string is empty.
        String addID = serverAdapter.getFavoriteAdd();
        final String delID = serverAdapter.getFavoriteDel();

        if (delID.length() > 0) {
            RequestAPI.DeleteFavouriteapp(delID, new ResultCallback<String, ResultEntity<String>>() {
                @Override
                public void reqBackSuccess(String result) {

                }

                @Override
                public void backFailure(BackError error) {
                    showToast(error.getMessage());
                }

                @Override
                public void reqBackResult(ResultEntity<String> result) {

                    // After a deletion, the home page's app list is reloaded from reqBackResult
                    // and not from reqBackSuccess.
                    HomeFragment.getInstance().getMyAppThread();
                }
            });
        }

        // When both ID strings are non-empty, both requests are sent and each one triggers its own
        // home reload.
        if (addID.length() > 0) {
            RequestAPI.AddFavouriteapp(addID, new ResultCallback<String, ResultEntity<String>>() {
                @Override
                public void reqBackSuccess(String result) {

                }

                @Override
                public void backFailure(BackError error) {
                    showToast(error.getMessage());

                    // The add request reloads the home list on failure as well as on result,
                    // whereas the delete request reloads only on result.
                    HomeFragment.getInstance().getMyAppThread();
                }

                @Override
                public void reqBackResult(ResultEntity<String> result) {

                    HomeFragment.getInstance().getMyAppThread();
                }
            });
        }
    }

    /**
     * Sets up a vertical linear layout, item spacing built from 10 and 20, and a refresh limit
     * height of 180; setRecyclerView later swaps in a three-column grid.
     */
    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(10, 20));
        recyclerView.setRefreshLimitHeight(180);
    }

    /**
     * 设置各个应用
     */
    public void setRecyclerView(List<ServerAppEntity> result) {
        // Each call builds a new adapter and a new listener, so favourite edits held by the
        // previous adapter are no longer read by appChangeDone.
        serverAdapter = new ServerAdapter(getActivity(), result);
        recyclerView.setAdapter(serverAdapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.displayLastRefreshTime(true);
        recyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {// 刷新
                // Refresh repeats the load for curType; setRefreshComplete is called right after
                // the request is started, not when its result arrives.
                if (curType == 0) {
                    getAllApp();
                } else {
                    getTypeApp(serverTypeAdapter.getItem(curType).getID());
                }
                recyclerView.setRefreshComplete();
            }

            @Override
            public void onLoadMore() {// 加载更多
                // Load more only ends the loading state, and no further apps are fetched.
                recyclerView.setLoadMoreComplete();
            }
        });

        // This three-column grid replaces the vertical layout manager set in initRecyclerView, so
        // the apps appear three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter reports whether edit mode is on, and the cancel and confirm buttons are
        // shown or hidden together to match it.
        serverAdapter.setOnChangeClickListener(new ServerAdapter.OnChangeClickListener() {
            @Override
            public void onChangeClick(boolean isEdit) {
                if (isEdit) {
                    btnCancel.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.VISIBLE);
                } else {
                    btnCancel.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Both buttons leave edit mode, but only confirm sends the favourite changes; neither does
     * anything before an adapter exists.
     */
    @OnClick({R.id.service_btnCancel, R.id.service_btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.service_btnCancel:
                if (serverAdapter != null) {
                    serverAdapter.showEdit(false);
                }

                break;
            case R.id.service_btnConfirm:
                if (serverAdapter != null) {
                    serverAdapter.showEdit(false);

                    appChangeDone();
                }

                break;
        }
    }
}
