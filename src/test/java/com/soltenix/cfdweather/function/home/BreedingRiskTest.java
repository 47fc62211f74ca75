/*
 * Tests of the breeding product header on the home tab and of the risk warning list it opens. Each
 * test opens MainActivity through HomeTestSupport.openHome for user "1". The product chooser and
 * the list screen are built by hand from the intents the tab starts. The choice is checked through
 * HomeFragment's static choiceId and choiceType and through SharedPreferencesUtils.PlantTypeId.
 * The last test wraps a Backend route and restores it in finally.
 */
package com.soltenix.cfdweather.function.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.home.ui.BreedingTypeActivity;
import com.soltenix.cfdweather.function.home.ui.HomeFragment;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;
import com.soltenix.cfdweather.function.weather.breedingriskwarning.BreedingRiskWarningActivity;
import com.soltenix.cfdweather.function.weather.breedingriskwarning.BreedingWarningImg;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import standin.backend.Backend;

import static com.soltenix.cfdweather.AppTestSupport.nextStarted;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.AppTestSupport.waitForReplies;
import static com.soltenix.cfdweather.function.home.HomeTestSupport.openHome;
import static com.soltenix.cfdweather.function.home.HomeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BreedingRiskTest {

    @Test
    public void anotherProductIsChosenAndBackGoesToTheFirstAgain() throws Exception {
        ActivityController<MainActivity> controller = openHome("1");
        MainActivity main = controller.get();
        // The tvtype view becomes visible once the header has loaded.
        waitFor(() -> main.findViewById(R.id.tvtype).getVisibility() == View.VISIBLE);

        main.findViewById(R.id.breedingtype).performClick();
        Intent choose = nextStarted(main);
        // The chooser receives the user's product names as a serializable list, in the order the
        // header got them.
        assertEquals(new ArrayList<>(Arrays.asList("对虾", "南美白对虾")), choose.getSerializableExtra("name"));
        BreedingTypeActivity types = Robolectric.buildActivity(BreedingTypeActivity.class, choose).setup().get();
        GridView grid = (GridView) types.findViewById(R.id.list);
        // Position 1 picks 南美白对虾, and the chooser must finish itself.
        grid.performItemClick(null, 1, 1);
        assertTrue(types.isFinishing());
        // Clearing the static field first means the wait below sees only the user-info reply of
        // the resume, not a value left from before.
        SharedPreferencesUtils.PlantTypeId = null;
        // Pausing and resuming runs the home tab's resume path again, which reloads the user info.
        controller.pause().resume();
        waitFor(() -> SharedPreferencesUtils.PlantTypeId != null); // the user-info reply is in
        assertEquals("南美白对虾", text(main, R.id.breedingtype));
        assertEquals(2, HomeFragment.choiceId);

        // back from the chooser: the first product again, its image and not the old choice's
        BreedingTypeActivity again = Robolectric.buildActivity(BreedingTypeActivity.class, choose).setup().get();
        again.findViewById(R.id.txy_zhenback).performClick();
        assertNull(HomeFragment.choiceType);
        assertEquals(0, HomeFragment.choiceId);
    }

    @Test
    public void newestImageEnlargesMoreThanOnce() throws Exception {
        MainActivity main = openHome("1").get();
        waitFor(() -> main.findViewById(R.id.tvtype).getVisibility() == View.VISIBLE);
        waitForReplies(); // both user-info replies of the opening, then their images
        // Two rounds check that enlarging still works after the first dialog has been dismissed.
        for (int i = 0; i < 2; i++) {
            main.findViewById(R.id.tvtype).performClick();
            Dialog enlarged = ShadowDialog.getLatestDialog();
            assertEquals(1, ((ViewPager) enlarged.findViewById(R.id.suitability_vp)).getAdapter().getCount());
            // The adapter reports one page at once; the page view itself is waited for.
            waitFor(() -> ((ViewPager) enlarged.findViewById(R.id.suitability_vp)).getChildCount() == 1);
            enlarged.dismiss();
        }
    }

    @Test
    public void riskListShowsEachProductsWarningsAndOpensOne() throws Exception {
        MainActivity main = openHome("1").get();
        main.findViewById(R.id.breedingtypemore).performClick();
        BreedingRiskWarningActivity risks = Robolectric.buildActivity(BreedingRiskWarningActivity.class,
                nextStarted(main)).setup().get();
        ExpandableListView list = (ExpandableListView) risks.findViewById(R.id.expandable);
        // The adapter is set only after the warning reply arrives.
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("南美白对虾", list.getExpandableListAdapter().getGroup(1));
        // Two groups, the second named 南美白对虾. The first group has two warning rows.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        View child = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        LinearLayout images = (LinearLayout) child.findViewById(R.id.risk_child_imgs);
        // The first row of the first group shows three images. Clicking the first one must start
        // BreedingWarningImg with that image's file name.
        assertEquals(3, images.getChildCount());
        images.getChildAt(0).performClick();
        Intent open = nextStarted(risks);
        assertEquals(BreedingWarningImg.class.getName(), open.getComponent().getClassName());
        assertEquals("risk_1_0_2026121420.png", open.getStringExtra("img"));
        BreedingWarningImg image = Robolectric.buildActivity(BreedingWarningImg.class, open).setup().get();
        assertEquals("对虾高温风险等级预警 2026-12-14 20:00", text(image, R.id.breedingimgname));
    }

    @Test
    public void riskListWithAnEmptyReplyClosesItsLoadingBoxAndSaysSo() throws Exception {
        MainActivity main = openHome("1").get();
        main.findViewById(R.id.breedingtypemore).performClick();
        Intent open = nextStarted(main);
        Backend backend = Backend.startForApp();
        String route = "latticeforecastIndicatorController.do?getProductYuJingPicByFarmId";
        Backend.Call kept = backend.call(route);
        // Answers the request for product id "2" with an empty string and passes every other
        // request to the kept handler. So exactly one of the list's requests gets an empty reply.
        backend.on(route, r -> "2".equals(r.get("id")) ? "" : kept.handle(r));
        try {
            Robolectric.buildActivity(BreedingRiskWarningActivity.class, open).setup();
            waitFor(() -> "无法连接到服务器".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.on(route, kept);
        }
        // Checks that the loading dialog was closed even though one reply was empty.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
