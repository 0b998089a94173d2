/*
 * Drives MainActivity under Robolectric as a user would. Each test starts it through Screens or an
 * ActivityController and opens screens from the drawer, the home grid or the back key. After each
 * step it idles the main looper, so fragment transactions commit before the title, the checked
 * drawer item or the hosted fragment is read.
 */
package com.zaltanix.adambajguz.avrctoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.widget.GridView;

import com.zaltanix.adambajguz.avrctoolbox.fragments.TimerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndOpensScreensFromTheDrawerAndTheGrid() {
        MainActivity activity = Screens.start();
        assertEquals("Home", activity.getTitle().toString());
        GridView grid = activity.findViewById(R.id.grid_view_image_text);
        // The home grid offers five screens.
        assertEquals(5, grid.getCount());

        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Fires the drawer item's action directly; both the title and the checked item must then
        // follow it.
        drawer.getMenu().performIdentifierAction(R.id.nav_i2c, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("I2C", activity.getTitle().toString());
        assertEquals(R.id.nav_i2c, drawer.getCheckedItem().getItemId());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("Home", activity.getTitle().toString());
        // The grid is looked up again after going back, since the Home screen's views may have
        // been rebuilt.
        grid = activity.findViewById(R.id.grid_view_image_text);
        // Grid position 1 opens Timer and also checks its drawer item, so the grid and the drawer
        // stay in step.
        grid.performItemClick(null, 1, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("Timer", activity.getTitle().toString());
        assertEquals(R.id.nav_timer, drawer.getCheckedItem().getItemId());
    }

    @Test
    public void theOpenScreenOutlivesARecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView drawer = controller.get().findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_timer, 0);
        ShadowLooper.idleMainLooper();

        // recreate() destroys and rebuilds the activity, as on a rotation; the Timer fragment and
        // its title must come back instead of Home.
        MainActivity activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof TimerFragment);
        assertEquals("Timer", activity.getTitle().toString());
    }

    @Test
    public void theProtocolScreensOpenFromTheDrawer() {
        // Items and titles are parallel arrays, matched by index.
        int[] items = {R.id.nav_isp, R.id.nav_spi, R.id.nav_tpi};
        String[] titles = {"ISP", "SPI", "TPI"};
        MainActivity activity = Screens.start();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            ShadowLooper.idleMainLooper();
            assertEquals(titles[i], activity.getTitle().toString());
        }
    }
}
