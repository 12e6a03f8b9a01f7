/*
 * A screen with one button that closes it.
 */
package com.zl.swu.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.zl.swu.base.BaseActivity;

public class Test01Activity extends BaseActivity {
    @BindView(R.id.test_btn01)
    Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // btnBack has no assignment in this class, so this call depends on the @BindView binding
        // having run during super.onCreate.
        getWidget();
    }

    public void getWidget() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int bindViewId() {
        // This layout must contain test_btn01 for btnBack to be bound.
        return R.layout.test01_layout;
    }

    @Override
    protected Activity getActivity() {
        return Test01Activity.this;
    }
}
