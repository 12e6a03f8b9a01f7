/*
 * Thin layer over RequestHelper: each method builds a new parameter map for one endpoint and
 * passes it, with the caller's callback, to the GET, POST or DELETE helper. Keys are sent exactly
 * as written, including the uppercase ones, and int values go in as boxed Integers. The methods
 * return nothing, so the callback is the only way results come back.
 */
package com.zl.swu.util.okhttp;

import com.zl.swu.callback.BaseResultCallback;

import java.util.HashMap;
import java.util.Map;

public class RequestAPI {
    /**
     * Sends the caller's map as given, for endpoints that have no dedicated method here.
     */
    public static void post(String url, Map<String, Object> parames, BaseResultCallback callback) {
        RequestHelper.exeHttpPostParams(url, parames, callback);
    }

    public static void get(String url, BaseResultCallback callback) {
        // Passes an empty map, so this method adds no parameters of its own.
        Map<String, Object> parms = new HashMap<>();
        RequestHelper.exeHttpGetParams(url, parms, callback);

    }

    /**
     * The favourite-apps address and the appIds key are the same in all three methods, so only the
     * helper differs: GET here, POST in AddFavouriteapp and DELETE in DeleteFavouriteapp.
     */
    public static void getMyfavouriteapp(BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        RequestHelper.exeHttpGetParams(HttpConfig.MYFAVOURITEAPP, parms, callback);
    }

    public static void AddFavouriteapp(String appIds, BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("appIds", appIds);
        RequestHelper.exeHttpPostParams(HttpConfig.MYFAVOURITEAPP, parms, callback);
    }

    public static void DeleteFavouriteapp(String appIds, BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("appIds", appIds);
        RequestHelper.exeHttpDeleteParams(HttpConfig.MYFAVOURITEAPP, parms, callback);
    }

    /**
     * page and limit select a slice of the app list; getTypeApp and getSearchApp use the same
     * address and add CLASSIFY or NAME alongside page and limit.
     */
    public static void getMyApp(int page, int limit, BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("page", page);
        parms.put("limit", limit);
        RequestHelper.exeHttpGetParams(HttpConfig.MYAPP, parms, callback);
    }

    public static void getTypeApp(String classifyName, int page, int limit, BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("CLASSIFY", classifyName);
        parms.put("page", page);
        parms.put("limit", limit);
        RequestHelper.exeHttpGetParams(HttpConfig.MYAPP, parms, callback);
    }

    public static void getSearchApp(String values, int page, int limit, BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("NAME", values);
        parms.put("page", page);
        parms.put("limit", limit);
        RequestHelper.exeHttpGetParams(HttpConfig.MYAPP, parms, callback);
    }

    public static void getMobile_myappclassify( BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        RequestHelper.exeHttpGetParams(HttpConfig.MOBILE_MYAPPCLASSIFY, parms, callback);
    }

    /**
     * Posts phoneNum alone to the SMS address.
     */
    public static void mobileSendSms(String phoneNum, BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("phoneNum", phoneNum);
        RequestHelper.exeHttpPostParams(HttpConfig.MOBILE_SENDSMS, parms, callback);
    }

    /**
     * Posts uid and phoneNum together in one request to the verification address.
     */
    public static void mobileVerify(String uid,String phoneNum, BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("uid", uid);
        parms.put("phoneNum", phoneNum);
        RequestHelper.exeHttpPostParams(HttpConfig.MOBILE_YZPHONENUM, parms, callback);
    }

    public static void mobileSavemobile(String mobile, BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("mobile", mobile);
        RequestHelper.exeHttpPostParams(HttpConfig.MOBILE_SAVEMOBILE, parms, callback);
    }

    /**
     * Posts an empty map, as mobileGetimportantmsg and mobilePersonalinformation also do.
     */
    public static void mobileGetappprominfo(BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        RequestHelper.exeHttpPostParams(HttpConfig.MOBILE_GETAPPPROMINFO, parms, callback);
    }

    /**
     * Uses GET, while most of the mobile endpoints in this class use POST.
     */
    public static void mobileGetgnrlinfo(BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        RequestHelper.exeHttpGetParams(HttpConfig.MOBILE_GETGNRLINFO, parms, callback);
    }

    /**
     * READ_STATUS and IS_INPORTANT carry the caller's strings unchanged; page and limit go in as
     * numbers.
     */
    public static void mobileGetnotice(String READ_STATUS, String IS_INPORTANT, int page,int limit, BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("READ_STATUS",READ_STATUS);
        parms.put("IS_INPORTANT",IS_INPORTANT);
        parms.put("page",page);
        parms.put("limit",limit);
        RequestHelper.exeHttpPostParams(HttpConfig.MOBILE_GETNOTICE, parms, callback);
    }

    public static void mobileGetimportantmsg(BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        RequestHelper.exeHttpPostParams(HttpConfig.MOBILE_GETIMPORTANTMSG, parms, callback);
    }

    /**
     * Paged with page and limit like getMyApp, but sent through POST.
     */
    public static void mobileNewsCrawls(int page,int limit, BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("page",page);
        parms.put("limit",limit);
        RequestHelper.exeHttpPostParams(HttpConfig.MOBILE_NEWSCRAWLS, parms, callback);
    }

    public static void mobilePersonalinformation(BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        RequestHelper.exeHttpPostParams(HttpConfig.MOBILE_PERSONALINFORMATION, parms, callback);
    }

    /**
     * Sends userId, type and token in a single post to an address built through at(), so the
     * server property can redirect it.
     */
    public static void relationUsertoken(String userId,String type, String token, BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("userId", userId);
        parms.put("type",type);
        parms.put("token",token);
        RequestHelper.exeHttpPostParams(HttpConfig.RELATIONUSERTOKEN, parms, callback);
    }

    /**
     * Passes the raw Map straight to the helper; the address goes through at(), so the swu.server
     * property redirects it while keeping its path.
     */
    public static void yktPay(Map maps, BaseResultCallback callback) {
        RequestHelper.exeHttpPostParams(HttpConfig.at("https://203.0.113.2:8006/ThirdWeb/AuthPayCodeLocal"), maps, callback);
    }
    /**
     * CODE carries the caller's value to the app version address.
     */
    public static void getAppVersion(String code , BaseResultCallback callback) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("CODE",code);
        RequestHelper.exeHttpPostParams(HttpConfig.APP_VERSION, parms, callback);
    }
}
