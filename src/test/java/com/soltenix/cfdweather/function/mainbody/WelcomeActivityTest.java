/*
 * Covers where the welcome screen leads. Skip with no saved account goes to login, and back during
 * the countdown leads nowhere. A saved account that still signs in goes to the main screen, while
 * one whose password no longer works goes to login with a toast. saveAccount writes the three
 * preferences the screen uses for its sign-in by itself.
 */
package com.soltenix.cfdweather.function.mainbody;

import android.content.Intent;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.login.activity.LoginActivity;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;
import com.soltenix.cfdweather.function.mainbody.ui.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        backend();
    }

    private static void saveAccount(String name, String password) {
        // The user id is always 1, whatever name and password are given.
        save("login_usernames", "userinfoId", "1");
        save("userming", "userming", name);
        save("mima", "mima", password);
    }

    @Test
    public void skipWithoutSavedAccountOpensLogin() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.tv_direct_init).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void backBeforeTheCountdownEndsOpensNothing() throws Exception {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.get().onBackPressed();
        // The screen is taken through its whole teardown after back, before the countdown time has
        // passed.
        welcome.pause().stop().destroy();
        // Runs about 5.5 seconds of real time, waking every 50 ms to run the main looper's due
        // work for up to 100 ms. Any delayed task the countdown left would run in that window.
        for (long end = System.currentTimeMillis() + 5500; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // Nothing was started, so neither back nor the teardown let the countdown open another
        // screen.
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    @Test
    public void countdownWithValidSavedAccountOpensMainScreen() throws Exception {
        saveAccount("zhangsan", "123456");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = nextStarted(welcome);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedAccountThatNoLongerSignsInOpensLogin() throws Exception {
        saveAccount("zhangsan", "wrong-password");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        // A saved password that fails sign-in also gives this toast on the way to login.
        assertEquals("帐号不存在，请重新登录!", ShadowToast.getTextOfLatestToast());
    }
}
