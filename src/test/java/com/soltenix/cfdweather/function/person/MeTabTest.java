/*
 * Checks the Me tab of the main screen: its background picture loads, and its share row hands the
 * app's download link to a chooser. It also checks that a failed background request closes the
 * loading dialog with an error toast, and that a reply arriving after the screen is gone is
 * dropped. Each test first makes a fresh signed-in user with newUser, because the tab works from
 * the user id saved in preferences.
 */
package com.soltenix.cfdweather.function.person;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;
import com.soltenix.cfdweather.function.person.ui.PersonFragment;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.soltenix.cfdweather.AppTestSupport.failing;
import static com.soltenix.cfdweather.AppTestSupport.held;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.AppTestSupport.waitForReplies;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.meTab;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.newUser;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Before
    public void setUp() throws Exception {
        // Clears the static loading dialog and the EventBus subscribers, so screens left by
        // earlier tests cannot catch this test's replies or dialogs.
        PersonTestSupport.reset();
    }

    @Test
    public void meTabLoadsBackgroundAndSharesTheDownloadLink() throws Exception {
        newUser();
        // meTab builds the whole main screen and clicks its 我的 entry, so the Me tab is what
        // requests the background.
        MainActivity main = meTab();
        ImageView background = (ImageView) main.findViewById(R.id.iv_personimg);
        // getLoginUserImgs answers e=1, so Glide loads the farm picture into the view (and keeps its request there)
        waitFor(() -> background.getTag() instanceof com.bumptech.glide.request.Request);

        main.findViewById(R.id.rl_share).performClick();
        // The share row starts a chooser that wraps the share intent, so the text is read from the
        // wrapped EXTRA_INTENT and not from the chooser itself.
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected text is built from SharedPreferencesUtils.BASEPATH, so the check follows
        // whatever base path the app is built with.
        assertEquals("推荐您使用一款曹妃甸水产养殖气象服务平台软件:" + SharedPreferencesUtils.BASEPATH + "/app/CFDWeather.apk",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Hosts PersonFragment alone in a bare FragmentActivity; commitNow creates the fragment, and
     * so starts its request, before this returns.
     */
    private static ActivityController<FragmentActivity> withPersonFragment() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(new PersonFragment(), "me").commitNow();
        return host;
    }

    @Test
    public void aFailedBackgroundClosesTheLoadingDialogAndALateOneIsDropped() throws Exception {
        newUser();
        // The host is built under failing, so its background request fails; the wait needs both
        // the dialog closed and a toast shown before it reads the toast text.
        failing(MeTabTest::withPersonFragment);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && ShadowToast.getLatestToast() != null);
        assertEquals("网络出现异常，请及时检查", ShadowToast.getTextOfLatestToast());

        // The host is destroyed while its reply is held back; waitForReplies then lets the reply
        // through, and the test passes only if the destroyed fragment takes it without throwing.
        held(() -> withPersonFragment().pause().stop().destroy());
        waitForReplies();
    }
}
