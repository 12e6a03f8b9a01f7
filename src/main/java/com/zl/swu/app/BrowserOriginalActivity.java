/*
 * The same browser screen and behaviour as BrowserActivity, started through startBrowser under its
 * own activity class.
 */
package com.zl.swu.app;

import android.content.Context;

/**
 * 公开页面(新闻、找回密码), 与内置浏览器同一界面
 */
public class BrowserOriginalActivity extends BrowserActivity {

    public static void startIntentActivity(Context context, String title, String url) {
        startBrowser(context, BrowserOriginalActivity.class, title, url);
    }
}
