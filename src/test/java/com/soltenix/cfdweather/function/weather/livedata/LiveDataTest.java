/*
 * Drives the live-data screens under Robolectric against the test backend: LiveDataActivity opened
 * with a station name and site, the MeteorologyFragment hosted in a bare FragmentActivity, the
 * ShengActivity and Shikuang pickers, and the re-location dialog. Each test builds a screen and
 * waits for its chart data to arrive asynchronously. It then checks chart sizes, axis bounds,
 * panel visibility, toasts and the preferences the pickers write. The tests share no fields; state
 * passes between screens only through saved preferences and started intents. Helpers set the
 * device location, host the fragment, cut requests off and tap the first picker cell.
 */
package com.soltenix.cfdweather.function.weather.livedata;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;
import com.soltenix.cfdweather.function.weather.conventionalforecast.ui.ShengActivity;
import com.soltenix.cfdweather.function.weather.livedata.fragment.MeteorologyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.context;
import static com.soltenix.cfdweather.AppTestSupport.failing;
import static com.soltenix.cfdweather.AppTestSupport.held;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.save;
import static com.soltenix.cfdweather.AppTestSupport.saved;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.AppTestSupport.waitForReplies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live 24-hour charts (LiveDataActivity and the MeteorologyFragment panel), the station
 * pickers (ShengActivity and the Shikuang grids) and re-location.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDataTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test and ahead of any screen being built, because each screen asks for
        // its data as soon as setup() runs.
        backend();
    }

    /**
     * Puts the name under "zhandian" and the site under "zhenvalue"; the name comes back in
     * tv_city. setup() takes the activity through create, start and resume, so the returned screen
     * is live but its charts may still be empty.
     */
    static LiveDataActivity open(String name, String site) {
        Intent intent = new Intent(context(), LiveDataActivity.class)
                .putExtra("zhandian", name).putExtra("zhenvalue", site);
        return Robolectric.buildActivity(LiveDataActivity.class, intent).setup().get();
    }

    @Test
    public void chartsShowTheStationsLast24Hours() throws Exception {
        LiveDataActivity live = open("曹妃甸", "54538");
        LineChart temperature = (LineChart) live.findViewById(R.id.zhe_xian1);
        // The charts fill asynchronously, and the temperature chart's data is the signal that the
        // reply has been drawn before the other charts are read.
        waitFor(() -> temperature.getData() != null);
        assertEquals("曹妃甸", ((TextView) live.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) live.findViewById(R.id.shijian)).getText().toString());
        // The newest of the 24 hourly labels is the current hour plus 时; for example, a run at
        // 14:05 expects "14时" at index 23.
        String now = new SimpleDateFormat("HH").format(new Date()) + "时";
        for (int id : new int[] {R.id.zhe_xian1, R.id.zhe_xian2, R.id.zhe_xian3, R.id.zhe_xian5}) {
            LineChart chart = (LineChart) live.findViewById(id);
            // Each line chart holds a single data set of 24 hourly points for this station.
            assertEquals(24, chart.getData().getDataSets().get(0).getYVals().size());
            assertEquals(now, chart.getData().getXVals().get(23));
        }
        // The rain bars also hold 24 points; their axis top is the highest bar times 5 / 4, so a
        // wettest hour of 8 gives a top of 10.
        BarChart rain = (BarChart) live.findViewById(R.id.zhe_xian4);
        assertEquals(24, rain.getData().getDataSets().get(0).getYVals().size());
        // Humidity is a percentage, so its first point must lie above 0 and no higher than 100.
        float humidity = ((LineChart) live.findViewById(R.id.zhe_xian2)).getData().getDataSets().get(0).getYVals().get(0).getVal();
        assertTrue(humidity > 0 && humidity <= 100);

        // the rain axis is a quarter above the highest bar; pressure's keeps 5 each side
        assertEquals(range(rain.getData().getDataSets().get(0).getYVals())[1] / 4 * 5,
                rain.getAxisLeft().getAxisMaxValue(), 0.01);
        LineChart pressure = (LineChart) live.findViewById(R.id.zhe_xian5);
        // With pressure readings between 1010 and 1020, the left axis must run from 1005 to 1025.
        float[] qy = range(pressure.getData().getDataSets().get(0).getYVals());
        assertEquals(qy[0] - 5, pressure.getAxisLeft().getAxisMinValue(), 0.01);
        assertEquals(qy[1] + 5, pressure.getAxisLeft().getAxisMaxValue(), 0.01);
    }

    @Test
    public void readingsBelowZeroAndAfterMissingHoursStayOnTheCharts() throws Exception {
        // A2104 is cold and lacks its three oldest temperatures
        assertColdStationCharted(open("十里海", "A2104"));

        // The fragment takes its station from "shikuangcity" in "select_city", so the code is
        // saved before panel() creates the fragment.
        save("select_city", "shikuangcity", "A2104");
        assertColdStationCharted(panel().get());
    }

    /**
     * Both the activity and the fragment must draw A2104 the same way. There are 21 temperature
     * points instead of 24, because its three oldest hours are missing. The points run without
     * gaps from x index 0 to 20, and label 20 is still the current hour. The axis minimum must
     * reach the lowest, sub-zero reading so that no point is clipped.
     */
    private static void assertColdStationCharted(FragmentActivity screen) throws InterruptedException {
        LineChart temperature = (LineChart) screen.findViewById(R.id.zhe_xian1);
        waitFor(() -> temperature.getData() != null);
        List<Entry> wd = temperature.getData().getDataSets().get(0).getYVals();
        assertEquals(21, wd.size());
        assertEquals(20, wd.get(20).getXIndex());
        assertEquals(new SimpleDateFormat("HH").format(new Date()), temperature.getData().getXVals().get(20).substring(0, 2));
        assertTrue(temperature.getAxisLeft().getAxisMinValue() <= range(wd)[0]);
    }

    @Test
    public void panelAsksAgainForAnEmptyReplyAFewTimesThenSaysSo() throws Exception {
        // the backend answers A2105 with an empty body
        save("select_city", "shikuangcity", "A2105");
        panel();
        // After the retries give up, the fragment shows the no-data toast and its loading dialog
        // must be dismissed.
        waitFor(() -> "这个城市暂时没有上传数据".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void screensLeftBeforeTheirReplyLetItGo() throws Exception {
        // both screens are gone before the backend answers them
        held(() -> {
            Robolectric.buildActivity(LiveDataActivity.class, new Intent(context(), LiveDataActivity.class)
                    .putExtra("zhandian", "曹妃甸").putExtra("zhenvalue", "54538")).setup().pause().stop().destroy();
            return panel().pause().stop().destroy();
        });
        // No assertion follows; the test passes when delivering the late replies to the destroyed
        // screens throws nothing.
        waitForReplies();
    }

    @Test
    public void stationGridsWithoutNetworkSaySoAndCloseTheirLoading() throws Exception {
        // With no active network, each grid must report the network-error toast during setup
        // instead of waiting on a request.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The county and site grids read the county from the "name" extra; the city grid ignores
        // this intent.
        Intent county = new Intent().putExtra("name", "曹妃甸区");
        for (ActivityController<?> screen : new ActivityController<?>[] {
                Robolectric.buildActivity(Shikuang_City_MainActivity.class),
                Robolectric.buildActivity(Shikuang_County_MainActivity.class, county),
                Robolectric.buildActivity(Shikuang_SiteName_MainActivity.class, county)}) {
            // Reset for each screen so that the toast checked is this screen's own and not one
            // left over from the previous grid.
            ShadowToast.reset();
            screen.setup();
            assertEquals("网络出现异常，请及时检查", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void cutOffRequestsCloseTheLoadingAndSaySo() throws Exception {
        // The city and county grids report a cut-off request with the network-error text, while
        // the panel and re-location report that the server could not be reached.
        cutOff(() -> Robolectric.buildActivity(Shikuang_City_MainActivity.class).setup(), "网络出现异常，请及时检查");
        cutOff(() -> Robolectric.buildActivity(Shikuang_County_MainActivity.class,
                new Intent().putExtra("name", "曹妃甸区")).setup(), "网络出现异常，请及时检查");
        cutOff(LiveDataTest::panel, "无法连接到服务器");

        // Re-location needs a device position, and the first item of the dialog that tv_city opens
        // starts it.
        deviceAt(39.30, 118.42);
        LiveDataActivity live = open("柳赞镇", "A2103");
        // The station's own data is allowed to arrive first, so the request that gets cut off is
        // the re-location one.
        waitForReplies();
        live.findViewById(R.id.tv_city).performClick();
        cutOff(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0), "无法连接到服务器");
    }

    @Test
    public void stationWithoutDataSaysSoAndMissingReadingsHideTheirPanels() throws Exception {
        LiveDataActivity none = open("滨海镇", "A2102");
        // A2102 has no data at all: the screen shows the no-data toast and hides its charts
        // instead of drawing empty ones.
        waitFor(() -> "这个城市暂时没有上传数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, none.findViewById(R.id.zhe_xian1).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.zhe_xian4).getVisibility());

        LiveDataActivity some = open("柳赞镇", "A2103");
        waitFor(() -> ((LineChart) some.findViewById(R.id.zhe_xian1)).getData() != null);
        // A2103 sends only some readings; the panels for readings it lacks are GONE while the
        // others stay visible.
        assertEquals(View.VISIBLE, some.findViewById(R.id.ScrollViewWenDu).getVisibility());
        assertEquals(View.VISIBLE, some.findViewById(R.id.ScrollView03).getVisibility());
        assertEquals(View.GONE, some.findViewById(R.id.ScrollView02).getVisibility());
        assertEquals(View.GONE, some.findViewById(R.id.ScrollView04).getVisibility());
        assertEquals(View.GONE, some.findViewById(R.id.ScrollView05).getVisibility());
    }

    @Test
    public void stationPickedFromHomeIsSavedForTheMainScreen() throws Exception {
        // The "home" value of "panduan" makes the picker write the main screen's choice and return
        // to MainActivity.
        ShengActivity sheng = Robolectric.buildActivity(ShengActivity.class,
                new Intent(context(), ShengActivity.class).putExtra("panduan", "home")).setup().get();
        pickFirst(sheng, "曹妃甸区");
        Intent main = nextStarted(sheng);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("54538", main.getStringExtra("zhandianvalue"));
        // The home flow stores the name under "city" and the code under "cityvalue".
        assertEquals("曹妃甸区", saved("select_city", "city"));
        assertEquals("54538", saved("select_city", "cityvalue"));
        assertTrue(sheng.isFinishing());
    }

    @Test
    public void stationPickedFromTheLiveScreenIsShownWithItsCharts() throws Exception {
        LiveDataActivity live = open("唐海镇", "A2101");
        waitFor(() -> ((LineChart) live.findViewById(R.id.zhe_xian1)).getData() != null);
        live.findViewById(R.id.gengduo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = nextStarted(live);
        ShengActivity sheng = Robolectric.buildActivity(ShengActivity.class, pick).setup().get();
        pickFirst(sheng, "曹妃甸区");
        // From the live screen, the code goes under "shikuangcity" and the name under
        // "shikuangcityvalue" in a separate "select_city_value" file, the reverse of the home
        // flow's name/value pair.
        assertEquals("54538", saved("select_city", "shikuangcity"));
        assertEquals("曹妃甸区", saved("select_city_value", "shikuangcityvalue"));

        // The picker's next intent reopens the live screen for the picked station, so its title
        // and its full 24-point chart come from that pick.
        LiveDataActivity picked = Robolectric.buildActivity(LiveDataActivity.class, nextStarted(sheng)).setup().get();
        assertEquals("曹妃甸区", ((TextView) picked.findViewById(R.id.tv_city)).getText().toString());
        LineChart temperature = (LineChart) picked.findViewById(R.id.zhe_xian1);
        waitFor(() -> temperature.getData() != null);
        assertEquals(24, temperature.getData().getDataSets().get(0).getYVals().size());
    }

    @Test
    public void relocationShowsTheNearestStationAndItsCharts() throws Exception {
        // The simulated position is near A2101, so re-location from A2103 must pick 唐海镇.
        deviceAt(39.30, 118.42);

        // from a station without rain, wind and pressure to one with all its readings
        LiveDataActivity live = open("柳赞镇", "A2103");
        waitFor(() -> ((LineChart) live.findViewById(R.id.zhe_xian1)).getData() != null);
        live.findViewById(R.id.tv_city).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        LiveDataActivity near = Robolectric.buildActivity(LiveDataActivity.class, nextStarted(live)).setup().get();
        // The old screen finishes once it has started the screen for the nearest station.
        assertTrue(live.isFinishing());
        // mLocationClient is private, so it is read by reflection to confirm the location client
        // was stopped after the fix was used.
        Field client = LiveDataActivity.class.getDeclaredField("mLocationClient");
        client.setAccessible(true);
        assertFalse(((LocationClient) client.get(live)).isStarted());
        assertEquals("唐海镇", ((TextView) near.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("A2101", saved("select_city", "cityvalue"));
        LineChart temperature = (LineChart) near.findViewById(R.id.zhe_xian1);
        waitFor(() -> temperature.getData() != null);
        assertEquals(24, temperature.getData().getDataSets().get(0).getYVals().size());
        // Unlike A2103, the nearest station sends all its readings, so these panels are now
        // visible.
        assertEquals(View.VISIBLE, near.findViewById(R.id.ScrollView02).getVisibility());
        assertEquals(View.VISIBLE, near.findViewById(R.id.ScrollView04).getVisibility());
    }

    /** Puts the device at the given place, for re-location. */
    private static void deviceAt(double latitude, double longitude) {
        // Location permission is granted first; without it the fix would not be delivered to the
        // screen.
        shadowOf((Application) context()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** The MeteorologyFragment panel, in a screen of its own. */
    private static ActivityController<FragmentActivity> panel() {
        // The host is set up before the fragment is added, and commitNow makes the fragment's
        // views exist by the time this returns. Callers get the controller so they can pause, stop
        // and destroy the host.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MeteorologyFragment()).commitNow();
        return host;
    }

    /** The lowest and the highest value. */
    private static float[] range(List<? extends Entry> entries) {
        // The range starts at the extreme floats so the first entry replaces both ends; values 3,
        // -2 and 7 give {-2, 7}. An empty list returns the untouched extremes.
        float[] range = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (Entry entry : entries) {
            range[0] = Math.min(range[0], entry.getVal());
            range[1] = Math.max(range[1], entry.getVal());
        }
        return range;
    }

    /**
     * Does what sends a request while the backend holds its reply, then cuts the request off, as a
     * lost connection does; the screen then says so and its loading dialog is closed.
     */
    private static void cutOff(Runnable send, String message) throws Exception {
        // Without the reset, a toast with the same text from an earlier step would satisfy the
        // wait too early.
        ShadowToast.reset();
        failing(send);
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // A cut-off request must still dismiss the loading dialog opened for it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits for the station grid, checks its first cell and taps it. */
    private static void pickFirst(ShengActivity sheng, String name) throws InterruptedException {
        RecyclerView grid = (RecyclerView) sheng.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // Measuring and laying out at an exact 480 × 800 binds the first cells, so a view holder
        // exists for position 0.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        // The expected name is checked before the tap, so a wrong grid order fails here and not
        // later in the flow.
        assertEquals(name, ((TextView) cell.findViewById(R.id.home_wendutext)).getText().toString());
        cell.performClick();
    }
}
