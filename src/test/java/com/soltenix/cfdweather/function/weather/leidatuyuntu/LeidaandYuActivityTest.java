package com.soltenix.cfdweather.function.weather.leidatuyuntu;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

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
    static LeidaandYuActivity openFromMainScreen(String title) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup nav = (ViewGroup) main.findViewById(R.id.ll_main_nav);
        for (int i = 0; i < nav.getChildCount(); i++) {
            if (title.equals(((TextView) nav.getChildAt(i)).getText().toString())) {
                nav.getChildAt(i).performClick();
            }
        }
        Intent intent = nextStarted(main);
        return Robolectric.buildActivity(LeidaandYuActivity.class, intent).setup().get();
    }

    @Test
    public void radarFramesLoadPlayPauseAndSeek() throws Exception {
        LeidaandYuActivity radar = openFromMainScreen("雷达图");
        TextView count = (TextView) radar.findViewById(R.id.zhangshu);
        ImageView frame = (ImageView) radar.findViewById(R.id.myImage);
        assertEquals("雷达图", ((TextView) radar.findViewById(R.id.weather_title)).getText().toString());
        waitFor(() -> "1/5".equals(count.getText().toString()) && frame.getDrawable() != null);

        SeekBar seek = (SeekBar) radar.findViewById(R.id.SeekBar01);
        assertEquals(4, seek.getMax());
        seek.setProgress(2);
        assertEquals("3/5", count.getText().toString());

        View play = radar.findViewById(R.id.zuo);
        play.performClick();
        waitFor(() -> "4/5".equals(count.getText().toString()));
        radar.findViewById(R.id.weather_radar_returnback).performClick();
        assertEquals("请暂停后再退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(radar.isFinishing());

        play.performClick();
        String paused = count.getText().toString();
        Thread.sleep(1200);
        waitFor(() -> true);
        assertEquals(paused, count.getText().toString());
        radar.findViewById(R.id.weather_radar_returnback).performClick();
        assertTrue(radar.isFinishing());
        assertNotNull(frame.getDrawable());
    }

    @Test
    public void cloudLoopLoadsItsOwnFrames() throws Exception {
        LeidaandYuActivity cloud = openFromMainScreen("云图");
        TextView count = (TextView) cloud.findViewById(R.id.zhangshu);
        assertEquals("云图", ((TextView) cloud.findViewById(R.id.weather_title)).getText().toString());
        waitFor(() -> "1/4".equals(count.getText().toString())
                && ((ImageView) cloud.findViewById(R.id.myImage)).getDrawable() != null);
        cloud.findViewById(R.id.weather_radar_returnback).performClick();
        assertTrue(cloud.isFinishing());
    }
}
