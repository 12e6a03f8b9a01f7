/*
 * Sends the app's HTTP requests through OkHttp. Public entry points for POST, form POST, GET, PUT
 * and DELETE each hand a parameter map to a private builder, which encodes the parameters as a
 * query string, a hand-built body or a FormBody. Every builder except uploadFiles reads the stored
 * "authorization" tag from ShareInfo on each call and sends it as the Authorization header.
 * Requests then go to one shared client, asynchronously through enqueue when a callback is given
 * and synchronously otherwise. Uploads use a second client with longer limits, and get no header
 * and no logging interceptor.
 */
package com.zl.swu.util.okhttp;

import android.os.Build;

import com.zl.swu.callback.BaseResultCallback;
import com.zl.swu.config.MyApplication;
import com.zl.swu.entity.ShareInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp框架完成Http请求的业务类
 */

public class RequestHelper {

    /**
     * Content type for exePost's hand-built body; the FormBody used by the other form builders
     * supplies its own form content type.
     */
    public static final MediaType FORM_CONTENT_TYPE = MediaType
            .parse("application/x-www-form-urlencoded; charset=utf-8");


    /**
     * Connect, read and write limit in seconds for httpClient; a call that stalls longer than this
     * in any phase fails with an IOException.
     */
    private static final int TIMEOUT = 18;
    /**
     * One client is shared by all non-upload calls, so they share its connection pool and
     * dispatcher, and YYTLoggerInterceptor sees each of their requests and responses.
     */
    private static OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(new YYTLoggerInterceptor())
            .build();
    /**
     * Used only by uploadFiles; it is assigned in the static block below, inside the SDK version
     * check.
     */
    private static OkHttpClient upLoadHttpClient;

