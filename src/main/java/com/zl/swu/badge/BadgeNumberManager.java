/*
 * Sends the app's badge count as a BADGE_COUNT_UPDATE broadcast that names the package and the
 * launcher activity class. from(context) makes a new instance on each call, and the instance holds
 * no state but the context.
 */
package com.zl.swu.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Launcher icon badge for makers other than Xiaomi: sends the BADGE_COUNT_UPDATE broadcast
 * that launchers supporting it listen for.
 */
public class BadgeNumberManager {
    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private Context mContext;

    private BadgeNumberManager(Context context) {
        this.mContext = context;
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    public void setBadgeNumber(int number) {
        String packageName = mContext.getPackageName();
        String className = "";
        // The class name comes from the package's launch intent; with no launchable activity, or
        // no component on it, the broadcast carries "" as the class name.
        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            ComponentName component = launchIntent.getComponent();
            if (component != null) {
                className = component.getClassName();
            }
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        // number is passed on unchanged; zero and negative values are not filtered here.
        intent.putExtra("badge_count", number);
        intent.putExtra("badge_count_package_name", packageName);
        intent.putExtra("badge_count_class_name", className);
        mContext.sendBroadcast(intent);
    }
}
