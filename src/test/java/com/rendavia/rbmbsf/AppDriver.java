/*
 * Drives the app under Robolectric the way a device and its user would, and keeps its own back
 * stack of activity controllers. Every action ends in settle, which runs the main looper and calls
 * follow until nothing changes for a while. follow turns each started intent into a new screen on
 * the stack, or records it as leaving the app. It also pops finished screens and hands back their
 * result when one was asked for. Views are looked up root by root: the latest showing popup, then
 * shown dialogs newest first, then the top activity's window.
 */
package com.rendavia.rbmbsf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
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

    /**
     * One entry of the back stack: the controller that runs the activity's lifecycle, and the
     * request code it was started with, which is -1 when no result is wanted.
     */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /**
     * Head is the top: push and peek both use it, so current() is always the most recently opened
     * screen that hasn't been popped.
     */
    private final Deque<Screen> screens = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The toast newToast last reported, so the same toast is never reported twice.
     */
    private Toast lastToast;
    /**
     * Last URL each WebView was seen with, so finishPageLoads fires onPageFinished once per new
     * URL. Weak keys let WebViews of destroyed screens be dropped.
     */
    private final java.util.Map<android.webkit.WebView, String> pagesSeen = new java.util.WeakHashMap<>();
    /**
     * Last real page (not a script) finished in each WebView. pages uses it to show the address
     * behind a later javascript: call.
     */
    private final java.util.Map<android.webkit.WebView, String> pagesLoaded = new java.util.WeakHashMap<>();
    /**
     * The last intent aimed outside the app's package, kept for outside() and reply().
     */
    private Intent outside;

    /**
     * A new app process: drops what the app's statics kept from an earlier run: the token store (so
     * it reads this app's preferences again), the login observers of that run's screens and the
     * FileProvider's paths (they hold that run's storage folders).
     */
    public AppDriver() {
        drop(com.rendavia.rbmbsf.net.TokenStore.class, "tokenStore");
        drop(com.rendavia.rbmbsf.observable.LoginStateObservable.class, "observable");
        drop(android.support.v4.content.FileProvider.class, "sCache");
    }

    private static void drop(Class<?> type, String field) {
        try {
            java.lang.reflect.Field kept = type.getDeclaredField(field);
            kept.setAccessible(true);
            // The fields are static, so they are set with a null target. A field declared as
            // HashMap gets a new empty map, and every other field is set to null.
            kept.set(null, kept.getType() == java.util.HashMap.class ? new java.util.HashMap<>() : null);
        } catch (ReflectiveOperationException e) {
            // A field that can't be found or set stops construction at once instead of leaving
            // state from an earlier run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the activity as the bottom screen with no request code, then settles so anything it
     * starts at once is followed. The returned screen is whatever ends on top, which may be a
     * different activity.
     */
    public Activity launch(Class<? extends Activity> activityClass) {
        open(new Intent(app, activityClass), -1);
        settle();
        return current();
    }

    /** Starts the activity with that intent's extras, as the screen that opens it would. */
    public Activity launch(Intent intent) {
        open(intent, -1);
        settle();
        return current();
    }

    /** Starts the app from its launcher and logs the seeded user in as a person would. */
    public Activity logIn() {
        launch(SplashActivity.class);
        // The 3000 ms wait lets delayed work after this confirmation run before the login fields
        // are looked up.
        tap("tv_confirm");
        waitFor(3000);
        type("et_phone", "13800138000");
        type("et_password", "123456");
        tap("cb_user_agreement");
        tap("fl_login");
        // Returns whatever is on top once the login tap settles; whether login succeeded isn't
        // checked here.
        return current();
    }

    public Activity current() {
        // Null once every screen has finished and been popped.
        return screens.isEmpty() ? null : screens.peek().controller.get();
    }

    /** Runs what is queued on the main looper until the app and the network have been quiet a while. */
    public void settle() {
        // quiet counts rounds in a row with neither queued main-looper work nor a screen change.
        // Eight quiet rounds of about 50 ms each (roughly 400 ms) end the loop, and 15 s of real
        // time end it regardless, so work that keeps repeating can't hang the run.
        int quiet = 0;
        long end = System.currentTimeMillis() + 15000;
        while (quiet < 8 && System.currentTimeMillis() < end) {
            // Checked before idle, because idle empties the queue.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            // follow may open or close screens, and their lifecycle queues more work, so a change
            // there also counts as busy.
            busy |= follow();
            quiet = busy ? 0 : quiet + 1;
            try {
                // Real time, not looper time, so worker threads can finish and post their answers
                // to the main looper.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets time pass, so delayed work runs. */
    public void waitFor(long millis) {
        // Moves the paused looper's clock forward, running the tasks that fall due, then settles
        // whatever they started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Lets time pass with the screen drawn every 100 ms, as a display does, so view animations run and end. */
    public void waitDrawing(long millis) {
        // Example: 350 ms gives four rounds (0, 100, 200, 300). Each round is one draw followed by
        // 100 ms of looper time, so 400 ms pass in all.
        for (long t = 0; t < millis; t += 100) {
            View screen = current().getWindow().getDecorView();
            // The bitmap is at least 1×1 because a view that isn't laid out has zero size, and
            // createBitmap rejects a zero dimension.
            screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                    Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle();
    }

    /** Taps as a finger does: a view that is disabled or not clickable does nothing (false). */
    public boolean tap(String idName) {
        return tap(idName, 0);
    }

    /** Taps the n-th (from 0) view showing with that id name, as a later row's own button. */
    public boolean tap(String idName, int n) {
        View view = find(idName, n);
        // performClick would run the listener even on a disabled view, so this check applies a
        // finger's rules.
        boolean tappable = view.isEnabled() && view.isClickable();
        if (tappable) {
            view.performClick();
        }
        settle();
        return tappable;
    }

    /** Taps the innermost showing view whose text is exactly that (a tab, a row, a button). */
    public void tapText(String text) {
        // Roots come popup first, so text in a dialog wins over the same text on the screen
        // beneath it.
        for (View root : roots()) {
            View view = withText(root, text);
            if (view != null) {
                // Climbs to the nearest clickable ancestor, as when a label sits inside a
                // clickable row. If none is clickable, the click lands on the root view.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no text " + text + " showing on " + current());
    }

    /** Taps the link (a clickable span) on that part of the text of the view with that id name. */
    public void tapLink(String idName, String linkText) {
        TextView view = (TextView) find(idName);
        Spanned text = (Spanned) view.getText();
        // Only the first occurrence of linkText is used, and only the first clickable span over it
        // is clicked. The view's text must be Spanned for the cast to succeed.
        int at = text.toString().indexOf(linkText);
        text.getSpans(at, at + linkText.length(), ClickableSpan.class)[0].onClick(view);
        settle();
    }

    /**
     * Taps the row at that position of a list (ListView or RecyclerView) with that id name, or the
     * page at that position of a pager (a ViewPager, or a banner holding one), swiped to first.
     */
    public void tapItem(String idName, int position) {
        View list = find(idName);
        if (list instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> adapterView = (android.widget.AdapterView<?>) list;
            // getChildAt counts only the rows laid out, starting at the first visible one.
            // Example: if the first visible position is 5, position 7 is child 2.
            View row = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
            adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
        } else if (list instanceof android.support.v7.widget.RecyclerView) {
            // A RecyclerView has no performItemClick, so the row's centre, in the list's
            // coordinates, gets a touch down and up. The row must be laid out for
            // findViewByPosition to return it.
            View row = ((android.support.v7.widget.RecyclerView) list).getLayoutManager().findViewByPosition(position);
            touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        } else {
            // Anything else is taken to be a group whose first child is the ViewPager.
            android.support.v4.view.ViewPager pager = list instanceof android.support.v4.view.ViewPager
                    ? (android.support.v4.view.ViewPager) list
                    : (android.support.v4.view.ViewPager) ((ViewGroup) list).getChildAt(0);
            // Jumps to the page without animation, then settles before the touch at the pager's
            // centre.
            pager.setCurrentItem(position, false);
            settle();
            touch(pager, pager.getWidth() / 2f, pager.getHeight() / 2f);
        }
        settle();
    }

    /** A finger's tap at that point of the view. */
    private void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share one down time. The up comes 50 ms later, well inside the long-press
        // timeout, so it reads as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Drags a finger up or down (dy pixels, down positive) over that view: a pull, a wheel turn. */
    public void drag(String idName, float dy) {
        View view = find(idName);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dy/10 each, 20 ms apart, then the up at the full distance 250 ms after the
        // down. Example: dy = -300 moves the finger 30 px up per step, ending 300 px above the
        // centre.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** Tells the WebView with that id name that its page has loaded, as the engine would (no page runs here). */
    public void pageLoaded(String idName) {
        android.webkit.WebView web = showingPage(idName);
        // Uses the view's own WebViewClient, which must be set, and reports the last URL given to
        // the view as the finished page.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        settle();
    }

    /**
     * Finishes loading, as the phone's browser would, each page that the app has loaded into a
     * WebView on screen since the last call (a javascript: call loads no page).
     */
    public void finishPageLoads() {
        for (android.webkit.WebView web : pagesShowing()) {
            String url = shadowOf(web).getLastLoadedUrl();
            // put returns the previous URL, so this holds only when the URL changed since the last
            // call. The new URL is recorded even for a script or a view without a client, so each
            // URL is considered only once.
            if (url != null && !url.equals(pagesSeen.put(web, url)) && !url.startsWith("javascript:")
                    && shadowOf(web).getWebViewClient() != null) {
                pagesLoaded.put(web, url);
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
            }
        }
        settle();
    }

    /**
     * For each WebView on screen, its id name and the last URL or script the app gave it, after the
     * address of the page loaded where that was a script.
     */
    public List<String> pages() {
        List<String> pages = new ArrayList<>();
        for (android.webkit.WebView web : pagesShowing()) {
            // getResourceEntryName throws for a WebView whose id isn't a resource id.
            String name = app.getResources().getResourceEntryName(web.getId());
            String last = shadowOf(web).getLastLoadedUrl();
            String loaded = pagesLoaded.get(web);
            // Example: a page finished at A and then given javascript:f() prints "web: A
            // javascript:f()". When the last URL is the finished page itself, it is printed alone.
            pages.add(name + ": " + (loaded == null || loaded.equals(last) ? "" : loaded + " ") + last);
        }
        return pages;
    }

    /** The last URL or script the app gave the WebView with that id name. */
    public String pageScript(String idName) {
        return shadowOf(showingPage(idName)).getLastLoadedUrl();
    }

    /**
     * Calls a method of the object the page's script sees as window[bridge], as the page's script
     * would (only a @JavascriptInterface method; number parameters take the text as a number); false
     * if the page has no such method.
     */
    public boolean pageCalls(String idName, String bridge, String method, Object... args) {
        // Robolectric's shadow keeps the objects passed to addJavascriptInterface under their
        // names.
        Object target = shadowOf(showingPage(idName)).getJavascriptInterface(bridge);
        boolean called = false;
        try {
            // Every method matching the name and argument count is called, not only the first.
            // Only declared methods are searched, so a method inherited from a superclass isn't
            // found.
            for (java.lang.reflect.Method m : target.getClass().getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length
                        && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                    // The arguments are copied so the caller's array keeps its strings. Only int
                    // parameters are converted; every other type gets the argument as given.
                    Object[] values = args.clone();
                    for (int i = 0; i < values.length; i++) {
                        if (m.getParameterTypes()[i] == int.class) {
                            // parseInt throws NumberFormatException for text that isn't a whole
                            // number.
                            values[i] = Integer.parseInt(values[i].toString());
                        }
                    }
                    // Lets a method of a private or anonymous class be invoked.
                    m.setAccessible(true);
                    m.invoke(target, values);
                    called = true;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return called;
    }

    /** The WebView with that id name on screen (of a pager's pages, the one showing). */
    private android.webkit.WebView showingPage(String idName) {
        // Matches on the id only; when several WebViews share it, the first in root order is
        // returned.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (android.webkit.WebView web : pagesShowing()) {
            if (web.getId() == id) {
                return web;
            }
        }
        throw new IllegalArgumentException("no page " + idName + " showing on " + current());
    }

    private List<android.webkit.WebView> pagesShowing() {
        List<android.webkit.WebView> pages = new ArrayList<>();
        for (View root : roots()) {
            collectPages(root, pages);
        }
        return pages;
    }

    private void collectPages(View view, List<android.webkit.WebView> pages) {
        // A WebView is collected only if it is shown and sits on the current page of every pager
        // around it.
        if (view instanceof android.webkit.WebView && onScreen(view)) {
            pages.add((android.webkit.WebView) view);
        }
        // Hidden groups are skipped whole, since nothing under them can be shown.
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPages(((ViewGroup) view).getChildAt(i), pages);
            }
        }
    }

    /** Shown, and not on a pager's page that is turned away (a page keeps its position in its layout params). */
    private boolean onScreen(View view) {
        if (!view.isShown()) {
            return false;
        }
        try {
            // The pager's per-page position is read from a declared field, with access forced on.
            java.lang.reflect.Field position = android.support.v4.view.ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            // Walks from the view up to the root. Wherever the parent is a pager, the child's
            // stored position must equal the pager's current item. Example: a page at position 1
            // while item 0 is current counts as off screen, even though isShown is true.
            for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
                if (child.getParent() instanceof android.support.v4.view.ViewPager
                        && position.getInt(child.getLayoutParams()) != ((android.support.v4.view.ViewPager) child.getParent()).getCurrentItem()) {
                    return false;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** The last request that left the app (a picker, the camera, another app), or null. */
    public Intent outside() {
        return outside;
    }

    /** Answers the last request that left the app, as the other app would. */
    public void reply(int resultCode, Intent data) {
        // Answers through the screen now on top, which must be the screen that sent the request.
        shadowOf(current()).receiveResult(outside, resultCode, data);
        settle();
    }

    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle();
    }

    public void back() {
        // The newest showing dialog takes back first. A popup isn't closed by back here.
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            // With no dialog, back goes to the top activity, and settle then pops it if that
            // finished it.
            current().onBackPressed();
        }
        settle();
    }

    /** The view with that id name in the dialog or popup over the screen, else on the screen. */
    public View find(String idName) {
        return find(idName, 0);
    }

    /** The n-th (from 0) view showing with that id name, in the dialog or popup over the screen, else on the screen. */
    public View find(String idName, int n) {
        // An unknown id name gives 0 from getIdentifier.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (View root : roots()) {
            List<View> views = new ArrayList<>();
            shownWithId(root, id, views);
            // Each root is searched whole before the next, so n counts within one root only. The
            // first root holding more than n matches wins, and the screen is never reached while a
            // dialog holds enough of them.
            if (views.size() > n) {
                return views.get(n);
            }
        }
        throw new IllegalArgumentException("no view " + idName + (n == 0 ? "" : " number " + n)
                + " showing on " + current());
    }

    /** Collects the showing views with that id, in order (another, hidden tab may hold one with the same id). */
    private void shownWithId(View view, int id, List<View> views) {
        // A view that isn't shown is skipped together with all its children, which keeps views on
        // a hidden tab out.
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownWithId(((ViewGroup) view).getChildAt(i), id, views);
            }
        }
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
        // Only the latest toast is checked, so when two are shown between calls, the first goes
        // unreported.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast == lastToast) {
            return null;
        }
        lastToast = toast;
        return ShadowToast.getTextOfLatestToast();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // Only the latest popup is considered, and only while it is showing.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walked newest first, so the topmost dialog is searched first. A dialog without a window
        // is skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow() != null) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (current() != null) {
            // The top activity's window always comes last.
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest showing dialog first. Unlike roots, a dialog is returned here even without a
        // window.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Children are searched before the view itself, so the deepest matching TextView is found.
        // A Button is a TextView and matches too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // The view's text is trimmed before the comparison, so surrounding spaces or line breaks
        // don't stop a match. The argument itself isn't trimmed.
        return view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()) ? view : null;
    }

    private void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty input field reports its hint instead. A hint may be null, hence the null
            // check below.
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
        // Drains every activity the app started since the last round, in start order.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            int requestCode = -1;
            if (current() != null) {
                // The for-result record is taken only when it matches this intent by filterEquals,
                // which ignores extras. Otherwise the start is treated as having no request code.
                ShadowActivity.IntentForResult forResult = shadowOf(current()).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(next)) {
                    requestCode = shadowOf(current()).getNextStartedActivityForResult().requestCode;
                }
            }
            // An intent with no component, or one aimed at another package, leaves the app: it is
            // printed and kept for reply, and no screen opens.
            if (next.getComponent() == null || !app.getPackageName().equals(next.getComponent().getPackageName())) {
                System.out.println("(leaves the app: " + next + ")");
                outside = next;
                continue;
            }
            open(next, requestCode);
            changed = true;
        }
        // Pops every finished screen from the top, possibly several in a row.
        while (current() != null && current().isFinishing()) {
            Screen done = screens.pop();
            Activity finished = done.controller.get();
            // The finished screen is run down to destroy before the one below is resumed.
            done.controller.pause().stop().destroy();
            if (current() != null) {
                // Only a screen started for a result, with a request code of 0 or more, hands its
                // result code and data to the screen below.
                if (done.requestCode >= 0) {
                    shadowOf(current()).receiveResult(new Intent(app, finished.getClass()),
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                // The uncovered screen goes through restart, start and resume, as when returning
                // to it.
                screens.peek().controller.restart().start().resume();
            }
            changed = true;
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        // The covered screen is paused and stopped before the new one is built and pushed.
        if (current() != null) {
            screens.peek().controller.pause().stop();
        }
        try {
            Class<? extends Activity> activityClass =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible with the intent, so the new
            // screen is showing when it is pushed.
            screens.push(new Screen(Robolectric.buildActivity(activityClass, intent).setup(), requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
