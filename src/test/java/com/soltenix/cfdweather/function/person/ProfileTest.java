/*
 * Walks the profile screens opened from the Me tab: it shows the registered user, saves each field
 * edit with the editor's validation messages, caps the remark length, picks sex and re-locates. It
 * also covers the gallery-and-crop avatar upload, password change followed by logging in again,
 * and the user-type dialog. Edits are checked by reloading the profile and by reading the user
 * back from the backend with profile and logIn. Setup and teardown both run
 * PersonTestSupport.reset, because the profile screens stay open and subscribed between tests.
 */
package com.soltenix.cfdweather.function.person;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.baidu.location.LocationClient;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.login.activity.LoginActivity;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;
import com.soltenix.cfdweather.function.person.activity.Me_GerenxinxiActivity;
import com.soltenix.cfdweather.function.person.activity.Me_Gerenxinxi_beizhuActivity;
import com.soltenix.cfdweather.function.person.activity.Me_Gerenxinxi_xiugaiActivity;
import com.soltenix.cfdweather.function.person.activity.Me_Gerenxinxi_xiugaimimaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static com.soltenix.cfdweather.AppTestSupport.failing;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.saved;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.call;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.lastName;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.logIn;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.meTab;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.newUser;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.profile;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.start;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.text;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        PersonTestSupport.reset();
    }

    /** The profile screens stay open and subscribed on EventBus: later tests' uploads are not theirs. */
    @After
    public void tearDown() throws Exception {
        PersonTestSupport.reset();
    }

    /** The profile screen, opened from the Me tab, once its user record shows. */
    static ActivityController<Me_GerenxinxiActivity> openProfile() throws Exception {
        // Waiting until the name field equals lastName ensures the user's record has arrived
        // before any test reads or edits a field.
        MainActivity main = meTab();
        main.findViewById(R.id.rl_information).performClick();
        ActivityController<Me_GerenxinxiActivity> profile =
                Robolectric.buildActivity(Me_GerenxinxiActivity.class, nextStarted(main)).setup();
        waitFor(() -> text(profile.get(), R.id.xingming).equals(lastName));
        return profile;
    }

    /** Taps a row, types the value into the editor and saves it; returns the toast. */
    private static String edit(Me_GerenxinxiActivity profile, int row, String value) throws Exception {
        profile.findViewById(row).performClick();
        Me_Gerenxinxi_xiugaiActivity editor = start(profile, Me_Gerenxinxi_xiugaiActivity.class);
        type(editor, R.id.xiugaizhi, value);
        // The toast shadow is reset before saving, so the wait below cannot take a toast left by
        // an earlier edit.
        ShadowToast.reset();
        editor.findViewById(R.id.xiugai_shuju_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void reload(ActivityController<Me_GerenxinxiActivity> profile, int id, String shown) throws Exception {
        // The profile screen shows its record again on resume, which is what this relies on to
        // show values read back after saving.
        profile.pause().resume();
        waitFor(() -> text(profile.get(), id).equals(shown));
    }

    @Test
    public void profileShowsTheUserAndEachEditShowsAfterIt() throws Exception {
        newUser();
        ActivityController<Me_GerenxinxiActivity> c = openProfile();
        Me_GerenxinxiActivity profile = c.get();
        // Products "1,2" chosen at registration show as these names, user type 1 shows as 养殖用户,
        // and the unset age shows 未填写.
        assertEquals("对虾,南美白对虾", text(profile, R.id.plant));
        assertEquals("养殖用户", text(profile, R.id.usertype));
        assertEquals("未填写", text(profile, R.id.nianling));

        assertEquals("修改信息成功!", edit(profile, R.id.xinxi_xingming, "赵六"));
        assertEquals("修改信息成功!", edit(profile, R.id.xinxi_nianling, "36"));
        // An address with no dot after the @ is refused; the same field then takes a valid one.
        assertEquals("邮箱格式不正确!", edit(profile, R.id.xinxi_youxiang, "zhao@liu"));
        assertEquals("修改信息成功!", edit(profile, R.id.xinxi_youxiang, "zhao@liu.cn"));
        // Seven digits are refused for length; 13800000001 is refused as a duplicate because the
        // backend already holds it.
        assertEquals("请输入正确的11位手机号!", edit(profile, R.id.xinxi_shouji, "1380000"));
        assertEquals("手机号重复!", edit(profile, R.id.xinxi_shouji, "13800000001"));
        assertEquals("修改信息成功!", edit(profile, R.id.xinxi_shouji, "13712345678"));

        profile.findViewById(R.id.beizhu).performClick();
        Me_Gerenxinxi_beizhuActivity remark = start(profile, Me_Gerenxinxi_beizhuActivity.class);
        // a character typed past the 150 allowed is the only one taken away
        String full = new String(new char[150]).replace('\0', '鱼');
        type(remark, R.id.me_beizhu_xiugaizhong, full);
        EditText field = (EditText) remark.findViewById(R.id.me_beizhu_xiugaizhong);
        field.setSelection(150);
        // The character inserted at the end is removed, so the text stays the 150-character
        // string.
        field.getText().insert(150, "虾");
        assertEquals(full, text(remark, R.id.me_beizhu_xiugaizhong));
        type(remark, R.id.me_beizhu_xiugaizhong, "养殖对虾 十年");
        remark.findViewById(R.id.xiugai_beizhu_btn).performClick();
        // Saving the remark finishes the remark screen; waiting for that lets the remark reach the
        // server before the profile is reloaded.
        waitFor(remark::isFinishing);

        // sex: the picker's 女, then 确定
        profile.findViewById(R.id.xinxi_xingbie).performClick();
        // The sex row opens a popup window; the latest one the application shows is that picker.
        PopupWindow sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker picker = (NumberPicker) sex.getContentView().findViewById(R.id.np1);
        // as a swipe to the next value does: the value changes and the listener hears of it
        Method swipe = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        swipe.setAccessible(true);
        // Index 1 is 女, as the check on the sex field below confirms.
        swipe.invoke(picker, 1, true);
        sex.getContentView().findViewById(R.id.queding).performClick();
        waitFor(() -> "信息修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("女", text(profile, R.id.xingbie));

        // Reloading reads everything back from the server, so each following check proves the edit
        // was stored and not only shown.
        reload(c, R.id.xingming, "赵六");
        assertEquals("36", text(profile, R.id.nianling));
        assertEquals("zhao@liu.cn", text(profile, R.id.youxiang));
        assertEquals("13712345678", text(profile, R.id.shouji));
        assertEquals("养殖对虾 十年", text(profile, R.id.beizhu));
        assertEquals("女", text(profile, R.id.xingbie));

        // re-locating stops the location client it replaces
        Field client = Me_GerenxinxiActivity.class.getDeclaredField("mLocationClient");
        client.setAccessible(true);
        LocationClient before = (LocationClient) client.get(profile);
        profile.findViewById(R.id.xinxi_dingwei).performClick();
        // Re-locating asks for confirmation first; the positive button starts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The old client must stop, and the field must then hold a client that has started.
        waitFor(() -> !before.isStarted());
        assertTrue(((LocationClient) client.get(profile)).isStarted());
    }

    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
        String id = newUser();
        Me_GerenxinxiActivity profile = openProfile().get();
        profile.findViewById(R.id.me_xinxi_touxiang).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The avatar opens a popup menu, and its pick-photo button starts a gallery ACTION_PICK.
        menu.getContentView().findViewById(R.id.pickPhotoBtn).performClick();
        Intent pick = nextStarted(profile);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result is a content URI; the screen answers it by starting a crop.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = nextStarted(profile);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop returns a 300×300 bitmap in the "data" extra, which the screen uploads as the
        // new avatar.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend's stored image path ends with _temphead.jpg once the upload has gone
        // through.
        assertEquals(true, profile(id).get("img").getAsString().endsWith("_temphead.jpg"));
    }

    @Test
    public void passwordChangeRefusesAWrongOldOneAndTheNewOneLogsIn() throws Exception {
        newUser();
        Me_GerenxinxiActivity profile = openProfile().get();
        profile.findViewById(R.id.xinxi_mima).performClick();
        Me_Gerenxinxi_xiugaimimaActivity change = start(profile, Me_Gerenxinxi_xiugaimimaActivity.class);
        type(change, R.id.jiuzhi, "abc123");
        type(change, R.id.xinzhi, "new1");
        change.findViewById(R.id.xiugai_mima_btn).performClick();
        // "new1" is checked on the device and refused for its length with no request sent, so the
        // toast can be read at once without waiting.
        assertEquals("密码长度不符合要求", ShadowToast.getTextOfLatestToast());
        type(change, R.id.jiuzhi, "wrong1");
        type(change, R.id.xinzhi, "newpass1");
        change.findViewById(R.id.xiugai_mima_btn).performClick();
        // The server refuses the wrong old password, and the screen stays open for another try.
        waitFor(() -> "信息修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        // Only the old password is retyped; the new field still holds newpass1.
        type(change, R.id.jiuzhi, "abc123");
        change.findViewById(R.id.xiugai_mima_btn).performClick();
        waitFor(() -> "信息修改成功请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());
        // After a password change the saved user id is emptied and the login screen starts.
        assertEquals("", saved("login_usernames", "userinfoId"));
        assertNull(logIn(lastName, "abc123"));
        // The old password no longer logs in and the new one does, so the change reached the
        // server.
        assertNotEquals(null, logIn(lastName, "newpass1"));
    }

    @Test
    public void userTypeChangesAndAsksToLogInAgain() throws Exception {
        String id = newUser();
        ActivityController<Me_GerenxinxiActivity> c = openProfile();
        Me_GerenxinxiActivity profile = c.get();
        // type 1 has no other type on offer: 更改 sends nothing
        profile.findViewById(R.id.xinxi_usertype).performClick();
        // The dialog is waited for, not assumed, since it shows only once the screen has it ready.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The type is changed to 3 straight on the server, outside the app; the reload shows it as
        // 主要用户.
        call("RegisterInfoController.do?updateUType&id=" + id + "&type=3", "");
        reload(c, R.id.usertype, "主要用户");
        profile.findViewById(R.id.xinxi_usertype).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // For a type-3 user the dialog's spinner starts on 专业用户.
        assertEquals("专业用户", ((android.widget.Spinner) dialog.findViewById(R.id.spinner)).getSelectedItem());
        // a change that gets no answer closes the loading dialog; the next one goes through
        failing(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        profile.findViewById(R.id.xinxi_usertype).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A successful change starts the login screen; on the server 专业用户 is stored as type "2",
        // and the saved user id is emptied.
        assertEquals(LoginActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        assertEquals("2", profile(id).get("type").getAsString());
        assertEquals("", saved("login_usernames", "userinfoId"));
    }
}
