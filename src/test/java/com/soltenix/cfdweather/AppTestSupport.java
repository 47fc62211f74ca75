/*
 * Helpers the Robolectric tests share for running the app against the Backend and waiting for its
 * asynchronous replies. A test calls backend() first. backend() lets calls left over from earlier
 * tests finish and then throws away their pending callbacks. waitFor and waitForReplies run the
 * main looper until a condition holds, or until OkHttp's dispatcher has no calls left and the
 * looper is idle. held and failing run an action while holding the lock on the Backend object, and
 * failing also cancels every call the action sent. All network tracking goes through the
 * OkHttpClient behind RetrofitManager's Retrofit, so only requests made with that client are seen.
 */
package com.soltenix.cfdweather;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.soltenix.cfdweather.utils.RetrofitManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import standin.backend.Backend;

/** Shared by the tests: the stand-in backend, and waiting for the app's asynchronous replies. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in backend the app is pointed at (once per JVM); lets what an earlier test
     * asked be answered, and drops those answers, which were meant for that test's screens.
     */
    public static void backend() throws Exception {
        // Polls every 20 ms for up to 10 s until no call from an earlier test is running or
        // queued. If calls are still busy after 10 s, it carries on anyway.
        okhttp3.Dispatcher sent = dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (sent.runningCallsCount() + sent.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Backend.startForApp().settle();
        // Replies to those earlier calls are posted to the Handler held by Retrofit's callback
        // executor. Reading it through reflection and clearing all of its messages keeps them from
        // reaching this test's activities.
        Object executor = RetrofitManager.getInstance().getRetrofit().callbackExecutor();
        java.lang.reflect.Field handler = executor.getClass().getDeclaredField("val$handler");
        handler.setAccessible(true);
        ((Handler) handler.get(executor)).removeCallbacksAndMessages(null);
    }

    /** Runs the main looper, with time passing, until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, and the condition is checked before each round. A
        // condition that already holds returns at once, without running the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
            // Each round sleeps 20 ms so network threads can progress, then runs the main-looper
            // tasks due within the next 100 ms of looper time. This lets timers and delayed posts
            // advance as well.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the main looper until each request the app has sent is answered and its reply handled. */
    public static void waitForReplies() throws InterruptedException {
        okhttp3.Dispatcher sent = dispatcher();
        // The dispatcher count alone is not enough. A call leaves the dispatcher before its
        // callback has run on the main looper, so the looper must also be idle before the reply
        // counts as handled.
        waitFor(() -> sent.runningCallsCount() + sent.queuedCallsCount() == 0 && ShadowLooper.shadowMainLooper().isIdle());
    }

    /** Runs the action, and what it posts to the main looper, while the stand-in backend holds its answers. */
    public static <T> T held(Callable<T> action) throws Exception {
        // Waits for earlier replies first, so that only the action's own requests are held back.
        waitForReplies();
        synchronized (Backend.startForApp()) {
            T result = action.call();
            // Runs what the action posted while the lock is still held, so that this work finishes
            // before any reply can come in.
            ShadowLooper.idleMainLooper();
            return result;
        }
    }

    /**
     * As held; once the app's requests are out, drops each one, as a lost connection does: the app
     * gets its failure callbacks (Retrofit's onFailure, MyNetClient's null).
     */
    public static <T> T failing(Callable<T> action) throws Exception {
        okhttp3.Dispatcher sent = dispatcher();
        return held(() -> {
            T result = action.call();
            // Waits until at least one request is out. An action that sends none times out here
            // with an AssertionError after 10 s.
            waitFor(() -> sent.runningCallsCount() + sent.queuedCallsCount() > 0);
            // Cancels while the Backend is still held, so no real reply can arrive before OkHttp
            // reports each call as failed.
            sent.cancelAll();
            return result;
        });
    }

    /**
     * Overload for actions with no result. It wraps the Runnable in a Callable that returns null.
     */
    public static void failing(Runnable action) throws Exception {
        failing(() -> {
            action.run();
            return null;
        });
    }

    /**
     * Assumes Retrofit's call factory is an OkHttpClient; any other factory fails here with a
     * ClassCastException.
     */
    private static okhttp3.Dispatcher dispatcher() {
        return ((okhttp3.OkHttpClient) RetrofitManager.getInstance().getRetrofit().callFactory()).dispatcher();
    }

    /** The next activity the given one started, waiting for it. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // A one-element array, so that the lambda can store the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so successive calls yield
        // successive starts.
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void save(String file, String key, String value) {
        // commit writes synchronously, so the value is stored before the app reads it.
        context().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String saved(String file, String key) {
        // Returns null when the key was never saved.
        return context().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    /** Grants what LoginActivity asks for, so that it does not open the permission screen. */
    public static void grantPermissions() {
        Shadows.shadowOf((Application) context()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.CALL_PHONE");
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

}
