/*
 * Mutable holder for an Android Bitmap, a closeHardware flag and two dimensions, set and read
 * through plain setters and getters with no validation.
 */
package com.rendavia.rbmbsf.bean;

import android.graphics.Bitmap;

public class LongImageInfoBean {
    private Bitmap bitmap;
    private boolean closeHardware;
    /**
     * Width and height are stored separately from the bitmap, so nothing keeps them in step with
     * the bitmap's own getWidth and getHeight.
     */
    private int imageWidth;
    private int imageHeight;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCloseHardware(boolean closeHardware) {
        this.closeHardware = closeHardware;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isCloseHardware() {
        return closeHardware;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
