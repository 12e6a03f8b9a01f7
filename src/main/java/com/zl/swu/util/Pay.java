package com.zl.swu.util;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Toast;

import com.zl.swu.app.R;
import com.zl.swu.callback.ResultCallback;
import com.zl.swu.config.MyApplication;
import com.zl.swu.entity.ResultEntity;
import com.zl.swu.entity.ShareInfo;
import com.zl.swu.util.okhttp.RequestAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Campus-card payment: asks the payment service for the signed-in account's payment page and
 * shows it in the activity's WebView (R.id.browser_webView).
 */
public class Pay {

    public void payExc(final Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", ShareInfo.getTagString(MyApplication.getInstance(), "account"));
        // ResultCallback delivers on the main thread, so the page is loaded on the UI thread.
        RequestAPI.yktPay(params, new ResultCallback<String, ResultEntity<String>>() {
            @Override
            public void reqBackSuccess(String address) {
                if (activity.isFinishing()) {
                    return;
                }
                WebView webView = activity.findViewById(R.id.browser_webView);
                webView.loadUrl(address);
            }

            @Override
            public void reqBackResult(ResultEntity<String> result) {
            }

            @Override
            public void backFailure(BackError error) {
                Util_G.DisplayToast(error.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }
}
