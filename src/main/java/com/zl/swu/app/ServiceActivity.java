/*
 * App centre screen with a category list, a three-column pull-to-refresh grid of apps, and cancel
 * and confirm buttons for an edit mode. When the category request returns, the list is filled and
 * its first row is clicked in code, so the grid starts with all apps; choosing a row records
 * curType and loads either all apps or that category. Every load builds a new ServerAdapter whose
 * change callback shows or hides both buttons. Confirm ends editing, sends the adapter's pending
 * favourite additions and deletions to the server, and asks HomeFragment to reload its apps. The
 * search bar opens SearchActivity.
 */
package com.zl.swu.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.zl.swu.adapter.ServerAdapter;
import com.zl.swu.adapter.ServerTypeAdapter;
import com.zl.swu.adapter.SpacesItemDecoration;
import com.zl.swu.base.BaseActivity;
import com.zl.swu.callback.ResultCallback;
import com.zl.swu.entity.ResultEntity;
import com.zl.swu.entity.ServerAppEntity;
import com.zl.swu.entity.ServerTypeEntity;
import com.zl.swu.entity.ShareInfo;
import com.zl.swu.fragment.HomeFragment;
import com.zl.swu.util.okhttp.RequestAPI;
import com.zl.swu.view.TitleBar;

import java.util.List;

/**
 * 应用中心
 */
