/*
 * Walks the forgotten password path from start to end. A wrong name and phone pair is refused. A
 * right pair opens the reset screen, and two matching new passwords close both screens and clear
 * the saved user. Afterwards only the new password logs in. LoginActivityTest.logIn is reused for
 * those last two checks.
 */
package com.soltenix.cfdweather.function.login;

import android.content.Intent;
import android.widget.EditText;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.login.activity.LoginActivity;
import com.soltenix.cfdweather.function.login.activity.WangJiMiMaActivity;
import com.soltenix.cfdweather.function.login.activity.XiuGaiMiMaActivity;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.grantPermissions;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.save;
import static com.soltenix.cfdweather.AppTestSupport.saved;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgottenPasswordTest {

    /**
     * Casts the view to EditText, so an id that names another kind of view throws
     * ClassCastException.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void checkedAccountGetsNewPasswordThatLogsIn() throws Exception {
        backend();
        grantPermissions();
        save("login_usernames", "userinfoId", "3");
        WangJiMiMaActivity check = Robolectric.buildActivity(WangJiMiMaActivity.class).setup().get();
        type(check, R.id.forgetpwd_nameText, "wangwu");
        type(check, R.id.forgetpwd_phoneediteText, "13900000000");
        check.findViewById(R.id.forgetpwd_submit).performClick();
        // The account check needs a backend reply, so the test polls for the toast instead of
        // reading it straight after the click.
        waitFor(() -> "帐号或手机号错误，请确认!".equals(ShadowToast.getTextOfLatestToast()));

        // a pasted number too long keeps its first 11 digits
        type(check, R.id.forgetpwd_phoneediteText, "1380000000399");
        // The 13 typed digits 1380000000399 are cut to their first 11, 13800000003, which is the
        // number that passes the check below.
        assertEquals("13800000003", ((EditText) check.findViewById(R.id.forgetpwd_phoneediteText)).getText().toString());
        Thread.sleep(1100);
        check.findViewById(R.id.forgetpwd_submit).performClick();
        // The intent the check screen started is passed to buildActivity, so the reset screen gets
        // whatever extras the check screen put on it.
        Intent reset = nextStarted(check);
        assertEquals(XiuGaiMiMaActivity.class.getName(), reset.getComponent().getClassName());

        XiuGaiMiMaActivity change = Robolectric.buildActivity(XiuGaiMiMaActivity.class, reset).setup().get();
        type(change, R.id.txys_changepwd_Text, "newpass1");
        type(change, R.id.txys_changepwd_editeText, "newpass2");
        change.findViewById(R.id.txys_changepwd_submit).performClick();
        // The mismatch is found on the screen itself, so the toast is there at once and needs no
        // wait.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.txys_changepwd_editeText, "newpass1");
        Thread.sleep(1100);
        change.findViewById(R.id.txys_changepwd_submit).performClick();
        waitFor(change::isFinishing);
        // A successful change finishes the check screen as well as the reset screen.
        assertTrue(check.isFinishing());
        // The user id saved at the start is removed, so the user is signed out after the change.
        assertNull(saved("login_usernames", "userinfoId"));

        LoginActivity oldPassword = LoginActivityTest.logIn("wangwu", "oldpass");
        waitFor(() -> "登录失败，帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity newPassword = LoginActivityTest.logIn("wangwu", "newpass1");
        assertEquals(MainActivity.class.getName(), nextStarted(newPassword).getComponent().getClassName());
    }
}
