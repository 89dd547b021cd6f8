/*
 * Runs the app under Robolectric one scripted step at a time. run opens the first screen through
 * launch and then, for each step, calls perform followed by report. Every perform ends in settle,
 * which pumps the main looper and keeps the screen stack in line with the app: it pushes
 * activities the app started, pops and destroys finished ones with their results, notes permission
 * requests, and reports page loads to WebViewClients. The current screen is the head of stack.
 * permissionRequest connects settle to answerPermissions, and loadedPages, shot and toasts keep
 * each page load, screenshot name and toast from being reported twice.
 */
package com.valrira.mplearn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start: runs the app under Robolectric as its host would. It starts the API stand-in, the
 * application and the launcher (or -Dscreen=Name with -Dextras="key=value;key=int:1"), then
 * performs -Dsteps="click:id;type:id=text;back;dialog:positive|negative|neutral;grant|deny;wait;
 * js:bridge.method=a,b;launch;pull:id;pullup:id;link:address;install:package" on the topmost
 * window that shows (a dialog or popup over the screen), taps and pulls as touches
 * (type:id={sms:phone} types the SMS code the stand-in last sent to that phone; launch starts the
 * launcher again), and after each step prints the toasts shown, the current activity and the
 * window over it with their visible texts and saves PNGs under target/screens.
 * -Duser=phone logs that stand-in user in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * StandIn provides the logins used by -Duser and the SMS codes that type steps read.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /** A started screen, and the request code its starter waits on (-1: none). */
    private static class Screen {
        /**
         * The controller drives this screen's lifecycle, and intent is what started it; settle
         * passes the intent back to receiveResult so the screen below can match its request.
         */
        final ActivityController<? extends Activity> controller;
        /**
         * Only a value of 0 or more leads settle to deliver this screen's result to the one below
         * when it finishes.
         */
        final int requestCode;
        final Intent intent;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /**
     * The head is the screen on top; push, peek and pop all work on the head, and current() reads
     * it.
     */
    private final Deque<Screen> stack = new ArrayDeque<>();
    /**
     * settle sets this when the current activity asks for permissions, and answerPermissions
     * clears it; a newer request replaces an unanswered one.
     */
    private ShadowActivity.IntentForResult permissionRequest;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Numbers the screenshots in step order, as in 00-, 01-, and so on.
     */
    private int shot;
    /**
     * Counts the toasts already printed, so each report prints only the new ones.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        // An empty -Duser runs the app with nobody logged in.
        String user = System.getProperty("user", "");
        if (!user.isEmpty()) {
            standIn.login(user);
        }
        // -1 marks the first screen as started without waiting for a result.
        launch(firstIntent(), -1);
        settle();
        report("start");
        // Steps are split on every ';', so typed text cannot contain one; empty pieces, such as
        // one after a trailing ';', are skipped.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                perform(step.trim());
                report(step.trim());
            }
        }
    }

    private Intent firstIntent() throws ClassNotFoundException {
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                // getLaunchIntentForPackage gives null when no activity declares the launcher
                // category.
                throw new IllegalStateException("no launcher in the build: name a screen with -Dscreen=");
            }
        } else {
            // A name without a dot is looked up in the app package's activity subpackage, so
            // -Dscreen=Login loads <package>.activity.Login; a name with a dot is taken as the
            // full class name.
            String name = screen.contains(".") ? screen : app.getPackageName() + ".activity." + screen;
            intent = new Intent(app, Class.forName(name));
        }
        // Pieces without '=' are skipped. Only the key is trimmed, so "name= Ann" stores " Ann",
        // while "count=int:3" stores the Integer 3.
        for (String extra : System.getProperty("extras", "").split(";")) {
            int eq = extra.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = extra.substring(0, eq).trim();
            String value = extra.substring(eq + 1);
            if (value.startsWith("int:")) {
                // A malformed number throws NumberFormatException and stops the run.
                intent.putExtra(key, Integer.parseInt(value.substring(4)));
            } else if (value.startsWith("bool:")) {
                intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) throws ClassNotFoundException {
        // The intent must name a component. A class that cannot be loaded throws
        // ClassNotFoundException, which settle reports as a start outside the app.
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Screen below = stack.peek();
        if (below != null) {
            // The screen below is paused before the new one is created.
            below.controller.pause();
        }
        // setup takes the new activity through create, start, post-create, resume and becoming
        // visible.
        stack.push(new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode));
        if (below != null) {
            below.controller.stop(); // Android's order: the new screen shows before the one below stops
        }
    }

    private void perform(String step) throws Exception {
        View root = top();
        if (step.startsWith("click:")) {
            String name = step.substring(6);
            // Only the disabled check climbs to the nearest clickable ancestor; the finger still
            // lands on the named view, and the window root routes the touch from there.
            View view = find(root, name), target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            if (!target.isEnabled()) {
                System.out.println("  (" + name + " is disabled: the tap does nothing)");
            }
            // For a text= name, the finger lands on those words, such as one link inside a longer
            // text, rather than on the centre of the view.
            touch(root, view, name.startsWith("text=") ? name.substring(5) : null, 0);
        } else if (step.startsWith("pull:") || step.startsWith("pullup:")) {
            // pull: drags 600 pixels down and pullup: drags 600 pixels up, each from the view's
            // centre.
            touch(root, find(root, step.substring(step.indexOf(':') + 1)), null, step.startsWith("pull:") ? 600 : -600);
        } else if (step.startsWith("type:")) {
            // The limit of 2 keeps later '=' signs in the text, so "type:note=a=b" types "a=b";
            // the step must contain an '='.
            String[] idAndText = step.substring(5).split("=", 2);
            String text = idAndText[1];
            // For "{sms:123}", cutting 5 characters from the front and 1 from the end leaves the
            // phone "123".
            if (text.startsWith("{sms:") && text.endsWith("}")) {
                // types the code the stand-in "sent" to that phone, as a person reading the log would
                text = standIn.server.state.smsCodes.get(text.substring(5, text.length() - 1));
            }
            ((EditText) find(root, idAndText[0])).setText(text);
        } else if (step.equals("back")) {
            // A back press is a key down followed by a key up, sent to the top window so that a
            // dialog or popup receives it before the screen does.
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("dialog:")) {
            // button1, button2 and button3 are the platform AlertDialog's positive, negative and
            // neutral buttons; any other suffix picks the neutral one.
            View button = root.findViewById(step.endsWith("positive") ? android.R.id.button1
                    : step.endsWith("negative") ? android.R.id.button2 : android.R.id.button3);
            if (button == null || !button.isShown()) {
                throw new IllegalStateException("no alert dialog with that button is showing");
            }
            touch(root, button, null, 0);
        } else if (step.startsWith("js:")) {
            callPage(page(), step.substring(3));
        } else if (step.startsWith("link:")) {
            // a link tapped inside the page: the page's client may take it, else the page goes there
            WebView page = page();
            WebViewClient client = shadowOf(page).getWebViewClient();
            // Does what a real WebView does with a tapped link: the client may take the address,
            // and otherwise the page loads it, which the next settle then reports as a page load.
            if (client == null || !client.shouldOverrideUrlLoading(page, step.substring(5))) {
                page.loadUrl(step.substring(5));
            }
        } else if (step.equals("grant") || step.equals("deny")) {
            answerPermissions(step.equals("grant"));
        } else if (step.equals("wait")) {
            // Moves the looper's clock forward 2 seconds and runs every task that falls due in
            // that time, such as delayed callbacks and countdowns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } else if (step.equals("launch")) {
            // Pushes a new launcher screen on top, even when one is already further down the
            // stack.
            launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        } else if (step.startsWith("install:")) {
            // the host's part: a platform app is on the device, with a launcher and a share target
            PackageInfo info = new PackageInfo();
            // The package gets one activity, <package>.Main, with a launcher filter and a share
            // filter that accepts any MIME type.
            info.packageName = step.substring(8);
            shadowOf(app.getPackageManager()).installPackage(info);
            ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
            share.addCategory(Intent.CATEGORY_DEFAULT);
            share.addDataType("*/*");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, share);
        } else {
            // An unrecognised step stops the run before anything else happens.
            throw new IllegalArgumentException("unknown step: " + step);
        }
        // Every step ends with settle, so the next step and the report both see the app's
        // reaction.
        settle();
    }

    /**
     * A finger on the view: down at its centre (or on the named words of its text), moved by dy
     * (a pull), then up, as the window's root receives it.
     */
    private void touch(View root, View view, String words, int dy) {
        Rect rect = new Rect();
        // Running 50 ms of main-looper work lets pending layout finish, so the view has a position
        // before the finger is placed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the screen lays out before the finger lands
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        // requestRectangleOnScreen asks the scrolling parents to bring it into view at once, and a
        // second check decides whether to give up.
        if (!view.getGlobalVisibleRect(rect)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!view.getGlobalVisibleRect(rect)) {
                System.out.println("  (not on the screen, even scrolled to: a finger does not reach it)");
                return;
            }
        }
        // A tap defaults to the centre of the view's visible part.
        float x = rect.exactCenterX(), y = rect.exactCenterY();
        int at = wordsAt(view, words);
        Layout layout = view instanceof TextView ? ((TextView) view).getLayout() : null;
        if (at >= 0 && layout != null) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            TextView text = (TextView) view;
            // Aims at the middle character of the words. For words of length 5 starting at offset
            // 10, the middle is offset 12; x is that character's horizontal position and y is the
            // middle of its line. Both are moved by padding, scroll and the view's place in the
            // window.
            int middle = at + words.length() / 2, line = layout.getLineForOffset(middle);
            x = location[0] + text.getTotalPaddingLeft() - text.getScrollX() + layout.getPrimaryHorizontal(middle);
            y = location[1] + text.getTotalPaddingTop() - text.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        }
        long down = SystemClock.uptimeMillis();
        // Every event shares the same down time. A pull sends 20 moves 10 ms apart, each dy/20
        // further, so a dy of 600 moves 30 pixels at a time and reaches 600 after 200 ms.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; dy != 0 && i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        // The finger lifts at y+dy: after 50 ms for a tap, which is short enough to count as a tap
        // and not a long press, or after 250 ms for a pull.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + (dy == 0 ? 50 : 250), MotionEvent.ACTION_UP, x, y + dy, 0));
        // The 250 ms lets handlers that post their click behind a pressed state, such as list
        // items, actually fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // a list's item click comes after its pressed state
    }

    /** Where the words start in the view's text: all of it, or the words of a link (ClickableSpan) in it; -1: not there. */
    private static int wordsAt(View view, String words) {
        if (!(view instanceof TextView) || words == null) {
            return -1;
        }
        CharSequence text = ((TextView) view).getText();
        // When the whole text matches, the words start at 0.
        if (words.equals(text.toString())) {
            return 0;
        }
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            // Otherwise only the exact text of a ClickableSpan counts, with the first matching
            // span winning; words that appear in plain text inside a longer string are not found.
            for (ClickableSpan span : spanned.getSpans(0, text.length(), ClickableSpan.class)) {
                int start = spanned.getSpanStart(span);
                if (words.equals(text.subSequence(start, spanned.getSpanEnd(span)).toString())) {
                    return start;
                }
            }
        }
        return -1;
    }

    /** Lets the app run: answers from the stand-in, started and finished screens, loaded pages. */
    private void settle() {
        // Runs at most 50 rounds. Each round runs the main looper, reports page loads, and then
        // handles one change in this order: a started activity, finished screens below the top,
        // then a finished top screen.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            finishPageLoads();
            boolean changed = false;
            ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
            // requestPermissions shows up here as an implicit intent carrying the permission-names
            // extra; any other implicit intent is only printed.
            if (next != null && next.intent.getComponent() == null) {
                String[] asked = next.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                if (asked != null) {
                    permissionRequest = next;
                    System.out.println("  (the system asks for " + String.join(", ", asked) + ": answer with grant or deny)");
                } else {
                    System.out.println("  (started " + next.intent + ", handled outside the app)");
                }
                changed = true;
            } else if (next != null) {
                try {
                    // getNextStartedActivityForResult takes the intent off Robolectric's queue, so
                    // each started activity is pushed only once, carrying its request code.
                    launch(next.intent, next.requestCode);
                } catch (ClassNotFoundException e) {
                    System.out.println("  (started " + next.intent.getComponent() + ", outside the app)");
                }
                changed = true;
            } else if (pruneFinishedBelowTop()) {
                changed = true;
            } else if (current().isFinishing() && stack.size() > 1) {
                // Android's order: the screen below resumes (with the result) before the done one stops
                Screen done = stack.pop();
                ShadowActivity finished = shadowOf(done.controller.get());
                // The finished screen pauses, the one below restarts, gets the result, and
                // resumes, and only after that is the finished screen stopped and destroyed.
                done.controller.pause();
                stack.peek().controller.restart();
                // Only screens started for a result have a code of 0 or more; screens from launch
                // use -1 and deliver nothing.
                if (done.requestCode >= 0) {
                    // receiveResult finds the request code by matching the starting intent that
                    // was kept in Screen.
                    shadowOf(current()).receiveResult(done.intent, finished.getResultCode(), finished.getResultIntent());
                }
                stack.peek().controller.resume();
                done.controller.stop().destroy();
                changed = true;
            }
            // After a quiet round, sleeping 20 ms lets background threads, such as server replies,
            // post work to the main looper before it runs again. Quiet rounds continue through
            // round 10, so settle waits at least about 220 ms for late work and returns at the
            // first quiet round after that.
            if (!changed) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait right away.
                    return;
                }
                shadowOf(Looper.getMainLooper()).idle();
                if (round > 10) {
                    return;
                }
            }
        }
    }

    /** Answers the pending permission request as the system's dialog would, back through the activity. */
    private void answerPermissions(boolean granted) {
        if (permissionRequest == null) {
            throw new IllegalStateException("no permission request is pending");
        }
        String[] asked = permissionRequest.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Every requested permission gets the same answer.
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, granted ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (granted) {
            // Granting also records the permissions on the application shadow, so later permission
            // checks pass; denying leaves earlier grants as they were.
            shadowOf(app).grantPermissions(asked);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The activity reads the names and results extras to produce onRequestPermissionsResult,
        // as it would after the system dialog.
        shadowOf(current()).receiveResult(permissionRequest.intent, Activity.RESULT_OK, answer);
        // Cleared so that a second grant or deny step fails with no request pending.
        permissionRequest = null;
    }

    /** Ends screens under the top one that finished themselves (a launcher, say). */
    private boolean pruneFinishedBelowTop() {
        // The top screen is popped so that only the screens below are checked, then pushed back,
        // which keeps the order unchanged.
        Screen top = stack.pop();
        boolean pruned = false;
        // The loop runs over a copy because finished screens are removed from stack during it.
        for (Screen screen : new ArrayList<>(stack)) {
            if (screen.controller.get().isFinishing()) {
                // These screens are already stopped, since launch stops each screen that a new one
                // covers, so destroy alone ends them.
                screen.controller.destroy();
                stack.remove(screen);
                pruned = true;
            }
        }
        stack.push(top);
        return pruned;
    }

    /**
     * Robolectric's WebView runs no page: a page it was given counts as started and loaded (a
     * javascript: address is a script, not a page), and a js:name.method=a,b step calls the
     * page's bridge object as the page's script would.
     */
    private final java.util.Map<WebView, String> loadedPages = new java.util.WeakHashMap<>();

    private void finishPageLoads() {
        for (View view : pages()) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            WebViewClient client = shadowOf(web).getWebViewClient();
            // A page loaded before its client was set is reported as soon as the client appears,
            // because its address has not been recorded yet. Loading the same address a second
            // time is not reported again.
            if (url != null && !url.startsWith("javascript:") && !url.equals(loadedPages.get(web)) && client != null) {
                loadedPages.put(web, url);
                // The favicon argument is null, and onPageStarted always comes before
                // onPageFinished.
                client.onPageStarted(web, url, null);
                client.onPageFinished(web, url);
            }
        }
    }

    private List<View> pages() {
        List<View> pages = new ArrayList<>();
        // Only the current activity's own window is searched, so a WebView inside a dialog is not
        // found.
        collect(current().getWindow().getDecorView(), view -> view instanceof WebView, pages);
        return pages;
    }

    private WebView page() {
        List<View> pages = pages();
        if (pages.isEmpty()) {
            throw new IllegalStateException("no page on this screen");
        }
        // The first WebView in tree order is used.
        return (WebView) pages.get(0);
    }

    private static void callPage(WebView page, String call) {
        // "bridge.method=a,b" splits into the bridge "bridge" and the method "method"; the call
        // must have a '.' in front of any '='.
        String[] target = call.split("=", 2)[0].split("\\.", 2);
        Object bridge = shadowOf(page).getJavascriptInterface(target[0]);
        if (bridge == null) {
            throw new IllegalArgumentException("the page has no bridge named " + target[0]);
        }
        String value = call.contains("=") ? call.split("=", 2)[1] : null;
        // a,b calls the method taking that many arguments; else the whole value is one argument
        String[][] tries = value == null ? new String[][] {{}} : new String[][] {value.split(",", -1), {value}};
        try {
            for (String[] args : tries) {
                for (Method method : bridge.getClass().getMethods()) {
                    Class<?>[] types = method.getParameterTypes();
                    // The first public method, inherited ones included, that has this name and
                    // this number of arguments is called.
                    if (method.getName().equals(target[1]) && types.length == args.length) {
                        Object[] values = new Object[args.length];
                        for (int i = 0; i < args.length; i++) {
                            // Only int parameters are converted, after trimming; every other
                            // parameter receives the raw string.
                            values[i] = types[i] == int.class ? (Object) Integer.valueOf(args[i].trim()) : args[i];
                        }
                        // The method runs on the test thread.
                        method.invoke(bridge, values);
                        return;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // This also wraps a failure thrown from inside the bridge method, which arrives as
            // InvocationTargetException.
            throw new IllegalArgumentException("page call " + call + " failed", e);
        }
        throw new IllegalArgumentException("no page call " + call);
    }

    private Activity current() {
        return stack.peek().controller.get();
    }

    /** The topmost window of the current screen that still shows (a dialog or popup), else the screen's own. */
    private View top() {
        // The window list runs from oldest to newest, so the loop starts with the newest window.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            // Unwraps ContextWrappers, such as a dialog's themed context, until it reaches an
            // Activity or a plain context.
            Context owner = windows.get(i).getContext(); // a screen's own window has the application's
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // Windows that belong to other screens, or that are no longer shown, are skipped.
            if (owner == current() && windows.get(i).isShown()) {
                return windows.get(i);
            }
        }
        // Without a dialog or popup, the screen's own decor view is the top window.
        return current().getWindow().getDecorView();
    }

    /** The view with that id name (or, as text=..., showing that text), preferring one on screen. */
    private View find(View root, String idName) {
        // getIdentifier returns 0 for an unknown name, and then only a text= name can match.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        String text = idName.startsWith("text=") ? idName.substring(5) : null;
        List<View> found = new ArrayList<>();
        // Views that are GONE, or sit under a GONE ancestor, are skipped; INVISIBLE views are
        // still collected.
        collect(root, view -> !gone(view) && (text != null ? wordsAt(view, text) >= 0 : id != 0 && view.getId() == id), found);
        for (View view : found) {
            // A match with some part on screen is preferred; otherwise the first match in tree
            // order is returned, and touch tries to scroll it into view.
            if (view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no view with id " + idName + " on this screen");
        }
        return found.get(0);
    }

    private static boolean gone(View view) {
        // Walks up through the View parents only, stopping at the window root, whose parent is not
        // a View.
        return view.getVisibility() == View.GONE || view.getParent() instanceof View && gone((View) view.getParent());
    }

    private static void collect(View view, java.util.function.Predicate<View> match, List<View> found) {
        // Depth-first in pre-order, so parents come before their children and siblings keep layout
        // order.
        if (match.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), match, found);
            }
        }
    }

    private void report(String step) throws Exception {
        Activity activity = current();
        System.out.println("== " + step);
        List<Toast> shown = shadowOf(app).getShownToasts();
        // Carries on from the previous report's count, so each toast is printed exactly once.
        for (; toasts < shown.size(); toasts++) {
            // Reads the text field of the toast's shadow through reflection.
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
        // A screen that has finished but still sits on the stack, such as the last one, is marked
        // "(finished)".
        System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(activity.getWindow().getDecorView(), "  ");
        // With shot at 3 on LoginActivity, the name is "03-LoginActivity"; from 100 on, the number
        // has three digits.
        String name = String.format("%02d-%s", shot++, activity.getClass().getSimpleName());
        save(activity.getWindow().getDecorView(), name);
        View top = top();
        if (top != activity.getWindow().getDecorView()) {
            String kind = "popup";
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Any dialog whose decor view is the top window sets the label; a window that
                // matches no dialog stays "popup".
                kind = dialog.getWindow().getDecorView() == top ? "dialog: " + dialog.getClass().getName() : kind;
            }
            System.out.println(kind);
            printTexts(top, "  ");
            // split(":")[0] leaves "dialog" or "popup", giving a file such as
            // "03-LoginActivity-dialog.png".
            save(top, name + "-" + kind.split(":")[0]);
        }
    }

    private void printTexts(View view, String indent) {
        // isShown is false when the view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Prints the WebView's last evaluated JavaScript as a "page:" line.
        if (view instanceof WebView && shadowOf((WebView) view).getLastEvaluatedJavascript() != null) {
            System.out.println(indent + "page: " + shadowOf((WebView) view).getLastEvaluatedJavascript());
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            // An empty field shows its hint in brackets, as in "[Phone]".
            if (text.isEmpty() && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                // Names only the app's own ids, whose top byte is 0x7f, such as 0x7f0a0012;
                // framework ids (0x01...) and ids without a resource entry are left unnamed.
                String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                        ? app.getResources().getResourceEntryName(view.getId()) : "";
                // Newlines become spaces, so each view prints on one line.
                System.out.println(indent + (id.isEmpty() ? "" : id + ": ") + text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void save(View root, String name) throws Exception {
        // A window that has not been laid out is measured at most 720 by 1280 pixels, which is the
        // 360 by 640 dp screen at xhdpi's factor of 2.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            int width = View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST);
            int height = View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST);
            root.measure(width, height);
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // Math.max(1, ...) avoids a width or height of 0, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // -Dscreenshot.dir chooses another directory.
        File out = new File(System.getProperty("screenshot.dir", "target/screens"), name + ".png");
        // Creates the directory, and any missing parents, before the first PNG is written.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen: " + out.getPath());
    }
}
