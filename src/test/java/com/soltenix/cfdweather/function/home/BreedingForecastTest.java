/*
 * Tests for the breeding forecast map screen. They use a shadow Geocoder that answers every tap
 * with a fixed address chosen by latitude. tapMap opens the screen, calls its map click listener
 * and waits for the address to show. The tests then pick an element, open the chart dialog and the
 * full-screen chart, and check the failure toasts. One test replaces the Backend handler of the
 * forecast route with one that returns null, and restores the kept handler in finally.
 */
package com.soltenix.cfdweather.function.home;

import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.breedingforecast.BreedingForcaseFullScreen;
import com.soltenix.cfdweather.function.weather.breedingforecast.BreedingForecastMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.backend.Backend;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.function.home.HomeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BreedingForecastTest.CaoFeiDianGeocoder.class)
public class BreedingForecastTest {

    /** Every point north of 35° the map is tapped at lies in 曹妃甸区; points south of it in 黄浦区. */
    @Implements(Geocoder.class)
    public static class CaoFeiDianGeocoder {
        /**
         * Reports geocoding as available to any code that checks Geocoder.isPresent.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, latitude > 35 ? "河北省唐山市曹妃甸区" : "上海市黄浦区");
            address.setSubLocality(latitude > 35 ? "曹妃甸区" : "黄浦区");
            return Collections.singletonList(address);
        }
    }

    /**
     * Calls backend() first, so that leftover replies from an earlier test cannot land on this
     * screen.
     */
    private static BreedingForecastMainActivity tapMap(double latitude, double longitude) throws Exception {
        backend();
        BreedingForecastMainActivity forecast = Robolectric.buildActivity(BreedingForecastMainActivity.class).setup().get();
        ((MapView) forecast.findViewById(R.id.breedingmap)).getMap().getOnMapClickListener()
                .onMapClick(new LatLng(latitude, longitude));
        // Every latitude passed in is above 35, so the address text to wait for is always the 曹妃甸区
        // line.
        waitFor(() -> "河北省唐山市曹妃甸区".equals(text(forecast, R.id.addressdetils)));
        return forecast;
    }

    @Test
    public void pointAndElementShowTwoDaysInDialogAndFullScreen() throws Exception {
        BreedingForecastMainActivity forecast = tapMap(39.27, 118.46);
        forecast.findViewById(R.id.tv_value).performClick();
        PopupWindow elements = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) elements.getContentView().findViewById(R.id.spiner_listview);
        // Clicks position 3, the fourth row of the element list, which must set the selector to
        // 2m湿度.
        rows.performItemClick(null, 3, 3);
        assertEquals("2m湿度", text(forecast, R.id.tv_value));

        forecast.findViewById(R.id.search).performClick();
        // Waits until the dialog exists and also holds its title view, since the chart comes in
        // only after the forecast reply.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.breeding_text) != null);
        Dialog chart = ShadowDialog.getLatestDialog();
        assertEquals("2m湿度(%)", ((android.widget.TextView) chart.findViewById(R.id.breeding_text)).getText().toString());
        // 16 x labels make up the two days of forecast times the test name refers to.
        assertEquals(16, ((LineChart) chart.findViewById(R.id.zhe_xian)).getData().getXVals().size());

        chart.findViewById(R.id.fullscreen).performClick();
        Intent full = nextStarted(forecast);
        assertEquals(BreedingForcaseFullScreen.class.getName(), full.getComponent().getClassName());
        BreedingForcaseFullScreen screen = Robolectric.buildActivity(BreedingForcaseFullScreen.class, full).setup().get();
        assertEquals("2m湿度(%)", text(screen, R.id.breeding_text));
        // The full-screen chart gets the same 16 points from the intent, as y values rather than x
        // labels.
        assertEquals(16, ((LineChart) screen.findViewById(R.id.zhe_xian)).getData().getDataSets().get(0).getYVals().size());
    }

    @Test
    public void seriesWithGapsAndFrostKeepsItsDatesAndShowsBelowZero() throws Exception {
        // A different grid point, whose reply has gaps and values below zero.
        BreedingForecastMainActivity forecast = tapMap(38.95, 118.9);
        forecast.findViewById(R.id.search).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.zhe_xian) != null);
        assertKeptDatesAndFrost((LineChart) ShadowDialog.getLatestDialog().findViewById(R.id.zhe_xian));
        ShadowDialog.getLatestDialog().findViewById(R.id.fullscreen).performClick();
        BreedingForcaseFullScreen screen = Robolectric.buildActivity(BreedingForcaseFullScreen.class,
                nextStarted(forecast)).setup().get();
        assertKeptDatesAndFrost((LineChart) screen.findViewById(R.id.zhe_xian));
    }

    /** 地表面温度 of the point: 16 times, of which one is empty and one null; lowest -3.1, a "null" at -1. */
    private static void assertKeptDatesAndFrost(LineChart chart) {
        List<String> dates = chart.getData().getXVals();
        List<Entry> points = chart.getData().getDataSets().get(0).getYVals();
        // Of the 16 times, the empty one and the null one are dropped, which leaves 14 dates.
        assertEquals(14, dates.size());
        // Each entry's x index points into the kept date list. So the third point must map to its
        // own date even though a gap came before it.
        assertEquals("121409", dates.get(points.get(2).getXIndex()));
        assertEquals(13, points.get(13).getXIndex());
        // The left axis must reach below the lowest value, -3.1, so that frost is drawn rather
        // than clipped at zero.
        assertTrue(chart.getAxisLeft().getAxisMinValue() < -3.1f);
    }

    @Test
    public void searchOutsideTheDistrictOrWithoutNetworkSaysSo() throws Exception {
        BreedingForecastMainActivity forecast = tapMap(39.27, 118.46);
        BaiduMap map = ((MapView) forecast.findViewById(R.id.breedingmap)).getMap();
        // The POI lies at latitude 31.23, so the geocoder puts it in 黄浦区. Search must then refuse
        // with a toast.
        map.getOnMapClickListener().onMapPoiClick(new MapPoi("人民广场", new LatLng(31.23, 121.47)));
        // Runs the main looper so the geocoded POI is applied before the search tap.
        shadowOf(Looper.getMainLooper()).idle();
        forecast.findViewById(R.id.search).performClick();
        assertEquals("没有当前位置的数据", ShadowToast.getTextOfLatestToast());

        map.getOnMapClickListener().onMapPoiClick(new MapPoi("曹妃甸湿地", new LatLng(39.27, 118.46)));
        shadowOf(Looper.getMainLooper()).idle();
        Backend backend = Backend.startForApp();
        String route = "wrfWeatherAction.do?getLastTwoDayWrfWeatherOfOnePoint";
        // Keeps the route's current handler, then makes the route answer null. The app reports
        // this answer as 无法连接到服务器.
        Backend.Call kept = backend.call(route);
        backend.on(route, r -> null);
        try {
            forecast.findViewById(R.id.search).performClick();
            waitFor(() -> "无法连接到服务器".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restores the kept handler even if the wait fails, since later tests in the same JVM
            // share this Backend.
            backend.on(route, kept);
        }
        // Checks that the loading dialog opened by the search was closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pointOutsideTheForecastGridHasNoData() throws Exception {
        // 40.5 is still above 35, so the address is 曹妃甸区, but the Backend has no grid data there,
        // which gives 数据文件缺失.
        BreedingForecastMainActivity forecast = tapMap(40.5, 118.46);
        forecast.findViewById(R.id.search).performClick();
        waitFor(() -> "数据文件缺失".equals(ShadowToast.getTextOfLatestToast()));
    }
}
