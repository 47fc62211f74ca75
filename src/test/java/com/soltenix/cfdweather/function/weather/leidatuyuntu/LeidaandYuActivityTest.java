/*
 * Robolectric tests open the radar (雷达图) and cloud (云图) loops from the main screen's bottom bar
 * and check the frames that the backend() server provides. The counter shows current/total, the
 * seek bar's maximum is the total minus one, and play advances one frame per second. Going back is
 * refused while a loop is playing. A frame that fails to decode and a screen destroyed mid-play
 * are also exercised.
 */
package com.soltenix.cfdweather.function.weather.leidatuyuntu;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.backend.Backend;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.save;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LeidaandYuActivityTest {

    @Before
    public void setUp() throws Exception {
        backend();
        save("login_usernames", "userinfoId", "1");
    }

    /** Taps the main screen's bottom-bar entry with the given title and opens what it starts. */
    static ActivityController<LeidaandYuActivity> openFromMainScreen(String title) throws InterruptedException {
        // This MainActivity is only used to produce the intent and is never closed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup nav = (ViewGroup) main.findViewById(R.id.ll_main_nav);
        for (int i = 0; i < nav.getChildCount(); i++) {
            if (title.equals(((TextView) nav.getChildAt(i)).getText().toString())) {
                nav.getChildAt(i).performClick();
            }
        }
        Intent intent = nextStarted(main);
        return Robolectric.buildActivity(LeidaandYuActivity.class, intent).setup();
    }

    @Test
    public void radarFramesLoadPlayPauseAndSeek() throws Exception {
        LeidaandYuActivity radar = openFromMainScreen("雷达图").get();
        TextView count = (TextView) radar.findViewById(R.id.zhangshu);
        ImageView frame = (ImageView) radar.findViewById(R.id.myImage);
        assertEquals("雷达图", ((TextView) radar.findViewById(R.id.weather_title)).getText().toString());
        // Radar has five frames; the first must show in the counter and in the image view before
        // the test goes on.
        waitFor(() -> "1/5".equals(count.getText().toString()) && frame.getDrawable() != null);

        SeekBar seek = (SeekBar) radar.findViewById(R.id.SeekBar01);
        assertEquals(4, seek.getMax());
        seek.setProgress(2);
        // The counter is progress + 1, so progress 2 shows 3/5.
        assertEquals("3/5", count.getText().toString());

        View play = radar.findViewById(R.id.zuo);
        play.performClick();
        waitFor(() -> "4/5".equals(count.getText().toString()));
        radar.findViewById(R.id.weather_radar_returnback).performClick();
        // While playing, the back button only shows a toast and the screen stays open.
        assertEquals("请暂停后再退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(radar.isFinishing());

        // paused and played again within the second: still one frame a second
        play.performClick();
        play.performClick();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals("5/5", count.getText().toString());

        play.performClick();
        String paused = count.getText().toString();
        // After a pause, the counter holds still for longer than one frame interval.
        Thread.sleep(1200);
        waitFor(() -> true);
        assertEquals(paused, count.getText().toString());
        // Once paused, going back finishes the screen, and the last frame is still shown.
        radar.findViewById(R.id.weather_radar_returnback).performClick();
        assertTrue(radar.isFinishing());
        assertNotNull(frame.getDrawable());
    }

    @Test
    public void cloudLoopLoadsItsOwnFrames() throws Exception {
        ActivityController<LeidaandYuActivity> opened = openFromMainScreen("云图");
        LeidaandYuActivity cloud = opened.get();
        TextView count = (TextView) cloud.findViewById(R.id.zhangshu);
        ImageView frame = (ImageView) cloud.findViewById(R.id.myImage);
        assertEquals("云图", ((TextView) cloud.findViewById(R.id.weather_title)).getText().toString());
        // Cloud has four frames, a different list from radar's.
        waitFor(() -> "1/4".equals(count.getText().toString()) && frame.getDrawable() != null);

        // to the home screen and back: the frame shown is still there to draw
        opened.pause().stop().restart().start().resume();
        assertFalse(((BitmapDrawable) frame.getDrawable()).getBitmap().isRecycled());
        cloud.findViewById(R.id.weather_radar_returnback).performClick();
        assertTrue(cloud.isFinishing());
    }

    @Test
    public void playGoesPastAFrameThatFailedToLoadAndEndsWithTheScreen() throws Exception {
        // a fifth cloud frame the server lists but that is no image, so it fails to load
        Map<String, byte[]> files = Backend.startForApp().files;
        // Empty bytes added as a fifth cloud frame, together with setAllowInvalidImageData(false),
        // make that one frame fail to decode while the count becomes 5.
        files.put("images/uploadimage/weixingyuntu/cloud_05.png", new byte[0]);
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        try {
            ActivityController<LeidaandYuActivity> opened = openFromMainScreen("云图");
            LeidaandYuActivity cloud = opened.get();
            TextView count = (TextView) cloud.findViewById(R.id.zhangshu);
            waitFor(() -> "1/5".equals(count.getText().toString())
                    && ((ImageView) cloud.findViewById(R.id.myImage)).getDrawable() != null);
            ((SeekBar) cloud.findViewById(R.id.SeekBar01)).setProgress(3);
            cloud.findViewById(R.id.zuo).performClick();
            waitFor(() -> "1/5".equals(count.getText().toString()));
            // the screen goes while playing: the play ends with it
            opened.pause().stop().destroy();
            // Waiting past a frame interval and draining the main looper runs any tick left after
            // destroy; the test passes if nothing throws.
            Thread.sleep(1200);
            ShadowLooper.idleMainLooper();
        } finally {
            // The frame is removed again so other tests see the usual four cloud frames.
            files.remove("images/uploadimage/weixingyuntu/cloud_05.png");
        }
    }
}
