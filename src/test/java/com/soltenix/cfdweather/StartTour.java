/*
 * Walks the app from WelcomeActivity through the login screen to the screen that login opens,
 * printing the visible views of each. Robolectric does not launch started activities on its own.
 * So each next screen is built by hand from the intent the previous one started, taken with
 * nextStarted. Credentials come from the system properties tour.user and tour.password.
 */
package com.soltenix.cfdweather;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soltenix.cfdweather.function.login.activity.LoginActivity;
import com.soltenix.cfdweather.function.mainbody.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.grantPermissions;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;

/**
 * The app's start, as README's start command runs it: the stand-in backend, then WelcomeActivity
 * under Robolectric led through its first screens (splash, login, main screen), printing what
 * each screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTour {

    @Test
    public void start() throws Exception {
        backend();
        grantPermissions();
        // Falls back to the built-in account when the property is not set.
        String name = System.getProperty("tour.user", "zhangsan");
        String password = System.getProperty("tour.password", "123456");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(welcome);
        dropStarted(welcome);
        welcome.findViewById(R.id.tv_direct_init).performClick();
        Intent next = nextStarted(welcome);
        // The login screen is built from the intent the welcome screen started, so any extras it
        // carries reach it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        show(login);
        dropStarted(login);
        ((EditText) login.findViewById(R.id.login_username)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.pb_btn).performClick();
        next = nextStarted(login);
        // The class of the last screen is read from the intent's component, so whatever screen
        // login opens is the one built.
        Activity main = Robolectric.buildActivity(classOf(next), next).setup().get();
        show(main);
    }

    /**
     * Drops the activities started so far (the splash countdown may have opened the login screen
     * before the tap), so that the next one is the tap's.
     */
    private static void dropStarted(Activity activity) {
        // Runs pending main-looper work first, so starts posted by the countdown are recorded
        // before the list is cleared.
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(activity).clearNextStartedActivities();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent: a null component throws a NullPointerException, and an unknown
        // class name throws ClassNotFoundException.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        show(activity.getWindow().getDecorView(), "  ");
    }

    private static void show(View view, String indent) {
        // An invisible view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Resource ids with 0x7f as their top byte belong to the app's own package, so
        // getResourceEntryName can name them. View.NO_ID (-1) and framework ids print no name.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Covers TextView and its subclasses, such as buttons and edit fields, by their text;
        // other views are covered by their content description.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        // A view with neither id nor text is not printed, but its children are still visited.
        if (!id.isEmpty() || (text != null && text.length() > 0)) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text == null || text.length() == 0 ? "" : ": " + text));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                show(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
