/*
 * Fills a dialog the caller owns with a custom layout, then sizes its window to 80% of the screen
 * width.
 */
package com.rendavia.rbmbsf.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;

public class ShowTipWindow {

    /**
     * Shows a confirm window in the given dialog: title, text, a cancel button that closes it,
     * and a confirm button with the caller's listener.
     */
    public static void showConfirmWindow(final AlertDialog dialog, Context context, boolean cancelable,
                                         String title, String content, String confirmText,
                                         View.OnClickListener confirmListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_my_dailog, null, false);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(content);
        TextView tvConfirm = view.findViewById(R.id.tv_dialog_confirm);
        tvConfirm.setText(confirmText);
        // Nothing here dismisses the dialog on confirm; the caller's listener decides whether it
        // closes.
        tvConfirm.setOnClickListener(confirmListener);
        TextView tvCancel = view.findViewById(R.id.tv_dialog_cancel);
        tvCancel.setText("取消");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(cancelable);
        // show() comes first because the dialog installs its own content while showing. Setting
        // the view and width afterwards replaces that content on the live window.
        dialog.show();
        dialog.getWindow().setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // For example, a 1080-pixel-wide screen gives an 864-pixel dialog.
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8f);
        dialog.getWindow().setAttributes(params);
    }
}
