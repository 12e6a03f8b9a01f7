/*
 * A browser screen whose URL is the url extra followed by the stored authorization value, with
 * "Bearer " removed.
 */
package com.zl.swu.app;

import android.content.Context;

import com.zl.swu.entity.ShareInfo;

/**
 * 两次跳转的应用: 地址后接登录令牌(去掉 "Bearer "), 在应用内打开
 */
public class BrowserSchoolActivity extends BrowserActivity {

    public static void startIntentActivity(Context context, String title, String url) {
        startBrowser(context, BrowserSchoolActivity.class, title, url);
    }

    @Override
    protected String getUrl() {
        String accessToken = ShareInfo.getTagString(this, "authorization");
        // replace runs on the joined string, so it strips "Bearer " from the whole URL; e.g.
        // "p?t=" plus "Bearer abc" gives "p?t=abc".
        String webUrl = super.getUrl() + accessToken;
        webUrl = webUrl.replace("Bearer ", "");
        return webUrl;
    }
}
