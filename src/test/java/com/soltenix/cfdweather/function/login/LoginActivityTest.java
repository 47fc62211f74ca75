/*
 * Drives the login screen against the test backend. It covers the right password, empty fields, a
 * wrong password, an account under review, a user with no phone, a saved account that signs in by
 * itself, and the permission request that comes before login. logIn is shared with other login
 * tests. Each call builds a new LoginActivity, fills both fields and presses the button without
 * waiting, so callers wait for toasts or started screens themselves.
 */
package com.soltenix.cfdweather.function.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.login.activity.LoginActivity;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;
import com.soltenix.cfdweather.function.mainbody.ui.PermissionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.grantPermissions;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.save;
import static com.soltenix.cfdweather.AppTestSupport.saved;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        backend();
    }

    static LoginActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.pb_btn).performClick();
        return login;
    }

    @Test
    public void rightPasswordSavesAccountPicksStationAndOpensMainScreen() throws Exception {
        grantPermissions();
        LoginActivity login = logIn("zhangsan", "123456");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("1", saved("login_usernames", "userinfoId"));
        assertEquals("13800000001", saved("Phone", "phone_num"));
        // The station is stored later than the account, so the test waits for city before it reads
        // the three station values.
        waitFor(() -> saved("select_city", "city") != null);
        assertEquals("曹妃甸", saved("select_city", "city"));
        assertEquals("54538", saved("select_city", "cityvalue"));
        assertEquals("曹妃甸区", saved("select_gejiaocity", "select_zhandianshikuangstr"));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        grantPermissions();
        logIn("", "123456");
        // Empty fields are refused on the screen itself, so the toasts are read straight after
        // each click with no wait.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        logIn("zhangsan", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        LoginActivity login = logIn("zhangsan", "bad");
        waitFor(() -> "登录失败，帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login keeps the screen open and saves no user id.
        assertFalse(login.isFinishing());
        assertEquals(null, saved("login_usernames", "userinfoId"));
    }

    @Test
    public void userWithoutPhoneLogsIn() throws Exception {
        grantPermissions();
        // The suffix is nanoTime modulo 100000, a number from 0 to 99999, so repeated runs against
        // the same backend mostly register a new name. For example, 1234567890123 gives
        // notel90123.
        String name = "notel" + System.nanoTime() % 100000;
        // Registers the user straight through the backend with an empty tel and the password in
        // the request body, bypassing the registration screen.
        com.soltenix.cfdweather.function.person.PersonTestSupport.call(
                "RegisterInfoController.do?register&name=" + name + "&tel=&userType=1", "pwd=abc123");
        LoginActivity login = logIn(name, "abc123");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // A user with no phone gets an empty string stored under phone_num, not a missing key.
        assertEquals("", saved("Phone", "phone_num"));
    }

    @Test
    public void accountUnderReviewIsRefused() throws Exception {
        grantPermissions();
        logIn("lisi", "654321");
        waitFor(() -> "此账号在审核中，请联系管理员!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void savedAccountThatSignsInOpensMainScreen() throws Exception {
        grantPermissions();
        // With a saved id, name and password, the screen signs in with no button press, then
        // starts the main screen and finishes.
        save("login_usernames", "userinfoId", "1");
        save("userming", "userming", "zhangsan");
        save("mima", "mima", "123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void missingPermissionsAreAskedForAndRefusalClosesLogin() throws Exception {
        // grantPermissions is not called here, so the login screen asks for permissions through
        // startActivityForResult.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent ask = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());

        ActivityController<PermissionsActivity> refused = Robolectric.buildActivity(PermissionsActivity.class, ask).setup();
        String[] asked = ask.getStringArrayExtra("permissions");
        // Request code 0 with a single denied entry. The permissions screen then sets
        // PERMISSIONS_DENIED as its result.
        refused.get().onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(refused.get()).getResultCode());
        // The result is handed back to the login screen by hand, which stands for the return from
        // the permissions screen.
        shadowOf(login).receiveResult(ask, PermissionsActivity.PERMISSIONS_DENIED, null);
        assertTrue(login.isFinishing());

        // The second attempt reuses the same request intent, so both runs of the permissions
        // screen get the same permission list.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityController<PermissionsActivity> granted = Robolectric.buildActivity(PermissionsActivity.class, ask).setup();
        granted.get().onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, shadowOf(granted.get()).getResultCode());
        shadowOf(again).receiveResult(ask, PermissionsActivity.PERMISSIONS_GRANTED, null);
        // A granted result leaves the login screen open.
        assertFalse(again.isFinishing());
    }
}
