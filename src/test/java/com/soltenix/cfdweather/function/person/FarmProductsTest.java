/*
 * Checks the product picker opened from the profile. A new user's products come ticked, and adding
 * one is saved to the backend and shown on the profile. Cancelling before the list has loaded
 * closes the picker.
 */
package com.soltenix.cfdweather.function.person;

import android.content.Intent;
import android.widget.GridView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.home.ui.HomeFragment;
import com.soltenix.cfdweather.function.person.activity.Me_GerenxinxiActivity;
import com.soltenix.cfdweather.function.person.activity.TypeActivity;
import com.soltenix.cfdweather.function.person.utils.MyAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.soltenix.cfdweather.AppTestSupport.failing;
import static com.soltenix.cfdweather.AppTestSupport.waitFor;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.newUser;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.profile;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.start;
import static com.soltenix.cfdweather.function.person.PersonTestSupport.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FarmProductsTest {

    @Before
    public void setUp() throws Exception {
        PersonTestSupport.reset();
    }

    @Test
    public void theUsersProductsArePreselectedAndAChoiceIsSaved() throws Exception {
        String id = newUser();
        ActivityController<Me_GerenxinxiActivity> c = ProfileTest.openProfile();
        // the home tab keeps the names of the user's products once it has loaded the user
        waitFor(() -> HomeFragment.breedtype != null && String.join(",", HomeFragment.breedtype).equals("对虾,南美白对虾"));
        c.get().findViewById(R.id.xinxi_plant).performClick();
        TypeActivity type = start(c.get(), TypeActivity.class);
        GridView grid = (GridView) type.findViewById(R.id.list);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        // the user's products 1 and 2 (对虾, 南美白对虾) come ticked
        assertEquals(true, MyAdapter.getIsSelected().get(0));
        assertEquals(true, MyAdapter.getIsSelected().get(1));
        assertEquals(false, MyAdapter.getIsSelected().get(2));

        // Ticks position 2, a third product, next to the two already ticked.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        type.findViewById(R.id.ok).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend stores the ids newest first, as 3,2,1, and the profile shows the names in
        // that same order.
        assertEquals("3,2,1", profile(id).get("farmProductId").getAsString());
        // Pausing and resuming the profile makes it load the changed products again.
        c.pause().resume();
        waitFor(() -> text(c.get(), R.id.plant).equals("海参,南美白对虾,对虾"));

        // cancel before the list has come closes the screen
        TypeActivity early = failing(() -> {
            // The picker is started with type person and cancelled at once, inside failing, so the
            // click comes before any list has arrived.
            TypeActivity t = Robolectric.buildActivity(TypeActivity.class, new Intent().putExtra("type", "person")).setup().get();
            t.findViewById(R.id.bt_cancelselectall).performClick();
            return t;
        });
        assertEquals(true, early.isFinishing());
    }
}
