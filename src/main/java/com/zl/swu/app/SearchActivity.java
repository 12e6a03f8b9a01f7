/*
 * Search screen that switches between three areas: a scroll view with fixed suggested terms and
 * the stored search history, a grid of server results, and a no-data layout. Pressing the keyboard
 * search action reloads history from the database, hides the keyboard and queries the server. A
 * non-empty result fills the result grid, saves a non-blank query to history once and refreshes
 * the history list, while an empty or null result shows the no-data layout. Clearing the input
 * returns to the scroll view, tapping a history row searches it again, and the clear button
 * deletes all history after confirmation. historyList is shared state that saveHistory reads to
 * skip duplicates, so it must be loaded before any save.
 */
package com.zl.swu.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.zl.swu.adapter.SearchHistoryAdapter;
import com.zl.swu.adapter.ServerGridAdapter;
import com.zl.swu.adapter.TopSearchAdapter;
import com.zl.swu.base.BaseActivity;
import com.zl.swu.callback.ResultCallback;
import com.zl.swu.entity.ResultEntity;
import com.zl.swu.entity.SearchTopEntity_M;
import com.zl.swu.entity.ServerAppEntity;
import com.zl.swu.realmmodel.SearchHistoryModel;
import com.zl.swu.util.RealmHelper;
import com.zl.swu.util.Util_G;
import com.zl.swu.util.okhttp.RequestAPI;
import com.zl.swu.view.MyGridView;
import com.zl.swu.view.MyListView;
import com.zl.swu.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.search_gvRecommend)
    MyGridView gvRecommend;
    @BindView(R.id.search_etSearch)
    EditText etSearch;
    @BindView(R.id.search_ibtnClearSearch)
    ImageButton ibtnClear;
    @BindView(R.id.search_listViewHistory)
    MyListView historyListView;
    @BindView(R.id.search_scrollView)
    ScrollView scrollView;
    @BindView(R.id.search_layoutNoData)
    LinearLayout noDataLayout;
    @BindView(R.id.search_gvResult)
    GridView gvResult;

    /**
     * Assigned in getWidget, so getWidget must run before showHistory or any search.
     */
    private RealmHelper realmHelper;
    /**
     * Snapshot of stored history rows; the history adapter and its row-click handler index into
     * it, and saveHistory scans it for duplicates.
     */
    private ArrayList<SearchHistoryModel> historyList;

    @Override
    protected int bindViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected Activity getActivity() {
        return SearchActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: getWidget assigns realmHelper, which showHistory queries.
        getWidget();
        setDatas();
        showHistory();
    }

    public void getWidget() {
        // 打开数据库
        realmHelper = RealmHelper.getRealmHelperInstance();
        titleBar.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 搜索事件
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search; returning false lets the editor's
                // default handling of the action still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Reloads history right before the request so the duplicate check in
                    // saveHistory sees current database contents.
                    historyList = (ArrayList<SearchHistoryModel>) realmHelper.queryAllData(SearchHistoryModel.class);
                    String text = etSearch.getText().toString();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    searchApp(text);
                }
                return false;
            }
        });
        // 内容改变事件
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs only when the text becomes empty, e.g. deleting the last character of a
                // query, and brings back the suggestions and history in place of results or the
                // no-data view.
                if (s.length() == 0) {
                    gvResult.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ibtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });

    }

    String[] topSearchWords = new String[]{"会议室预约", "网络故障保修申请", "心理咨询预约", "本科生课表", "会议室预约", "网络故障保修申请", "心理咨询预约", "校园卡办理",};

    /**
     * 设置默认显示推荐
     */
    public void setDatas() {
        // Each term becomes an entity whose id is its array index, 0 to 7, so repeated terms still
        // get distinct ids.
        List<SearchTopEntity_M> list = new ArrayList<>();
        for (int i = 0; i < topSearchWords.length; i++) {
            SearchTopEntity_M item = new SearchTopEntity_M();
            item.setId(i);
            item.setContent(topSearchWords[i]);
            list.add(item);
        }
        TopSearchAdapter topSearchAdapter = new TopSearchAdapter(getActivity(), list);
        gvRecommend.setAdapter(topSearchAdapter);
    }

    /**
     * 根据关键字搜索应用
     *
     * @param content 关键字
     */
    private void searchApp(final String content) {
        // The dialog is closed in both the success and failure callbacks; reqBackResult does
        // nothing.
        showCommitDialog();
        // Asks for page 1 with up to 100 results; no later page is ever requested.
        RequestAPI.getSearchApp(content, 1, 100, new ResultCallback<List<ServerAppEntity>, ResultEntity<List<ServerAppEntity>>>() {
            @Override
            public void reqBackSuccess(final List<ServerAppEntity> resultEntity) {
                // A null list and an empty list both go to the no-data branch.
                if (resultEntity != null && resultEntity.size() > 0) {
                    gvResult.setAdapter(new ServerGridAdapter(getActivity(), resultEntity));
                    gvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The handler captures this response's list, so position indexes the
                            // same list the new adapter displays.
                            ServerAppEntity item = resultEntity.get(position);
                            BrowserActivity.startIntentActivity(getActivity(), item.getNAME(), item.getURL());
                        }
                    });
                    // A whitespace-only query such as "  " still shows results but is not saved,
                    // because its trimmed length is 0.
                    if (content.trim().length() > 0 && resultEntity.size() > 0) {
                        saveHistory(content);
                        showHistory();
                    }
                    gvResult.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    gvResult.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                dismissCommitDialog();
            }

            @Override
            public void backFailure(BackError error) {
                dismissCommitDialog();
            }

            @Override
            public void reqBackResult(ResultEntity<List<ServerAppEntity>> result) {
            }
        });
    }

    /**
     * 保存搜索历史记录
     */
    public void saveHistory(String searchContent) {
        // With no stored rows the record is inserted directly; otherwise it is inserted only if no
        // row has exactly equal content, so searching "本科生课表" twice stores one row, while a
        // version with an extra space is stored separately.
        if (historyList.size() > 0) {
            boolean isSaved = false;
            for (SearchHistoryModel item : historyList) {
                if (item.getSearchContent().equals(searchContent)) {
                    isSaved = true;
                }
            }
            if (!isSaved) {
                SearchHistoryModel historyModel = new SearchHistoryModel();
                historyModel.setSearchContent(searchContent);
                historyModel.setSearchTime(Util_G.getDateTime());
                realmHelper.insertData(historyModel);
            }
        } else {
            SearchHistoryModel historyModel = new SearchHistoryModel();
            historyModel.setSearchContent(searchContent);
            historyModel.setSearchTime(Util_G.getDateTime());
            realmHelper.insertData(historyModel);
        }
    }

    /**
     * 显示历史搜索记录
     */
    public void showHistory() {
        // Replaces the shared snapshot; the row-click handler reads the field, so it always
        // indexes the most recently loaded list.
        historyList = (ArrayList<SearchHistoryModel>) realmHelper.queryAllData(SearchHistoryModel.class);
        historyListView.setAdapter(new SearchHistoryAdapter(this, historyList));
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text set here is non-empty, so the watcher's empty-text branch does not fire
                // before the search.
                etSearch.setText(historyList.get(position).getSearchContent());
                searchApp(historyList.get(position).getSearchContent());
            }
        });
    }

    /**
     * 清空历史记录
     */
    public void clearHistory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setMessage("确定要清空历史记录吗？");
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes every history row and detaches the adapter so the list shows nothing;
                // the next search action reloads historyList before any save.
                realmHelper.deleteAllData(SearchHistoryModel.class);
                historyListView.setAdapter(null);
            }
        });
        // A null listener means the cancel button only closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

}
