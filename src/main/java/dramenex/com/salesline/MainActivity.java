/*
 * Home screen of the app, which opens every report, list and entry screen from one place. onCreate
 * inflates the drawer layout, gives each report button its own inner click listener, links the
 * toolbar to the navigation drawer and starts a banner ad load. Each listener shows a short toast,
 * then starts one fixed activity through an explicit intent built on MainActivity.this, with no
 * extras. Drawer taps go through onNavigationItemSelected, which opens the add and list screens, a
 * support web page or exit, and then closes the drawer. onBackPressed closes an open drawer before
 * the default back action runs.
 */
package dramenex.com.salesline;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import dramenex.com.salesline.dbHelpers.AppointmentDBHelper;
import dramenex.com.salesline.dbHelpers.ExpensesDBHelper;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final int ENTER_DATA_REQUEST_CODE = 1;
    private static final String TAG = TodayReportActivity.class.getSimpleName();

    private ListView listView;
    AppointmentDBHelper.DatabaseHelper dbHandler;
    ExpensesDBHelper.DatabaseHelper dbHandlerExp;
    private Cursor cursor;
    private Cursor cursorExp;
    private SimpleCursorAdapter simpleCursorAdapter;

    /**
     * Builds a dialog tied to this activity and shows it at once, so it must be called on the UI
     * thread while the activity's window is alive. With setCancelable(true) the user can dismiss
     * it with back or a tap outside, because no buttons are added.
     */
    public void showMessage(String title, String Message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(Message);
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate must run first, so the AppCompat delegate and any saved state
        // are set up before the layout is attached.
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below. Each id looked up here must exist
        // in it, or findViewById returns null and the following setOnClickListener throws a
        // NullPointerException.
        setContentView(R.layout.activity_activityav_drawer);

        // Each button gets a fresh listener instance. The listeners are inner, non-static classes,
        // so each one holds a reference to this activity and can start activities from it.
        TodayReportClickListener todayReportClickListener = new TodayReportClickListener();
        Button todayButton = findViewById(R.id.btnToday);
        todayButton.setOnClickListener(todayReportClickListener);

        AllProductsClickListener allProductsClickListener = new AllProductsClickListener();
        Button allProductsButton = findViewById(R.id.btnAllProducts);
        allProductsButton.setOnClickListener(allProductsClickListener);

        AllCustomersClickListener allCustomersClickListener = new AllCustomersClickListener();
        Button allCustomersButton = findViewById(R.id.btnAllCustomers);
        allCustomersButton.setOnClickListener(allCustomersClickListener);

        YesterdayClickListener yesterdayClickListener = new YesterdayClickListener();
        Button yesterdayButton = findViewById(R.id.btnYesterday);
        yesterdayButton.setOnClickListener(yesterdayClickListener);

        ThisMonthClickListener thisMonthClickListener = new ThisMonthClickListener();
        Button thisMonthButton = findViewById(R.id.btnThisMonth);
        thisMonthButton.setOnClickListener(thisMonthClickListener);

        ThisWeekClickListener thisWeekClickListener = new ThisWeekClickListener();
        Button thisWeekButton = findViewById(R.id.btnThisWeek);
        thisWeekButton.setOnClickListener(thisWeekClickListener);

        LastWeekClickListener lastWeekClickListener = new LastWeekClickListener();
        Button lastWeekButton = findViewById(R.id.btnLastWeek);
        lastWeekButton.setOnClickListener(lastWeekClickListener);

        // The buttons with an Exp prefix open the expense-side reports, while the matching buttons
        // without it open the sales-side reports for the same period.
        ExpYesterdayClickListener expYesterdayClickListener = new ExpYesterdayClickListener();
        Button expYesterdayButton = findViewById(R.id.btnExpYesterday);
        expYesterdayButton.setOnClickListener(expYesterdayClickListener);

        ExpThisMonthClickListener expThisMonthClickListener = new ExpThisMonthClickListener();
        Button expThisMonthButton = findViewById(R.id.btnExpThisMonth);
        expThisMonthButton.setOnClickListener(expThisMonthClickListener);

        ExpThisWeekClickListener expThisWeekClickListener = new ExpThisWeekClickListener();
        Button expThisWeekButton = findViewById(R.id.btnExpThisWeek);
        expThisWeekButton.setOnClickListener(expThisWeekClickListener);

        ExpLastWeekClickListener expLastWeekClickListener = new ExpLastWeekClickListener();
        Button expLastWeekButton = findViewById(R.id.btnExpLastWeek);
        expLastWeekButton.setOnClickListener(expLastWeekClickListener);

        LastMonthClickListener lastMonthClickListener = new LastMonthClickListener();
        Button lastMonthButton = findViewById(R.id.btnLastMonth);
        lastMonthButton.setOnClickListener(lastMonthClickListener);

        ExpLastMonthClickListener expLastMonthClickListener = new ExpLastMonthClickListener();
        Button expLastMonthButton = findViewById(R.id.btnExpLastMonth);
        expLastMonthButton.setOnClickListener(expLastMonthClickListener);

        ExpTodayReportClickListener expTodayReportClickListener = new ExpTodayReportClickListener();
        Button expTodayReportButton = findViewById(R.id.btnExpToday);
        expTodayReportButton.setOnClickListener(expTodayReportClickListener);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must become the support action bar before the toggle is built, so that the
        // menu inflated in onCreateOptionsMenu and the drawer icon both appear in it.
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle draws the drawer icon on the toolbar and opens or closes the drawer when it
        // is tapped. The two string resources are the accessibility descriptions for the open and
        // closed states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as the drawer listener lets the icon follow the drawer as it
        // slides. syncState then matches the icon to the drawer's current state, which matters
        // when the activity is recreated with the drawer already open.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item taps are delivered to onNavigationItemSelected on this activity.
        navigationView.setNavigationItemSelectedListener(this);


        // Load Ad
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");

        // mAdView is declared further down the class, which Java allows for fields. loadAd returns
        // at once, and the banner fills in when the ad request completes, so the screen does not
        // wait for it.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer at the start edge if it is open. Only when the drawer is
        // already closed does the default back handling run, which finishes this screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    // Load Ad
    private AdView mAdView;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activityav_drawer, menu);
        // Returning true tells the framework to show the inflated menu. Returning false would hide
        // it.
        return true;
    }


    /**
     * Opens the sales report for today.
     */
    public class TodayReportClickListener implements View.OnClickListener {
        /**
         * The toast is shown before the new activity starts, so it stays visible over the next
         * screen for its short duration.
         */
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Today Report", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            // MainActivity.this is needed because inside the inner class a bare this is the
            // listener, which is not a Context.
            myIntent = new Intent(MainActivity.this, TodayReportActivity.class);
            // The new screen is pushed on top of this one, so back from it returns here with this
            // activity intact.
            MainActivity.this.startActivity(myIntent);
        }
    }

    /**
     * Opens the same ExpTodayActivity as ExpTodayClickListener. The two listeners differ only in
     * their toast text.
     */
    public class ExpTodayReportClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Todat's Report", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, ExpTodayActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    /**
     * Opens the product entry screen, the same target as the nav_addProduct drawer item.
     */
    public class AddProductClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Add a Product", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, AddProductActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    /**
     * Opens AddAppointmentActivity, the screen used to record sales, which is also reachable from
     * the nav_addAppointment drawer item.
     */
    public class AddAppointmentClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Add sales", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, AddAppointmentActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    /**
     * Opens the expense spending screen, the same target as the nav_spendMoney drawer item.
     */
    public class SpentMoneyClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Spent Money", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, SpentMoneyActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    /**
     * Opens the customer entry screen, the same target as the nav_addCustomer drawer item.
     */
    public class AddCustomerClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Add a Customer", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, AddCustomerActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    /**
     * Opens the expense item entry screen, the same target as the nav_addExpItem drawer item.
     */
    public class AddExpItemClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "add expense item", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, AddExpItemActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    /**
     * Opens the sales report for the current week.
     */
    public class ThisWeekClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "This weeks Report", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, ThisWeekActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    public class ThisMonthClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "This Month Report", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, ThisMonthActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    public class YesterdayClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Yesterdays Report", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, YesterdayActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    /**
     * Opens the sales report for the previous week, as opposed to ThisWeekClickListener, which
     * opens the current week.
     */
    public class LastWeekClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Last Weeks Report", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, LastWeekActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    /**
     * Opens the sales report for the previous month.
     */
    public class LastMonthClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "last Months Report", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, LastMonthActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    public class ExpTodayClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Todays Exp Report", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, ExpTodayActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    /**
     * Opens the expense report for the previous week.
     */
    public class ExpLastWeekClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Lasst Weeks Report", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, ExpLastWeekActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    public class ExpLastMonthClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Lasst Month Exp  Report", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, ExpLastMonthActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    /**
     * Uses the same toast text as YesterdayClickListener, so only the target activity tells the
     * expense report apart from the sales one.
     */
    public class ExpYesterdayClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "Yesterdays Report", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, ExpYesterdayActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    public class ExpThisWeekClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "this weeks Report", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, ExpThisWeekActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    /**
     * Opens the expense report for the current month.
     */
    public class ExpThisMonthClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "this months exp Report", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, ExpThisMonthActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    /**
     * Opens the customer list, the same target as the nav_AllCustomers drawer item.
     */
    public class AllCustomersClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "All Customers", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, AllCustomersActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }

    /**
     * Opens the product list, the same target as the nav_AllProducts drawer item.
     */
    public class AllProductsClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "All products", Toast.LENGTH_SHORT).show();
            Intent myIntent;
            myIntent = new Intent(MainActivity.this, AllProductsActivity.class);
            MainActivity.this.startActivity(myIntent);
        }
    }


    /**
     * Routes a drawer tap by menu item id and always closes the drawer. Returning true asks the
     * NavigationView to show the tapped item as selected. Cases that break fall through to the
     * shared close-and-return block at the end. nav_spendMoney, nav_support and the default case
     * close the drawer themselves and return early, with the same result.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Bundle extras = new Bundle();

        // A switch on R.id values compiles only while the ids are constant expressions, as they
        // are in an application module.
        switch (id) {

            case R.id.nav_addCustomer:
                Intent myIntent11 = new Intent(MainActivity.this, AddCustomerActivity.class);
                MainActivity.this.startActivity(myIntent11);
                break;

            case R.id.nav_addAppointment:
                Intent myIntent12 = new Intent(MainActivity.this, AddAppointmentActivity.class);
                MainActivity.this.startActivity(myIntent12);
                break;

            case R.id.nav_addProduct:
                Intent myIntent13 = new Intent(MainActivity.this, AddProductActivity.class);
                MainActivity.this.startActivity(myIntent13);
                break;

            case R.id.nav_AllCustomers:
                Intent myIntent14 = new Intent(MainActivity.this, AllCustomersActivity.class);
                MainActivity.this.startActivity(myIntent14);
                break;

            case R.id.nav_AllProducts:
                Intent myIntent15 = new Intent(MainActivity.this, AllProductsActivity.class);
                MainActivity.this.startActivity(myIntent15);
                break;

            case R.id.nav_addExpItem:
                Intent myIntent16 = new Intent(MainActivity.this, AddExpItemActivity.class);
                MainActivity.this.startActivity(myIntent16);
                break;

            // Closes the drawer and returns in place instead of breaking, which has the same
            // effect as the shared block below.
            case R.id.nav_spendMoney:
                Intent myIntent17 = new Intent(MainActivity.this, SpentMoneyActivity.class);
                MainActivity.this.startActivity(myIntent17);
                DrawerLayout drawer11 = findViewById(R.id.drawer_layout);
                drawer11.closeDrawer(GravityCompat.START);
                return true;


            case R.id.nav_support:
                // This is an implicit view intent, so the system picks an app that can open the
                // web address, usually a browser. If no installed app can handle it, startActivity
                // throws ActivityNotFoundException.
                Intent myIntent18 = new Intent(Intent.ACTION_VIEW);
                myIntent18.setData(Uri.parse("http://vendor.example/contacts/"));
                startActivity(myIntent18);
                DrawerLayout drawer12 = findViewById(R.id.drawer_layout);
                drawer12.closeDrawer(GravityCompat.START);
                return true;

            case R.id.nav_Exit:
                // finish marks this activity for destruction. moveTaskToBack(true) then sends the
                // whole task to the background, because the true argument allows it even when this
                // activity is not the task root. After the break, the drawer is still closed below
                // on the finishing activity.
                finish();
                moveTaskToBack(true);
                break;
            default:
                // Any id not listed above only closes the drawer, and nothing is started.
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                return true;
        }
        // Shared exit for the cases that break: it closes the drawer so it is not left open when
        // the user returns from the started screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
