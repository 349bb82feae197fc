/*
 * Builds a settings row entirely in code: the constructor creates and styles the title and value
 * TextViews, then fills both from the XML attributes, and setTvDescribe later overwrites only the
 * value.
 */
package com.rendavia.rbmbsf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;

/**
 * One settings row: a title on the left and its value on the right. The title comes from
 * app:piv_title, the value from app:piv_describe or setTvDescribe.
 */
public class PersonalItemView extends LinearLayout {
    private TextView tvTitle;
    private TextView tvDescribe;

    public PersonalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvDescribe = new TextView(context);
        tvDescribe.setTextColor(Color.parseColor("#999999"));
        tvDescribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvDescribe.setGravity(Gravity.END);
        tvDescribe.setSingleLine(true);
        // Width 0 with weight 1 gives the value every pixel the title leaves, so END gravity puts
        // its text at the right edge; single line keeps a long value from making the row taller.
        addView(tvDescribe, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PersonalItemView);
        // An absent attribute makes getString return null, which the TextView shows as empty text.
        tvTitle.setText(a.getString(R.styleable.PersonalItemView_piv_title));
        tvDescribe.setText(a.getString(R.styleable.PersonalItemView_piv_describe));
        a.recycle();
    }

    public void setTvDescribe(String describe) {
        tvDescribe.setText(describe);
    }
}
