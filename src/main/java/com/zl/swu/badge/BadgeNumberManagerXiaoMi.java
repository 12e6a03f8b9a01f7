/*
 * Sets the icon badge count by reflection: it reads the notification's extraNotification field and
 * calls its setMessageCount(int). Where that field or method is absent, the exception is only
 * printed and the notification is left unchanged.
 */
package com.zl.swu.badge;

import android.app.Notification;

public class BadgeNumberManagerXiaoMi {

    public static void setBadgeNumber(Notification notification, int num) {
        try {
            Object miuiNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
            miuiNotification.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(miuiNotification, num);//设置角标
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
