/*
 * Shows the app name from the string resources and the version from Util.getVersion, under a title
 * bar whose button closes the screen.
 */
package com.zl.swu.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zl.swu.base.BaseActivity;
import com.zl.swu.util.Util;
import com.zl.swu.view.TitleBar;

/**
 * 关于: 应用名称和版本
 */
public class AboutActivity extends BaseActivity {

    private TitleBar titleBar;
    private TextView tvName;
    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        titleBar = findViewById(R.id.titleBar);
        tvName = findViewById(R.id.about_tvName);
        tvVersion = findViewById(R.id.about_tvVersion);
        titleBar.setText("关于");
        titleBar.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvName.setText(R.string.app_name);
        // The version is prefixed with the label text and a space; e.g. if getVersion returns
        // "1.0", the view shows "版本 1.0".
        tvVersion.setText("版本 " + Util.getVersion(this));
    }

    @Override
    protected int bindViewId() {
        // Names the layout for this screen; init looks up titleBar, about_tvName and
        // about_tvVersion in it, so those ids must exist there.
        return R.layout.activity_about;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
}
