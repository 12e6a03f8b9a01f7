/*
 * A browser screen whose page comes from Pay.payExc instead of the url extra; its title is set
 * after super.onCreate, so it replaces any title the intent carried.
 */
package com.zl.swu.app;

import android.os.Bundle;

import com.zl.swu.util.Pay;

/**
 * 付款码: Pay 取得当前账号的付款页面并载入 browser_webView
 */
public class BrowserPayActivity extends BrowserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setText("付款码");
    }

    @Override
    protected void loadPage() {
        new Pay().payExc(this);
    }
}
