/*
 * Validates phone numbers, which also serve as accounts, and passwords with regular expressions.
 * The toast variants run an empty check first and then a format check. They show one toast and
 * return false at the first failure.
 */
package com.rendavia.rbmbsf.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Checks of account, phone and password input. The variants with a Context show a toast
 * explaining a failure.
 */
public class CheckInputUtils {

    private static CheckInputUtils instance;

    public static synchronized CheckInputUtils getInstance() {
        if (instance == null) {
            instance = new CheckInputUtils();
        }
        return instance;
    }

    /**
     * A Chinese mobile number: 11 digits starting with 1 and then 3 to 9.
     */
    public boolean judgePhonenumNoToast(String phone) {
        // matches tests the whole string: "13912345678" passes, "12912345678" fails on the second
        // digit, a 12-digit number fails on length, and null gives false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Accounts are mobile numbers.
     */
    public boolean judgeAccountNotoast(String account) {
        return judgePhonenumNoToast(account);
    }

    /**
     * Empty input and malformed input get different toasts.
     */
    public boolean judgeAccount(String account, Context context) {
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!judgeAccountNotoast(account)) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public boolean judgephonenum(String phone, Context context) {
        // Applies the same rules as judgeAccount.
        return judgeAccount(phone, context);
    }

    /**
     * A password of 6 to 16 characters without spaces.
     */
    public boolean newJudgepasw(String password, Context context) {
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // \S excludes every whitespace character, e.g. "abc 123" fails and "abc123" passes; length
        // counts UTF-16 chars.
        if (!password.matches("\\S{6,16}")) {
            Toast.makeText(context, "密码为6-16位字符，不能含空格", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
