/*
 * Script calls arrive on the WebView's bridge thread, so each one is posted to the WebView and
 * reaches the listener on the main thread. Calls toward the page are built as javascript: URLs and
 * are also posted, so they may be made from any thread.
 */
package com.rendavia.rbmbsf.javascript;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.rendavia.rbmbsf.utils.StringTransform;

/**
 * Bridge of the online exercise page (questionWeb/onlineExercise.html), added as "android".
 * The page calls confirmClick, feedbackClick and recommendVideoClick, which reach the
 * listener on the main thread; setContent and showResult call the page's functions of the
 * same names.
 */
public class ExerciseJavaScript {

    /**
     * Set by the screen that hosts the page; answer is the string the page passes to confirmClick,
     * unchanged.
     */
    public interface OnWebClickListener {
        void onConfirmClick(String answer);

        void onFeedbackClick();

        void onRecommendVideoClick();
    }

    private WebView webView;
    private OnWebClickListener listener;

    public ExerciseJavaScript(Context context, WebView webView) {
        this.webView = webView;
    }

    /**
     * Until a listener is set, or after it is set to null, page clicks are dropped without notice.
     */
    public void setOnWebClickListener(OnWebClickListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void confirmClick(final String answer) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // listener is read when the task runs, not when it was posted, so a listener
                // swapped in between those two moments receives the click.
                if (listener != null) {
                    listener.onConfirmClick(answer);
                }
            }
        });
    }

    @JavascriptInterface
    public void feedbackClick() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFeedbackClick();
                }
            }
        });
    }

    @JavascriptInterface
    public void recommendVideoClick() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecommendVideoClick();
                }
            }
        });
    }

    public void setContent(String question, String A, String B, String C, String D, String note) {
        // Each of the six values goes through StringTransform.stringToJson with true and is
        // wrapped in single quotes, in the order question, A, B, C, D, note that the page's
        // setContent receives.
        final String js = "javascript: setContent('" + StringTransform.stringToJson(question, true) + "','"
                + StringTransform.stringToJson(A, true) + "','"
                + StringTransform.stringToJson(B, true) + "','"
                + StringTransform.stringToJson(C, true) + "','"
                + StringTransform.stringToJson(D, true) + "','"
                + StringTransform.stringToJson(note, true) + "')";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(js);
            }
        });
    }

    public void showResult(String answer) {
        // Uses the same pattern as setContent, with one argument, the answer text.
        final String js = "javascript: showResult('" + StringTransform.stringToJson(answer, true) + "')";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(js);
            }
        });
    }
}
