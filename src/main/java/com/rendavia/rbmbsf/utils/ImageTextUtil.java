/*
 * Shows HTML in a text view, turning each image tag into an app drawable looked up by name and
 * handing other tags to the caller's handler.
 */
package com.rendavia.rbmbsf.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.widget.TextView;

public class ImageTextUtil {

    /**
     * Shows the HTML in the text view; each <img src="name"> is the app drawable of that name,
     * drawn at width x height pixels, or at its own size where these are -1.
     */
    public static void setImageText(final TextView tv, String html, Html.TagHandler tagHandler,
                                    final int width, final int height) {
        final Context context = tv.getContext();
        tv.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // getIdentifier gives 0 for a name with no drawable; that tag then gets null from
                // this getter.
                int id = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
                if (id == 0) {
                    return null;
                }
                Drawable drawable = ContextCompat.getDrawable(context, id);
                drawable.setBounds(0, 0, width == -1 ? drawable.getIntrinsicWidth() : width,
                        height == -1 ? drawable.getIntrinsicHeight() : height);
                return drawable;
            }
        }, tagHandler));
    }
}
