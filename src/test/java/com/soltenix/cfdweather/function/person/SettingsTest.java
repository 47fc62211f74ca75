/*
 * Follows the Me tab's about, settings and help screens: the shown app version, the update offer
 * when the server has a newer one, the install intent it starts, and logging out. It also checks
 * that both warning switches save their state to preferences, and that a newly built switch screen
 * starts from that saved state.
 */
package com.soltenix.cfdweather.function.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.login.activity.LoginActivity;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;
import com.soltenix.cfdweather.function.person.activity.Me_HelpActivity;
import com.soltenix.cfdweather.function.person.activity.Me_JieshaoActivity;
import com.soltenix.cfdweather.function.person.activity.Me_ShezhiActivity;
import com.soltenix.cfdweather.function.person.activity.WarningSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.saved;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.meTab;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.newUser;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.open;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.start;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        PersonTestSupport.reset();
    }

    @Test
    public void aboutHelpAndSettingsOfferTheNewerVersionAndLogOut() throws Exception {
        newUser();
        MainActivity main = meTab();
        // The about screen is checked only for having built its ivqxj view.
        assertNotNull(open(main, R.id.rl_present, Me_JieshaoActivity.class).findViewById(R.id.ivqxj));
        Me_ShezhiActivity settings = open(main, R.id.rl_settings, Me_ShezhiActivity.class);
        // The installed version is read locally and shown as v1.0.
        assertEquals("当前版本： v1.0", text(settings, R.id.check_update_setting_sum));
        assertNotNull(open(settings, R.id.shezhi_bangzhu_row, Me_HelpActivity.class));

        // the server's version 2 is newer than the installed 1, once its reply is in
        waitFor(() -> {
            // Each poll clicks again, because clicks made before the version reply arrives show no
            // dialog; the loop ends once an alert shows.
            settings.findViewById(R.id.check_update_setting_layout).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本，立即更新吗？", shadowMessage(offer));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the offer starts an intent typed as an Android package archive.
        Intent install = nextStarted(settings);
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Logging out starts the login screen and empties the saved user id.
        settings.findViewById(R.id.shezhi_tuichu_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertEquals("", saved("login_usernames", "userinfoId"));
    }

    private static String shadowMessage(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void warningSwitchesAreKept() throws Exception {
        newUser();
        Me_ShezhiActivity settings = open(meTab(), R.id.rl_settings, Me_ShezhiActivity.class);
        WarningSettingActivity switches = open(settings, R.id.shezhi_yujing_row, WarningSettingActivity.class);
        // Opening the switch screen leaves isyujing "yes" in the Phone file and isyuzhi "no" in
        // the username file.
        assertEquals("yes", saved("Phone", "isyujing"));
        assertEquals("no", saved("username", "isyuzhi"));
        switches.findViewById(R.id.warning_setting_switch).performClick();
        switches.findViewById(R.id.warning_setting_switch1).performClick();
        assertEquals("no", saved("Phone", "isyujing"));
        assertEquals("yes", saved("username", "isyuzhi")); // the first tap turns it on
        // opened again, each switch starts from what was kept, and a tap turns it over
        WarningSettingActivity again = Robolectric.buildActivity(WarningSettingActivity.class).setup().get();
        again.findViewById(R.id.warning_setting_switch).performClick();
        again.findViewById(R.id.warning_setting_switch1).performClick();
        assertEquals("yes", saved("Phone", "isyujing"));
        assertEquals("no", saved("username", "isyuzhi"));
    }
}
