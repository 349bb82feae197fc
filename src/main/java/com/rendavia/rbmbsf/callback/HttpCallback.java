/*
 * Turns a Retrofit Callback into two outcomes, onSuccess with the parsed body or onError with a
 * code and a message, so callers need not inspect each response themselves.
 */
package com.rendavia.rbmbsf.callback;

import com.rendavia.rbmbsf.baseclass.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A BaseResponse code other than 0, an HTTP error and a network failure (code -1) go to onError.
 */
public abstract class HttpCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, T t);

    public abstract void onError(int code, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T t = response.body();
        // Runs before the BaseResponse test so a null body never reaches the cast; for example, an
        // HTTP 500 reply calls onError(500, message).
        if (!response.isSuccessful() || t == null) {
            onError(response.code(), response.message());
        } else if (t instanceof BaseResponse && ((BaseResponse) t).getCode() != 0) {
            onError(((BaseResponse) t).getCode(), ((BaseResponse) t).getMsg());
        } else {
            onSuccess(call, t);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(-1, t.getMessage());
    }
}
