/*
 * Drives the navigation drawer, the toolbar's navigation button and the back key across the main
 * screen, the forms and the reports, and checks which screen each one starts. Drawer moves are
 * animated, so each open or close is followed by settle, which advances the main looper and the
 * drawer's scroll until the drawer rests. Started screens are read with MainActivityTest.openNext,
 * which also builds them, so a screen that fails on opening fails here too.
 */
package dramenex.com.salesline;

import static dramenex.com.salesline.MainActivityTest.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** Lets the drawer's slide run to its end: Robolectric draws no frames, so its scroll is computed here. */
    private static void settle(Activity activity) {
        // Advancing the clock runs the slide's delayed steps. computeScroll then applies the
        // scroll they set up, and the final idle runs any callbacks posted once the drawer rests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.drawer_layout).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickToolbarButton(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation button is taken to be the first ImageButton child of the toolbar. The
        // loop clicks that one and returns.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
                return;
            }
        }
        fail("no navigation button on the toolbar of " + activity.getClass().getSimpleName());
    }

    private static DrawerLayout toolbarButtonOpensTheDrawer(Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        clickToolbarButton(activity);
        settle(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        return drawer;
    }

    /** Slides the drawer open and taps the item, as a user would. */
    private static void pick(Activity activity, int item) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened by code rather than by the toolbar button, so a pick also works on screens whose
        // toolbar button starts another screen instead.
        drawer.openDrawer(GravityCompat.START);
        settle(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item as a tap would and returns true only when the item
        // is found and its action handled.
        assertTrue(nav.getMenu().performIdentifierAction(item, 0));
        settle(activity);
        // Picking an item must also close the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void mainDrawerOpensEachScreenSupportAndExit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = toolbarButtonOpensTheDrawer(main);
        // With the drawer open, back only closes it and does not finish the main screen.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // items and screens are parallel arrays: entry i of one must match entry i of the other.
        int[] items = {R.id.nav_addCustomer, R.id.nav_addAppointment, R.id.nav_addProduct, R.id.nav_AllCustomers,
                R.id.nav_AllProducts, R.id.nav_addExpItem, R.id.nav_spendMoney};
        Class<?>[] screens = {AddCustomerActivity.class, AddAppointmentActivity.class, AddProductActivity.class,
                AllCustomersActivity.class, AllProductsActivity.class, AddExpItemActivity.class,
                SpentMoneyActivity.class};
        for (int i = 0; i < items.length; i++) {
            pick(main, items[i]);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) screens[i];
            openNext(main, screen);
        }

        pick(main, R.id.nav_support);
        Intent support = shadowOf(main).getNextStartedActivity();
        // Support starts a view intent for an external address rather than one of the app's
        // screens.
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals("http://vendor.example/contacts/", support.getDataString());

        pick(main, R.id.nav_Exit);
        // Exit finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void formDrawersOpenTheOtherForms() {
        // Only the customer form's toolbar button is checked for opening the drawer; the loop
        // below opens drawers by code.
        toolbarButtonOpensTheDrawer(Robolectric.buildActivity(AddCustomerActivity.class).setup().get());
        for (Class<? extends Activity> form : new Class[]{AddCustomerActivity.class, AddProductActivity.class}) {
            Activity activity = Robolectric.buildActivity(form).setup().get();
            pick(activity, R.id.nav_addAppointment);
            openNext(activity, AddAppointmentActivity.class);
            pick(activity, R.id.nav_addCustomer);
            openNext(activity, AddCustomerActivity.class);
            pick(activity, R.id.nav_addProduct);
            openNext(activity, AddProductActivity.class);
            pick(activity, R.id.nav_spendMoney);
            openNext(activity, SpentMoneyActivity.class);
            pick(activity, R.id.nav_addExpItem);
            openNext(activity, AddExpItemActivity.class);
            pick(activity, R.id.nav_support);
            // On the forms, Support starts nothing.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void reportArrowsAndFormBacksGoToTheMainScreen() {
        // On each report, the toolbar button starts the main screen rather than opening a drawer.
        for (Class<?> report : ReportsTest.REPORTS) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) report).setup().get();
            clickToolbarButton(activity);
            openNext(activity, MainActivity.class);
        }

        Class<?>[] forms = {AddCustomerActivity.class, AddProductActivity.class, AddExpItemActivity.class,
                SpentMoneyActivity.class};
        for (Class<?> form : forms) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) form).setup().get();
            // Back on a form starts the main screen and leaves the form running.
            activity.onBackPressed();
            openNext(activity, MainActivity.class);
            assertFalse(activity.isFinishing());
        }

        TodayReportActivity today = Robolectric.buildActivity(TodayReportActivity.class).setup().get();
        // Back on the today report instead finishes the activity.
        today.onBackPressed();
        assertTrue(today.isFinishing());
    }
}
