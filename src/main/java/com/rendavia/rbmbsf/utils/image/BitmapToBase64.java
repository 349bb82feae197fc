/*
 * Turns a bitmap into text for sending: JPEG compression into memory, then Base64 encoding.
 */
package com.rendavia.rbmbsf.utils.image;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapToBase64 {

    /**
     * The bitmap as JPEG (quality 90) in Base64 text; null for a null bitmap.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        // NO_WRAP gives a single line with no line breaks inserted.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}
