/*
 * Central list of server addresses and SOAP settings used by the request layer. The portal
 * addresses are built once, at class load, through at(), so setting the swu.server property
 * redirects them. Every path joined onto ROOT_HTTP follows that redirect as well. Addresses
 * written without at() keep their hosts. The SOAP method name, namespace and address are read
 * through getters, and three keys come from Util during class initialization.
 */
package com.zl.swu.util.okhttp;

import com.zl.swu.util.Util;

public class HttpConfig {

    /**
     * System property "swu.server" (e.g. http://127.0.0.1:18080/), read once: when set, the portal,
     * file root, sign-on and payment addresses take its scheme, host and port and keep their paths.
     */
    private static final String SERVER = System.getProperty("swu.server");

    /**
     * Relies on SERVER being set already; static fields initialize in textual order, so SERVER
     * must stay declared above every constant that calls this method.
     */
    public static String at(String url) {
        // The pattern swaps the lowercase scheme, host, port and first slash for SERVER, after the
        // trailing slashes of SERVER are collapsed to one; e.g. a URL whose path is a/b becomes
        // SERVER + "a/b", and a URL with no slash after the host is returned unchanged.
        return SERVER == null ? url : url.replaceFirst("^[a-z]+://[^/]+/", SERVER.replaceFirst("/*$", "/"));
    }

    /**
     * mobile 接口开头
     */

    public static final String ROOT_HTTP=at("https://portal.example/");

    public static final String ROOT_PICTURE=at("https://portal.example/webFileRoot/");

    public static final String APP_VERSION=ROOT_HTTP+"mobile/getUploadFile";//app版本

    public static final String MOBILE_MYAPPCLASSIFY =ROOT_HTTP+"mobile/myAppClassify";

    public static final String MOBILE_PERSONALINFORMATION =ROOT_HTTP+"mobile/personalInformation";

    public static final String MOBILE_GETNOTICE =ROOT_HTTP+"mobile/getNotice";

    public static final String MOBILE_GETIMPORTANTMSG =ROOT_HTTP+"mobile/getImportantMsg";

    public static final String MOBILE_GETGNRLINFO =ROOT_HTTP+"mobile/getGnrlinfo";

    public static final String MOBILE_YZPHONENUM =ROOT_HTTP+"mobile/yzPhoneNum";

    public static final String MOBILE_NEWSCRAWLS=ROOT_HTTP+"mobile/newsCrawls";

    public static final String MOBILE_SAVEMOBILE =ROOT_HTTP+"mobile/saveMobile";

    public static final String MOBILE_SENDSMS =ROOT_HTTP+"mobile/sendSms";

    /**
     * Not passed through at(), so the server property does not redirect this address.
     */
    public static final String MNG_FORGETPWDAPP = "https://auth.example/mng/forgetPWDApp.jsp";

    public static final String MYAPP =ROOT_HTTP+"mobile/myApp";

    public static final String MYFAVOURITEAPP =ROOT_HTTP+"mobile/myFavouriteApp";

    public static final String MOBILE_GETAPPPROMINFO =ROOT_HTTP+"mobile/getAppPromInfo";

    public static final String RELATIONUSERTOKEN =at("https://portal.example/AppAuthority/relationUserToken");

    /**
     * These three values are computed once from Util during class initialization; an exception
     * thrown there surfaces as an ExceptionInInitializerError on the first use of HttpConfig.
     */
    public static final String SECRET_KEY = Util.decodeKernel02();

    public static final String SECRET_CA = Util.GETCLIENTID();

    public static final String SECRET_CB = Util.GETCLIENTSECRET();

    private static final String WEB_URL = at("https://auth.example/cas/ws/acpInfoManagerWS?wsdl");

    /**
     * @return 获取用户信息方法
     */
    public static String getWEB_METHOD_NAME() {
        return WEB_METHOD_NAME;
    }

    private static final String WEB_METHOD_NAME = "getUserInfoByUserNameV2";


    public static String getWEB_NAMESPACE() {
        return WEB_NAMESPACE;
    }

    private static final String WEB_NAMESPACE = "http://sso-service.example/";

    private static final String WEB_mUrl = "http://portal.example.*";

    public static String getWEB_URL() {
        return WEB_URL;
    }

    public static String getWEB_mUrl() {
        return WEB_mUrl;
    }
}
