/*
 * Creates a non-cancelable dialog around a loading layout that is inflated once. show(message)
 * sets the text every time, but shows the dialog and installs the layout only when it is not
 * already showing.
 */
package com.rendavia.rbmbsf.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendavia.rbmbsf.R;

/**
 * Builds the "loading" window: a spinner with a message, which back does not close.
 */
public class LoadingDialogBuilder {

    private Context mContext;

    public LoadingDialogBuilder(Context context) {
        mContext = context;
    }

    public LoadingDialog create() {
        return new LoadingDialog(mContext);
    }

    public static class LoadingDialog extends AlertDialog {

        private View contentView;

        LoadingDialog(Context context) {
            super(context, R.style.base_dialog);
            // Back and outside taps cannot close it, so the code that showed it must dismiss it.
            setCancelable(false);
            // Inflated once in the constructor, so repeated show calls only change the message
            // text of the same view.
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false);
        }

        /**
         * Shows the window with the message, or changes the message if it is already shown.
         */
        public AlertDialog show(String message) {
            ((TextView) contentView.findViewById(R.id.tv_loading_message)).setText(message);
            if (!isShowing()) {
                show();
                // The view is set after show because the AlertDialog installs its own layout when
                // first shown, which would replace a view set earlier.
                getWindow().setContentView(contentView);
            }
            return this;
        }
    }
}
