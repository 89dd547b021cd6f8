/*
 * Helpers that start MainActivity, advance the main looper and find or tap views, shared by the
 * tab tests in this package. Every action ends with settle, so posted work and layout run before
 * the caller asserts. The finders walk the view tree depth first, parent before children. started
 * and forgetStarted read Robolectric's queue of launched intents.
 */
package com.valrira.mplearn.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mplearn.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the main screen as the app does and works its tabs, rows and texts for the tab tests. */
final class MainScreen {
    private MainScreen() {
    }

    static MainActivity start() {
        // setup runs create, start and resume before the looper is settled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        settle();
        return main;
    }

    /** Runs what is due on the main thread, layout passes included. */
    static void settle() {
        // Idling for a duration also runs delayed messages that come due within those 50 ms, not
        // only the ones pending now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The texts the view shows once laid out. */
    static List<String> shown(View view) {
        settle();
        return texts(view);
    }

    /** Clicks a bottom tab and returns the fragment it shows. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MainActivity main, int tabId, Class<T> type) {
        main.findViewById(tabId).performClick();
        settle();
        // The cast is unchecked: a fragment of another type under that tag fails only where the
        // caller uses it.
        return (T) main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    /** Taps a list row as a finger would (the lists take item taps through touch listeners). */
    static void tapRow(RecyclerView list, int position) {
        // A tap soon after the last one would be a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // A list that was never laid out has zero size and no row views, so it is measured and
        // laid out at 720 by 1200 before its rows are looked up.
        if (list.getWidth() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1200);
        }
        // findViewByPosition finds only a row that is laid out. The tap goes to the row's centre:
        // a row at left 0, top 0, width 720 and height 200 is tapped at 360, 100.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP 20 ms apart at the same point make a single tap, not a drag or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The texts of every text view under the view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view's own text is added before its children's texts, so the list follows the view
        // order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first view under root that shows this text, or null. */
    static View withText(View root, String text) {
        // The whole text must match exactly, and the first hit in depth-first order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The showing dialog that holds this text, or null. */
    static Dialog dialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown dialogs include ones already dismissed, so only those still showing count.
            if (dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Forgets the screens (and permission requests) started so far. */
    static void forgetStarted(android.app.Activity main) {
        // Settling after each intent lets launches posted in the meantime join the queue, so the
        // loop ends only when the queue is empty after a settle.
        while (shadowOf(main).getNextStartedActivity() != null) {
            settle();
        }
    }

    /** The class name of the next screen the activity started. */
    static String started(android.app.Activity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A started intent with no component is reported by its action; null means nothing was
        // started.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }
}
