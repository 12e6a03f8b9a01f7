/*
 * Generic envelope with a success flag, a code and a message as Strings, and a payload whose type
 * T the caller chooses. Until set, success is false and the other three fields are null, so an
 * envelope that was never filled reads as failed with no data.
 */
package com.zl.swu.entity;

import java.io.Serializable;

/**
 * Shape of every portal answer: {"success":..,"code":..,"msg":"..","data":..}.
 */
public class ResultEntity<T> implements Serializable {
    private boolean success;
    private String code;
    private String msg;
    private T data;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
