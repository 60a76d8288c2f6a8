/*
 * Collects a new customer's name, description, address, phone, email and type from a form and
 * stores them as a Customer through the customers database helper. onCreate wires the navigation
 * drawer, opens the helper and writes the current time into the date field through setTheDate.
 * saveNewRecord checks the phone and the name, upper-cases every value, saves, clears the form and
 * calls setTheDate again. The drawer handler starts the matching add or spend screen for each
 * known menu entry, and the back button starts MainActivity.
 */
package dramenex.com.salesline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import dramenex.com.salesline.dbHelpers.CustomersDBHelper;
import dramenex.com.salesline.entities.Customer;

public class AddCustomerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG =
            MainActivity.class.getSimpleName();

    private static final int ENTER_DATA_REQUEST_CODE = 1;

    private CustomersDBHelper myCustomersDbAd;
    /**
     * This helper is created while the activity object is built, before onCreate runs; the save
     * path writes through dbHandler instead.
     */
    CustomersDBHelper db = new CustomersDBHelper(this);
    Customer customer;

    TextView txtNotifications;

    Cursor cursor;

    /**
     * Opened in onCreate; saveNewRecord writes every new customer through it.
     */
    CustomersDBHelper.DatabaseHelper dbHandler;

    EditText txtEdittextFullName, txtEdittextDescription;
    /**
     * Filled by setTheDate: theDate is the Date.toString() text from when the form was opened or
     * last saved, and day is the text put in the date field.
     */
    Date date;
    String dateTime, theDate;
    String day, txnYear;
    EditText txtEdittextAddress, txtEdittextEmail, txtEdittextPhone, txtEdittextType, txtEdittextDate;

    SimpleCursorAdapter simpleCursorAdapter;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_add_customer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer button to the drawer, and syncState makes its icon
        // match whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item clicks come back to onNavigationItemSelected in this activity.
        navigationView.setNavigationItemSelectedListener(this);

        txtNotifications = findViewById(R.id.tvNotifications);
        dbHandler = new CustomersDBHelper.DatabaseHelper(this, null,null, 1);

        setTheDate();

        ////////////////////////////////////////////////////
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
        ////////////////////////////////////////////////////

    }

    /**
     * Accepts only digits after trimming. An empty or blank phone passes, so the phone is
     * optional, while letters or a leading + are rejected.
     */
    private boolean checkIfIsNum(EditText txtEdittextPhone){

        String txtInput = txtEdittextPhone.getText().toString().trim();

        String checkUSSDPhone = "^[0-9]*$";

        if(txtInput.matches(checkUSSDPhone)){
            return true;
        }else {
            return false;
        }

    }

    public void saveNewRecord(View view){

        try {

            txtEdittextFullName = findViewById(R.id.txtFullName);
            txtEdittextDescription = findViewById(R.id.txtDescription);
            txtEdittextAddress = findViewById(R.id.txtAddresse);
            txtEdittextPhone = findViewById(R.id.txtPhone);
            txtEdittextEmail = findViewById(R.id.txtEmail);
            txtEdittextType = findViewById(R.id.txtType);

            ////////////////////////////////////////////////////

            if (!checkIfIsNum(txtEdittextPhone)) {
                Toast.makeText(getApplicationContext(),
                        "Phone has to be numeric.",
                        Toast.LENGTH_SHORT).show();

                return;
            }

            txtEdittextDate = findViewById(R.id.txtEditDate);

            // Name is the only required field. It is checked after the phone, so a non-numeric
            // phone is reported first.
            if (txtEdittextFullName.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(),
                        "Name is missing.",
                        Toast.LENGTH_SHORT).show();
                // Input is invalid
                return;
            }

            ////////////////////////////////////////////////////

            String day = theDate.substring(4, 7);
            // The year is the last field of Date.toString(), as in setTheDate.
            String txnYear = theDate.substring(theDate.length() - 4);

            Calendar cal = Calendar.getInstance();
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

            cal.add(Calendar.DATE, 0);
            String strDateInFormat = formatter.format(cal.getTime());

            txtEdittextDate = findViewById(R.id.txtEditDate);

            // The stored date is the date field's text as shown, so an edit by the user is kept.
            String dateTime = txtEdittextDate.getText().toString();

            // Every value, the email included, is upper-cased before storing; a phone of digits
            // comes through unchanged.
            String aCustomerName = txtEdittextFullName.getText().toString().toUpperCase();
            String aDescription = txtEdittextDescription.getText().toString().toUpperCase();
            String aAddress = txtEdittextAddress.getText().toString().toUpperCase();
            String aEmail = txtEdittextEmail.getText().toString().toUpperCase();
            String aPhone = txtEdittextPhone.getText().toString().toUpperCase();
            String aType = txtEdittextType.getText().toString().toUpperCase();

            // Argument order is name, description, address, phone, email, date text, type.
            Customer customer = new Customer(aCustomerName, aDescription, aAddress, aPhone, aEmail, dateTime, aType);
            // create customer in the data base.
            dbHandler.saveCustomers(customer);

            txtNotifications.setText("Record Added!");

            txtEdittextFullName.setText("");
            txtEdittextDescription.setText("");

            txtEdittextEmail.setText("");
            txtEdittextAddress.setText("");
            txtEdittextPhone.setText("");

            txtEdittextDate.setText("");
            txtEdittextType.setText("");
            // setTheDate refills the date field emptied above and refreshes theDate for the next
            // save.
            setTheDate();


        } catch (Exception ex){
            // Any exception from the lookups or the insert ends here; the stack trace is printed
            // and the failure shown in the notification text.
            ex.printStackTrace();
            txtNotifications.setText("Unable to save.\nTry again.");
        }


    }

    /**
     * Fills the date field with the first 11 characters of Date.toString(), then ", ", the year,
     * "; " and HH:mm. The year is the last four characters of Date.toString().
     */
    private void setTheDate(){
        txtEdittextDate = findViewById(R.id.txtEditDate);

        date = new Date();
        theDate = date.toString();
        txnYear = theDate.substring(theDate.length() - 4);
        dateTime = theDate;
        day = theDate.substring(0, 11) + ", " + txnYear + "; " + theDate.substring(11, 16);

        // Adding zero days keeps the calendar at the current time; strDateInFormat uses a 12-hour
        // clock and only reaches standard output.
        Calendar cal = Calendar.getInstance();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        cal.add(Calendar.DATE, 0);
        String strDateInFormat = formatter.format(cal.getTime());
        System.out.println("strDateInFormat is: " + strDateInFormat);
        txtEdittextDate.setText(day);
    }



    /**
     * Clears every field but the date. The fields are looked up here too, as before the first save
     * they are still null.
     */
    public void clearNewRecord(View view){

        try {

            txtNotifications.setText("Canceled!");
            txtEdittextFullName = findViewById(R.id.txtFullName);
            txtEdittextDescription = findViewById(R.id.txtDescription);
            txtEdittextAddress = findViewById(R.id.txtAddresse);
            txtEdittextPhone = findViewById(R.id.txtPhone);
            txtEdittextEmail = findViewById(R.id.txtEmail);
            txtEdittextType = findViewById(R.id.txtType);

            txtEdittextFullName.setText("");
            txtEdittextDescription.setText("");

            txtEdittextAddress.setText("");
            txtEdittextEmail.setText("");
            txtEdittextPhone.setText("");

            txtEdittextType.setText("");

        } catch (Exception ex) {
            ex.printStackTrace();
            txtNotifications.setText("Unable to cancel.\n" +
                    "Try again.");
        }

    }



    /**
     * super.onBackPressed is not called, so this activity is not finished: each press starts a new
     * MainActivity on top of it.
     */
    @Override
    public void onBackPressed() {
        // return to the main screen
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Returning true lets the inflated menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activityav_drawer, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Bundle extras = new Bundle();

        // Each known id starts its screen with a plain intent, and nav_addCustomer starts another
        // instance of this same activity. Any other id starts nothing but still reaches the drawer
        // close below.
        if (id == R.id.nav_spendMoney) {

            Intent aIntent = new Intent(AddCustomerActivity.this, SpentMoneyActivity.class);

            startActivity(aIntent);

        } else if (id == R.id.nav_addProduct) { // Create New Product

            Intent aIntent = new Intent(AddCustomerActivity.this, AddProductActivity.class);

            startActivity(aIntent);

        } else if (id == R.id.nav_addAppointment) { // Create New Appointment

            Intent aIntent = new Intent(AddCustomerActivity.this, AddAppointmentActivity.class);

            startActivity(aIntent);

        } else if (id == R.id.nav_addExpItem) {

            Intent aIntent = new Intent(AddCustomerActivity.this, AddExpItemActivity.class);

            startActivity(aIntent);

        } else if (id == R.id.nav_addCustomer) {

            Intent aIntent = new Intent(AddCustomerActivity.this, AddCustomerActivity.class);

            startActivity(aIntent);

        }

        // For every item the drawer is closed and true returned, marking the selection as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
