/*
 * Turns OkHttp results into typed callbacks on the main thread. onFailure and onResponse run on
 * OkHttp's thread, classify the outcome, and post either the parsed entity (SUCCESS) or a
 * BackError (FAILURE) to a Handler on the main Looper. That handler then calls reqBackResult and
 * then reqBackSuccess with the entity's data, or calls backFailure. Callers must use a subclass
 * that fixes both type arguments in its declaration, because parsing reads T from the generic
 * superclass.
 */
package com.zl.swu.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zl.swu.entity.ResultEntity;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ResultCallback<K, T extends ResultEntity<K>> extends BaseResultCallback {

    /**
     * Message what codes that CallBackHandler uses to choose between the success and failure
     * paths.
     */
    private static final int SUCCESS = 1;
    private static final int FAILURE = 0;
    /**
     * 自定义错误
     */
    private static final String LOCAL_FAILURE = "-1000";

    private ResultCallback<K, T>.CallBackHandler handler;

    public ResultCallback() {
        // Bound to the main Looper so callbacks land on the UI thread even though OkHttp delivers
        // results on background threads.
        handler = new CallBackHandler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        String msg = "网络不给力啊";
        // The message is picked by exception type and, for ConnectException, by substrings of its
        // message. Any other exception keeps the generic text.
        if (e instanceof SocketTimeoutException) {
            msg = "链接超时";
        } else if (e instanceof ConnectException) {
            if (e.getMessage().contains("Network is unreachable")) {
                msg = "无网络";
            } else if (e.getMessage().contains("failed to connect to")) {
                msg = "服务器开小差啦";
            }
        }
        handler.obtainMessage(FAILURE, new BackError(LOCAL_FAILURE, msg, null)).sendToTarget();
    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // The body can be read only once. It is logged together with the request path
                // before parsing.
                String content = response.body().string();
                Logger.e("服务器返回:" + response.request().url().url().getPath() + "-------" + content);
                //1、先获取带泛型信息的父类
                ParameterizedType superclass = (ParameterizedType) getClass().getGenericSuperclass();
                //2、然后再根据这个父类对象获得泛型信息，再进行gson解析
                Type trueType = superclass.getActualTypeArguments()[1];
                // Gson parses into the runtime type taken from the subclass declaration. Any
                // exception, including a ClassCastException when the direct superclass is not
                // parameterized, is caught below and reported as a parse error.
                T result = new Gson().fromJson(content, trueType);
                // A 2xx response can still fail at the application level: a false getSuccess puts
                // the entity into BackError.data for backFailure. An empty body makes fromJson
                // return null, and the resulting exception becomes a parse error.
                if (result.getSuccess()) {
                    handler.obtainMessage(SUCCESS, result).sendToTarget();
                } else {
                    handler.obtainMessage(FAILURE, new BackError(LOCAL_FAILURE, result.getMsg(), result)).sendToTarget();
                }
            } catch (Exception e) {
                Log.d("tag", ">>>onResponse---" + e.getMessage());
                handler.obtainMessage(FAILURE, new BackError(LOCAL_FAILURE, "数据解析错误", null)).sendToTarget();
                e.printStackTrace();
            }
        } else {
            // For a non-2xx response, the status code becomes errorCode and the message falls back
            // to that code when the reason phrase is empty. For example, 404 with an empty phrase
            // gives message "404".
            String msg = TextUtils.isEmpty(response.message()) ? String.valueOf(response.code()) : response.message();
            handler.obtainMessage(FAILURE, new BackError(String.valueOf(response.code()), msg, null)).sendToTarget();
            response.close();
        }
    }

    private class CallBackHandler extends Handler {

        public CallBackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SUCCESS) {
                @SuppressWarnings("unchecked")
                T t = (T) msg.obj;
                // reqBackResult always runs first with the whole entity, then reqBackSuccess runs
                // with only its data.
                reqBackResult(t);
                reqBackSuccess(t.getData());
            } else {
                BackError error = (BackError) msg.obj;
                backFailure(error);
            }
        }
    }

    /**
     * Non-static inner class, so each instance belongs to a ResultCallback. data holds the failed
     * entity for server-reported failures and null otherwise.
     */
    public class BackError {
        private String errorCode;

        private String message;

        private Object data;

        public String getErrorCode() {
            return errorCode;
        }

        public String getMessage() {
            return message;
        }

        public Object getData() {
            return data;
        }

        public BackError(String errorCode, String message, Object data) {
            this.errorCode = errorCode;
            this.message = message;
            this.data = data;
        }

        @Override
        public String toString() {
            return "BackError{" +
                    "errorCode='" + errorCode + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    public abstract void backFailure(BackError error);

    public abstract void reqBackSuccess(K result);

    /**
     * 服务器返回所有数据
     *
     * @param result 原始数据
     */
    public abstract void reqBackResult(T result);
}
