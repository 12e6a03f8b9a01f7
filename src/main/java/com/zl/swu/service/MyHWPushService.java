/*
 * Handles HMS push callbacks. A new token is saved under "hm_token", and a background thread then
 * sends the stored account, a push type and a token to RequestAPI.relationUsertoken. The other
 * callbacks only log. The save has to happen before relationUsertoken, because that method's HMS
 * branch reads the token back from ShareInfo.
 */
package com.zl.swu.service;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.orhanobut.logger.Logger;
import com.zl.swu.callback.BaseResultCallback;
import com.zl.swu.config.MyApplication;
import com.zl.swu.entity.ShareInfo;
import com.zl.swu.util.okhttp.RequestAPI;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class MyHWPushService extends HmsMessageService {
    private static final String TAG = "MyHWPushService";


    @Override
    public void onNewToken(String token) {
        Logger.d("MyHWPushService:token----------------->" + token);
        // refreshedTokenToServer only logs, so this check affects logging alone. The save and the
        // server report below still run when the token is empty or null.
        if (!TextUtils.isEmpty(token)) {
            refreshedTokenToServer(token);
        }
        // Stored before the thread starts, so the HMS branch of relationUsertoken reads this token
        // rather than the previous one.
        ShareInfo.saveTagString(MyApplication.getInstance(), "hm_token", token);
        relationUsertoken();
    }

    private void refreshedTokenToServer(String token) {
        Logger.d("MyHWPushService:onNewToken----------------->" + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        Logger.d(TAG, "----------------->onMessageReceived");
    }

    @Override
    public void onMessageSent(String s) {

        Logger.d(TAG, "----------------->onMessageSent");
    }

    @Override
    public void onSendError(String s, Exception e) {
        Logger.d(TAG, "----------------->onSendError");
    }

    @Override
    public void onDeletedMessages() {
        Logger.d(TAG, "----------------->onDeletedMessages");
    }

    /**
     * Each call starts a new Thread. pushType is chosen by a case-insensitive Build.MANUFACTURER
     * match. The first manufacturer gives "1" with the account as token. The second gives "2" with
     * the saved "hm_token". Any other gives "3" with the account.
     */
    private void relationUsertoken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String account = ShareInfo.getTagString(MyApplication.getInstance(), "account");
                String token = "";
                String pushType = "";
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer.equalsIgnoreCase("xiaomi")) {
                    token = account;
                    pushType = "1";
                } else if (manufacturer.equalsIgnoreCase("huawei")) {
                    token = ShareInfo.getTagString(MyApplication.getInstance(), "hm_token");
                    pushType = "2";
                } else {
                    token = account;
                    pushType = "3";
                }

                // With no stored account no request is made. On a request, failures only print the
                // stack trace and the response body is only logged.
                if (account != null) {
                    RequestAPI.relationUsertoken(account, pushType, token, new BaseResultCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Logger.d("hwrelationtoken--->" + response.body().string());
                        }
                    });
                }
            }
        }).start();
    }
}
