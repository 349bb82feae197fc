/*
 * Shows the credits earned in a centred custom toast.
 */
package com.rendavia.rbmbsf.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.rbmbsf.R;

public class ShowCriditsWindow {

    /**
     * Briefly shows the credits just earned, e.g. "+10积分", and "×2" when a multiple above 1
     * applied.
     */
    public static void showCriditsWindow(Context context, int credits, int multiple) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_credits, null, false);
        ((TextView) view.findViewById(R.id.tv_credits_add)).setText("+" + credits + "积分");
        TextView tvMultiple = view.findViewById(R.id.tv_credits_multiple);
        tvMultiple.setText("×" + multiple);
        // The multiplier text is always set, but a multiple of 1 or less hides it, leaving only
        // the credit line.
        tvMultiple.setVisibility(multiple > 1 ? View.VISIBLE : View.GONE);
        // The application context is used, so the toast does not hold the screen that asked for
        // it.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
