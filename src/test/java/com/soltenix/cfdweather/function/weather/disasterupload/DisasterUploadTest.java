/*
 * Robolectric tests walk the disaster-report flow from the main screen's 灾情上报 entry, through the
 * hub, into each report screen. Each test then checks what the backend kept, via
 * DisasterCalls.reports(), and what it serves back by URL. device() prepares the signed-in user,
 * the storage state and a last-known GPS fix with address extras, and installs Gallery as the
 * "media" provider, whose rows come from the static gallery list that file() fills. Every screen
 * started through start() is recorded in opened so that closeAll() can close it afterwards. Picker
 * results are delivered by hand with handBack.
 */
package com.soltenix.cfdweather.function.weather.disasterupload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.LoadImageActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadluyin.UploadVoiceActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadshipin.CameraActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.activity.SelectCityActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.activity.SelectDistrictActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.activity.SelectWeatherActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.activity.SelectWeatherInfoActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.activity.ZaiqingWenziUpLoadActivity;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import standin.backend.DisasterCalls;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.context;
import static com.soltenix.cfdweather.AppTestSupport.grantPermissions;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.save;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Disaster reports: the hub opened from the main screen and its four reports. */
@RunWith(RobolectricTestRunner.class)
public class DisasterUploadTest {

    /**
     * Controllers in the order start() built them; closeAll walks the list from the end, so the
     * most recently started screen is closed first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** What the gallery (MediaStore) holds: file paths. */
    private static final List<String> gallery = new ArrayList<>();

