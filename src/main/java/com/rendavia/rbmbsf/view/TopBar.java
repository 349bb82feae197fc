/*
 * Builds the three children in code and positions them with RelativeLayout rules. The XML
 * attributes are applied last, so they override the defaults set above. The setters later change
 * the texts and the click actions. The default back action works only when the view's context is
 * an Activity.
 */
package com.rendavia.rbmbsf.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;

/**
 * Title bar: a back button on the left, a title in the middle and a text button on the right.
 * The back button finishes the activity unless setLeftOnClickListener replaces that;
 * app:topbar_show_back="false" hides it (for a bar in a main tab). The title and right text come
 * from app:topbar_title and app:topbar_right_text or the setters.
 */
public class TopBar extends RelativeLayout {
    private AppCompatImageView iv_left;
    private TextView tv_title;
    private TextView tv_right;

    public TopBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp turned into pixels for this screen, e.g. 36 px at density 3; used around the back
        // icon and at both sides of the right text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        iv_left = new AppCompatImageView(context);
        iv_left.setImageResource(R.drawable.abc_ic_ab_back_material);
        // Tints the stock back arrow to the same colour as the title text.
        iv_left.setColorFilter(Color.parseColor("#333333"));
        iv_left.setPadding(padding, padding, padding, padding);
        // Full height plus the padding makes the whole left end of the bar respond to taps, not
        // just the arrow.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(iv_left, leftParams);
        iv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other context, such as a wrapper around the activity, the click does
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        tv_title = new TextView(context);
        tv_title.setTextColor(Color.parseColor("#333333"));
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv_title.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, independent of the views on either side.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tv_title, titleParams);

        tv_right = new TextView(context);
        tv_right.setTextColor(Color.parseColor("#666666"));
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_right.setGravity(android.view.Gravity.CENTER_VERTICAL);
        tv_right.setPadding(padding, 0, padding, 0);
        // Like the back button, it spans the bar's height, so the tap area is more than the text.
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(tv_right, rightParams);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        tv_title.setText(a.getString(R.styleable.TopBar_topbar_title));
        tv_right.setText(a.getString(R.styleable.TopBar_topbar_right_text));
        // Visible unless the attribute is given as false; GONE takes it out of layout, and the
        // centred title stays where it is.
        iv_left.setVisibility(a.getBoolean(R.styleable.TopBar_topbar_show_back, true) ? VISIBLE : GONE);
        a.recycle();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setRightText(String text) {
        tv_right.setText(text);
    }

    /**
     * Hands out the right TextView itself, so callers can restyle or hide it directly.
     */
    public TextView getTv_right() {
        return tv_right;
    }

    /**
     * Replaces the default finish action outright; a listener that should close the screen must do
     * so itself.
     */
    public void setLeftOnClickListener(OnClickListener listener) {
        iv_left.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        tv_right.setOnClickListener(listener);
    }
}
