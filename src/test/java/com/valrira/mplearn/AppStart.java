package com.valrira.mplearn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start: runs the app under Robolectric as its host would. It starts the API stand-in, the
 * application and the launcher (or -Dscreen=Name with -Dextras="key=value;key=int:1"), then
 * performs -Dsteps="click:id;type:id=text;back;dialog:positive|negative|neutral;grant|deny;wait;js:bridge.method=arg;launch"
 * (type:id={sms:phone} types the SMS code the stand-in last sent to that phone; launch starts the
 * launcher again),
 * and after
 * each step prints the current activity or dialog with its visible texts and saves a PNG under
 * target/screens. -Duser=phone logs that stand-in user in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Rule
    public StandIn standIn = new StandIn();

    /** A started screen, and the request code its starter waits on (-1: none). */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Intent intent;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Screen> stack = new ArrayDeque<>();
    private ShadowActivity.IntentForResult permissionRequest;
    private final Application app = RuntimeEnvironment.getApplication();
    private int shot;

    @Test
    public void run() throws Exception {
        String user = System.getProperty("user", "");
        if (!user.isEmpty()) {
            standIn.login(user);
        }
        launch(firstIntent(), -1);
        settle();
        report("start");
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
                throw new IllegalStateException("no launcher in the build: name a screen with -Dscreen=");
            }
        } else {
            String name = screen.contains(".") ? screen : app.getPackageName() + ".activity." + screen;
            intent = new Intent(app, Class.forName(name));
        }
        for (String extra : System.getProperty("extras", "").split(";")) {
            int eq = extra.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = extra.substring(0, eq).trim();
            String value = extra.substring(eq + 1);
            if (value.startsWith("int:")) {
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
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            stack.peek().controller.pause().stop();
        }
        stack.push(new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode));
    }

    private void perform(String step) throws ClassNotFoundException {
        Dialog dialog = shownDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
        if (step.startsWith("click:")) {
            View view = find(root, step.substring(6));
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent(); // a tap lands on the clickable view around it
            }
            if (view.isEnabled()) {
                view.performClick();
            } else {
                System.out.println("  (" + step.substring(6) + " is disabled: the tap does nothing)");
            }
        } else if (step.startsWith("type:")) {
            String[] idAndText = step.substring(5).split("=", 2);
            String text = idAndText[1];
            if (text.startsWith("{sms:") && text.endsWith("}")) {
                // types the code the stand-in "sent" to that phone, as a person reading the log would
                text = standIn.server.state.smsCodes.get(text.substring(5, text.length() - 1));
            }
            ((EditText) find(root, idAndText[0])).setText(text);
        } else if (step.equals("back")) {
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                current().onBackPressed();
            }
        } else if (step.startsWith("dialog:")) {
            int which = step.endsWith("positive") ? AlertDialog.BUTTON_POSITIVE
                    : step.endsWith("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
            if (dialog instanceof AlertDialog) {
                ((AlertDialog) dialog).getButton(which).performClick();
            } else if (dialog instanceof android.support.v7.app.AlertDialog) {
                ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
            } else {
                throw new IllegalStateException("no alert dialog is showing");
            }
        } else if (step.startsWith("js:")) {
            callPage(root, step.substring(3));
        } else if (step.equals("grant") || step.equals("deny")) {
            answerPermissions(step.equals("grant"));
        } else if (step.equals("wait")) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        } else if (step.equals("launch")) {
            launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
        settle();
    }

    /** Lets the app run: answers from the stand-in, started and finished screens, loaded pages. */
    private void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            finishPageLoads(current().getWindow().getDecorView());
            boolean changed = false;
            ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() == null) {
                String[] asked = next.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                if (asked != null) {
                    permissionRequest = next;
                    System.out.println("  (the system asks for " + String.join(", ", asked) + ": answer with grant or deny)");
                } else {
                    System.out.println("  (started " + next.intent + ", no app here handles it)");
                }
                changed = true;
            } else if (next != null) {
                try {
                    launch(next.intent, next.requestCode);
                } catch (ClassNotFoundException e) {
                    System.out.println("  (started " + next.intent.getComponent() + ", not in the build)");
                }
                changed = true;
            } else if (pruneFinishedBelowTop()) {
                changed = true;
            } else if (current().isFinishing() && stack.size() > 1) {
                Screen done = stack.pop();
                ShadowActivity finished = shadowOf(done.controller.get());
                done.controller.pause().stop().destroy();
                if (done.requestCode >= 0) {
                    shadowOf(current()).receiveResult(done.intent, finished.getResultCode(), finished.getResultIntent());
                }
                stack.peek().controller.restart().resume();
                changed = true;
            }
            if (!changed) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
                shadowOf(Looper.getMainLooper()).idle();
                if (round > 10) {
                    return;
                }
            }
        }
    }

    /** Answers the pending permission request as the system's dialog would. */
    private void answerPermissions(boolean granted) {
        if (permissionRequest == null) {
            throw new IllegalStateException("no permission request is pending");
        }
        String[] asked = permissionRequest.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, granted ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (granted) {
            shadowOf(app).grantPermissions(asked);
        }
        int requestCode = permissionRequest.requestCode;
        permissionRequest = null;
        current().onRequestPermissionsResult(requestCode, asked, results);
    }

    /** Ends screens under the top one that finished themselves (a launcher, say). */
    private boolean pruneFinishedBelowTop() {
        Screen top = stack.pop();
        boolean pruned = false;
        for (Screen screen : new java.util.ArrayList<>(stack)) {
            if (screen.controller.get().isFinishing()) {
                screen.controller.destroy();
                stack.remove(screen);
                pruned = true;
            }
        }
        stack.push(top);
        return pruned;
    }

    /**
     * Robolectric's WebView runs no page: a page it was given counts as loaded (onPageFinished),
     * and a js:name.method=arg step calls the page's bridge object as the page's script would.
     */
    private final java.util.Map<WebView, String> loadedPages = new java.util.WeakHashMap<>();

    private void finishPageLoads(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.equals(loadedPages.get(web)) && shadowOf(web).getWebViewClient() != null) {
                loadedPages.put(web, url);
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishPageLoads(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void callPage(View view, String call) {
        if (view instanceof WebView) {
            String[] target = call.split("=", 2)[0].split("\\.", 2);
            Object bridge = shadowOf((WebView) view).getJavascriptInterface(target[0]);
            if (bridge == null) {
                throw new IllegalArgumentException("the page has no bridge named " + target[0]);
            }
            try {
                if (call.contains("=")) {
                    bridge.getClass().getMethod(target[1], String.class).invoke(bridge, call.split("=", 2)[1]);
                } else {
                    bridge.getClass().getMethod(target[1]).invoke(bridge);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no page call " + call, e);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                callPage(((ViewGroup) view).getChildAt(i), call);
            }
        }
    }

    private Activity current() {
        return stack.peek().controller.get();
    }

    /** The last shown dialog still showing (one closed on top uncovers the one below). */
    private static Dialog shownDialog() {
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown = dialog.isShowing() ? dialog : shown;
        }
        return shown;
    }

    /** The view with that id name (or, as text=..., showing that text), preferring one on screen. */
    private View find(View root, String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        String text = idName.startsWith("text=") ? idName.substring(5) : null;
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(root, view -> text != null ? view instanceof TextView && text.equals(((TextView) view).getText().toString())
                : id != 0 && view.getId() == id, found);
        for (View view : found) {
            if (view.getGlobalVisibleRect(new android.graphics.Rect())) {
                return view;
            }
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no view with id " + idName + " on this screen");
        }
        return found.get(0);
    }

    private static void collect(View view, java.util.function.Predicate<View> match, java.util.List<View> found) {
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
        System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(activity.getWindow().getDecorView(), "  ");
        String name = String.format("%02d-%s", shot++, activity.getClass().getSimpleName());
        save(activity.getWindow().getDecorView(), name);
        Dialog dialog = shownDialog();
        if (dialog != null) {
            System.out.println("dialog: " + dialog.getClass().getSimpleName());
            printTexts(dialog.getWindow().getDecorView(), "  ");
            save(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastEvaluatedJavascript() != null) {
            System.out.println(indent + "page: " + shadowOf((WebView) view).getLastEvaluatedJavascript());
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            if (text.isEmpty() && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                        ? app.getResources().getResourceEntryName(view.getId()) : "";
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
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            int width = View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST);
            int height = View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST);
            root.measure(width, height);
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot.dir", "target/screens"), name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen: " + out.getPath());
    }
}
