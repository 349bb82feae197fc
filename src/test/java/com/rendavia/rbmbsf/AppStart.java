/*
 * Runs the app from its launcher and replays user steps read from a system property. After each
 * step it prints the top screen's class, any new toast, the texts showing and the WebViews' pages.
 * Each step is one whitespace-free token, dispatched on its prefix to the matching AppDriver
 * action. The driver settles after every action, so each printout shows the app after everything
 * the step started has run.
 */
package com.rendavia.rbmbsf;

import android.app.Activity;

import com.rendavia.rbmbsf.activity.SplashActivity;
import com.rendavia.rbmbsf.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start: runs the app from its launcher against the backend stand-in and follows the user's
 * steps given in the system property "steps" (tap=ID[:N], drag=ID:DY, type=ID:TEXT, text=TEXT,
 * item=ID:POSITION, back, wait=MS, page=ID:METHOD[:ARG...], sms=ID:PHONE), printing the screen after
 * each. Not a test: it asserts nothing. See README.
 */
@RunWith(StubServerRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppDriver app = new AppDriver();
        app.launch(SplashActivity.class);
        show(app, "launch");
        // Steps are split on whitespace, so typed text can't hold spaces. An unset property gives
        // one empty token, which is skipped below.
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (step.isEmpty()) {
                continue;
            }
            if (step.startsWith("tap=")) {
                // Limit 2 keeps any further colons in the second part. Example: tap=btn_send:1
                // taps the second showing btn_send, and tap=btn_send taps the first.
                String[] idNumber = step.substring(4).split(":", 2);
                if (!app.tap(idNumber[0], idNumber.length == 1 ? 0 : Integer.parseInt(idNumber[1]))) {
                    System.out.println("(" + step.substring(4) + " is disabled or not clickable: nothing happens)");
                }
            } else if (step.startsWith("drag=")) {
                String[] idDy = step.substring(5).split(":", 2);
                app.drag(idDy[0], Float.parseFloat(idDy[1]));
            } else if (step.startsWith("type=")) {
                // Limit 2 lets the typed text hold colons, so type=et_note:a:b types "a:b".
                String[] idText = step.substring(5).split(":", 2);
                app.type(idText[0], idText[1]);
            } else if (step.startsWith("text=")) {
                app.tapText(step.substring(5));
            } else if (step.startsWith("item=")) {
                String[] idPosition = step.substring(5).split(":", 2);
                app.tapItem(idPosition[0], Integer.parseInt(idPosition[1]));
            } else if (step.equals("back")) {
                app.back();
            } else if (step.startsWith("wait=")) {
                app.waitFor(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("page=")) {
                // With no limit, every part after the method name is an argument. Example:
                // page=web:onPay:3:ok calls onPay with "3" and "ok" on the bridge named android,
                // and "3" is parsed if that parameter is an int.
                String[] idMethodArgs = step.substring(5).split(":");
                if (!app.pageCalls(idMethodArgs[0], "android", idMethodArgs[1],
                        (Object[]) java.util.Arrays.copyOfRange(idMethodArgs, 2, idMethodArgs.length))) {
                    System.out.println("(the page has no " + idMethodArgs[1] + " with "
                            + (idMethodArgs.length - 2) + " arguments: nothing happens)");
                }
            } else if (step.startsWith("sms=")) {
                // substring(4) drops "sms=". The part after the colon is the phone, and its last
                // sent code is typed into the field named before it.
                String[] idPhone = step.substring(4).split(":", 2);
                String code = BackendServer.lastSmsCode(idPhone[1]);
                // If no code has been sent to that phone yet, only a note is printed and the field
                // is left as it was.
                if (code == null) {
                    System.out.println("(no code was sent to " + idPhone[1] + ")");
                } else {
                    app.type(idPhone[0], code);
                }
            }
            // A step that matches no prefix does nothing but still prints the screen.
            show(app, step);
        }
    }

    private void show(AppDriver app, String step) {
        // Page loads are finished first, so the printout includes whatever onPageFinished changed.
        app.finishPageLoads();
        Activity activity = app.current();
        System.out.println("== " + step + " -> " + (activity == null ? "(app closed)" : activity.getClass().getSimpleName()));
        // newToast reports each toast once, so a toast appears only after the step that showed it.
        String toast = app.newToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
        }
        for (String text : app.texts()) {
            System.out.println("  " + text);
        }
        for (String page : app.pages()) {
            System.out.println("  [page " + page + "]");
        }
    }
}