public class ServiceActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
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

    private ServerTypeAdapter serverTypeAdapter;
    /**
     * Replaced on every app load and null until the first load returns, which onViewClicked guards
     * against.
     */
    ServerAdapter serverAdapter;
    /**
     * List position of the chosen category, 0 meaning all apps; onRefresh reads it to repeat the
     * same load.
     */
    private int curType = 0;


    @Override
    protected int bindViewId() {
        return R.layout.activity_service;
    }


    @Override
    protected Activity getActivity() {
        return ServiceActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The RecyclerView is set up before setDatas, whose click on the first category loads app
        // data into it.
        initData();
        initRecyclerView();
        setDatas();
    }

    private void initData(){
        titleBar.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    public void setDatas() {
        showCommitDialog();
        RequestAPI.getMobile_myappclassify(new ResultCallback<List<ServerTypeEntity>, ResultEntity<List<ServerTypeEntity>>>() {
            @Override
            public void reqBackSuccess(final List<ServerTypeEntity> resultEntity) {
                serverTypeAdapter = new ServerTypeAdapter(getActivity(), resultEntity);
                listView.setAdapter(serverTypeAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        serverTypeAdapter.picker(position);
                        curType = position;
                        // Position 0 loads every app; any other position maps to response entry
                        // position - 1, e.g. tapping row 2 loads the category of
                        // resultEntity.get(1).
                        if (position == 0) {
                            getAllApp();
                        } else {
                            getTypeApp(resultEntity.get(position - 1).getID());
                        }
                    }
                });
                // The dialog closes before the simulated click on row 0, which runs the handler
                // above and starts the all-apps load without a dialog of its own.
                dismissCommitDialog();
                //点击第一项
                listView.performItemClick(listView, 0, 0);
            }

            @Override
            public void reqBackResult(ResultEntity<List<ServerTypeEntity>> result) {

            }

            @Override
            public void backFailure(BackError error) {
                // On failure no category list is set and no app load starts.
                dismissCommitDialog();
            }
        });

    }

    /**
     * 获取所有服务
     */
    private void getAllApp() {
        // Page 1 with up to 100 apps, twice the limit used for a single category.
        RequestAPI.getMyApp(1, 100, new ResultCallback<List<ServerAppEntity>, ResultEntity<List<ServerAppEntity>>>() {
            @Override
            public void reqBackSuccess(final List<ServerAppEntity> resultEntity) {
                setRecyclerView(resultEntity);
                // The count is stored under "server_num" only when at least one app returned, so
                // an empty reply keeps the previous value.
                if (resultEntity.size() > 0) {
                    ShareInfo.saveTagInt(getActivity(), "server_num", resultEntity.size());
                }
            }

            @Override
            public void reqBackResult(ResultEntity<List<ServerAppEntity>> result) {

            }

            @Override
            public void backFailure(BackError error) {
                showToast(error.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 根据分类获取服务
     *
     * @param classify 分类id
     */
    private void getTypeApp(String classify) {
        RequestAPI.getTypeApp(classify, 1, 50, new ResultCallback<List<ServerAppEntity>, ResultEntity<List<ServerAppEntity>>>() {
            @Override
            public void reqBackSuccess(final List<ServerAppEntity> resultEntity) {
                setRecyclerView(resultEntity);
            }

            @Override
            public void reqBackResult(ResultEntity<List<ServerAppEntity>> result) {

            }

            @Override
            public void backFailure(BackError error) {
                showToast(error.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * 应用修改完成后的接口请求
     */
    private void appChangeDone() {
        // Both strings are read from the current adapter; since each load creates a new adapter,
        // changing category before confirming discards the earlier pending edits.
        String favoriteAdd = serverAdapter.getFavoriteAdd();
        String favoriteDel = serverAdapter.getFavoriteDel();
        // An empty string means nothing to change.
        if (favoriteDel.length() > 0) {
            // Deletions and additions go out as separate requests that may finish in either order,
            // and each reloads the home apps from reqBackResult.
            RequestAPI.DeleteFavouriteapp(favoriteDel, new ResultCallback<String, ResultEntity<String>>() {
                @Override
                public void reqBackSuccess(String resultEntity) {
                }

                @Override
                public void reqBackResult(ResultEntity<String> result) {
                    HomeFragment.getInstance().getMyAppThread();
                }

                @Override
                public void backFailure(BackError error) {
                    showToast(error.getMessage(), Toast.LENGTH_SHORT);
                }
            });
        }

        if (favoriteAdd.length() > 0) {
            RequestAPI.AddFavouriteapp(favoriteAdd, new ResultCallback<String, ResultEntity<String>>() {
                @Override
                public void reqBackSuccess(String resultEntity) {
                }

                @Override
                public void reqBackResult(ResultEntity<String> result) {
                    HomeFragment.getInstance().getMyAppThread();
                }

                @Override
                public void backFailure(BackError error) {
                    // A failed addition still reloads the home apps, whereas a failed deletion
                    // only shows the toast.
                    showToast(error.getMessage(), Toast.LENGTH_SHORT);
                    HomeFragment.getInstance().getMyAppThread();
                }
            });
        }

    }


    public void initRecyclerView() {
        // This vertical manager is replaced by a three-column grid in setRecyclerView once data
        // arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(10, 20));
        recyclerView.setRefreshLimitHeight(180);
    }

    public void setRecyclerView(List<ServerAppEntity> resultEntity) {
        // A fresh adapter per load, so any edit mode or pending changes in the previous one are
        // dropped.
        serverAdapter = new ServerAdapter(getActivity(), resultEntity);
        recyclerView.setAdapter(serverAdapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.displayLastRefreshTime(true);
        recyclerView.setPullToRefreshListener(new PullToRefreshListener() {

            @Override
            public void onRefresh() {
                if (curType == 0) {
                    getAllApp();
                } else {
                    // Uses the type adapter's item at curType, not the response index used by the
                    // row-click handler.
                    getTypeApp(serverTypeAdapter.getItem(curType).getID());
                }
                // The refresh indicator is ended at once, not when the reload returns.
                recyclerView.setRefreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Load-more completes immediately; nothing beyond the first page is fetched.
                recyclerView.setLoadMoreComplete();
            }
        });
        // Set after the adapter and listeners, replacing the linear manager from initRecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        serverAdapter.setOnChangeClickListener(new ServerAdapter.OnChangeClickListener() {
            @Override
            public void onChangeClick(boolean isChange) {
                // Both buttons are always shown or hidden together, following the adapter's edit
                // state.
                if (isChange) {
                    btnCancel.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.VISIBLE);
                } else {
                    btnCancel.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.service_btnCancel, R.id.service_btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.service_btnCancel:
                // The buttons can be pressed before any app list has loaded.
                if (serverAdapter != null) {
                    serverAdapter.showEdit(false);
                }
                break;

            case R.id.service_btnConfirm:
                if (serverAdapter != null) {
                    // Edit mode is left first, then the pending changes are read and sent.
                    serverAdapter.showEdit(false);
                    appChangeDone();
                }
                break;
        }
    }
}
