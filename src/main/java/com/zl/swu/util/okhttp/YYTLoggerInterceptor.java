/*
 * Logs each HTTP exchange through an OkHttp client as one combined entry: method, URL, POST body
 * and headers, then response code, protocol, content type and, for text-like types, the body. Text
 * is gathered in a map keyed by the request's tag string, so concurrent calls keep separate
 * buffers. intercept claims a key, logForRequest writes to it, and logForResponse appends, prints
 * the whole entry under the log tag and removes it. A text body can be read only once, so
 * logForResponse rebuilds the response around the text it read.
 */
package com.zl.swu.util.okhttp;

import android.text.TextUtils;

import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 这个Interceptor可以拦截到所有有Tag的请求响应log
 */

public class YYTLoggerInterceptor implements Interceptor {

    public static final String TAG = "ZL_LOG";
    private String tag;
    /**
     * Per-call log text keyed by tag string. An entry lives from intercept until logForResponse,
     * or a failed proceed, removes it.
     */
    private Map<String, StringBuilder> logMap;

    public YYTLoggerInterceptor(String tag) {
        logMap = new ConcurrentHashMap<>();
        // A null or empty tag falls back to TAG.
        this.tag = TextUtils.isEmpty(tag) ? TAG : tag;
    }

    public YYTLoggerInterceptor() {

        this(TAG);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String tagStr = request.tag().toString();
        Request taggedRequest = null;

        // Calls run on several dispatcher threads: one at a time picks an unused key and takes it.
        synchronized (logMap) {
            // 同一个tag已在记录中时追加"1"区分
            while (logMap.containsKey(tagStr)) {
                // Example: if key "A" is taken, the loop tries "A1", then "A11", until one is
                // free.
                tagStr += "1";
            }

            // A changed key needs a new request carrying it as its tag, because logForRequest and
            // logForResponse look the entry up by the request's tag. An unchanged key keeps the
            // original request.
            if (TextUtils.isEmpty(tagStr) || !tagStr.equals(request.tag().toString())) {
                logMap.put(tagStr, new StringBuilder());
                taggedRequest = request.newBuilder()
                        .tag(tagStr).build();
            } else {
                logMap.put(request.tag().toString(), new StringBuilder());
                taggedRequest = request;
            }
        }

        logForRequest(taggedRequest);


        Response response = null;
        try {
            response = chain.proceed(taggedRequest);
        } catch (IOException | IllegalStateException e) {
            // The call failed: its entry goes, and the failure reaches the caller.
            e.printStackTrace();
            logMap.remove(tagStr);
            throw e;
        }

        // The result may be a rebuilt response whose body replaces the consumed original.
        return logForResponse(response);

    }

    private void logForRequest(Request request) {
        StringBuilder sb = new StringBuilder();
        sb.append("========request'log=======\n");
        try {
            String url = request.url().toString();
            Headers headers = request.headers();

            sb.append("method : ");
            sb.append(request.method());
            sb.append("\n");
            // Only POST bodies are printed, appended after a '?' like query text; other methods
            // show just the URL.
            if ("POST".equals(request.method())) {
                sb.append("request : ");
                sb.append(url);
                sb.append("?");
                sb.append(bodyToString(request));
                sb.append("\n");
            } else {
                sb.append("request : ");
                sb.append(url);
                sb.append("\n");
            }

            if (headers != null && headers.size() > 0) {
                sb.append("headers : ");
                sb.append(headers.toString());
            }

        } catch (Exception e) {
        } finally {
            // Runs even when building the text failed part way, so whatever was gathered is kept
            // under this request's key.
            logMap.get(request.tag().toString()).append(sb);
        }
    }

    private Response logForResponse(Response response) throws IOException {
        StringBuilder sb = new StringBuilder();
        try {
            // newBuilder().build() copies the response but keeps the same body object, so reading
            // the clone's body consumes the original's.
            Response clone = response.newBuilder().build();

            sb.append("code : ");
            sb.append(clone.code());
            sb.append(" protocol : ");
            sb.append(clone.protocol());
            sb.append("\n");

            ResponseBody body = clone.body();
            // With no body or no content type, the response is returned unchanged, and the finally
            // still prints and removes the entry.
            if (body == null) {
                return response;
            }
            MediaType mediaType = body.contentType();
            if (mediaType == null) {
                return response;
            }

            sb.append("response : ");
            sb.append(mediaType.toString());
            sb.append("\n");
            if (isText(mediaType)) {
                // string() reads the whole body into memory and closes it, which is why a fresh
                // body must be built below.
                String resp = body.string();

                sb.append("response : ");
                sb.append(resp);
                sb.append("\n");

                // 响应体已被读取，需重新构建后返回
                body = ResponseBody.create(mediaType, resp);
                return response
                        .newBuilder()
                        .body(body)
                        .build();
            } else {
                // Bodies of other types are left unread, so the original response can be returned
                // as is.
                sb.append("responseBody's content :  maybe [file part] , too large too print , ignored!\n");
                return response;
            }
        } catch (IOException e) {
            // The body could not be read whole: the call fails rather than pass on a spent body.
            throw e;
        } catch (Exception e) {
        } finally {
            sb.append("========response'log=======end");
            // The finally runs on every return path above, so each completed call prints its
            // request and response together and then frees its key.
            logMap.get(response.request().tag().toString()).append(sb);
            Log.d(tag, logMap.get(response.request().tag().toString()).toString());
            logMap.remove(response.request().tag().toString());
        }
        return response;
    }

    /**
     * The top-level type "text", plus the subtypes json, xml, html and webviewhtml, counts as
     * printable. For example, application/json gives true and image/png gives false.
     */
    private boolean isText(MediaType mediaType) {
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        if (mediaType.subtype() != null) {
            if (mediaType.subtype().equals("json") ||
                    mediaType.subtype().equals("xml") ||
                    mediaType.subtype().equals("html") ||
                    mediaType.subtype().equals("webviewhtml"))
                return true;
        }
        return false;
    }

    private String bodyToString(final Request request) {

        try {
            // The copy keeps the same body object, which writeTo copies into an okio Buffer that
            // is read back as UTF-8. A failed write is logged as a fixed message instead of the
            // body.
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            if (copy.body() != null) {
                copy.body().writeTo(buffer);
                return buffer.readUtf8();
            } else {
                return "";
            }
        } catch (final IOException e) {
            return "something error when show requestBody.";
        }
    }
}
