/*
 * Checks that MainActivity opens with its action bar, options menu, closed drawer and ad view. It
 * also checks that each report and list button starts its screen. openNext is shared with
 * NavigationTest: it takes the intent the activity last asked to start from Robolectric's record
 * and launches the expected screen with it.
 */
package dramenex.com.salesline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the screen that the last click or tap on this activity asked for. */
    static Activity openNext(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next start. A null result means nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started for " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Built with the same intent so any extras the screen reads reach it. setup() runs it to
        // resume, so a screen that throws on opening fails the test.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void startOpensTheMainScreenAndEachButtonItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.getSupportActionBar());
        // Runs the tasks posted to the main looper during setup before the menu is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.onCreateOptionsMenu(((Toolbar) main.findViewById(R.id.toolbar)).getMenu()));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNotNull(main.findViewById(R.id.adView));

        // buttons and screens are parallel arrays: entry i of one must match entry i of the other
        // in both order and length.
        int[] buttons = {R.id.btnToday, R.id.btnYesterday, R.id.btnThisWeek, R.id.btnLastWeek, R.id.btnThisMonth,
                R.id.btnLastMonth, R.id.btnExpToday, R.id.btnExpYesterday, R.id.btnExpThisWeek, R.id.btnExpLastWeek,
                R.id.btnExpThisMonth, R.id.btnExpLastMonth, R.id.btnAllCustomers, R.id.btnAllProducts};
        Class<?>[] screens = {TodayReportActivity.class, YesterdayActivity.class, ThisWeekActivity.class,
                LastWeekActivity.class, ThisMonthActivity.class, LastMonthActivity.class, ExpTodayActivity.class,
                ExpYesterdayActivity.class, ExpThisWeekActivity.class, ExpLastWeekActivity.class,
                ExpThisMonthActivity.class, ExpLastMonthActivity.class, AllCustomersActivity.class,
                AllProductsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(main.findViewById(buttons[i]).performClick());
            @SuppressWarnings("unchecked")
            Activity screen = openNext(main, (Class<? extends Activity>) screens[i]);
            assertFalse(screen.isFinishing());
        }
    }
}
