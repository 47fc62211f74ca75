/*
 * Runs the conventional forecast screen against the backend: the land and coast tabs with today's
 * summary and six following days, and the tide tab's hourly curve. The tide curve is drawn for
 * today, for a day picked on the date strip, and for typed dates, and its left axis must fit each
 * curve. One test rewires the tide route so an hour's reading is null, then restores it. Another
 * recreates the screen and destroys it while replies are held, to check it keeps one fragment per
 * tab and ignores late replies.
 */
package com.soltenix.cfdweather.function.weather.conventionalforecast.ui;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.utils.dataview.DataView;
import com.soltenix.cfdweather.utils.dataview.DateEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import standin.backend.Backend;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.held;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.AppTestSupport.waitForReplies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConventionalForecastTest {

    /**
     * Kept so a test can recreate or destroy the same screen that setUp built.
     */
    private ActivityController<ConventionalForecastActivity> controller;
    private ConventionalForecastActivity activity;

    @Before
    public void setUp() throws Exception {
        // The backend is set up before the activity, since setup starts the land tab's request.
        backend();
        controller = Robolectric.buildActivity(ConventionalForecastActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void landAndCoastTabsShowTodayAndTheFollowingDays() throws Exception {
        View land = activity.landFragment.getView();
        // The six-day list becomes visible only once the reply has filled it, so this wait also
        // stands for the whole land reply.
        waitFor(() -> land.findViewById(R.id.sixday).getVisibility() == View.VISIBLE);
        assertEquals("3℃ ～12℃", text(land, R.id.changgui_zongdu));
        assertEquals("晴", text(land, R.id.changgui_tuyibian));
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()), text(land, R.id.changgui_shijian));
        assertEquals(View.GONE, land.findViewById(R.id.loading).getVisibility());
        ListView days = (ListView) land.findViewById(R.id.sixday);
        assertEquals(6, days.getAdapter().getCount());
        // Row 0 of the list is the day after today, since today is shown at the top of the tab.
        View tomorrow = days.getAdapter().getView(0, null, days);
        assertEquals("4℃~", text(tomorrow, R.id.wenduMix));
        assertEquals("风速2-3级", text(tomorrow, R.id.jiangshui));

        activity.findViewById(R.id.tv_sea).performClick();
        // Runs the fragment change queued by the tab click, so the coast fragment has its view
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View sea = activity.seaFragment.getView();
        waitFor(() -> sea.findViewById(R.id.sixday).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, sea.getVisibility());
        assertEquals("4℃ ～10℃", text(sea, R.id.changgui_zongdu));
        assertEquals("5-6级", text(sea, R.id.changgui_fengsu));
        assertEquals(6, ((ListView) sea.findViewById(R.id.sixday)).getAdapter().getCount());
    }

    @Test
    public void tideCurveOfTodayThenOfAPickedOrTypedDate() throws Exception {
        activity.findViewById(R.id.tv_tide).performClick();
        View tide = activity.tideFragment.getView();
        LineChart chart = (LineChart) tide.findViewById(R.id.zhe_xian1);
        waitFor(() -> chart.getData() != null);
        // the date field holds the form the request sends, so 查询 on the shown date works
        EditText date = (EditText) tide.findViewById(R.id.tv_date);
        // The date field holds yyyy-MM-dd, the form the request sends, so querying the shown date
        // asks for today again.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), date.getText().toString());
        assertEquals(24, chart.getData().getXVals().size());
        assertEquals("0时", chart.getData().getXVals().get(0));
        String today = values(chart);
        // The chart is cleared so the next wait sees new data; the same date must give the same
        // values.
        chart.clear();
        tide.findViewById(R.id.selection).performClick();
        waitFor(() -> chart.getData() != null);
        assertEquals(today, values(chart));

        // a day picked on the date strip
        DataView strip = (DataView) tide.findViewById(R.id.selectiontime);
        // Picks the strip's first day unless it is the date already shown, in which case the
        // second is picked.
        View other = strip.getChildAt(((DateEntity) strip.getChildAt(0).getTag()).date.equals(date.getText().toString()) ? 1 : 0);
        other.performClick();
        assertEquals(((DateEntity) other.getTag()).date, date.getText().toString());
        tide.findViewById(R.id.selection).performClick();
        // A different day must draw different values, and the axis must be refitted to them.
        waitFor(() -> !values(chart).equals(today));
        assertAxisFitsCurve(chart);

        // typed dates a week apart (spring and neap tide): each gets its own axis range
        for (String day : new String[] {"2026-03-03", "2026-03-10", "2026-03-03"}) {
            String before = values(chart);
            date.setText(day);
            tide.findViewById(R.id.selection).performClick();
            waitFor(() -> !values(chart).equals(before));
            assertAxisFitsCurve(chart);
        }

        // a day without the reading of 3时: the later points keep their hours
        Backend backend = Backend.startForApp();
        String route = "weatherAction.do?getChaoXi";
        // The route's normal handler is kept, so the override can reuse its reply and the finally
        // block can put it back.
        Backend.Call kept = backend.call(route);
        backend.on(route, r -> {
            JsonObject reply = (JsonObject) kept.handle(r);
            // The reply is the normal one with TH3 set to JSON null, so only the 3时 reading is
            // missing.
            reply.getAsJsonObject("o").add("TH3", JsonNull.INSTANCE);
            return reply;
        });
        try {
            tide.findViewById(R.id.selection).performClick();
            // One missing hour leaves 23 x values instead of 24.
            waitFor(() -> chart.getData().getXVals().size() == 23);
        } finally {
            // Restored even if the wait fails, so the other tests get the normal tide reply.
            backend.on(route, kept);
        }
        List<Entry> points = chart.getData().getDataSets().get(0).getYVals();
        // Point 3 falls on 4时 because 3时 is skipped, and the last point sits at index 22 of the 23
        // hours.
        assertEquals("4时", chart.getData().getXVals().get(points.get(3).getXIndex()));
        assertEquals(22, points.get(22).getXIndex());
    }

    @Test
    public void recreatedScreenHoldsOneFragmentOfEachTabAndLeavingItDropsTheReplies() throws Exception {
        held(() -> {
            controller.recreate();
            // Recreating must leave exactly three children, one fragment per tab, with no
            // duplicates added on top of the restored ones.
            assertEquals(3, ((ViewGroup) controller.get().findViewById(R.id.fragment_layout)).getChildCount());
            // Destroyed while replies are held back; waitForReplies then lets them in, and the
            // test passes if the gone screen takes them without failing.
            return controller.pause().stop().destroy();
        });
        waitForReplies();
    }

    /**
     * Requires the left axis to run 5 below the lowest point and 5 above the highest, e.g. values
     * 0.8 to 3.2 give an axis of -4.2 to 8.2.
     */
    private static void assertAxisFitsCurve(LineChart chart) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Entry entry : chart.getData().getDataSets().get(0).getYVals()) {
            min = Math.min(min, entry.getVal());
            max = Math.max(max, entry.getVal());
        }
        assertEquals(min - 5, chart.getAxisLeft().getAxisMinValue(), 0.01);
        assertEquals(max + 5, chart.getAxisLeft().getAxisMaxValue(), 0.01);
        // A flat curve would make the range check too weak, so min and max must differ.
        assertNotEquals(min, max, 0.01);
    }

    private static String values(LineChart chart) {
        // Returns "" when the chart has no data, so comparisons made right after a clear do not
        // throw.
        if (chart.getData() == null) {
            return "";
        }
        StringBuilder values = new StringBuilder();
        for (Entry entry : chart.getData().getDataSets().get(0).getYVals()) {
            values.append(entry.getVal()).append(',');
        }
        return values.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
