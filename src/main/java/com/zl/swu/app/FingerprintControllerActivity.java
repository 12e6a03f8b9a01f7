/*
 * A switch that reads and writes the FINGERPRINT_STATUS flag in ShareInfo, under a title bar whose
 * button closes the screen.
 */
package com.zl.swu.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.zl.swu.base.BaseActivity;
import com.zl.swu.entity.ShareInfo;
import com.zl.swu.view.TitleBar;

/**
 * 指纹登录开关
 */
public class FingerprintControllerActivity extends BaseActivity {

    private TitleBar titleBar;
    private Switch fingerprintSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        titleBar = findViewById(R.id.titleBar);
        fingerprintSwitch = findViewById(R.id.fingerprint_switch);
        titleBar.setText("指纹登录");
        titleBar.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The saved state is applied before the listener is attached, so restoring it fires no
        // onCheckedChanged; with the listener set first, opening the screen could write the flag
        // back.
        fingerprintSwitch.setChecked(ShareInfo.getTagBoolean(this, ShareInfo.FINGERPRINT_STATUS));
        fingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle is saved at once, with no confirm step, so any later reader of
                // FINGERPRINT_STATUS sees the new value.
                ShareInfo.saveTagBoolean(FingerprintControllerActivity.this, ShareInfo.FINGERPRINT_STATUS, isChecked);
            }
        });
    }

    @Override
    protected int bindViewId() {
        return R.layout.activity_fingerprint;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
}
