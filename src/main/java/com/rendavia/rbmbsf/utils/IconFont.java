/*
 * Creates the Typeface from the app's assets on the first call and returns that same object
 * afterwards; synchronized so two threads never create it twice.
 */
package com.rendavia.rbmbsf.utils;

import android.graphics.Typeface;

import com.rendavia.rbmbsf.application.MyApplication;

/**
 * The icon font in assets (iconfont.ttf), loaded once.
 */
public class IconFont {

    private static Typeface typeface;

    public static synchronized Typeface getInstance() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(MyApplication.getInstance().getAssets(), "iconfont.ttf");
        }
        return typeface;
    }
}
