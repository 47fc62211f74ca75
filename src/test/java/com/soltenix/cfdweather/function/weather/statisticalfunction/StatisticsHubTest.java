/*
 * Tests the statistics hub LeaderActivity, the user counts in UserCountActivity and the region
 * drill-down in DisrepActivity, against the test backend. Counts are read before and after adding
 * a user or reports, so the assertions are deltas that hold whatever earlier tests left behind.
 * The hub caches the week's daily user counts as JSON under "leader_usercount" in the "leader"
 * preferences. The tests wait on that cache and also check its shape.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.github.mikephil.charting.charts.BarChart;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;
import com.soltenix.cfdweather.function.person.PersonTestSupport;
import com.soltenix.cfdweather.function.weather.statisticalfunction.activity.DisasterUpload;
import com.soltenix.cfdweather.function.weather.statisticalfunction.activity.DisrepActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.activity.LeaderActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.activity.ServiceActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.activity.ShangChuanImage_MainActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.activity.UserCountActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;

import standin.backend.Backend;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.failing;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.save;
import static com.soltenix.cfdweather.AppTestSupport.saved;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.fileReport;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.newUserLoggedIn;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.open;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.shown;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.started;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.text;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.textReport;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The statistics hub (opened by the Me tab's statistics row), the user counts and the region counts. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsHubTest {

    @Before
    public void setUp() throws Exception {
        backend();
        save("login_usernames", "userinfoId", "1");
    }


    @Test
    public void meTabOpensTheHubWhichStoresTheWeeksNewUsersAndOpensItsEntries() throws Exception {
        // The cache is cleared so the wait below sees a fresh write by the hub and not an older
        // value.
        save("leader", "leader_usercount", null);
        MainActivity main = PersonTestSupport.meTab();
        waitFor(() -> main.findViewById(R.id.rl_statistics) != null);
        main.findViewById(R.id.rl_statistics).performClick();
        Intent opened = nextStarted(main);
        assertEquals(LeaderActivity.class.getName(), opened.getComponent().getClassName());
        LeaderActivity hub = open(LeaderActivity.class, opened);
        waitFor(() -> saved("leader", "leader_usercount") != null);
        JSONArray week = new JSONObject(saved("leader", "leader_usercount")).getJSONArray("o");
        // The cached week has seven day entries, and the first is this week's Monday; on a
        // Thursday, that is three days earlier.
        assertEquals(7, week.length());
        assertEquals(LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString(),
                week.getJSONObject(0).getString("time"));
        // Each hub row must start its own screen.
        assertEquals(UserCountActivity.class.getName(), started(hub, hub.findViewById(R.id.leader_usercount)));
        assertEquals(ServiceActivity.class.getName(), started(hub, hub.findViewById(R.id.leader_fuwuchanpincount)));
        assertEquals(DisasterUpload.class.getName(), started(hub, hub.findViewById(R.id.leader_disrepcount)));
        assertEquals(DisrepActivity.class.getName(), started(hub, hub.findViewById(R.id.leader_disrepregion)));
    }

    @Test
    public void userStatisticsCountRegistrationsLoginsAndTheWeek() throws Exception {
        // Baseline totals are read first, so the checks after the new user compare against them
        // plus one.
        UserCountActivity before = open(UserCountActivity.class, new Intent());
        int all = Integer.parseInt(shown(before, R.id.leader_list_sumtext));
        int day = Integer.parseInt(shown(before, R.id.leader_list_addtext));
        int month = Integer.parseInt(shown(before, R.id.leader_list_sum_mouthtext));
        int active = Integer.parseInt(shown(before, R.id.tv_huoyue_number));

        newUserLoggedIn("唐山市");
        LeaderActivity hub = open(LeaderActivity.class, new Intent());
        // Waits until the cache holds today's entry with the raised count; for example, a baseline
        // of 4 must become "count":5.
        waitFor(() -> saved("leader", "leader_usercount") != null
                && saved("leader", "leader_usercount").contains("\"" + today() + "\",\"count\":" + (day + 1)));
        hub.findViewById(R.id.leader_usercount).performClick();
        UserCountActivity after = open(UserCountActivity.class, nextStarted(hub));
        assertEquals(all + 1, Integer.parseInt(shown(after, R.id.leader_list_sumtext)));
        assertEquals(day + 1, Integer.parseInt(text(after, R.id.leader_list_addtext)));
        assertEquals(month + 1, Integer.parseInt(text(after, R.id.leader_list_sum_mouthtext)));
        waitFor(() -> text(after, R.id.tv_huoyue_number).equals(String.valueOf(active + 1)));

        BarChart chart = after.findViewById(R.id.zhuxingtu);
        // Monday maps to index 0 and Sunday to 6, so on a Wednesday, today's bar is at index 2.
        int index = LocalDate.now().getDayOfWeek().getValue() - 1;
        assertEquals(7, chart.getData().getXVals().size());
        // The bar's label is today() with its first five characters dropped.
        assertEquals(today().substring(5), chart.getData().getXVals().get(index));
        assertEquals(day + 1, (int) chart.getData().getDataSets().get(0).getYVals().get(index).getVal());
    }

    @Test
    public void userStatisticsCloseTheLoadingMessageWhenTheServerFailsOrTheScreenCloses() throws Exception {
        failing(() -> open(UserCountActivity.class, new Intent()));
        // When the request fails, the loading dialog must be dismissed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // While the backend's monitor is held, the screen is destroyed before the totals can
        // arrive, and it must close its loading dialog by itself.
        synchronized (Backend.startForApp()) { // closed before the totals come
            Robolectric.buildActivity(UserCountActivity.class).setup().pause().stop().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void regionDrillDownCountsReportsAndOpensTheKindLists() throws Exception {
        // The county name gets a number from nanoTime, so only this test's three reports are
        // counted under it.
        String county = "县" + System.nanoTime() % 1000000;
        textReport("云南省 文山州 " + county);
        textReport("云南省 文山州 " + county);
        fileReport("图片预警", county + ".png", "云南省 文山州 " + county);
        DisrepActivity screen = open(DisrepActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.xinjiemian_list);
        waitFor(() -> text(screen, R.id.xinjiemian_one).startsWith("上传灾情共"));
        list.performItemClick(null, position(list, "文山州"), 0);
        // The second tap comes while the list still shows the regions, and the screen must still
        // end up on 文山州.
        list.performItemClick(null, position(list, "文山州"), 0); // a second tap before the reply is still on the regions
        waitFor(() -> text(screen, R.id.xinjiemian_one).startsWith("文山州"));
        int row = position(list, county);
        // "shu" is 3 for the county: two text reports and one picture report.
        assertEquals("3", ((Map<?, ?>) list.getAdapter().getItem(row)).get("shu"));
        list.performItemClick(null, row, 0);
        waitFor(() -> screen.findViewById(R.id.leader_disrep_list).getVisibility() == View.VISIBLE);
        assertEquals(county + "3条", text(screen, R.id.sanji_biaoti));
        assertEquals("1条", text(screen, R.id.leader_disrep_list_uploadImg_line));
        assertEquals("0条", text(screen, R.id.leader_disrep_list_uploadvideo_line));
        // The per-kind counts split the three reports: one picture, two text, and none for video
        // or voice.
        assertEquals("2条", text(screen, R.id.leader_disrep_list_uploadtext_line));
        assertEquals("0条", text(screen, R.id.leader_disrep_list_uploadvoice_line));

        ((View) screen.findViewById(R.id.leader_disrep_list_uploadImg_line).getParent()).performClick();
        Intent pictures = nextStarted(screen);
        // The parent view of the picture count opens the picture list with "num" set to that
        // count, 1.
        assertEquals(ShangChuanImage_MainActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(1, pictures.getIntExtra("num", 0));
    }

    private static int position(ListView list, String name) {
        // Matches rows by "ming". A missing name throws an AssertionError that names the row,
        // instead of returning an index that would click the wrong entry.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("ming"))) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
