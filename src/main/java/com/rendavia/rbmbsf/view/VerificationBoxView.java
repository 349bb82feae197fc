/*
 * A LinearLayout subclass holding the XML constructor and the InputEndListener contract, whose two
 * callbacks both receive the typed text as a String.
 */
package com.rendavia.rbmbsf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Box for typing a verification code; InputEndListener is told when the whole code is typed and
 * when it is edited afterwards.
 */
public class VerificationBoxView extends LinearLayout {

    public VerificationBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface InputEndListener {
        void inputEnd(String inputTxt);

        void afterTextChanged(String inputTxt);
    }
}
