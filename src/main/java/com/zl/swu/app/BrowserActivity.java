/*
 * Opens a web page inside the app. startBrowser packs a title and a URL into the intent. onCreate
 * then sets up the title bar and a WebView with JavaScript and DOM storage, and loadPage loads the
 * URL. Subclasses change where the page comes from by overriding getUrl or loadPage, and launch
 * themselves through startBrowser with their own class. The title bar button and the system back
 * key both step back through the WebView's history first, and close the screen only when there is
 * no history left.
 */
package com.zl.swu.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zl.swu.base.BaseActivity;
import com.zl.swu.view.TitleBar;

/**
 * 内置浏览器: 标题栏显示标题, 页面在应用内打开, 返回先回退网页历史再关闭
 */
public class BrowserActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    protected TitleBar titleBar;
    protected WebView webView;

    public static void startIntentActivity(Context context, String title, String url) {
        startBrowser(context, BrowserActivity.class, title, url);
    }

    protected static void startBrowser(Context context, Class<?> clazz, String title, String url) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK; from an Activity, the new screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before loadPage, which uses the webView that init finds; subclasses that
        // override loadPage get the same order.
        init();
        loadPage();
    }

    private void init() {
        titleBar = findViewById(R.id.titleBar);
        webView = findViewById(R.id.browser_webView);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            titleBar.setText(title);
        }
        titleBar.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 链接在本页面内打开, 不跳到外部浏览器
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * 打开页面, 子类可换成自己的地址或加载方式
     */
    protected void loadPage() {
        String url = getUrl();
        // With no url extra, nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    protected String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected int bindViewId() {
        return R.layout.activity_browser;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
}
