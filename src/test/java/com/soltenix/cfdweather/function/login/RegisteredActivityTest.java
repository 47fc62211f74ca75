/*
 * Checks the registration form's rules one at a time, in the order the form reports them. It then
 * registers a user with a chosen product, logs that user in, and shows that a second registration
 * under the same name is refused. submit clicks the button and returns the latest toast, which
 * suits the checks the form makes itself. The final submits wait for the backend's reply.
 */
package com.soltenix.cfdweather.function.login;

import android.app.Dialog;
import android.widget.GridView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.login.activity.LoginActivity;
import com.soltenix.cfdweather.function.login.activity.RegisteredActivity;
import com.soltenix.cfdweather.function.person.activity.TypeActivity;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import com.soltenix.cfdweather.function.person.PersonTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.grantPermissions;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.logIn;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.start;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.text;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RegisteredActivityTest {

    @Before
    public void setUp() throws Exception {
        PersonTestSupport.reset();
    }

    private static String submit(RegisteredActivity form) {
        form.findViewById(R.id.register_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachCheckHasItsMessageAndANewUserRegistersAndLogsIn() throws Exception {
        backend();
        grantPermissions();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.reg_turn).performClick();
        ActivityController<RegisteredActivity> c = Robolectric.buildActivity(RegisteredActivity.class, nextStarted(login)).setup();
        RegisteredActivity form = c.get();
        // With every field empty, the username check is reported first.
        assertEquals("用户名格式不正确", submit(form));
        // A 17-character name is refused as well, while the 7-character zhaoliu passes on to the
        // password check.
        type(form, R.id.register_username, "a234567890abcdefg");
        assertEquals("用户名格式不正确", submit(form));
        type(form, R.id.register_username, "zhaoliu");
        assertEquals("密码不符合要求", submit(form));
        // A password containing a space is refused.
        type(form, R.id.register_password, "abc 123");
        assertEquals("密码不符合要求", submit(form));
        type(form, R.id.register_password, "abc12345");
        // The confirmation is one character shorter than the password, which gives the mismatch
        // message.
        type(form, R.id.register_password1, "abc1234");
        assertEquals("密码不一致", submit(form));
        type(form, R.id.register_password1, "abc12345");
        // a password changed after its confirmation no longer matches it
        type(form, R.id.register_password, "abc123456");
        assertEquals("密码不一致", submit(form));
        type(form, R.id.register_password, "abc12345");
        // A 7-digit phone number is refused. The 11-digit one below passes.
        type(form, R.id.register_phone, "1380000");
        assertEquals("手机号格式不正确", submit(form));
        type(form, R.id.register_phone, "13611112222");
        assertEquals("请同意是否注册曹妃甸水产养殖气象服务软件", submit(form));
        form.findViewById(R.id.checkBox1).performClick();
        assertEquals("养殖产品不能为空", submit(form));

        // The link opens the service agreement dialog, and its OK button closes it.
        form.findViewById(R.id.textother2).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals("服务协议", ((android.widget.TextView) agreement.findViewById(R.id.registered_dialog_title)).getText().toString());
        agreement.findViewById(R.id.registered_dialog_ok).performClick();
        assertEquals(false, agreement.isShowing());

        form.findViewById(R.id.tv_type).performClick();
        TypeActivity products = start(form, TypeActivity.class);
        GridView grid = (GridView) products.findViewById(R.id.list);
        // The six products come from the backend, so the test waits for the grid to hold all of
        // them.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        // MyAdapter's selection is read through a static method, and any tick already in it is
        // undone here by clicking that item again, so the next click leaves exactly one product
        // ticked.
        for (int i = 0; i < 6; i++) {
            if (Boolean.TRUE.equals(com.soltenix.cfdweather.function.person.utils.MyAdapter.getIsSelected().get(i))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        // Ticks position 4 alone, which the form then shows as 扇贝.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        products.findViewById(R.id.ok).performClick();
        // Pausing and resuming the form makes it show the product chosen on the other screen.
        c.pause().resume();
        assertEquals("扇贝", text(form, R.id.tv_type));

        form.findViewById(R.id.register_submit).performClick();
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful registration goes back to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(form).getComponent().getClassName());
        // the product chosen for this registration does not stay for the next one
        assertNull(SharedPreferencesUtils.RegisterTypeId);
        assertNotNull(logIn("zhaoliu", "abc12345"));

        ActivityController<RegisteredActivity> second = Robolectric.buildActivity(RegisteredActivity.class).setup();
        RegisteredActivity again = second.get();
        type(again, R.id.register_username, "zhaoliu");
        type(again, R.id.register_password, "abc12345");
        type(again, R.id.register_password1, "abc12345");
        type(again, R.id.register_phone, "13611113333");
        again.findViewById(R.id.checkBox1).performClick();
        // Sets the product id directly instead of using the picker. The pause and resume below let
        // the form pick it up.
        SharedPreferencesUtils.RegisterTypeId = "5";
        second.pause().resume();
        again.findViewById(R.id.register_submit).performClick();
        // The same name sent again is refused by the backend.
        waitFor(() -> "用户已存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
