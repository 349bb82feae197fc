/*
 * Tells whether a URL contains any entry of the R.array.adBlockUrl string array.
 */
package com.rendavia.rbmbsf.utils;

import android.content.Context;

import com.rendavia.rbmbsf.R;

public class ADFilterTool {

    /**
     * Whether the URL belongs to one of the ad hosts listed in R.array.adBlockUrl.
     */
    public static boolean hasAd(Context context, String url) {
        for (String adUrl : context.getResources().getStringArray(R.array.adBlockUrl)) {
            // A substring test, so an entry matches anywhere in the URL; an empty array always
            // gives false.
            if (url.contains(adUrl)) {
                return true;
            }
        }
        return false;
    }
}
