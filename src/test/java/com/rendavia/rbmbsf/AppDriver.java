package com.rendavia.rbmbsf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.rbmbsf.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the app in Robolectric, as a user's device would: starts each activity
 * the app starts, returns results to the one that asked, lets queued work and network answers run,
 * and taps, types and goes back on what is showing.
 */
public class AppDriver {

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Screen> screens = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private Toast lastToast;

    public Activity launch(Class<? extends Activity> activityClass) {
        open(new Intent(app, activityClass), -1);
        settle();
        return current();
    }

    /** Starts the app from its launcher and logs the seeded user in as a person would. */
    public Activity logIn() {
        launch(SplashActivity.class);
        tap("tv_confirm");
        waitFor(3000);
        type("et_phone", "13800138000");
        type("et_password", "123456");
        tap("cb_user_agreement");
        tap("fl_login");
        return current();
    }

    public Activity current() {
        return screens.isEmpty() ? null : screens.peek().controller.get();
    }

    /** Runs what is queued on the main looper until the app and the network have been quiet a while. */
    public void settle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 15000;
        while (quiet < 8 && System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= follow();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets time pass, so delayed work runs. */
    public void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    public void tap(String idName) {
        find(idName).performClick();
        settle();
    }

    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle();
    }

    public void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle();
    }

    /** The view with that id name in the dialog or popup over the screen, else on the screen. */
    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (View root : roots()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + idName + " showing on " + current());
    }

    /** The texts showing, dialogs and popups first, then the screen. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    /** The text of a toast shown since the last call, or null. */
    public String newToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast == lastToast) {
            return null;
        }
        lastToast = toast;
        return ShadowToast.getTextOfLatestToast();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow() != null) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Starts the activities the app has started and closes the finished ones; true if any. */
    private boolean follow() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            int requestCode = -1;
            if (current() != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(current()).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(next)) {
                    requestCode = shadowOf(current()).getNextStartedActivityForResult().requestCode;
                }
            }
            if (next.getComponent() == null) {
                System.out.println("(leaves the app: " + next + ")");
                continue;
            }
            open(next, requestCode);
            changed = true;
        }
        while (current() != null && current().isFinishing()) {
            Screen done = screens.pop();
            Activity finished = done.controller.get();
            done.controller.pause().stop().destroy();
            if (current() != null) {
                if (done.requestCode >= 0) {
                    shadowOf(current()).receiveResult(new Intent(app, finished.getClass()),
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                screens.peek().controller.restart().start().resume();
            }
            changed = true;
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        if (current() != null) {
            screens.peek().controller.pause().stop();
        }
        try {
            Class<? extends Activity> activityClass =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screens.push(new Screen(Robolectric.buildActivity(activityClass, intent).setup(), requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
