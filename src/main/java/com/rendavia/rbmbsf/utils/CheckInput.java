/*
 * Validates the fields of a delivery address one at a time. Each method shows a toast for the
 * first rule that fails and returns false, so a form can stop at the first bad field.
 */
package com.rendavia.rbmbsf.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Checks of a delivery address form; each failure shows a toast.
 */
public class CheckInput {

    /**
     * A stateless singleton.
     */
    private static CheckInput instance;

    public static synchronized CheckInput getInstance() {
        if (instance == null) {
            instance = new CheckInput();
        }
        return instance;
    }

    /**
     * Returns false so callers can write return fail(...).
     */
    private boolean fail(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * The receiver's name: 2 to 15 characters.
     */
    public boolean judgephonename(String name, Context context) {
        // The value must not be null; trimming makes whitespace-only input count as empty.
        if (TextUtils.isEmpty(name.trim())) {
            return fail(context, "请输入收货人姓名");
        }
        // Length is taken after trimming, e.g. " 张 " trims to one character and fails.
        if (name.trim().length() < 2 || name.trim().length() > 15) {
            return fail(context, "收货人姓名为2-15个字");
        }
        return true;
    }

    public boolean judgephonenum(String phone, Context context) {
        if (TextUtils.isEmpty(phone)) {
            return fail(context, "请输入手机号");
        }
        // Uses the same 11-digit pattern as CheckInputUtils on the untrimmed value, so surrounding
        // spaces fail.
        if (!CheckInputUtils.getInstance().judgePhonenumNoToast(phone)) {
            return fail(context, "请输入正确的手机号");
        }
        return true;
    }

    public boolean judgeArea(String area, Context context) {
        if (TextUtils.isEmpty(area.trim())) {
            return fail(context, "请选择所在地区");
        }
        return true;
    }

    /**
     * The street address: 5 to 60 characters.
     */
    public boolean judgeaddress(String address, Context context) {
        if (TextUtils.isEmpty(address.trim())) {
            return fail(context, "请输入详细地址");
        }
        // e.g. a 4-character address fails, and so does one of 61 characters.
        if (address.trim().length() < 5 || address.trim().length() > 60) {
            return fail(context, "详细地址为5-60个字");
        }
        return true;
    }
}
