/*
 * Lists the apps returned by RequestAPI.getMyApp in a ListView backed by UserAdapter, sorted by
 * the first letter of each name. onCreate sets up the list and adapter before it starts the
 * request, because the success callback writes into that adapter. A cancelable progress dialog is
 * shown while the request runs and is dismissed in the result or failure callback.
 */
package com.zl.swu.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zl.swu.base.BaseActivity;
import com.zl.swu.callback.ResultCallback;
import com.zl.swu.contact.ChineseToEnglish;
import com.zl.swu.contact.CompareSort;
import com.zl.swu.contact.UserAdapter;
import com.zl.swu.entity.ResultEntity;
import com.zl.swu.entity.ServerAppEntity;
import com.zl.swu.util.okhttp.RequestAPI;
import com.zl.swu.view.TitleBar;

import java.util.Collections;
import java.util.List;

/**
 * 全部应用, 按名称首字母排序
 */
public class ContactActivity extends BaseActivity {

    private TitleBar titleBar;
    private ListView listView;
    private UserAdapter userAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getAppThread();
    }

    private void init() {
        titleBar = findViewById(R.id.titleBar);
        listView = findViewById(R.id.contact_listView);
        titleBar.setText("全部应用");
        titleBar.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userAdapter = new UserAdapter(this);
        listView.setAdapter(userAdapter);
    }

    public void getAppThread() {
        showCommitCancelableDialog();
        RequestAPI.getMyApp(1, 100, new ResultCallback<List<ServerAppEntity>, ResultEntity<List<ServerAppEntity>>>() {
            @Override
            public void reqBackSuccess(List<ServerAppEntity> result) {
                for (ServerAppEntity entity : result) {
                    // Every entity gets its letter before the sort runs over them.
                    // ChineseToEnglish returns "#" for a null or blank name, and for one that
                    // starts with neither a Latin letter nor a level-1 GB2312 character.
                    entity.setLetter(ChineseToEnglish.getFirstLetter(entity.getNAME()));
                }
                Collections.sort(result, new CompareSort());
                userAdapter.setData(result);
                userAdapter.notifyDataSetChanged();
            }

            @Override
            public void reqBackResult(ResultEntity<List<ServerAppEntity>> result) {
                // Only this callback and backFailure close the dialog; reqBackSuccess does not.
                dismissCommitDialog();
            }

            @Override
            public void backFailure(BackError error) {
                dismissCommitDialog();
                // A failure also shows the error's message as a short toast.
                showToast(error.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected int bindViewId() {
        return R.layout.activity_contact;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
}
