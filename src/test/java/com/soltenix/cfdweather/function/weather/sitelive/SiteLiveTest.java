/*
 * Tests the station map SiteLiveActivity and the grid ZhandianShikuang_Zhen_Activity that leads to
 * it, against the test backend. The map screen takes its city from the
 * "select_zhandianshikuangstr" preference and loads that city's stations. The filter buttons then
 * show counts in their labels, and the station list and Baidu map markers follow the chosen
 * filter. Markers and rows open a dialog listing missing data, and the change-city dialog reloads
 * everything. setUp saves userinfoId 1 before each test.
 */
package com.soltenix.cfdweather.function.weather.sitelive;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextOptions;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.failing;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.save;
import static com.soltenix.cfdweather.AppTestSupport.saved;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.AppTestSupport.waitForReplies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SiteLiveTest {

    @Before
    public void setUp() throws Exception {
        backend();
        // A userinfoId is stored before any screen is built, so each screen starts with a user in
        // the preferences.
        save("login_usernames", "userinfoId", "1");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static <T extends Overlay> List<T> overlays(SiteLiveActivity live, Class<T> type) {
        // Keeps the overlays of the given class in the map's order, so index 2 is the third marker
        // on the map.
        List<T> found = new ArrayList<>();
        for (Overlay overlay : map(live).getOverlays()) {
            if (type.isInstance(overlay)) {
                found.add(type.cast(overlay));
            }
        }
        return found;
    }

    private static BaiduMap map(SiteLiveActivity live) {
        return ((MapView) live.findViewById(R.id.mapBaiduMap)).getMap();
    }

    /** The station map of the city in the preferences, once its stations have loaded. */
    private static SiteLiveActivity openLoaded(String city, String all) throws Exception {
        // Saved before the build, because the screen is opened without an intent and takes its
        // city from this preference.
        save("select_gejiaocity", "select_zhandianshikuangstr", city);
        SiteLiveActivity live = Robolectric.buildActivity(SiteLiveActivity.class).setup().get();
        // The bt_all label gains its station count only once loading has finished, so waiting on
        // it means the map is ready.
        waitFor(() -> text(live.findViewById(R.id.bt_all)).equals(all));
        return live;
    }

    @Test
    public void mainScreenCityGridOpensStationMapWithCountsAndFilters() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup nav = main.findViewById(R.id.ll_main_nav);
        for (int i = 0; i < nav.getChildCount(); i++) {
            if (text(nav.getChildAt(i)).equals("站点实况")) {
                nav.getChildAt(i).performClick();
            }
        }
        Intent gridIntent = nextStarted(main);
        assertEquals(ZhandianShikuang_Zhen_Activity.class.getName(), gridIntent.getComponent().getClassName());
        ZhandianShikuang_Zhen_Activity grid = Robolectric.buildActivity(ZhandianShikuang_Zhen_Activity.class, gridIntent).setup().get();
        GridView cities = grid.findViewById(R.id.txy_zhencity_lists);
        // The grid lists four cities, and tapping the first stores 曹妃甸区 for the map screen.
        assertEquals(4, cities.getAdapter().getCount());
        cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);
        Intent liveIntent = nextStarted(grid);
        assertEquals(SiteLiveActivity.class.getName(), liveIntent.getComponent().getClassName());
        assertEquals("曹妃甸区", saved("select_gejiaocity", "select_zhandianshikuangstr"));

        SiteLiveActivity live = Robolectric.buildActivity(SiteLiveActivity.class, liveIntent).setup().get();
        waitFor(() -> text(live.findViewById(R.id.bt_all)).equals("全部站点(4)"));
        // Of the four stations, one is abnormal and three are normal. bt_normal carries the
        // abnormal count and bt_abnormal carries the normal count.
        assertEquals("数据异常(1)", text(live.findViewById(R.id.bt_normal)));
        assertEquals("正常数据(3)", text(live.findViewById(R.id.bt_abnormal)));
        ListView list = live.findViewById(R.id.city_list);
        assertEquals(4, list.getAdapter().getCount());
        List<Marker> markers = overlays(live, Marker.class);
        assertEquals(4, markers.size());
        // The third marker is A2102, the station with a data gap, drawn with the reddian icon.
        assertEquals("A2102", markers.get(2).getTitle());
        assertEquals(R.drawable.reddian, markers.get(2).getIcon().getResourceId());

        live.findViewById(R.id.bt_normal).performClick();
        // Each filter narrows both the list and the markers to the same stations and changes the
        // top title to match.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("滨海镇", rowName(list, 0));
        assertEquals("数据异常", text(live.findViewById(R.id.tvTopCityName)));
        assertEquals(1, overlays(live, Marker.class).size());
        live.findViewById(R.id.bt_abnormal).performClick();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(3, overlays(live, Marker.class).size());
        live.findViewById(R.id.bt_all).performClick();
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("全部数据", text(live.findViewById(R.id.tvTopCityName)));
    }

    /** The station name a row of the station list shows. */
    private static String rowName(ListView list, int position) {
        // Builds the row afresh from the adapter and reads its name field.
        return text(list.getAdapter().getView(position, null, list).findViewById(R.id.new_title1));
    }

    @Test
    public void markerAndRowOpenDataGapDialogAndRowDrawsNamesOnWhite() throws Exception {
        SiteLiveActivity live = openLoaded("曹妃甸区", "全部站点(4)");
        Marker gap = overlays(live, Marker.class).get(2);
        // The marker's click listener is called directly, just as a tap on the map would call it.
        map(live).getOnMarkerClickListener().onMarkerClick(gap);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = dialog.findViewById(R.id.statistic_list);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // The gap entry begins with the station name, its code in brackets and the time of the
        // missing reading.
        assertTrue(text(rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_errorContent))
                .startsWith("滨海镇(A2102) 2026-12-15 03:00"));
        // When there are entries to list, the prompt line is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_Prompt).getVisibility());

        ListView list = live.findViewById(R.id.city_list);
        // The row click must open a new dialog, not reuse the marker's one.
        shadowOf(list).performItemClick(0);
        AlertDialog row = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(row != dialog);
        // the dialog is about the station tapped, which misses no data
        waitFor(() -> "无数据缺失".equals(text(row.findViewById(R.id.tv_Prompt))));
        List<TextOptions> names = new ArrayList<>();
        for (Overlay overlay : map(live).getOverlays()) {
            if (overlay.getOptions() instanceof TextOptions) {
                names.add((TextOptions) overlay.getOptions());
            }
        }
        // Each of the four stations also has a text overlay for its name.
        assertEquals(4, names.size());
        // the names' background is the colour white, not the resource id
        assertEquals(Color.WHITE, names.get(0).getBgColor());
        // The map stays at zoom 15 once loaded.
        assertEquals(15f, map(live).getMapStatus().zoom, 0);

        failing(() -> map(live).getOnMarkerClickListener().onMarkerClick(gap));
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        // A failed request for the gap list shows the retry prompt inside the dialog.
        waitFor(() -> "网络异常请重试".equals(text(failed.findViewById(R.id.tv_Prompt))));
    }

    @Test
    public void failedRequestsSayItAndTheButtonsAndZoomWaitForData() throws Exception {
        save("select_gejiaocity", "select_zhandianshikuangstr", "曹妃甸区");
        // With the station request failing, the screen must show the network toast and close its
        // loading dialog.
        SiteLiveActivity live = failing(() -> Robolectric.buildActivity(SiteLiveActivity.class).setup().get());
        waitFor(() -> "网络出现异常，请及时检查".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        live.findViewById(R.id.bt_all).performClick();
        // A filter with no stations shows a toast instead of an empty list.
        assertEquals("当前选择无站点", ShadowToast.getTextOfLatestToast());
        // A zoom change with no stations loaded must draw no overlays.
        map(live).getOnMapStatusChangeListener().onMapStatusChangeFinish(new MapStatus.Builder().zoom(12).build());
        assertTrue(map(live).getOverlays().isEmpty());

        // 确定 before the cities have come keeps the city
        failing(() -> live.findViewById(R.id.shikuang_gengduo).performClick());
        AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
        waitForReplies();
        ((LinearLayout) cities.findViewById(R.id.buttonLayout)).getChildAt(0).performClick();
        assertFalse(cities.isShowing());
    }

    @Test
    public void changeCityReloadsTheMapForTheCityChosen() throws Exception {
        SiteLiveActivity live = openLoaded("曹妃甸区", "全部站点(4)");
        live.findViewById(R.id.shikuang_gengduo).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner spinner = dialog.findViewById(R.id.spinner_shikuang1);
        // The spinner is ready once it holds three cities, and selecting position 1 picks the
        // second.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        spinner.setSelection(1);
        LinearLayout buttons = dialog.findViewById(R.id.buttonLayout);
        assertEquals("确定", text(buttons.getChildAt(0)));
        buttons.getChildAt(0).performClick();
        // After 确定, the screen reloads for the new city: three stations, one of them abnormal,
        // with 滦南 first.
        waitFor(() -> text(live.findViewById(R.id.bt_all)).equals("全部站点(3)"));
        assertEquals("数据异常(1)", text(live.findViewById(R.id.bt_normal)));
        assertEquals("滦南", rowName((ListView) live.findViewById(R.id.city_list), 0));
    }
}
