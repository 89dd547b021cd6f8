/*
 * Use order: construct with a fragment manager and container id, call setTabViews and
 * setFragmentClasses, then select a tab by click or onTabSelected. Tab views and fragment classes
 * are matched by index. current tracks the fragment on screen, and fragments are found by a tag
 * equal to their class name, which getCourseFragment relies on too.
 */
package app.image;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valrira.mplearn.fragment.CourseFragment;

import t4.BaseFragmentCallback;

/**
 * Bottom tabs over one container: tab view i shows fragment class i. A fragment is added on its
 * tab's first use and only shown or hidden after that; a tab shown again, or hidden, hears it
 * through BaseFragmentCallback's visibility hooks, and a tab shown first through onVisibleChanged.
 */
public class TabFragmentSwitcher implements View.OnClickListener {
    private final FragmentManager fragmentManager;
    private final int containerId;
    /**
     * Empty arrays before setup make onTabSelected find no index and return without touching
     * fragments.
     */
    private View[] tabViews = new View[0];
    private Class<?>[] fragmentClasses = new Class<?>[0];
    private Fragment current;

    public TabFragmentSwitcher(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /** The tab views; a click on one selects its tab. */
    public void setTabViews(View... views) {
        tabViews = views;
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /** The fragment class of each tab, in the order of the tab views. */
    public void setFragmentClasses(Class<?>... classes) {
        fragmentClasses = classes;
    }

    @Override
    public void onClick(View v) {
        onTabSelected(v);
    }

    public void onTabSelected(View tab) {
        int index = -1;
        for (int i = 0; i < tabViews.length; i++) {
            // Selection states are updated even when the tab has no fragment class and the method
            // returns below.
            tabViews[i].setSelected(tabViews[i] == tab);
            if (tabViews[i] == tab) {
                index = i;
            }
        }
        if (index < 0 || index >= fragmentClasses.length) {
            return;
        }
        // One class name, one tag: each class has at most one instance, and fragments the manager
        // restores are found again instead of being added twice.
        String tag = fragmentClasses[index].getName();
        Fragment target = fragmentManager.findFragmentByTag(tag);
        // Selecting the tab already on screen does nothing.
        if (target != null && target == current) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment hidden = current;
        if (hidden != null) {
            transaction.hide(hidden);
        }
        boolean shownAgain = target != null;
        if (target == null) {
            try {
                // newInstance needs a public no-argument constructor; failure is rethrown as
                // IllegalStateException naming the tag.
                target = (Fragment) fragmentClasses[index].newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create tab fragment " + tag, e);
            }
            transaction.add(containerId, target, tag);
        } else {
            transaction.show(target);
        }
        // At once, so that a tab added here is attached before it hears that it is visible.
        transaction.commitNow();
        current = target;
        // Listeners run only after commitNow and after current is updated, so a callback that
        // queries the switcher sees the new tab.
        if (hidden instanceof BaseFragmentCallback) {
            notifyVisible((BaseFragmentCallback) hidden, false);
        }
        if (shownAgain && target instanceof BaseFragmentCallback) {
            notifyVisible((BaseFragmentCallback) target, true);
        } else if (target instanceof BaseFragmentCallback) {
            // A new tab's first view loads its own data; only the every-show hook is told.
            ((BaseFragmentCallback) target).onVisibleChanged(true);
        }
    }

    private static void notifyVisible(BaseFragmentCallback callback, boolean visible) {
        callback.onUserVisibleChanged(visible);
        callback.onVisibleChanged(visible);
    }

    /** The course tab's fragment, or null while it has not been created. */
    public CourseFragment getCourseFragment() {
        Fragment fragment = fragmentManager.findFragmentByTag(CourseFragment.class.getName());
        return fragment instanceof CourseFragment ? (CourseFragment) fragment : null;
    }
}
