/*
 * Wraps Picasso, and Glide for one method, so screens can load network, resource and local
 * pictures into image views with shared placeholders. It also holds small bitmap helpers: EXIF
 * rotation, low-memory decoding, base64 and GL texture size probes. One lazily created instance
 * holds the application context, so requests are tied to the app rather than to a screen. Picasso
 * requests for an address go through load(). The circle and bottom-aligned crops are Picasso
 * transformations that draw into a new bitmap and recycle the source they receive.
 */
package com.rendavia.rbmbsf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.application.MyApplication;
import com.rendavia.rbmbsf.utils.image.BitmapToBase64;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.egl.EGL10;

/**
 * Loads pictures into image views (Picasso, and Glide where asked) and does the small bitmap
 * work of the screens.
 */
public class ImageManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ImageManager instance;
    private Context mContext;

    private ImageManager(Context context) {
        mContext = context;
    }

    /**
     * Synchronized, so two threads calling at once cannot build two instances.
     */
    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager(MyApplication.getInstance());
        }
        return instance;
    }

    private RequestCreator load(String url) {
        // Picasso rejects an empty path; an empty address just shows the placeholder.
        return Picasso.with(mContext).load(TextUtils.isEmpty(url) ? null : url);
    }

    /**
     * The same placeholder shows while loading and on failure, so a broken address looks like a
     * picture still loading.
     */
    public void loadUrlImage(String url, ImageView imageView) {
        load(url).placeholder(R.drawable.img_holder_rect).error(R.drawable.img_holder_rect).into(imageView);
    }

    public void loadUrlImageNoHolder(String url, ImageView imageView) {
        load(url).into(imageView);
    }

    /**
     * Scaled to the given width, keeping the picture's proportions.
     */
    public void loadUrlImageNofit(String url, ImageView imageView, int width) {
        // A height of 0 lets Picasso work out the height from the width. For example, a 1000x500
        // picture asked at width 300 comes out 300x150.
        load(url).resize(width, 0).placeholder(R.drawable.img_holder_rect).into(imageView);
    }

    public void loadUrlImageWithGlide(String url, ImageView imageView) {
        // Unlike the Picasso methods, an empty address goes to Glide unchanged, and no error
        // drawable is set.
        Glide.with(mContext).load(url).placeholder(R.drawable.img_holder_rect).into(imageView);
    }

    public void loadResImage(int resId, ImageView imageView) {
        Picasso.with(mContext).load(resId).into(imageView);
    }

    public void loadCircleImage(String url, ImageView imageView) {
        load(url).placeholder(R.drawable.pic_custom_avatar).error(R.drawable.pic_custom_avatar)
                .transform(new CircleTransform(0)).into(imageView);
    }

    public void loadCircleImageWithBorder(String url, ImageView imageView, int borderColor) {
        load(url).placeholder(R.drawable.pic_custom_avatar).error(R.drawable.pic_custom_avatar)
                .transform(new CircleTransform(borderColor)).into(imageView);
    }

    public void loadCircleImageWithBorder(int resId, ImageView imageView, int borderColor) {
        Picasso.with(mContext).load(resId).transform(new CircleTransform(borderColor)).into(imageView);
    }

    /**
     * Reads a file on the device rather than an address; there is no placeholder, only the avatar
     * on error.
     */
    public void loadCircleLocalImage(String path, ImageView imageView) {
        Picasso.with(mContext).load(new File(path)).error(R.drawable.pic_custom_avatar)
                .transform(new CircleTransform(0)).into(imageView);
    }

    /**
     * Fills width x height, keeping the bottom of the picture where it is taller.
     */
    public void loadImageBottom(String url, ImageView imageView, final int width, final int height) {
        RequestCreator request = load(url).placeholder(R.drawable.img_holder_rect);
        // Unless both sizes are positive, the picture loads untransformed with only the
        // placeholder.
        if (width > 0 && height > 0) {
            request.transform(new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    // The larger of the two ratios makes the picture cover both sides. For
                    // example, 400x800 into 200x200 gives max(0.5, 0.25) = 0.5, a 200x400 picture.
                    float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    // Centres horizontally and shifts up so the bottom edges meet. In the example
                    // x = (200 - 200) / 2 = 0 and y = 200 - 400 = -200, so the top 200 pixels fall
                    // outside.
                    matrix.postTranslate((width - source.getWidth() * scale) / 2, height - source.getHeight() * scale);
                    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
                    // A Picasso transformation that returns a new bitmap must recycle the one it
                    // was given.
                    source.recycle();
                    return result;
                }

                @Override
                public String key() {
                    // Picasso caches the transformed result under this key, so the key carries the
                    // width and height and different sizes are not mixed up.
                    return "bottom" + width + "x" + height;
                }
            });
        }
        request.into(imageView);
    }

    public void loadBitmap(Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * A drawable decoded at RGB_565, half the memory of the default.
     */
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // RGB_565 has no alpha channel, so transparent parts of the drawable are not kept.
        return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
    }

    /**
     * The rotation a photo's EXIF data asks for, in degrees.
     */
    public int readPictureDegree(String path) {
        try {
            // A missing tag reads as normal and gives 0. Mirrored or transposed orientations also
            // fall to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file gives 0, so callers rotate nothing.
            return 0;
        }
    }

    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Builds a new bitmap through the rotation matrix; 90 or 270 swaps width and height, and
        // the true flag filters the result. With angle 0 the same bitmap may come back.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public String bitmapToBase64(Bitmap bitmap) {
        return BitmapToBase64.bitmapToBase64(bitmap);
    }

    /**
     * The GL texture size limit read from a throwaway EGL14 context; 0 when it cannot be read.
     */
    public int getGLESTextureLimitEqualAboveLollipop() {
        try {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // Major and minor version go into the same array, at index 0 and 1.
            EGL14.eglInitialize(display, version, 0, version, 1);
            EGLConfig[] configs = new EGLConfig[1];
            int[] num = new int[1];
            // Asks for a single config that can render OpenGL ES 2.0.
            EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_NONE}, 0, configs, 0, 1, num, 0);
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            // A 1x1 pbuffer is enough to make the context current, which glGetIntegerv needs
            // before it can answer.
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(display, surface, surface, context);
            int[] size = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
            // Releases and destroys in reverse order, so the probe leaves no context current on
            // this thread.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
            return size[0];
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * The largest pbuffer width of the EGL10 configs, which matches the texture limit on older
     * systems; 0 when it cannot be read.
     */
    public int getGLESTextureLimitBelowLollipop() {
        try {
            EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
            javax.microedition.khronos.egl.EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            int[] num = new int[1];
            // The first call, with a null array, only counts the configs; the second fills an
            // array of that size.
            egl.eglGetConfigs(display, null, 0, num);
            javax.microedition.khronos.egl.EGLConfig[] configs = new javax.microedition.khronos.egl.EGLConfig[num[0]];
            egl.eglGetConfigs(display, configs, num[0], num);
            int max = 0;
            int[] width = new int[1];
            for (javax.microedition.khronos.egl.EGLConfig config : configs) {
                // Each config's value is read into the same one-slot array; with no configs max
                // stays 0.
                egl.eglGetConfigAttrib(display, config, EGL10.EGL_MAX_PBUFFER_WIDTH, width);
                max = Math.max(max, width[0]);
            }
            egl.eglTerminate(display);
            return max;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Crops the picture to a centred circle, with a 2dp ring of borderColor unless it is 0.
     */
    private class CircleTransform implements Transformation {
        private int borderColor;

        CircleTransform(int borderColor) {
            this.borderColor = borderColor;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // Takes the largest centred square. For example, 300x200 gives size 200, cut from x =
            // 50, y = 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader paints the square's own pixels wherever the circle is drawn, and the
            // anti-alias flag smooths the round edge.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float radius = size / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
            if (borderColor != 0) {
                float border = DensityUtil.dip2px(mContext, 2);
                Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setColor(borderColor);
                borderPaint.setStrokeWidth(border);
                // A stroke straddles its path, so taking half the border off the radius keeps the
                // whole ring inside. With a 6-pixel border on a 100-pixel bitmap, the ring's
                // centre line sits at 47 and its outer edge at 50.
                canvas.drawCircle(radius, radius, radius - border / 2, borderPaint);
            }
            // When the picture is already square, the cut may be the source itself; it is then
            // recycled once, below.
            if (squared != source) {
                squared.recycle();
            }
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            // The border colour is part of the key, so the same avatar with different borders is
            // cached apart.
            return "circle" + borderColor;
        }
    }
}
