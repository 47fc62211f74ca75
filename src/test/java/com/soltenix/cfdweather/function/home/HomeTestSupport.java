/*
 * Gives the home tab's tests a fresh main screen for a chosen user, and ways to read that screen.
 * openHome clears the static tab and choice state the home tab keeps between tests and stores the
 * user id where the app reads it. It then builds MainActivity through its whole start-up and
 * blocks until the home tab has loaded a plant type. home, text and waitForText then look into
 * that screen.
 */
package com.soltenix.cfdweather.function.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.soltenix.cfdweather.function.home.fragment.FragmentWeather;
import com.soltenix.cfdweather.function.home.ui.HomeFragment;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;
import com.soltenix.cfdweather.utils.KApplication;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.grantPermissions;
import static com.soltenix.cfdweather.AppTestSupport.save;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;

/** Shared by the home tab's tests: the main screen opened for a signed-in user, on its home tab. */
final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** Opens the main screen for the user and waits until the home tab shows the user's products. */
    static ActivityController<MainActivity> openHome(String userId) throws Exception {
        backend();
        grantPermissions();
        // the tabs and choices the home tab keeps in statics start over in every test
        HomeFragment.choiceType = null;
        HomeFragment.choiceId = 0;
        HomeFragment.breedtype = null;
        KApplication.weatherTab = 0;
        KApplication.serviceTab = 0;
        FragmentWeather.flag = 0;
        SharedPreferencesUtils.PlantTypeId = null;
        SharedPreferencesUtils.PlantTypeName = null;
        // The id is stored before the activity is built, so the main screen finds the user during
        // setup.
        save("login_usernames", "userinfoId", userId);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // PlantTypeId was cleared above, so it becomes non-null only when this setup's own load
        // sets it. A value left over from an earlier test cannot end the wait early.
        waitFor(() -> SharedPreferencesUtils.PlantTypeId != null);
        return main;
    }

    static HomeFragment home(Activity main) {
        // Scans the fragments the main screen's manager holds and returns the first HomeFragment.
        // The AssertionError fails the test when none is attached.
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A missing view gives null instead of throwing, so waitForText keeps polling until the
        // view exists and holds the expected text.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    static void waitForText(Activity activity, int id, String expected) throws InterruptedException {
        waitFor(() -> expected.equals(text(activity, id)));
    }
}
