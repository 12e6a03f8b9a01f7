/*
 * Empty abstract layer over OkHttp's Callback, extended by ResultCallback.
 */
package com.zl.swu.callback;

import okhttp3.Callback;

public abstract class BaseResultCallback implements Callback {
}
