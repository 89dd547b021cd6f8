/*
 * Generic envelope for server answers, with T set per call to the type of the data payload. All
 * fields are read-only through getters.
 */
package com.valrira.mplearn.baseclass;

/**
 * The envelope of every server answer: {code, msg, data[, csrf_token]}; code 0 is success.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;
    private String csrf_token;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getCsrf_token() {
        return csrf_token;
    }
}
