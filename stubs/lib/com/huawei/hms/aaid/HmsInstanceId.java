/*
 * Stand-in for the Huawei push SDK's com.huawei.hms.aaid.HmsInstanceId: a small working replacement
 * written for this project; only the members the app calls. There is no push service here.
 */
package com.huawei.hms.aaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.UUID;

public class HmsInstanceId {

    /** The action the app's messaging service (an HmsMessageService) is declared with. */
    private static final String MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * Makes a new random token, keeps it as hms_token in SharedPreferences "push_standin", hands it
     * to the app's messaging service (startService with extra "token") and returns it.
     */
    public String getToken(String appId, String scope) {
        String token = UUID.randomUUID().toString().replace("-", "");
        context.getSharedPreferences("push_standin", Context.MODE_PRIVATE)
                .edit().putString("hms_token", token).commit();
        Intent query = new Intent(MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services != null && !services.isEmpty()) {
            ResolveInfo info = services.get(0);
            Intent intent = new Intent(MESSAGING_EVENT)
                    .setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name))
                    .putExtra("token", token);
            context.startService(intent);
        }
        return token;
    }
}