    /**
     * Runs before every test; backend() comes first so that the stores touched by save() and the
     * report list are ready before any screen is built.
     */
    @Before
    public void device() throws Exception {
        backend();
        grantPermissions();
        // This userinfoId is what the tests later expect as kept.userId, and the phone below is
        // what they expect as kept.phone.
        save("login_usernames", "userinfoId", "1");
        save("Phone", "phone_num", "13800000001"); // as the sign-in keeps it
        // The camera and voice screens write under external storage; the voice test writes its
        // recording to getExternalStorageDirectory()/myAudio.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.35);
        fix.setLongitude(102.54);
        fix.setTime(System.currentTimeMillis());
        // The text form joins province, city and district with spaces ("云南省 玉溪市 红塔区"), while file
        // reports carry the whole "address" string.
        Bundle address = new Bundle();
        address.putString("address", "云南省玉溪市红塔区");
        address.putString("province", "云南省");
        address.putString("city", "玉溪市");
        address.putString("district", "红塔区");
        fix.setExtras(address);
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The list is static because Robolectric builds its own Gallery instance, which can reach
        // only static state; clearing it here keeps files from an earlier test out of the grid.
        gallery.clear();
        // "media" is MediaStore's authority, so the upload screens' gallery queries resolve to
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** Activities stay registered on EventBus until destroyed: close every one a test opened. */
    @After
    public void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            // A controller whose activity was already finished or destroyed may throw on close;
            // that is ignored so the remaining controllers still get closed.
            try {
                opened.get(i).close();
            } catch (RuntimeException e) {
                // already finished or destroyed
            }
        }
    }

    @Test
    public void hubFromTheMainScreenOpensEachReportScreen() throws Exception {
        // Image and video share LoadImageActivity and differ only in the "type" extra; the text
        // and voice screens get no "type", so null is expected.
        assertStarts(R.id.upload_img, LoadImageActivity.class, "image");
        assertStarts(R.id.upload_video, LoadImageActivity.class, "video");
        assertStarts(R.id.middle_nownews1, ZaiqingWenziUpLoadActivity.class, null);
        assertStarts(R.id.middles, UploadVoiceActivity.class, null);
    }

    @Test
    public void textReportChecksPicksWeatherAndAddressAndIsKept() throws Exception {
        ZaiqingWenziUpLoadActivity form = open(R.id.middle_nownews1, ZaiqingWenziUpLoadActivity.class);
        // The form fills in the address from the location fix after it has been created, so the
        // test waits for the text to appear.
        waitFor(() -> "云南省 玉溪市 红塔区".equals(text(form, R.id.select_weather_address_text)));
        assertEquals("102.54", text(form, R.id.select_weather_jingdu_text));
        ((EditText) form.findViewById(R.id.select_weather_phone_text)).setText("1380013800");
        // The refusals come in a fixed order: a 10-digit phone number first, then a missing
        // weather choice, then a missing description.
        assertRefused(form, "请确认手机号码正确");
        ((EditText) form.findViewById(R.id.select_weather_phone_text)).setText("13800138000");
        assertRefused(form, "请选择天气情况在进行上传！");

        // weather: kind, then detail; each picker hands the choice back
        form.findViewById(R.id.weather_text).performClick();
        // The weather picker is started for result with request code 150; its kind screen in turn
        // starts the detail screen.
        ShadowActivity.IntentForResult weather = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(150, weather.requestCode);
        SelectWeatherActivity kinds = start(SelectWeatherActivity.class, weather.intent);
        pick(kinds, "雨");
        Intent details = nextStarted(kinds);
        assertEquals("雨", details.getStringExtra("weather"));
        SelectWeatherInfoActivity detail = start(SelectWeatherInfoActivity.class, details);
        pick(detail, "大雨");
        // Results unwind the stack innermost first: the detail goes back to the kind picker, and
        // then the kind picker's result goes back to the form.
        handBack(detail, kinds, details);
        handBack(kinds, form, weather.intent);
        assertEquals("大雨", text(form, R.id.weather_text));
        // With a weather choice in place, the next refusal is the empty description.
        assertRefused(form, "请输入当前天气情况描述进行上传！");

        // address: the tap opens the city picker for request 100
        form.findViewById(R.id.select_weather_address_text).performClick();
        ShadowActivity.IntentForResult city = shadowOf(form).getNextStartedActivityForResult();
        // The address tap uses request 100, and the city picker chains into the district picker in
        // the same way as the weather pickers.
        assertEquals(100, city.requestCode);
        assertEquals(SelectCityActivity.class.getName(), city.intent.getComponent().getClassName());
        SelectCityActivity cities = start(SelectCityActivity.class, city.intent);
        pick(cities, "玉溪市");
        Intent district = nextStarted(cities);
        SelectDistrictActivity districts = start(SelectDistrictActivity.class, district);
        pick(districts, "红塔区");
        handBack(districts, cities, district);
        handBack(cities, form, city.intent);
        // A picked address is joined without spaces, unlike the located one shown earlier.
        assertEquals("玉溪市红塔区", text(form, R.id.select_weather_address_text));

        ((EditText) form.findViewById(R.id.select_weather_jiangyu_text)).setText("塘口进水，水位上涨");
        form.findViewById(R.id.wenzi_ok_btn).performClick();
        // The upload runs off the main thread and the form finishes once it is done, so the test
        // waits for that before reading the toast and the report.
        waitFor(form::isFinishing);
        assertEquals("您上传的信息将显示在系统平台后台", ShadowToast.getTextOfLatestToast());
        DisasterCalls.Report kept = last();
        assertEquals("text", kept.fileType);
        assertEquals("大雨", kept.kind);
        assertEquals("塘口进水，水位上涨", kept.content);
        assertEquals("玉溪市红塔区", kept.address);
        assertEquals("102.54", kept.lon);
        assertEquals("1", kept.userId);
    }

    @Test
    public void pictureFromTheGalleryOneAtATimeIsUploadedAndServed() throws Exception {
        // Cell 0 of the grid is the camera entry, so these two files sit at cells 1 and 2.
        String first = file("gallery1.jpg", "picture one");
        file("gallery2.jpg", "picture two");
        LoadImageActivity screen = open(R.id.upload_img, LoadImageActivity.class);
        assertEquals("上传图片", text(screen, R.id.tvTtile));
        GridView grid = grid(screen);
        tapCell(grid, 1);
        // A second pick is refused with a toast and the first stays selected; that is why the
        // uploaded name is gallery1.jpg.
        tapCell(grid, 2);
        assertEquals("你好，只能选择一个进行上传，请分次上传！", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.show_up_btn).performClick();
        waitFor(screen::isFinishing);
        assertEquals("您上传的信息将显示在系统平台后台。", ShadowToast.getTextOfLatestToast());
        DisasterCalls.Report kept = last();
        assertEquals("image", kept.fileType);
        assertEquals("图片预警", kept.kind);
        assertEquals("云南省玉溪市红塔区", kept.address);
        assertEquals("1", kept.userId);
        assertEquals("13800000001", kept.phone);
        // served() fetches the stored file from the backend, which proves the bytes arrived and
        // not just the report.
        assertEquals("picture one", served("image", kept.fileName));
        assertEquals(new File(first).getName(), kept.fileName);
    }

    @Test
    public void videoFromTheGalleryIsRefusedWithoutSelectionThenUploaded() throws Exception {
        file("clip.mp4", "a short clip");
        // One hub intent is reused for two fresh video screens: the first checks the refusal, the
        // second the upload.
        Intent video = hub(R.id.upload_video);
        LoadImageActivity empty = start(LoadImageActivity.class, video);
        GridView cells = grid(empty);
        // the camera's cell, rebound from a clip's cell scrolled away: a tap on it selects nothing
        cells.getAdapter().getView(0, cells.getAdapter().getView(1, null, cells), cells)
                .findViewById(R.id.child_image).performClick();
        empty.findViewById(R.id.show_up_btn).performClick();
        // With nothing selected, the upload button only shows no_pic_vid and the screen stays
        // open.
        assertEquals(context().getString(R.string.no_pic_vid), ShadowToast.getTextOfLatestToast());

        LoadImageActivity screen = start(LoadImageActivity.class, video);
        assertEquals("上传视频", text(screen, R.id.tvTtile));
        tapCell(grid(screen), 1);
        screen.findViewById(R.id.show_up_btn).performClick();
        // The last controller is this screen's; pausing and stopping it mid-upload must not stop
        // the upload from finishing.
        opened.get(opened.size() - 1).pause().stop(); // the user switches apps while it uploads
        waitFor(screen::isFinishing);
        DisasterCalls.Report kept = last();
        assertEquals("video", kept.fileType);
        assertEquals("13800000001", kept.phone);
        assertEquals("a short clip", served("video", kept.fileName));
    }

    @Test
    public void pictureGoneBeforeTheUploadFailsWithItsMessageAndKeepsNothing() throws Exception {
        String gone = file("gone.jpg", "deleted after the scan");
        LoadImageActivity screen = open(R.id.upload_img, LoadImageActivity.class);
        tapCell(grid(screen), 1);
        // The file is removed after the scan has listed it, so the upload fails while reading it.
        new File(gone).delete();
        int before = DisasterCalls.reports().size();
        screen.findViewById(R.id.show_up_btn).performClick();
        waitFor(screen::isFinishing);
        assertEquals(context().getString(R.string.load_fill), ShadowToast.getTextOfLatestToast());
        // A failed upload still finishes the screen, shows load_fill and adds no report.
        assertEquals(before, DisasterCalls.reports().size());
    }

    @Test
    public void cameraCaptureShowsInTheGridAndIsUploadedCancelGoesBack() throws Exception {
        LoadImageActivity gallery = open(R.id.upload_img, LoadImageActivity.class);
        GridView cells = grid(gallery);
        // Position 0 is the camera cell; tapping it starts CameraActivity, passes the located
        // address along and finishes the gallery screen.
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        Intent camera = nextStarted(gallery);
        assertTrue(gallery.isFinishing());
        assertEquals("云南省玉溪市红塔区", camera.getStringExtra("address"));

        CameraActivity screen = start(CameraActivity.class, camera);
        // CameraActivity starts an ACTION_IMAGE_CAPTURE right away, with EXTRA_OUTPUT set to the
        // file the capture should go to.
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writing that path plays the part of the camera app saving its picture.
        write(output.getPath(), "captured");
        boolean[] refreshed = {false};
        // The observer is registered before the result arrives, so the grid's refresh after the
        // capture is seen.
        grid(screen).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitFor(() -> refreshed[0]);
        // After the capture the grid holds just one cell, the new picture.
        assertEquals(1, grid(screen).getAdapter().getCount());
        screen.findViewById(R.id.show_up_btn).performClick();
        waitFor(screen::isFinishing);
        DisasterCalls.Report kept = last();
        assertEquals(new File(output.getPath()).getName(), kept.fileName);
        assertEquals("13800000001", kept.phone);
        assertEquals("captured", served("image", kept.fileName));

        // The same camera intent again, this time cancelled: the screen goes back to the image
        // gallery screen with type "image" and finishes.
        CameraActivity cancelled = start(CameraActivity.class, camera);
        capture = shadowOf(cancelled).getNextStartedActivityForResult();
        shadowOf(cancelled).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        Intent back = nextStarted(cancelled);
        assertEquals(LoadImageActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("image", back.getStringExtra("type"));
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void voiceIsRecordedPlayedBackAndUploaded() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        boolean[] written = {false};
        // Media info exists only once the recording file has been written, so the first 试听 finds
        // nothing to play; each player is recorded so the test can check its state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> written[0] ? new ShadowMediaPlayer.MediaInfo(1000, 0) : null);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        UploadVoiceActivity screen = open(R.id.middles, UploadVoiceActivity.class);
        ActivityController<?> voice = opened.get(opened.size() - 1);
        screen.findViewById(R.id.iv_btn_record).performClick();
        // tv_time counts recording seconds; reaching 00:01 shows that the recording is running.
        waitFor(() -> text(screen, R.id.tv_time).equals("00:01"));
        voice.pause().stop().restart().start().resume(); // leaving the screen ends the recording
        screen.findViewById(R.id.iv_btn_record).performClick(); // so a tap starts a new one
        // After the lifecycle round trip the tap starts a new recording, so the counter restarts
        // from 00:00.
        waitFor(() -> text(screen, R.id.tv_time).equals("00:00"));
        // While recording, the complete button only shows "请先停止录音".
        screen.findViewById(R.id.recrod_complete_img).performClick();
        assertEquals("请先停止录音", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.iv_btn_record).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_record_complete).getVisibility());

        screen.findViewById(R.id.recrod_complete_img).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // The dialog message is "是否上传" + file name + "文件"; the name is cut out from between those
        // two parts.
        String name = message.substring("是否上传".length(), message.length() - "文件".length());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // 试听, with nothing to play yet
        shadowOf(Looper.getMainLooper()).idle();
        // The file goes where the screen expects the recording, under myAudio with the name from
        // the dialog.
        write(Environment.getExternalStorageDirectory() + "/myAudio/" + name, "voice");
        written[0] = true;
        // Each 试听 starts a new player, and the earlier one is left released (END), as the
        // assertion after the loop shows.
        for (int listen = 0; listen < 2; listen++) {
            screen.findViewById(R.id.recrod_complete_img).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // 试听
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        }
        assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 2).getState()); // released

        screen.findViewById(R.id.recrod_complete_img).performClick();
        // In this dialog the negative button is 上传.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 上传
        shadowOf(Looper.getMainLooper()).idle();
        voice.pause().stop(); // the user switches apps while it uploads
        waitFor(screen::isFinishing);
        assertEquals("您上传的信息将显示在系统平台后台", ShadowToast.getTextOfLatestToast());
        DisasterCalls.Report kept = last();
        assertEquals("audio", kept.fileType);
        assertEquals("13800000001", kept.phone);
        assertEquals(name, kept.fileName);
        // Audio reports are served from the "music" folder rather than "audio".
        assertEquals("voice", served("music", name));
    }

    @Test
    public void withoutAnAddressTheTextFormSaysSoAndTheFileScreensStopLookingWhenClosed() throws Exception {
        // This fix replaces the one from device() and has no address extras, so the form shows
        // 暂无位置信息 and 暂无经度 even though coordinates are set.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.35);
        fix.setLongitude(102.54);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ZaiqingWenziUpLoadActivity form = open(R.id.middle_nownews1, ZaiqingWenziUpLoadActivity.class);
        waitFor(() -> "暂无位置信息".equals(text(form, R.id.select_weather_address_text)));
        assertEquals("暂无经度", text(form, R.id.select_weather_jingdu_text));

        // These controllers bypass start() and are destroyed here, so closeAll never sees them.
        for (int button : new int[] {R.id.upload_img, R.id.middles}) {
            Intent intent = hub(button);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            // mLocationClient is private, so it is read by reflection to check that the client
            // stops when the screen is destroyed.
            Field field = screen.get().getClass().getDeclaredField("mLocationClient");
            field.setAccessible(true);
            LocationClient client = (LocationClient) field.get(screen.get());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(client.isStarted()); // still scanning for an address
            screen.pause().stop().destroy();
            assertFalse(client.isStarted());
        }
    }

    // ---- helpers

    private void assertStarts(int button, Class<?> screen, String type) throws Exception {
        // The hub's button must start the given class, and "type" must match the given value, with
        // null meaning the extra is absent.
        Intent intent = hub(button);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
    }

    /** The main screen's 灾情上报 entry, then the hub's button: the intent it starts. */
    private Intent hub(int button) throws Exception {
        // MainActivity goes through start(), so closeAll closes it too.
        MainActivity main = start(MainActivity.class, null);
        ViewGroup nav = main.findViewById(R.id.ll_main_nav);
        for (int i = 0; i < nav.getChildCount(); i++) {
            // getText() returns a CharSequence, hence contentEquals; every nav child is taken to
            // be a TextView.
            if ("灾情上报".contentEquals(((TextView) nav.getChildAt(i)).getText())) {
                nav.getChildAt(i).performClick();
            }
        }
        // nextStarted(main) is the intent the 灾情上报 tap started, which opens the hub.
        DisasterUploadActivity hub = start(DisasterUploadActivity.class, nextStarted(main));
        hub.findViewById(button).performClick();
        return nextStarted(hub);
    }

    private <T extends Activity> T open(int button, Class<T> screen) throws Exception {
        return start(screen, hub(button));
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // The controller is recorded before setup(), so closeAll still reaches it if setup throws.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    private static void handBack(Activity from, Activity to, Intent request) {
        // The picker must already have finished; its result code and result intent are then passed
        // to the caller under the original request intent.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static void pick(Activity picker, String item) {
        // All the pickers use the same R.id.city_list grid; the item is matched by equals on the
        // adapter's items, and the test fails if it is missing.
        GridView grid = picker.findViewById(R.id.city_list);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (item.equals(grid.getAdapter().getItem(i))) {
                // A freshly built cell is passed as the clicked view, and the position doubles as
                // the id.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        fail("no " + item);
    }

    private static void assertRefused(ZaiqingWenziUpLoadActivity form, String message) {
        form.findViewById(R.id.wenzi_ok_btn).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** The upload screen's grid once the scan has filled it and laid it out. */
    private static GridView grid(Activity screen) throws InterruptedException {
        GridView grid = screen.findViewById(R.id.child_grid);
        // The wait lasts until every adapter item has a laid-out child, so getChildAt(position) in
        // tapCell lines up with the adapter position.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());
        return grid;
    }

    private static void tapCell(GridView grid, int position) {
        // The tap goes to the cell's child_image, not to the grid item, because that image is what
        // the upload screens listen on.
        grid.getChildAt(position).findViewById(R.id.child_image).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static DisasterCalls.Report last() {
        // Assumes at least one report was kept; an empty list makes get(-1) throw.
        List<DisasterCalls.Report> reports = DisasterCalls.reports();
        return reports.get(reports.size() - 1);
    }

    /** A stored file as the statistics screens load it. */
    private static String served(String folder, String name) throws Exception {
        // The path is BASEPATH + /images/uploadInfo/ + folder + / + name, and the body is read as
        // UTF-8.
        URL url = new URL(SharedPreferencesUtils.BASEPATH + "/images/uploadInfo/" + folder + "/" + name);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** A file in the gallery. */
    private static String file(String name, String content) throws Exception {
        // The file lives in the app's external files directory, and its path is appended to
        // gallery, whose order becomes the order of the grid's files.
        String path = context().getExternalFilesDir(null) + "/" + name;
        write(path, content);
        gallery.add(path);
        return path;
    }

    private static void write(String path, String content) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes("UTF-8"));
        }
    }

    /** The device's MediaStore, images and videos alike: the files added with file(). */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored: every query gets one DATA column
            // listing all gallery paths.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
            for (String path : gallery) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        /** scan_file, asked when a capture is started with a file Uri: the file's own Uri. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever the method, the answer is a file Uri for arg under EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider operations are not used by these tests and return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
