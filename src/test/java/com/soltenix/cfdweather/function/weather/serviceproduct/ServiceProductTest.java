/*
 * Exercises the service-product screens against the test backend: the category list in
 * ServiceActivity, the paged product list in ServicefirstActivity with its read marks, and the
 * page viewer ServicelastActivity. Rows are built straight from each ListView's adapter, so labels
 * and text colours are read without scrolling. The OkHttp dispatcher behind RetrofitManager is
 * polled to tell when the app's calls have finished. Each test resets the person support state and
 * starts from a new user, so unread counts begin fresh.
 */
package com.soltenix.cfdweather.function.weather.serviceproduct;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.serviceproduct.ui.ServiceActivity;
import com.soltenix.cfdweather.function.weather.serviceproduct.ui.ServicefirstActivity;
import com.soltenix.cfdweather.function.weather.serviceproduct.ui.ServicelastActivity;
import com.soltenix.cfdweather.utils.RetrofitManager;

import com.soltenix.cfdweather.function.person.PersonTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.Backend;

import static com.soltenix.cfdweather.AppTestSupport.failing;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.AppTestSupport.waitForReplies;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.newUser;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.start;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ServiceProductTest {

    @Before
    public void setUp() throws Exception {
        PersonTestSupport.reset();
    }

    private static View row(ListView list, int position) {
        // Passing no convert view builds a fresh row from the adapter's current data, even for
        // positions that are off screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String label(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static int color(ListView list, int position) {
        // The read state shows in the name's text colour: 0xffff0000 while unread and 0xff000000
        // once read, as the assertions below expect.
        return ((TextView) row(list, position).findViewById(R.id.textView1_ming)).getCurrentTextColor();
    }

    private static okhttp3.Dispatcher dispatcher() {
        // The call factory is cast to OkHttpClient, so its dispatcher reports how many app calls
        // are still running.
        return ((okhttp3.OkHttpClient) RetrofitManager.getInstance().getRetrofit().callFactory()).dispatcher();
    }

    /** The color of the product with this number, wherever its row is. */
    private static int color(ListView list, String number) {
        // Searches every row for the label 养殖气象周报 + number + 期; for example, "101" matches
        // 养殖气象周报101期. When the product is not loaded it returns 0, which is neither colour the
        // tests wait for.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label(list, i, R.id.textView1_ming).equals("养殖气象周报" + number + "期")) {
                return color(list, i);
            }
        }
        return 0;
    }

    @Test
    public void categoriesPagesReadStatesAndImages() throws Exception {
        newUser();
        ActivityController<ServiceActivity> menu = Robolectric.buildActivity(ServiceActivity.class).setup();
        ServiceActivity categories = menu.get();
        ListView types = (ListView) categories.findViewById(R.id.fuwulist);
        // The category list is ready once it holds three entries. The first badge reads 9+ and the
        // second reads 3, while the third category has no badge at all.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        assertEquals("养殖气象周报", label(types, 0, R.id.fuwu_ming));
        assertEquals("9+", label(types, 0, R.id.product_noread));
        assertEquals("3", label(types, 1, R.id.product_noread));
        assertEquals(View.GONE, row(types, 2).findViewById(R.id.product).getVisibility());

        types.performItemClick(row(types, 0), 0, 0);
        ServicefirstActivity products = start(categories, ServicefirstActivity.class);
        ListView list = (ListView) products.findViewById(R.id.list_qixiangfuwu);
        assertEquals("养殖气象周报", text(products, R.id.fuwu_title));
        // The first page holds 20 products, newest first, and a pull from the bottom appends the
        // next page, giving 23.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        assertEquals("养殖气象周报101期", label(list, 0, R.id.textView1_ming));
        products.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        waitFor(() -> list.getAdapter().getCount() == 23);
        assertEquals(0xffff0000, color(list, 0));

        // reading one product marks it, and its pages open in the viewer
        list.performItemClick(row(list, 0), 0, 0);
        // the list emptied for the reload tells the ListView so, before the pages come again
        while (dispatcher().runningCallsCount() > 0) {
            // This loop waits until the dispatcher has no running calls, so the reload that the
            // tap set off has finished.
            Thread.sleep(20);
        }
        // While the backend's monitor is held, pending main-thread work is run. The ListView's
        // count must then match its adapter's, which shows the emptied list was announced to it.
        synchronized (Backend.startForApp()) {
            ShadowLooper.idleMainLooper();
            assertEquals(list.getAdapter().getCount(), list.getCount());
        }
        ServicelastActivity viewer = start(products, ServicelastActivity.class);
        // The viewer opens on the first of two pages.
        assertEquals("1 / 2", text(viewer, R.id.titlebar_title));
        // Product 101, which was read, turns black after the reload, while 102 stays red.
        waitFor(() -> list.getAdapter().getCount() == 23 && color(list, "101") == 0xff000000);
        assertEquals(0xffff0000, color(list, "102"));

        products.findViewById(R.id.productallread).performClick();
        // Marking all as read must turn every loaded product black, including 123 on the second
        // page.
        waitFor(() -> list.getAdapter().getCount() == 23 && color(list, "102") == 0xff000000 && color(list, "123") == 0xff000000);

        // back on the categories, a reload that finds none empties the list shown
        Backend backend = Backend.startForApp();
        Backend.Call words = backend.call("messageAllAction.do?getWordType");
        // The category request now returns an empty array, and the finally block puts the original
        // handler back so later tests get the usual categories.
        backend.on("messageAllAction.do?getWordType", r -> Backend.reply("1", new JsonArray()));
        try {
            menu.pause().resume();
            waitForReplies();
        } finally {
            backend.on("messageAllAction.do?getWordType", words);
        }
        assertEquals(0, types.getCount());
    }

    @Test
    public void pullsWorkAfterAFailedFirstLoadAndAFailedPullIsAskedAgain() throws Exception {
        newUser();
        Intent weekly = new Intent().putExtra("id", "1").putExtra("title", "养殖气象周报");
        // The first load is made to fail, so the list starts empty and the later pulls must still
        // work.
        ServicefirstActivity products = failing(() ->
                Robolectric.buildActivity(ServicefirstActivity.class, weekly).setup().get());
        ListView list = (ListView) products.findViewById(R.id.list_qixiangfuwu);
        SwipyRefreshLayout swipe = (SwipyRefreshLayout) products.findViewById(R.id.swipeRefreshLayout);
        waitForReplies();
        products.onRefresh(SwipyRefreshLayoutDirection.TOP);
        waitFor(() -> list.getCount() == 20);

        // Refreshing is set on by hand to mimic a user's pull, so the test can see the failed pull
        // switch it off.
        swipe.setRefreshing(true);
        failing(() -> {
            products.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            return null;
        });
        waitFor(() -> !swipe.isRefreshing());
        products.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // After the failed pull, the next bottom pull still appends the second page.
        waitFor(() -> list.getCount() == 23);
    }
}
