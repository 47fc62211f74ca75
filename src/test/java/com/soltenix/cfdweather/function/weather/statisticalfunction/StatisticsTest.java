/*
 * Robolectric tests of the statistics screens, run against the backend that setUp starts. Each
 * test first writes data through StatisticsTestSupport's HTTP calls, then opens a screen with
 * open(). It polls with waitFor until the screen's asynchronous loads land, and then checks rows,
 * counts, the pie chart and the Intents the screen starts. A step wrapped in failing(...) runs
 * while the backend fails, and the following steps check that the screen recovers. Cities and file
 * names carry a System.nanoTime() suffix so that rows left by earlier tests on the same backend do
 * not match the ones a test looks for.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.serviceproduct.ui.ServicefirstActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.activity.DisasterUpload;
import com.soltenix.cfdweather.function.weather.statisticalfunction.activity.FDaImage_MainActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.activity.Leader_Dis_Activity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.activity.Leader_dis_CellActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.activity.ServiceActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.activity.ShangChuanImage_MainActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.DisrepVO;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.failing;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.save;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.call;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.fileReport;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.newUserLoggedIn;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.number;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.open;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.shown;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.started;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.text;
import static com.soltenix.cfdweather.function.weather.statisticalfunction.StatisticsTestSupport.textReport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The statistics screens of service products and disaster reports, opened as the hub opens them. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Before
    public void setUp() throws Exception {
        backend();
        // Every test starts with userinfoId "1" saved under "login_usernames" for the screens that
        // read the logged-in user.
        save("login_usernames", "userinfoId", "1");
    }


    @Test
    public void serviceProductsCountWhatTheCitysUsersReadAndOpenTheCategory() throws Exception {
        // The suffix is below 100000, so the new user is very likely alone in its city, and that
        // city's counts start from zero.
        String city = "秦皇岛市" + System.nanoTime() % 100000;
        String rid = newUserLoggedIn(city);
        // Counts the product-type-"2" messages the new user sees: the length of the "o" array of
        // one page of at most 100 rows.
        int special = new JSONObject(call("messageAllAction.do?findPage", "rid", rid, "ptId", "2", "page", "1", "rows", "100"))
                .getJSONArray("o").length();
        assertTrue(special > 0);
        // The same rid and ptId are sent to selectMsgAll, and row 1 of the city must later show
        // exactly the count found above.
        call("messageAllAction.do?selectMsgAll", "rid", rid, "ptId", "2");

        ServiceActivity screen = open(ServiceActivity.class, new Intent());
        Spinner spinner = screen.findViewById(R.id.choice_city);
        ListView list = screen.findViewById(R.id.leader_services);
        // the first city's rows, which the spinner loads on its own, come before another is chosen
        waitFor(() -> spinner.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Looks up the new city among the spinner's entries, so the loop relies on the screen
        // listing it.
        int position = 0;
        while (!spinner.getAdapter().getItem(position).equals(city)) {
            position++;
        }
        // chosen as a device does it, once: Robolectric's setSelection(int) also calls the listener itself
        spinner.setSelection(position, false);
        // For example, with 7 such messages the three rows must read "0条", "7条" and a third row
        // that is not checked.
        waitFor(() -> list.getAdapter().getCount() == 3 && row(list, 1).equals(special + "条") && row(list, 0).equals("0条"));
        PieChart pie = screen.findViewById(R.id.leader_service_piechart);
        // Entry 1 of the first data set must be 100, so that row holds the city's whole share.
        assertEquals(100f, pie.getData().getDataSets().get(0).getYVals().get(1).getVal(), 0.01f);

        // Row position 1 maps to product type "2", the same ptId used above, which is why the
        // extras are "2" and its title.
        list.performItemClick(null, 1, 1);
        Intent category = nextStarted(screen);
        assertEquals(ServicefirstActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("id"));
        assertEquals("专题气象服务", category.getStringExtra("title"));

        // Choosing the first city again while the backend fails must still close the latest
        // dialog, rather than leave it spinning.
        failing(() -> spinner.setSelection(0, false)); // another city while the server fails
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Builds the row's view with no recycled view and reads its count text, so the check does not
     * depend on what the ListView has laid out.
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.leader_service_cell_count)).getText().toString();
    }

    /**
     * Reads the counts before and after adding one text and one picture report; the difference
     * must be exactly one each, whatever earlier tests left.
     */
    @Test
    public void reportCountsFollowThePeriodTabs() throws Exception {
        DisasterUpload before = open(DisasterUpload.class, new Intent());
        // shown() waits until the line is filled; number() then drops "条", so "12条" gives 12.
        int texts = number(shown(before, R.id.leader_disrep_list_uploadtext_line));
        int pictures = number(shown(before, R.id.leader_disrep_list_uploadImg_line));

        textReport("云南省 普洱市 思茅区");
        fileReport("图片预警", "tab" + System.nanoTime() + ".png", "云南省 普洱市 思茅区");
        DisasterUpload after = open(DisasterUpload.class, new Intent());
        assertEquals(texts + 1, number(shown(after, R.id.leader_disrep_list_uploadtext_line)));
        // Read without waiting, relying on the picture count being filled by the time the text
        // count showed.
        assertEquals(pictures + 1, number(text(after, R.id.leader_disrep_list_uploadImg_line)));
        after.findViewById(R.id.leader_disrep_3).performClick(); // before any tab: today's list
        // With no tab chosen, the list opened is today's, passed as num 1.
        assertEquals(1, nextStarted(after).getIntExtra("num", 0));

        TextView yearTexts = after.findViewById(R.id.leader_disrep_list_uploadtext_line);
        // Clearing the text makes shown() below wait for the year's reload instead of returning
        // the old number at once.
        yearTexts.setText("");
        after.findViewById(R.id.bennian).performClick();
        // At least one more than before, since the year also counts reports older than today.
        assertTrue(number(shown(after, R.id.leader_disrep_list_uploadtext_line)) >= texts + 1);
        after.findViewById(R.id.leader_disrep_3).performClick();
        Intent list = nextStarted(after);
        assertEquals(Leader_Dis_Activity.class.getName(), list.getComponent().getClassName());
        assertEquals("4", list.getStringExtra("type"));
        // After the 本年 tab the list gets type "4" and num 4, the values the list test below opens
        // directly.
        assertEquals(4, list.getIntExtra("num", 0));
    }

    @Test
    public void reportListPagesRefreshesAndOpensTheDetail() throws Exception {
        // 21 text reports guarantee that today's list has more than one page of 20 rows.
        for (int i = 0; i < 21; i++) {
            textReport("云南省 玉溪市 红塔区");
        }
        String video = "v" + System.nanoTime() + ".mp4";
        fileReport("视频预警", video, "云南省 玉溪市 红塔区");
        // A one-element array carries the activity out of the lambda, since a lambda cannot assign
        // a local variable.
        Leader_Dis_Activity[] failed = new Leader_Dis_Activity[1];
        failing(() -> failed[0] = open(Leader_Dis_Activity.class, new Intent().putExtra("type", "4").putExtra("num", 4)));
        Leader_Dis_Activity screen = failed[0];
        // The failed first load shows this network toast and leaves the list empty.
        waitFor(() -> "网络出现异常，请及时检查".equals(ShadowToast.getTextOfLatestToast()));
        SwipyRefreshLayout pull = screen.findViewById(R.id.swipeRefreshLayout);
        pull.setRefreshing(true);
        screen.onRefresh(SwipyRefreshLayoutDirection.TOP); // the first load failed: a pull down brings the list
        ListView list = screen.findViewById(R.id.list_leader_dis);
        // The pull down must bring the first full page of 20 rows and stop the refresh indicator.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20 && !pull.isRefreshing());
        assertEquals("上传文字列表", text(screen, R.id.leader_dis_title));
        pull.setRefreshing(true);
        failing(() -> screen.onRefresh(SwipyRefreshLayoutDirection.BOTTOM)); // a pull up that fails skips no page
        waitFor(() -> !pull.isRefreshing());
        // The backend's total for the same num and file type is the row count the list must reach
        // once every page has been pulled.
        int total = new JSONObject(call("YuJingController.do?getYuJingInfoByPageAndFileType",
                "num", "4", "fileType", "4", "page", "1", "rows", "20")).getInt("total");
        // At most 20 pull-ups, 400 rows beyond the first page. Each waits until rows grow or the
        // "暂无更多信息" toast appears.
        for (int pulls = 0; pulls < 20; pulls++) {
            int shown = list.getAdapter().getCount();
            // Resetting first keeps an older "暂无更多信息" toast from ending the wait before this pull
            // replies.
            ShadowToast.reset();
            screen.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            waitFor(() -> list.getAdapter().getCount() > shown || "暂无更多信息".equals(ShadowToast.getTextOfLatestToast()));
            // No new rows means the last page was reached.
            if (list.getAdapter().getCount() == shown) {
                break;
            }
        }
        assertTrue(list.getAdapter().getCount() > 20);
        assertEquals(total, list.getAdapter().getCount());
        // A pull down resets the list to the first page of 20.
        screen.onRefresh(SwipyRefreshLayoutDirection.TOP);
        waitFor(() -> list.getAdapter().getCount() == 20);

        list.performItemClick(null, 0, 0);
        Leader_dis_CellActivity detail = open(Leader_dis_CellActivity.class, nextStarted(screen));
        assertEquals("上传文字", text(detail, R.id.leader_cell_title));
        // The detail joins the first and fourth fields of the text report that textReport
        // serialized.
        assertEquals("小雨 塘口积水", shown(detail, R.id.content2));
        assertEquals("未处理", text(detail, R.id.state2));
        assertEquals("张三", text(detail, R.id.from2));

        // Today's list of type "2"; row 0 must be the video uploaded above for the URL check to
        // hold.
        Leader_Dis_Activity videos = open(Leader_Dis_Activity.class, new Intent().putExtra("type", "2").putExtra("num", 1));
        ListView videoList = videos.findViewById(R.id.list_leader_dis);
        waitFor(() -> videoList.getAdapter() != null);
        videoList.performItemClick(null, 0, 0);
        Leader_dis_CellActivity videoDetail = open(Leader_dis_CellActivity.class, nextStarted(videos));
        shown(videoDetail, R.id.content2);
        assertEquals(View.VISIBLE, videoDetail.findViewById(R.id.video).getVisibility());
        videoDetail.findViewById(R.id.video).performClick();
        // The video entry starts an Intent whose data is BASEPATH plus "/images/uploadInfo/video/"
        // plus the uploaded file name.
        assertEquals(SharedPreferencesUtils.BASEPATH + "/images/uploadInfo/video/" + video,
                nextStarted(videoDetail).getData().toString());
    }

    @Test
    public void pictureGridOpensTheDetailAndTheFullSizePictureAgainAndAgain() throws Exception {
        String name = "p" + System.nanoTime() + ".png";
        fileReport("图片预警", name, "云南省 红河州 蒙自市");
        // A grid of today's pictures; item 0 must carry the picture just uploaded, with its URL
        // built from BASEPATH.
        ShangChuanImage_MainActivity grid = open(ShangChuanImage_MainActivity.class, new Intent().putExtra("num", 1));
        AdapterView<?> photos = grid.findViewById(R.id.myGridView_sc);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() > 0);
        String url = SharedPreferencesUtils.BASEPATH + "/images/uploadInfo/image/" + name;
        assertEquals(url, ((DisrepVO) photos.getAdapter().getItem(0)).getImageurl());
        SwipyRefreshLayout pull = grid.findViewById(R.id.swipeRefreshLayout);
        pull.setRefreshing(true);
        // A failing pull-up must still stop the indicator set just before.
        failing(() -> grid.onRefresh(SwipyRefreshLayoutDirection.BOTTOM));
        waitFor(() -> !pull.isRefreshing());
        photos.performItemClick(null, 0, 0);
        Intent detailIntent = nextStarted(grid);

        // Builds the detail and the full-size screen twice from the same Intent, destroying both
        // each time. The second round then checks that the bitmaps still shown were not recycled
        // by the first round's destroy.
        for (int opening = 0; opening < 2; opening++) {
            ActivityController<Leader_dis_CellActivity> detail =
                    Robolectric.buildActivity(Leader_dis_CellActivity.class, detailIntent).setup();
            assertEquals("上传图片", text(detail.get(), R.id.leader_cell_title));
            assertEquals("云南省 红河州 蒙自市", shown(detail.get(), R.id.address2));
            ImageView picture = detail.get().findViewById(R.id.info2);
            assertEquals(View.VISIBLE, picture.getVisibility());
            assertFalse(((BitmapDrawable) picture.getDrawable()).getBitmap().isRecycled());
            picture.performClick();
            Intent full = nextStarted(detail.get());
            assertEquals(url, full.getStringExtra("tupian"));
            ActivityController<FDaImage_MainActivity> big =
                    Robolectric.buildActivity(FDaImage_MainActivity.class, full).setup();
            Bitmap shownBig = ((BitmapDrawable) ((ImageView) big.get().findViewById(R.id.fangdatu)).getDrawable()).getBitmap();
            assertNotNull(shownBig);
            assertFalse(shownBig.isRecycled());
            big.pause().stop().destroy();
            detail.pause().stop().destroy();
        }
    }
}