    static {
        // The builder starts bare, so this client has none of httpClient's interceptors;
        // two-minute limits give large request bodies time to send.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //Android版本大于等于2.3
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            upLoadHttpClient = builder.connectTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(2, TimeUnit.MINUTES)
                    .writeTimeout(2, TimeUnit.MINUTES)
                    .build();
        }
    }

    /**
     * Builds the body by hand as key=value pairs, each followed by '&', in the map's iteration
     * order, using each value's toString(), URL-encoded; {a=1, b="x y"} gives "a=1&b=x+y&".
     * params must be non-null.
     */
    private static void exePost(String url, Map<String, Object> params,
                                final BaseResultCallback responseCallback) {
        StringBuffer sb = new StringBuffer();
        Set<String> keySet = params.keySet();
        Iterator<String> iterator = keySet.iterator();

        while (iterator.hasNext()) {
            String next = iterator.next();
            try {
                // Keys are appended as given, without encoding, and String.valueOf turns a null
                // value into the text "null" instead of throwing.
                sb.append(next + "=" + URLEncoder.encode(String.valueOf(params.get(next)), "UTF-8") + "&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        RequestBody body = RequestBody.create(FORM_CONTENT_TYPE, sb.toString());
        String authorization = ShareInfo.getTagString(MyApplication.getInstance(), "authorization");
        // OkHttp's header() rejects a null value, so a missing stored token is sent as an empty
        // Authorization header.
        Request build = new Request.Builder().header("Authorization", authorization == null?"":authorization)
                .url(url)
                .post(body)
                .build();

        // With no callback the call runs synchronously on the caller's thread and the response is
        // closed unread; an IOException is only printed.
        if (responseCallback != null) {
            execute(build, responseCallback);
        } else {
            try {
                execute(build).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 表单Post方式请求
     * @param url
     * @param params
     * @param responseCallback
     */
    private static void exeFormPost(String url, Map<String, Object> params,
                                    final BaseResultCallback responseCallback) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        // A null map yields an empty form body. A null value inside the map throws
        // NullPointerException at toString before any request is made. Unlike exePost, FormBody
        // URL-encodes keys as well as values.
        if (null != params) {//加空判断
            for (Map.Entry<String, Object> item : params.entrySet()) {
                bodyBuilder.add(item.getKey(), item.getValue().toString());
            }
        }

        FormBody formBody = bodyBuilder.build();

        String authorization = ShareInfo.getTagString(MyApplication.getInstance(), "authorization");

        Request build = new Request.Builder().header("Authorization", authorization == null?"":authorization)
                .url(url)
                .post(formBody)
                .build();

        if (responseCallback != null) {
            execute(build, responseCallback);
        } else {
            try {
                execute(build).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Sends params as a PUT form body. Unlike exeFormPost, a null value is sent as an empty
     * string, but the map itself must be non-null because keySet is called on it.
     */
    public static void exeFormPut(String url,Map<String, Object> params,final BaseResultCallback responseCallback) {

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        Set<String> strings = params.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            String value = "";
            if (params.get(next) != null) {
                value = params.get(next).toString();
            }
            formBodyBuilder.add(next, value);
        }
        FormBody formBody = formBodyBuilder.build();
        String authorization = ShareInfo.getTagString(MyApplication.getInstance(), "authorization");
        Request request = new Request.Builder()
                .header("Authorization", authorization == null?"":authorization)
                .url(url)
                .put(formBody)
                .build();

        if (responseCallback != null) {
            execute(request, responseCallback);
        } else {
            try {
                execute(request).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as exeFormPut, but the form body rides on a DELETE. exeHttpDeleteParams goes
     * through exeDelete instead, which puts the parameters in the query string.
     */
    public static void exeFormDelete(String url,Map<String, Object> params,final BaseResultCallback responseCallback) {

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        Set<String> strings = params.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            String value = "";
            if (params.get(next) != null) {
                value = params.get(next).toString();
            }
            formBodyBuilder.add(next, value);
        }
        FormBody formBody = formBodyBuilder.build();
        String authorization = ShareInfo.getTagString(MyApplication.getInstance(), "authorization");
        Request request = new Request.Builder()
                .header("Authorization", authorization == null?"":authorization)
                .url(url)
                .delete(formBody)
                .build();

        if (responseCallback != null) {
            execute(request, responseCallback);
        } else {
            try {
                execute(request).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * get请求方式
     * @param url
     * @param params
     * @param responseCallback
     */
    private static void exeGet(String url, Map<String, Object> params,
                               final BaseResultCallback responseCallback) {
        // The map must be non-null, and an empty map leaves the URL untouched. With {id=7, q="a
        // b"} the URL becomes url?id=7&q=a+b. The '?' is added unconditionally, so url should
        // carry no query of its own.
        if (params.size() > 0) {

            StringBuilder sb = new StringBuilder(url);
            sb.append("?");
            int i = 0;
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                try {
                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(URLEncoder.encode(
                            entry.getValue().toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The counter i leaves out the '&' after the last pair, unlike the trailing '&'
                // that exePost leaves.
                if (i != params.size() - 1) {
                    sb.append("&");
                }
                i++;
            }

            url = sb.toString();
        }
        String authorization = ShareInfo.getTagString(MyApplication.getInstance(), "authorization");
        Request build = new Request.Builder().header("Authorization", authorization == null?"":authorization)
                .url(url)
                .get()
                .build();

        if (responseCallback != null) {
            execute(build, responseCallback);
        } else {
            try {
                execute(build).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the same query string as exeGet and sends it as a DELETE with no body.
     */
    private static void exeDelete(String url, Map<String, Object> params,
                                  final BaseResultCallback responseCallback) {
        if (params.size() > 0) {
            StringBuilder sb = new StringBuilder(url);
            sb.append("?");
            int i = 0;
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                try {
                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(URLEncoder.encode(
                            entry.getValue().toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (i != params.size() - 1) {
                    sb.append("&");
                }
                i++;
            }

            url = sb.toString();
        }
        String authorization = ShareInfo.getTagString(MyApplication.getInstance(), "authorization");
        Request build = new Request.Builder().header("Authorization", authorization == null?"":authorization)
                .url(url)
                .delete()
                .build();

        if (responseCallback != null) {
            execute(build, responseCallback);
        } else {
            try {
                execute(build).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Post请求
     * @param url
     * @param params
     * @param responseCallback
     */
    public static void exeHttpPostParams(String url,
                                         Map<String, Object> params,
                                         final BaseResultCallback responseCallback) {
        // Sends exePost's hand-built urlencoded string rather than a FormBody.
        exePost(url, params, responseCallback);
    }

    /**
     * 表单Post请求
     * @param url
     * @param params
     * @param responseCallback
     */
    public static void exeFormHttpPostParams(String url,
                                         Map<String, Object> params,
                                         final BaseResultCallback responseCallback) {
        exeFormPost(url, params, responseCallback);
    }

    /**
     * Get请求获取数据
     * @param url
     * @param params
     * @param responseCallback
     */

    public static void exeHttpGetParams(String url, Map<String, Object> params,
                                        final BaseResultCallback responseCallback) {
        exeGet(url, params, responseCallback);
    }

    /**
     * 更新数据
     * @param url
     * @param params
     * @param responseCallback
     */
    public static void exeHttpPutParams(String url, Map<String, Object> params,
                                        final BaseResultCallback responseCallback) {
        // PUT goes through the form-body builder, while exeHttpDeleteParams below goes through the
        // query-string one.
        exeFormPut(url, params, responseCallback);
    }

    /**
     * delete请求删除数据
     * @param url
     * @param params
     * @param responseCallback
     */
    public static void exeHttpDeleteParams(String url, Map<String, Object> params,
                                        final BaseResultCallback responseCallback) {
        exeDelete(url, params, responseCallback);
    }

    /**
     * Blocks the caller's thread until the response headers arrive. The caller must close the
     * returned Response, which each builder does at once.
     */
    private static Response execute(Request request) throws IOException {
        return httpClient.newCall(request).execute();
    }

    /**
     * 回调方法
     * @param request
     * @param responseCallback
     */

    private static void execute(Request request, BaseResultCallback responseCallback) {
        // Runs on OkHttp's dispatcher threads, so the callback's methods run off the calling
        // thread; failures reach its failure method instead of being thrown here.
        httpClient.newCall(request).enqueue(responseCallback);
    }

    /**
     * 多文件，大文件上传，回调监听
     *
     * @param url
     * @param requestBody
     * @param responseCallback
     */
    public static void uploadFiles(String url, RequestBody requestBody,
                                   final BaseResultCallback responseCallback) {

        // Unlike the other requests, no Authorization header is set; the caller supplies the
        // complete body.
        Request build = new Request.Builder().url(url).post(requestBody)
                .build();
        upLoadHttpClient.newCall(build).enqueue(responseCallback);// 异步网络请求
    }
}
