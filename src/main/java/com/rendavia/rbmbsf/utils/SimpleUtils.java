/*
 * Draws a view as it stands into a new bitmap.
 */
package com.rendavia.rbmbsf.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class SimpleUtils {

    /**
     * A bitmap of what the view shows now.
     */
    public static Bitmap getCacheBitmapFromView(View view) {
        // A view not yet laid out has size 0, which createBitmap rejects, so the bitmap is at
        // least 1x1.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
