/*
 * Generic envelope for a server reply: status code, message, a typed payload in data, and a
 * csrf_token. The fields are exposed through getters only.
 */
package com.rendavia.rbmbsf.baseclass;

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
