/*
 * Stand-in for the JPush client SDK's cn.jpush.android.api.JPushInterface: a small working
 * replacement written for this project; only the members the app calls. There is no push service
 * here: what the app asks is kept in SharedPreferences "push_standin" where a run can read it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

    private JPushInterface() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("push_standin", Context.MODE_PRIVATE);
    }

    /** Push on again: jpush_stopped = false. */
    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("jpush_stopped", false).commit();
    }

    /** Keeps the alias (sequence is the caller's request number) as jpush_alias. */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("jpush_alias", alias).commit();
    }

    /** Push off: jpush_stopped = true. */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("jpush_stopped", true).commit();
    }

    /** The stand-in shows no notifications of its own; records jpush_notifications_cleared = true. */
    public static void clearAllNotifications(Context context) {
        prefs(context).edit().putBoolean("jpush_notifications_cleared", true).commit();
    }
}
