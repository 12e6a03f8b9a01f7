/*
 * Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.MiPushClient: a small working replacement
 * written for this project; only the members the app calls. There is no push service here: what the
 * app asks is kept in SharedPreferences "push_standin" where a run can read it.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class MiPushClient {

    private MiPushClient() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("push_standin", Context.MODE_PRIVATE);
    }

    /** Keeps the alias as mipush_alias (category is not used). */
    public static void setAlias(Context context, String alias, String category) {
        prefs(context).edit().putString("mipush_alias", alias).commit();
    }

    public static void enablePush(Context context) {
        prefs(context).edit().putBoolean("mipush_enabled", true).commit();
    }

    public static void disablePush(Context context) {
        prefs(context).edit().putBoolean("mipush_enabled", false).commit();
    }
}
