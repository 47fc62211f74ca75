/*
 * Robolectric tests of the warning list, the service messages and the polling alarm service
 * NotificationServiceBaoJing, against the backend that setUp starts. List tests page with
 * onRefresh: BOTTOM loads the next page of 20, and TOP reloads the first page. failing(...) makes
 * chosen steps fail so that recovery can be checked. Service tests start the service, wait for
 * notification id 100, then open the screen its contentIntent names. They destroy the controller
 * in finally so the service's polling does not run on into later tests.
 */
package com.soltenix.cfdweather.function.weather.warning;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.warning.service.NotificationServiceBaoJing;
import com.soltenix.cfdweather.function.weather.warning.ui.AllServerInfoActivity;
import com.soltenix.cfdweather.function.weather.warning.ui.Home_JingBao_MainActivity;
import com.soltenix.cfdweather.function.weather.warning.ui.WarningActivity;
import com.soltenix.cfdweather.function.weather.warning.ui.WarningseeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.context;
import static com.soltenix.cfdweather.AppTestSupport.failing;
import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.save;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.AppTestSupport.waitForReplies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WarningTest {

    @Before
    public void setUp() throws Exception {
        backend();
        // Gives every media source a 1000 ms duration and no preparation delay, so the alarm
        // sound's player can prepare and report playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * On a list whose first load failed: a pull down shows the first page; a pull up that fails
     * stops the indicator, and the next pull up asks for the same page.
     */
    private static void pullsAfterFailures(SwipyRefreshLayout.OnRefreshListener screen, ListView list,
                                           SwipyRefreshLayout swipe, int firstPage, int twoPages) throws Exception {
        // Lets the failed first load finish before the pulls begin, so its late reply cannot
        // change the counts.
        waitForReplies();
        screen.onRefresh(SwipyRefreshLayoutDirection.TOP);
        waitFor(() -> list.getCount() == firstPage);
        swipe.setRefreshing(true);
        // failing takes a value-returning lambda, hence the null.
        failing(() -> {
            screen.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            return null;
        });
        waitFor(() -> !swipe.isRefreshing());
        screen.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // For the warnings, firstPage 20 and twoPages 23: the failed pull-up must not have moved
        // the page on.
        waitFor(() -> list.getCount() == twoPages);
    }

    @Test
    public void warningListPagesRefreshesAndOpensDetailWithImage() throws Exception {
        WarningActivity warnings = Robolectric.buildActivity(WarningActivity.class).setup().get();
        ListView list = warnings.findViewById(R.id.Warninglistview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        warnings.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // The second page holds only 3 warnings, 20 + 3 = 23.
        waitFor(() -> list.getAdapter().getCount() == 23);
        warnings.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // A further pull-up adds nothing and shows this toast instead.
        waitFor(() -> "已经是最新的了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(23, list.getAdapter().getCount());
        warnings.onRefresh(SwipyRefreshLayoutDirection.TOP);
        waitFor(() -> list.getAdapter().getCount() == 20);

        // Row 1 is a lifted warning: the detail shows its 解除内容
        shadowOf(list).performItemClick(1);
        Intent detail = nextStarted(warnings);
        WarningseeActivity see = Robolectric.buildActivity(WarningseeActivity.class, detail).setup().get();
        assertEquals("曹妃甸区气象台解除大雾黄色预警", text(see, R.id.yujing_biaoti));
        assertEquals("2026-12-15 11:00:00", text(see, R.id.textView1_riqi));
        assertEquals("曹妃甸区大雾黄色预警解除。", text(see, R.id.yujing_shangwenzhang));
        assertTrue(text(see, R.id.yujing_wenzhang).contains("大雾"));
        assertNotNull(((android.widget.ImageView) see.findViewById(R.id.yujingzitupian)).getDrawable());
    }

    @Test
    public void warningListPullsWorkAfterFailures() throws Exception {
        WarningActivity warnings = failing(() -> Robolectric.buildActivity(WarningActivity.class).setup().get());
        pullsAfterFailures(warnings, warnings.findViewById(R.id.Warninglistview),
                warnings.findViewById(R.id.swipeRefreshLayout), 20, 23);
    }

    @Test
    public void serviceMessagesPullsWorkAfterFailuresAndTheirPagesComeBackOnceInOrder() throws Exception {
        // User "4" has 25 service messages, a page of 20 and one of 5.
        save("login_usernames", "userinfoId", "4");
        ActivityController<AllServerInfoActivity> screen =
                failing(() -> Robolectric.buildActivity(AllServerInfoActivity.class).setup());
        ListView list = screen.get().findViewById(R.id.listview);
        pullsAfterFailures(screen.get(), list, screen.get().findViewById(R.id.swipeRefreshLayout), 20, 25);
        // Pausing and resuming reloads the list; it must neither repeat nor reorder pages.
        screen.pause().resume();
        waitForReplies();
        assertEquals(25, list.getCount());
        // Row 20, the first of the second page, must be that page's first message.
        assertEquals("日常服务信息5", ((TextView) list.getAdapter().getView(20, null, list)
                .findViewById(R.id.new_title1)).getText().toString());
    }

    @Test
    public void serviceMessageOpensDetailAndIsMarkedReadOnTheServer() throws Exception {
        // User "1" has 4 messages, and row 1 is drawn red while unread.
        save("login_usernames", "userinfoId", "1");
        AllServerInfoActivity messages = Robolectric.buildActivity(AllServerInfoActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals(Color.RED, ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.new_title1)).getCurrentTextColor());

        shadowOf(list).performItemClick(1);
        // the rows dropped for the reload on return are dropped from the list too
        assertEquals(list.getAdapter().getCount(), list.getCount());
        Intent opened = nextStarted(messages);
        // the list sends the message as "obj": its title and content show
        Home_JingBao_MainActivity detail = Robolectric.buildActivity(Home_JingBao_MainActivity.class, opened).setup().get();
        assertEquals("寒潮天气服务提示", text(detail, R.id.title_tech_xxx));
        assertEquals("未来三天气温下降8～10℃，请做好越冬池塘保温。", text(detail, R.id.content_tech_xxx));

        // changState told the server: a new list shows the message read
        waitFor(() -> {
            // Each attempt builds a fresh screen and idles the main looper for up to 3 s until
            // four rows load. waitFor repeats it until row 1 turns black.
            AllServerInfoActivity again = Robolectric.buildActivity(AllServerInfoActivity.class).setup().get();
            ListView rows = again.findViewById(R.id.listview);
            long end = System.currentTimeMillis() + 3000;
            while ((rows.getAdapter() == null || rows.getAdapter().getCount() < 4) && System.currentTimeMillis() < end) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            return rows.getAdapter() != null && Color.BLACK == ((TextView) rows.getAdapter()
                    .getView(1, null, rows).findViewById(R.id.new_title1)).getCurrentTextColor();
        });
    }

    @Test
    public void alertServiceRingsForNewMessageAndDetailStopsAndLiftsIt() throws Exception {
        save("login_usernames", "userinfoId", "2");
        // With userinfoType "1" the service looks for service alarms.
        save("login_usernames", "userinfoType", "1");
        ServiceController<NotificationServiceBaoJing> controller =
                Robolectric.buildService(NotificationServiceBaoJing.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // The service posts notification id 100 and keeps its player in the static mp.
            waitFor(() -> shadowOf(manager).getNotification(100) != null && NotificationServiceBaoJing.mp != null);
            assertTrue(NotificationServiceBaoJing.mp.isPlaying());
            Notification notification = shadowOf(manager).getNotification(100);
            assertEquals("水温异常报警", shadowOf(notification).getContentText().toString());

            Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
            Home_JingBao_MainActivity detail = Robolectric.buildActivity(Home_JingBao_MainActivity.class, opened).setup().get();
            assertEquals("2号池水温低于4℃。", text(detail, R.id.content_tech_xxx));
            // Opening the alarm detail must have released the player and cleared mp.
            assertNull(NotificationServiceBaoJing.mp);
            // upMsgById lifted the alarm: the service now reports state 0
            waitFor(() -> "0".equals(controller.get().getServerMessage().get("oldMsg")));
        } finally {
            // Destroying in finally also ends the polling when an assertion fails.
            controller.destroy();
        }
    }

    @Test
    public void newAlarmCountIsBroadcastAndItsNotificationOpensWarningDetail() throws Exception {
        save("login_usernames", "userinfoId", "1");
        // With userinfoType "3" the service counts warnings, which must reach 2 and point the
        // notification at WarningseeActivity.
        save("login_usernames", "userinfoType", "3");
        ServiceController<NotificationServiceBaoJing> controller =
                Robolectric.buildService(NotificationServiceBaoJing.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            waitFor(() -> NotificationServiceBaoJing.YuJingNumber == 2 && shadowOf(manager).getNotification(100) != null
                    && shadowOf(shadowOf(manager).getNotification(100).contentIntent).getSavedIntent()
                    .getComponent().getClassName().equals(WarningseeActivity.class.getName()));
            boolean counted = false;
            for (Intent sent : shadowOf((android.app.Application) context()).getBroadcastIntents()) {
                // Any one broadcast whose action ends with "NotificationServiceBaoJin" and carries
                // "buttonnumber" "2" is enough, hence the |=.
                counted |= sent.getAction().endsWith("NotificationServiceBaoJin") && "2".equals(sent.getStringExtra("buttonnumber"));
            }
            assertTrue(counted);
            // the notification sends only content and id: the detail shows the alarm text
            Intent opened = shadowOf(shadowOf(manager).getNotification(100).contentIntent).getSavedIntent();
            WarningseeActivity see = Robolectric.buildActivity(WarningseeActivity.class, opened).setup().get();
            assertEquals("曹妃甸站 2026-12-15 06:00 气温低于-8℃", text(see, R.id.yujing_shangwenzhang));
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void alarmWithoutServiceMessageHasAnIconAndASecondStartLeavesOnePollingThread() throws Exception {
        // User "4" has an alarm but no service message, and the notification must still get a
        // small icon.
        save("login_usernames", "userinfoId", "4");
        save("login_usernames", "userinfoType", "1");
        ServiceController<NotificationServiceBaoJing> controller =
                Robolectric.buildService(NotificationServiceBaoJing.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            waitFor(() -> shadowOf(manager).getNotification(100) != null);
            assertNotNull(shadowOf(manager).getNotification(100).getSmallIcon());
            // Reads the private messageThreadB field to reach the polling thread started by the
            // first command.
            java.lang.reflect.Field polling = NotificationServiceBaoJing.class.getDeclaredField("messageThreadB");
            polling.setAccessible(true);
            Thread first = (Thread) polling.get(controller.get());
            // A second start command with startId 2 must end the first polling thread within 15 s,
            // leaving one thread.
            controller.startCommand(0, 2);
            first.join(15000);
            assertFalse(first.isAlive());
        } finally {
            controller.destroy();
        }
    }
}
