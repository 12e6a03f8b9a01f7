/*
 * Screen that shows test02_layout and closes itself when the title bar button is tapped. getWidget
 * runs right after super.onCreate, so by then the base class must have set the layout from
 * bindViewId and bound titleBar, or the listener call would hit a null field.
 */
package com.zl.swu.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.zl.swu.base.BaseActivity;
import com.zl.swu.view.TitleBar;

public class Test02Activity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWidget();
    }

    public void getWidget() {
        titleBar.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int bindViewId() {
        return R.layout.test02_layout;
    }

    @Override
    protected Activity getActivity() {
        return Test02Activity.this;
    }
}
