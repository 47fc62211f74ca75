/*
 * Helpers shared by the Me-area tests. They create and sign in fresh users by posting form
 * requests to the backend named by the cfdweather.backend system property, open the main screen on
 * its 我的 tab, and click through to the screens it starts. reset clears static state left by
 * earlier tests and must run before each test. newUser also saves the new id where the app reads
 * the signed-in user, so the screens built afterwards act as that user. lastName is set by newUser
 * and read by tests that wait for the name to show.
 */
package com.soltenix.cfdweather.function.person;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;

import com.soltenix.cfdweather.utils.SimpleHUD;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.save;
import static com.soltenix.cfdweather.AppTestSupport.waitForReplies;
import static org.junit.Assert.assertEquals;

/** The Me area's tests: fresh users on the stand-in backend, the Me tab, and screens it opens. */
public final class PersonTestSupport {

    /**
     * Counter added to every generated name, so users made within the same nanosecond window still
     * get different names.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();
    /** The name of the user newUser made last. */
    public static String lastName;

    private PersonTestSupport() {
    }

    /**
     * Before each test: forgets what earlier tests left in static places, the loading dialog in
     * SimpleHUD and the subscribers of the default EventBus.
     */
    public static void reset() throws Exception {
        backend();
        // SimpleHUD keeps its dialog in a private static field, so it is cleared by reflection;
        // otherwise a dialog from an earlier test's activity would still be what the dialog checks
        // see.
        Field dialog = SimpleHUD.class.getDeclaredField("dialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
        SimpleHUD.context = null;
        // typesBySubscriber is EventBus's private map of registered subscribers, and reflection is
        // the only way to list them.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied first because unregister removes entries from the same map;
        // iterating it directly while removing would fail.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Calls the stand-in backend as the app does; returns the reply's JSON. */
    public static JsonObject call(String call, String form) throws Exception {
        // The call string carries the controller path and query, and form is sent as the POST
        // body, the same request shape the app uses.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("cfdweather.backend") + "/qxfw_cfd/" + call).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            // The whole reply is buffered byte by byte and decoded as UTF-8 only at the end, so
            // multi-byte characters split across reads stay intact.
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
        }
        // Throws if the reply is not a JSON object, which fails the calling test at this point.
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
    }

    /** Registers a new user (password abc123, products 1,2), signs in as it, returns its id. */
    public static String newUser() throws Exception {
        backend();
        // For example, nanoTime ending in 12345678 and counter 3 give "me123456783"; the counter
        // keeps names distinct even when the time digits repeat.
        String name = "me" + System.nanoTime() % 100000000 + NEXT.incrementAndGet();
        // The phone is 139 plus eight digits taken from the name's hash, zero-padded: a remainder
        // of 42 gives 13900000042, always 11 digits.
        String tel = "139" + String.format("%08d", Math.abs(name.hashCode()) % 100000000);
        // Registration must answer e "1", or the test fails here; the product list is URL-encoded
        // so its comma reaches the server as one value.
        assertEquals("1", call("RegisterInfoController.do?register&name=" + name + "&tel=" + tel
                + "&userType=1&farmProductId=" + URLEncoder.encode("1,2", "UTF-8"), "pwd=abc123").get("e").getAsString());
        lastName = name;
        // The login reply is "id,type,tel"; only the id part is kept.
        String id = logIn(name, "abc123").split(",")[0];
        // Saved under login_usernames, where the screens read the signed-in user; type "1" matches
        // the userType=1 used to register.
        save("login_usernames", "userinfoId", id);
        save("login_usernames", "userinfoType", "1");
        return id;
    }

    /** The login reply's "id,type,tel", or null if refused. */
    public static String logIn(String name, String pwd) throws Exception {
        JsonObject reply = call("RegisterInfoController.do?login&name=" + name, "pwd=" + pwd);
        // Any e other than "1" means the login was refused, and null is returned instead of
        // reading "o".
        return "1".equals(reply.get("e").getAsString()) ? reply.get("o").getAsString() : null;
    }

    /** The user's profile as findRegisterInfoPhotos sends it. */
    public static JsonObject profile(String id) throws Exception {
        return call("RegisterInfoController.do?findRegisterInfoPhotos&id=" + id, "").getAsJsonObject("o");
    }

    /** The main screen on its 我的 tab. */
    public static MainActivity meTab() {
        // setup runs create, start and resume; then every direct child of the nav bar whose text
        // is 我的 is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (View nav : views(main.findViewById(com.soltenix.cfdweather.R.id.ll_main_nav))) {
            if (nav instanceof TextView && "我的".contentEquals(((TextView) nav).getText())) {
                nav.performClick();
            }
        }
        return main;
    }

    /**
     * Lists direct children only, and the cast fails if the view is not a ViewGroup.
     */
    private static View[] views(View group) {
        android.view.ViewGroup g = (android.view.ViewGroup) group;
        View[] views = new View[g.getChildCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = g.getChildAt(i);
        }
        return views;
    }

    /** Clicks the view and builds the activity it starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) throws Exception {
        from.findViewById(viewId).performClick();
        return start(from, expected);
    }

    /** Builds the next activity the given one started, checking its class. */
    public static <T extends Activity> T start(Activity from, Class<T> expected) throws Exception {
        Intent next = nextStarted(from);
        // Checks the started intent's class before building, so landing on the wrong screen fails
        // here and not inside setup.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Built from the started intent itself, so its extras reach the new activity.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
