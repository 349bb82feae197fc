/*
 * Sets the typeface from IconFont.getInstance when constructed, so glyph text from layouts renders
 * as icons.
 */
package com.rendavia.rbmbsf.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.rendavia.rbmbsf.utils.IconFont;

/**
 * A TextView that draws its text (the R.string.icon_* glyph strings) with the app's icon font.
 */
public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(IconFont.getInstance());
    }
}
