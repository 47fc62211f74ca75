/*
 * Tests of the home tab: the header and warning count, relocation, the live, forecast and tide
 * panels, the service ticker, reports and news, and how the tab behaves when replies fail or come
 * late. Most tests open MainActivity with openHome("1"). They check views, or the intents the tab
 * starts, taking each intent with nextStarted and building the target by hand when they need it.
 * Failure tests swap Backend route handlers with on() and restore the kept ones in finally. host()
 * runs a single panel fragment on its own, without MainActivity.
 */
package com.soltenix.cfdweather.function.home;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.farm.news.ui.NewsActivity;
import com.soltenix.cfdweather.function.farm.news.ui.NewsDetailActivity;
import com.soltenix.cfdweather.function.home.fragment.FragmentLive;
import com.soltenix.cfdweather.function.home.fragment.FragmentRefinement;
import com.soltenix.cfdweather.function.home.ui.HomeFragment;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;
import com.soltenix.cfdweather.function.weather.conventionalforecast.ui.ShengActivity;
import com.soltenix.cfdweather.function.weather.livedata.LiveDataActivity;
import com.soltenix.cfdweather.function.weather.serviceproduct.ui.ServicelastActivity;
import com.soltenix.cfdweather.function.weather.warning.ui.AllServerInfoActivity;
import com.soltenix.cfdweather.function.weather.warning.ui.Home_JingBao_MainActivity;
import com.soltenix.cfdweather.function.weather.warning.ui.WarningActivity;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.backend.Backend;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.context;
import static com.soltenix.cfdweather.AppTestSupport.grantPermissions;
import static com.soltenix.cfdweather.AppTestSupport.held;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.save;
import static com.soltenix.cfdweather.AppTestSupport.saved;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.AppTestSupport.waitForReplies;
import static com.soltenix.cfdweather.function.home.HomeTestSupport.openHome;
import static com.soltenix.cfdweather.function.home.HomeTestSupport.text;
import static com.soltenix.cfdweather.function.home.HomeTestSupport.waitForText;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void headerShowsProductsAndWarningCountThatOpensWarnings() throws Exception {
        MainActivity main = openHome("1").get();
        waitForText(main, R.id.breedingtype, "对虾");
        // The warning count 17 and the icon come from the Backend's warning data for this user.
        waitForText(main, R.id.home_warnnum, "17");
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_warning).getVisibility());
        // the products the product chooser of the Me tab pre-selects are names, like its list
        assertArrayEquals(new String[]{"对虾", "南美白对虾"}, HomeFragment.breedtype);
        main.findViewById(R.id.home_warnnum).performClick();
        assertEquals(WarningActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void relocationTakesNearestStationAndOtherCityOpensProvinces() throws Exception {
        // The last known GPS fix is set before the activity opens, so it is there when relocation
        // reads it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.12);
        fix.setLongitude(118.58);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = openHome("1").get();

        main.findViewById(R.id.home_Locationtext).performClick();
        // Item 0 relocates. The nearest station must be shown as 滨海镇 and saved in select_city as
        // A2102.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitForText(main, R.id.home_Locationtext, "滨海镇");
        assertEquals("A2102", saved("select_city", "cityvalue"));

        main.findViewById(R.id.ivLocation).performClick();
        // Item 1 opens the province list, with panduan "home" telling it where it was opened from.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent provinces = nextStarted(main);
        assertEquals(ShengActivity.class.getName(), provinces.getComponent().getClassName());
        assertEquals("home", provinces.getStringExtra("panduan"));
    }

    @Test
    public void upperPanelsShowLiveForecastAndTide() throws Exception {
        ActivityController<MainActivity> controller = openHome("1");
        MainActivity main = controller.get();
        // String.valueOf turns a null text into "null", so the regex simply fails until a label
        // such as 08时实况 has been set.
        waitFor(() -> String.valueOf(text(main, R.id.tv_livetime)).matches("\\d\\d时实况"));
        assertTrue(text(main, R.id.tv_liveweather).endsWith("℃"));
        main.findViewById(R.id.rl_shikuang).performClick();
        Intent live = nextStarted(main);
        assertEquals(LiveDataActivity.class.getName(), live.getComponent().getClassName());
        // The live screen is started with the station value 54538.
        assertEquals("54538", live.getStringExtra("zhenvalue"));

        main.findViewById(R.id.tv_routine).performClick();
        // Matches a range such as 3℃ ~12℃, where either bound may be negative.
        waitFor(() -> String.valueOf(text(main, R.id.home_weatherstate)).matches("-?\\d+℃ ~-?\\d+℃"));
        String land = text(main, R.id.home_weatherstate);
        main.findViewById(R.id.tv_sea).performClick();
        // The wait relies on the sea reply giving a range that differs from the land one.
        waitFor(() -> !land.equals(text(main, R.id.home_weatherstate)));
        String sea = text(main, R.id.home_weatherstate);

        // back on the home tab later, the sea tab stays chosen and shows sea data
        controller.pause().stop().restart().start().resume();
        // Runs the looper for 1.5 s of wall time, so any reload after the restart has landed
        // before the check.
        idle(1500);
        assertEquals(sea, text(main, R.id.home_weatherstate));
        // The chosen tab keeps the chengcolor text color.
        assertEquals(main.getResources().getColor(R.color.chengcolor),
                ((TextView) main.findViewById(R.id.tv_sea)).getCurrentTextColor());

        main.findViewById(R.id.tv_tide).performClick();
        // zhe_xian1 does not exist until the tide panel is shown, so it is checked for null before
        // its data.
        waitFor(() -> main.findViewById(R.id.zhe_xian1) != null
                && ((LineChart) main.findViewById(R.id.zhe_xian1)).getData() != null);
        // The tide chart holds 24 hourly x labels.
        assertEquals(24, ((LineChart) main.findViewById(R.id.zhe_xian1)).getData().getXVals().size());
    }

    @Test
    public void serviceTickerShowsNewestMessageAndOpensIt() throws Exception {
        MainActivity main = openHome("1").get();
        waitForText(main, R.id.warningnews_title1, "养殖池溶氧偏低报警");
        main.findViewById(R.id.rlfuwu).performClick();
        Intent detail = nextStarted(main);
        assertEquals(Home_JingBao_MainActivity.class.getName(), detail.getComponent().getClassName());
        // The ticker shows the newest message, and opening it passes that message's id, 5.
        assertEquals("5", detail.getStringExtra("id"));
        main.findViewById(R.id.tv_productmore).performClick();
        assertEquals(AllServerInfoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void newestReportOpensItsImages() throws Exception {
        MainActivity main = openHome("1").get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> main.findViewById(R.id.fuwu_name) != null);
        ListView reports = (ListView) main.findViewById(R.id.fuwuchanpinglist);
        assertEquals(1, reports.getAdapter().getCount());
        assertEquals("养殖气象周报-第101.pdf", text(main, R.id.fuwu_name));
        reports.performItemClick(reports.getChildAt(0), 0, 0);
        Intent images = nextStarted(main);
        assertEquals(ServicelastActivity.class.getName(), images.getComponent().getClassName());
        // The image list is comma-joined, with a leading comma.
        assertEquals(",101_1.png,101_2.png", images.getStringExtra("tu"));
    }

    @Test
    public void newsListOpensNewsDetailAndNewsScreen() throws Exception {
        MainActivity main = openHome("1").get();
        main.findViewById(R.id.tv_news).performClick();
        waitFor(() -> main.findViewById(R.id.listview_news) != null
                && ((ListView) main.findViewById(R.id.listview_news)).getAdapter().getCount() == 2);
        ListView news = (ListView) main.findViewById(R.id.listview_news);
        news.performItemClick(null, 0, 0);
        Intent open = nextStarted(main);
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        waitForText(detail, R.id.news_title, "寒潮天气海参养殖注意事项");
        assertEquals("曹妃甸气象局", text(detail, R.id.news_author));

        main.findViewById(R.id.tv_newsmore).performClick();
        NewsActivity all = Robolectric.buildActivity(NewsActivity.class, nextStarted(main)).setup().get();
        ListView list = (ListView) all.findViewById(R.id.news_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        // The second news item opens with id "3".
        assertEquals("3", nextStarted(all).getStringExtra("id"));
    }

    @Test
    public void leavingBeforeTheRepliesOrHavingNoProductCrashesNothing() throws Exception {
        backend();
        grantPermissions();
        save("login_usernames", "userinfoId", "1");
        // the user info is answered only once the home tab is closed
        held(() -> {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // commitNow removes the fragment synchronously, before held releases the Backend.
            main.getSupportFragmentManager().beginTransaction().remove(HomeTestSupport.home(main)).commitNow();
            return main;
        });
        // Lets the held replies arrive and be handled with the fragment gone; the test checks only
        // that nothing throws.
        waitForReplies();

        // a user registered without farm products
        String name = "nf" + System.nanoTime() % 100000000;
        call("RegisterInfoController.do?register&name=" + name + "&tel=137" + System.nanoTime() % 100000000, "pwd=p");
        // The login reply's "o" field is a comma-separated string whose first part is the user id.
        String id = call("RegisterInfoController.do?login&name=" + name, "pwd=p").get("o").getAsString().split(",")[0];
        save("login_usernames", "userinfoId", id);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForReplies();
        // A user without farm products must leave PlantTypeId unset.
        assertNull(SharedPreferencesUtils.PlantTypeId);
    }

    @Test
    public void livePanelAndTideCloseTheLoadingBoxOnFailureAndTideSkipsAMissingHour() throws Exception {
        backend();
        Backend backend = Backend.startForApp();
        String live = "senceAction.do?getShiKuangTop";
        String tide = "weatherAction.do?getChaoXi";
        Backend.Call keptLive = backend.call(live);
        Backend.Call keptTide = backend.call(tide);
        // Both routes answer null from here on, so each panel gets a failed reply.
        backend.on(live, r -> null);
        backend.on(tide, r -> null);
        try {
            host(new FragmentLive());
            waitForReplies();
            // Each panel must close its loading dialog after its failed reply.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            host(new FragmentRefinement());
            waitForReplies();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Wraps the kept tide handler and sets the TH3 value of its "o" object to JSON null,
            // so one hour is missing.
            backend.on(tide, r -> {
                JsonObject reply = (JsonObject) keptTide.handle(r);
                reply.getAsJsonObject("o").add("TH3", JsonNull.INSTANCE);
                return reply;
            });
            LineChart chart = (LineChart) host(new FragmentRefinement()).findViewById(R.id.zhe_xian1);
            waitFor(() -> chart.getData() != null);
            List<Entry> points = chart.getData().getDataSets().get(0).getYVals();
            // 23 of the 24 hours remain. The fourth point still maps to its own label, 4时, and the
            // last point's x index is 22, so the labels stay aligned after the gap.
            assertEquals(23, chart.getData().getXVals().size());
            assertEquals("4时", chart.getData().getXVals().get(points.get(3).getXIndex()));
            assertEquals(22, points.get(22).getXIndex());
        } finally {
            // Restores both kept handlers, whether or not the checks passed.
            backend.on(live, keptLive);
            backend.on(tide, keptTide);
        }
    }

    /** An activity showing only the given panel of the home tab. */
    private static FragmentActivity host(Fragment panel) {
        // A plain FragmentActivity with the panel added to its content view. commitNow means the
        // panel's view exists before the method returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        return host;
    }

    /**
     * Runs the main looper for a fixed wall-clock time with no condition, in 20 ms rounds like
     * waitFor.
     */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
