/*
 * Static helpers that read and write string, int and boolean values in one private
 * SharedPreferences file named by TAG_PREFERENCES, keyed by the constants below. Every save opens
 * an editor, puts one value and commits it, and every read opens the same file. Values saved by
 * one screen are therefore visible to all others using the same keys. UserAdapter reads
 * AUTHORIZATION here to build external URLs.
 */
package com.zl.swu.entity;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    public static final String TAG_PREFERENCES = "p_user";
    public static final String TAG_USER_ID = "user_id";
    public static final String TAG_USER_NICKNAME = "user_nickname";
    public static final String TAG_ACCOUNT = "account";
    public static final String TAG_PASSWORD = "password";
    public static final String TAG_MOBILE = "mobile";
    public static final String TAG_AVATAR = "avatar";
    public static final String TAG_DEVICE_ID = "device_id";
    public static final String TAG_HMTOKEN = "hm_token";
    public static final String TAG_LONGITUDE = "lon";
    public static final String TAG_LATITUDE = "lat";
    public static final String TAG_RONGCLOUD_TOKEN = "rongcloud_token";//融云服务token
    public static final String TAG_SERVER_NUM = "server_num";
    public static final String BACKGROUND_PATH = "background";
    public static final String TAG_ACPUID = "acpuid";
    public static final String AUTHORIZATION = "authorization";
    public static final String STATUS_BAR_HEIGHT = "status_bar_height";
    public static final String FINGERPRINT_STATUS = "fingerprint_status";

    /**
     * commit() writes to disk before returning, so calls from the main thread wait for the write.
     */
    public static void saveTagString(Context context, String tag, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TAG_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString(tag, value);
        editor.commit();
    }

    /**
     * Returns null when the key was never saved, which callers must handle before using the
     * string.
     */
    public static String getTagString(Context context, String tag) {
        return context.getSharedPreferences(
                TAG_PREFERENCES, Context.MODE_PRIVATE)
                .getString(tag, null);
    }

    public static void saveTagInt(Context context, String tag, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TAG_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putInt(tag, value);
        editor.commit();
    }

    /**
     * A missing key reads as 0, so it cannot be told apart from a stored 0.
     */
    public static int getTagInt(Context context, String tag) {
        return context.getSharedPreferences(
                TAG_PREFERENCES, Context.MODE_PRIVATE)
                .getInt(tag, 0);
    }

    public static void saveTagBoolean(Context context, String tag, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TAG_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putBoolean(tag, value);
        editor.commit();
    }

    /**
     * The value is boxed from getBoolean's primitive result, so it is never null; a missing key
     * reads as false.
     */
    public static Boolean getTagBoolean(Context context, String tag) {
        return context.getSharedPreferences(
                TAG_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(tag, false);
    }

    /**
     * Removes every key in the file at once, including the authorization and account values.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TAG_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }
}
