/*
 * Helpers that post data straight to the backend at SharedPreferencesUtils.BASEPATH, in the
 * formats the app's own screens send, and read views back for the statistics tests. call,
 * textReport and fileReport all go through send, which runs the request synchronously on one
 * shared OkHttp client and returns the reply body as a string. Report dates come from today(), so
 * every report lands in the current day's counts. The view helpers wrap Robolectric activity
 * setup, started Intents, and text reads that wait for asynchronous loads.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.backend.Backend;

import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;

/** What the statistics tests put into the stand-in backend, as the other screens would, and read back. */
final class StatisticsTestSupport {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Appended to new user names, so two names made within the same nanoTime window still differ.
     */
    private static int users;

    private StatisticsTestSupport() {
    }

    /**
     * Date in the format the report strings carry, taken in the default time zone; reports made
     * with it count as today's.
     */
    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** A call of the backend with form parameters ("k", "v", ...); the body of the reply. */
    static String call(String path, String... params) throws Exception {
        // params alternate key and value; an odd count throws ArrayIndexOutOfBoundsException when
        // params[i + 1] is read.
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        return send(new Request.Builder().url(SharedPreferencesUtils.BASEPATH + "/" + path).post(form.build()));
    }

    /** Registers a new user of the city and logs it in; its id. */
    static String newUserLoggedIn(String city) throws Exception {
        String name = "stat" + System.nanoTime() % 100000000 + (users++);
        // The phone number is "1" followed by up to ten digits of nanoTime.
        call("RegisterInfoController.do?register", "name", name, "pwd", "p", "tel", "1" + System.nanoTime() % 10000000000L,
                "province", "河北省", "city", city, "county", "县");
        String login = call("RegisterInfoController.do?login", "name", name, "pwd", "p");
        // The login reply's "o" is a comma-separated string whose first field is returned as the
        // user's id.
        return new JSONObject(login).getString("o").split(",")[0];
    }

    /** A text report of today, as the text report screen sends it (one serialized String). */
    static void textReport(String address) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream flushes the serialized String before toByteArray() reads the bytes;
        // reading them inside the block could miss buffered data.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject("小雨," + today() + "," + address + ",塘口积水,118.4,39.2,1");
        }
        send(new Request.Builder().url(SharedPreferencesUtils.BASEPATH + "/YuJingController.do?savePreventInformation")
                .post(RequestBody.create(MediaType.parse("application/x-java-serialized-object"), bytes.toByteArray())));
    }

    /** A picture (or video) report of today, as the upload screens send it; the picture is a small PNG. */
    static void fileReport(String flag, String fileName, String address) throws Exception {
        // Decoded with flags 0, Base64.DEFAULT, into the bytes sent as the uploaded file.
        byte[] png = android.util.Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGNQaLgARAwQCgAljgXBJLNPngAAAABJRU5ErkJggg==", 0);
        // The flag is the fourth field of defaultInfo; the tests pass "图片预警" for pictures and
        // "视频预警" for videos.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("files", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), png))
                .addFormDataPart("phoneNum", "1")
                .addFormDataPart("defaultInfo", "信息反馈," + today() + "," + address + "," + flag + ",118.4,39.2,1")
                .build();
        send(new Request.Builder().url(SharedPreferencesUtils.BASEPATH + "/YuJingController.do?readInputStream").post(body));
    }

    private static String send(Request.Builder request) throws Exception {
        // The response is closed after its body is read into a string, so no connection is left
        // open.
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the entry and returns the class name of the screen it starts. */
    static String started(Activity from, View entry) throws InterruptedException {
        entry.performClick();
        return nextStarted(from).getComponent().getClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows a text, and gives it. */
    static String shown(Activity activity, int id) throws InterruptedException {
        // Reads again after the wait, so the returned value is the filled text.
        waitFor(() -> !text(activity, id).isEmpty());
        return text(activity, id);
    }

    /** The number in a text such as "12条". */
    static int number(String text) {
        // Removes every "条" and trims; empty or non-numeric text throws NumberFormatException.
        return Integer.parseInt(text.replace("条", "").trim());
    }
}
