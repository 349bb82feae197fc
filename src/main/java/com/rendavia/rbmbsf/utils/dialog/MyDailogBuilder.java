/*
 * Gathers settings through chained setters. create then builds the AlertDialog and, when no custom
 * view was given, inflates the standard layout and binds the title, text and buttons. show
 * displays the dialog and only then sets the content view, background and width on its window.
 * create must run before show, since show uses the dialog that create stored.
 */
package com.rendavia.rbmbsf.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.utils.ScreenUtils;

/**
 * Builds the app's dialogs: either a title, a text and up to two buttons, or a custom view.
 * show returns the AlertDialog, which can be shown again later.
 */
public class MyDailogBuilder {

    public interface OnConfirmListener {
        void confirmBtnOnClick(AlertDialog dialog);
    }

    public interface OnCancelListener {
        void cancelBtnOnClick(AlertDialog dialog);
    }

    private Context mContext;
    private int themeResId;
    private AlertDialog dialog;
    private String title;
    private String content;
    private String confirmText;
    private OnConfirmListener confirmListener;
    private String cancelText;
    private OnCancelListener cancelListener;
    private View customView;
    private boolean transparentBackground;
    /**
     * The default of 0.8 makes the dialog 80% of the screen width.
     */
    private float widthPercent = 0.8f;
    private boolean cancelable = true;

    public MyDailogBuilder(Context context) {
        this(context, R.style.dialog_center);
    }

    public MyDailogBuilder(Context context, int themeResId) {
        mContext = context;
        this.themeResId = themeResId;
    }

    public MyDailogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MyDailogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public MyDailogBuilder addConfirmBtn(String text, OnConfirmListener listener) {
        confirmText = text;
        confirmListener = listener;
        return this;
    }

    public MyDailogBuilder addCancelBtn(String text, OnCancelListener listener) {
        cancelText = text;
        cancelListener = listener;
        return this;
    }

    /**
     * A "取消" button that only closes the dialog.
     */
    public MyDailogBuilder addCancelBtn() {
        return addCancelBtn("取消", null);
    }

    /**
     * The view becomes the whole dialog; with transparentBackground its own background shows
     * instead of the dialog's.
     */
    public MyDailogBuilder setCustomView(View view, boolean transparentBackground) {
        customView = view;
        this.transparentBackground = transparentBackground;
        return this;
    }

    /**
     * Width as a fraction of the screen width.
     */
    public MyDailogBuilder setWidth(float widthPercent) {
        this.widthPercent = widthPercent;
        return this;
    }

    public MyDailogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MyDailogBuilder create() {
        // A new AlertDialog is built on each call, with the theme given to the constructor.
        dialog = new AlertDialog.Builder(mContext, themeResId).create();
        dialog.setCancelable(cancelable);
        // Outside taps follow the same flag as back, so a non-cancelable dialog closes only from
        // its buttons or from code.
        dialog.setCanceledOnTouchOutside(cancelable);
        if (customView == null) {
            // Only the standard layout is bound here; a custom view handles its own clicks and
            // texts.
            customView = LayoutInflater.from(mContext).inflate(R.layout.alertdialog_my_dailog, null, false);
            TextView tvTitle = customView.findViewById(R.id.tv_dialog_title);
            TextView tvContent = customView.findViewById(R.id.tv_dialog_content);
            TextView tvConfirm = customView.findViewById(R.id.tv_dialog_confirm);
            TextView tvCancel = customView.findViewById(R.id.tv_dialog_cancel);
            tvTitle.setText(title);
            // A null title hides its row; the content text has no such check and is always shown.
            tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
            tvContent.setText(content);
            tvConfirm.setText(confirmText);
            // A button appears only when it has text, so a dialog with neither button added shows
            // just the title and content.
            tvConfirm.setVisibility(confirmText == null ? View.GONE : View.VISIBLE);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener takes over completely: the dialog stays open unless the listener
                    // dismisses it.
                    if (confirmListener != null) {
                        confirmListener.confirmBtnOnClick(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            tvCancel.setText(cancelText);
            tvCancel.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as confirm: without a listener the click only dismisses, which is
                    // what addCancelBtn() relies on.
                    if (cancelListener != null) {
                        cancelListener.cancelBtnOnClick(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        return this;
    }

    public AlertDialog show() {
        // Showing first lets the dialog install its own content, which the custom view then
        // replaces.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(customView);
        if (transparentBackground) {
            // Only the window background goes transparent, so the custom view's own background is
            // what appears.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Lets an EditText in the custom view bring up the keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams params = window.getAttributes();
        // With the default 0.8 on a screen 1080 px wide the width is 864 px, and the int cast
        // drops any fraction.
        params.width = (int) (ScreenUtils.getScreenWidth(mContext) * widthPercent);
        // The changed attributes must be set back on the window before the width takes effect.
        window.setAttributes(params);
        return dialog;
    }
}
