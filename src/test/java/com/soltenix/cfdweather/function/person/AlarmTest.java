/*
 * Exercises the warning list opened from the me tab against the test backend. It covers paging,
 * refresh, search, opening one warning, marking all read, failed requests, and a reply that
 * arrives after the screen is gone. rows unwraps the adapter when header views wrap it, so counts
 * and positions refer to warnings only. count gives -1 before any adapter is set, which keeps
 * waitFor polling. readState asks the backend directly for user 1's warnings, to check what was
 * stored apart from the screen.
 */
package com.soltenix.cfdweather.function.person;

import android.database.DataSetObserver;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.person.activity.YuJing_Main_Activity;
import com.soltenix.cfdweather.function.person.activity.YuJing_XiangXi_Activity;
import com.soltenix.cfdweather.function.person.entity.YuJingEntity;
import com.soltenix.cfdweather.function.weather.warning.service.NotificationServiceBaoJing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.soltenix.cfdweather.AppTestSupport.backend;
import static com.soltenix.cfdweather.AppTestSupport.failing;
import static com.soltenix.cfdweather.AppTestSupport.held;
import static com.soltenix.cfdweather.AppTestSupport.save;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.AppTestSupport.waitForReplies;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.call;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.meTab;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.open;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.start;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.text;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Before
    public void setUp() throws Exception {
        PersonTestSupport.reset();
    }

    private static Adapter rows(YuJing_Main_Activity alarms) {
        Adapter adapter = ((ListView) alarms.findViewById(R.id.listview)).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int count(YuJing_Main_Activity alarms) {
        return rows(alarms) == null ? -1 : rows(alarms).getCount();
    }

    @Test
    public void alarmsPageRefreshSearchReadOneAndAll() throws Exception {
        backend();
        save("login_usernames", "userinfoId", "1");
        YuJing_Main_Activity alarms = open(meTab(), R.id.rl_alarm, YuJing_Main_Activity.class);
        // User 1's first page holds 10 warnings, and the first one is unread (type 1).
        waitFor(() -> count(alarms) == 10);
        assertEquals("1", ((YuJingEntity) rows(alarms).getItem(0)).getType());
        alarms.onLoadMore();
        // Load-more adds the 2 remaining warnings, for 12 in all.
        waitFor(() -> count(alarms) == 12);
        // a pull after load-more starts again at page 1
        alarms.onRefresh();
        // Waits for the list to change first, so the check for 10 is not made against the old
        // 12-row list.
        waitFor(() -> count(alarms) != 12);
        assertEquals(10, count(alarms));

        type(alarms, R.id.etSearch, "溶解氧");
        alarms.findViewById(R.id.sousuo).performClick();
        // Searching 溶解氧 leaves the 3 warnings that match.
        waitFor(() -> count(alarms) == 3);

        ListView list = (ListView) alarms.findViewById(R.id.listview);
        // List positions count header views first, so warning row 0 sits at position first.
        int first = list.getHeaderViewsCount();
        YuJingEntity row = (YuJingEntity) rows(alarms).getItem(0);
        // The unread counter is set to 2 so that a single drop can be seen as 1.
        NotificationServiceBaoJing.YuJingNumber = 2;
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        YuJing_XiangXi_Activity detail = start(alarms, YuJing_XiangXi_Activity.class);
        assertEquals(row.getInfo(), text(detail, R.id.content_tech_xxx));
        // Opening a warning marks it read in the backend, which is checked through readState, not
        // the screen.
        waitFor(() -> readState(row.getId()).equals("0"));
        // the unread count goes down once: opening the now read warning again leaves it
        assertEquals(1, NotificationServiceBaoJing.YuJingNumber);
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        start(alarms, YuJing_XiangXi_Activity.class);
        assertEquals(1, NotificationServiceBaoJing.YuJingNumber);
        // a search with no match empties the list, and the list is told so
        boolean[] told = {false};
        // The observer is put on the unwrapped adapter, the one the list fills.
        rows(alarms).registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        type(alarms, R.id.etSearch, "台风");
        alarms.findViewById(R.id.sousuo).performClick();
        // Waits for both the change notice and the empty list, so an empty list that was never
        // announced fails the test.
        waitFor(() -> told[0] && count(alarms) == 0);

        // An empty search brings back the first page of 10.
        type(alarms, R.id.etSearch, "");
        alarms.findViewById(R.id.sousuo).performClick();
        waitFor(() -> count(alarms) == 10);
        alarms.findViewById(R.id.AllYiDu).performClick();
        waitFor(() -> {
            for (int i = 0; i < count(alarms); i++) {
                if (!"0".equals(((YuJingEntity) rows(alarms).getItem(i)).getType())) {
                    return false;
                }
            }
            return true;
        });
        // Mark-all-read also changes warning 2 in the backend, not only the rows on screen.
        assertEquals("0", readState("2"));

        // a failed load-more or mark-all-read closes the loading dialog and says so; the page is
        // asked for again next time
        ShadowToast.reset();
        // After this failure, a plain onLoadMore below still grows the list to 12, which shows the
        // failed page was not counted as loaded.
        failing(() -> { alarms.onLoadMore(); return null; });
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && ShadowToast.getLatestToast() != null);
        assertEquals("网络出现异常，请及时检查", ShadowToast.getTextOfLatestToast());
        alarms.onLoadMore();
        waitFor(() -> count(alarms) == 12);
        ShadowToast.reset();
        failing(() -> alarms.findViewById(R.id.AllYiDu).performClick());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && ShadowToast.getLatestToast() != null);

        // a reply that comes after the screen is closed is dropped
        held(() -> Robolectric.buildActivity(YuJing_Main_Activity.class).setup().pause().stop().destroy());
        waitForReplies();
    }

    /** The type ("1" unread, "0" read) the backend holds for user 1's alarm. */
    private static String readState(String id) {
        try {
            // Asks for up to 100 rows for rid 1, far more than the 12 this user has, so one page
            // covers every warning.
            for (com.google.gson.JsonElement alarm : call("AutoAlertAction.do?findMsgByRid&page=1&rows=100&rid=1&info=", "").getAsJsonArray("o")) {
                if (alarm.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return alarm.getAsJsonObject().get("type").getAsString();
                }
            }
        } catch (Exception e) {
            // Checked exceptions are wrapped so the method can be called inside waitFor lambdas.
            throw new AssertionError(e);
        }
        // An id not found gives "", which never equals "0", so a wait on it keeps polling.
        return "";
    }
}
