/*
 * Records an expense item. onCreate opens the expenses-type database helper and writes the current
 * time into the date field through setTheDate. saveNewRecord requires only a name, then builds an
 * ExpensesType from the form, the date field's text and parts of the current time, saves it,
 * clears the form and calls setTheDate again. The back button starts MainActivity rather than
 * finishing this screen.
 */
package dramenex.com.salesline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import dramenex.com.salesline.dbHelpers.ExpensesTypeDBHelper;
import dramenex.com.salesline.entities.ExpensesType;
import dramenex.com.salesline.entities.Transaction;

public class AddExpItemActivity extends AppCompatActivity {

    private static final String TAG =
            MainActivity.class.getSimpleName();

    private static final int ENTER_DATA_REQUEST_CODE = 1;

    private ExpensesTypeDBHelper myExpensesTypeDbAd;
    ExpensesTypeDBHelper db = new ExpensesTypeDBHelper(this);
    Transaction transaction;

    TextView txtNotifications;

   Cursor cursor;

    ExpensesTypeDBHelper.DatabaseHelper dbHandler;

    EditText txtEditTextDate, txtEdittextName, txtEdittextDescription;
    /**
     * Set by setTheDate: day holds the display text (weekday, month and day, then the year and
     * HH:mm) and is passed to ExpensesType as this.day.
     */
    Date date;
    String dateTime, theDate;
    String day, txnYear;
    EditText txtEdittextAmount;

    SimpleCursorAdapter simpleCursorAdapter;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_add_exp_item);

        Toolbar toolbar = findViewById(R.id.toolbar);

        txtNotifications = findViewById(R.id.tvNotifications);
        dbHandler = new ExpensesTypeDBHelper.DatabaseHelper(this, null,null, 1);

        setTheDate();

        ////////////////////////////////////////////////////
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
        ////////////////////////////////////////////////////

    }

    public void saveNewRecord(View view){

        try {

            txtEdittextName = findViewById(R.id.txtName);
            txtEdittextDescription = findViewById(R.id.txtDescription);
            txtEdittextAmount = findViewById(R.id.txtAmount);
            txtEditTextDate = findViewById(R.id.txtEditDate);

            // Only the name is required; the amount is stored as typed, with no numeric or empty
            // check.
            if (txtEdittextName.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(),
                        "Name is missing.",
                        Toast.LENGTH_SHORT).show();
                // Input is invalid
                return;
            }

            ////////////////////////////////////////////////////

            Date nowDate = new Date();

            // Uses a fresh Date rather than theDate, so the parts below reflect the moment of
            // saving. The year is its last four characters.
            String dateTime2 = nowDate.toString();

            // This local day is characters 4 to 7 of the fresh toString, the month abbreviation in
            // its EEE MMM dd layout, and it shadows the field of the same name.
            String day = dateTime2.substring(4, 7);
            String txnYear = dateTime2.substring(dateTime2.length() - 4);

            Calendar cal = Calendar.getInstance();
            // HH gives a 24-hour timestamp of the save moment, the same layout the appointment
            // form stores.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            cal.add(Calendar.DATE, 0);
            String strDateInFormat = formatter.format(cal.getTime());

            txtEditTextDate = findViewById(R.id.txtEditDate);

            // The stored date text is the field as it stands, filled by setTheDate and possibly
            // changed by the user.
            String dateTime = txtEditTextDate.getText().toString();

            String mExpenseName = txtEdittextName.getText().toString().toUpperCase();
            String mnotes = txtEdittextDescription.getText().toString().toUpperCase();
            String mAmount = txtEdittextAmount.getText().toString().toUpperCase();

            // this.day is the field's display text from setTheDate, while day is the local month
            // abbreviation; both are passed, followed by the year and the save timestamp.
            ExpensesType type = new ExpensesType(mExpenseName, mnotes, mAmount, dateTime, this.day, day, txnYear, strDateInFormat);

            // save the expense item in the database.
            dbHandler.saveExpensesType(type);

            txtNotifications.setText("Record Added!");

            txtEdittextName.setText("");
            txtEdittextDescription.setText("");

            txtEdittextAmount.setText("");

            txtEditTextDate.setText("");
            // Refills the date field emptied above and refreshes the shared date fields for the
            // next save.
            setTheDate();


        } catch (Exception ex){
            ex.printStackTrace();
            txtNotifications.setText("Unable to save.\nTry again.");
        }


    }


    /**
     * Fills the date field with the first 11 characters of Date.toString(), then ", ", the year,
     * "; " and HH:mm. The year is the last four characters of Date.toString().
     */
    private void setTheDate(){
        txtEditTextDate = findViewById(R.id.txtEditDate);

        date = new Date();
        theDate = date.toString();
        txnYear = theDate.substring(theDate.length() - 4);
        dateTime = theDate;
        day = theDate.substring(0, 11) + ", " + txnYear + "; " + theDate.substring(11, 16);

        Calendar cal = Calendar.getInstance();
        // strDateInFormat uses a 12-hour clock and only goes to standard output.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        cal.add(Calendar.DATE, 0);
        String strDateInFormat = formatter.format(cal.getTime());
        System.out.println("strDateInFormat is: " + strDateInFormat);
        txtEditTextDate.setText(day);
    }



    /**
     * Clears the form. The fields are looked up here too, as before the first save they are
     * still null.
     */
    public void clearNewRecord(View view){

        try {

            txtNotifications.setText("Canceled!");
            txtEdittextName = findViewById(R.id.txtName);
            txtEdittextDescription = findViewById(R.id.txtDescription);
            txtEdittextAmount = findViewById(R.id.txtAmount);

            txtEdittextName.setText("");
            txtEdittextDescription.setText("");

            txtEdittextAmount.setText("");

            // txtEditTextDate was set by setTheDate in onCreate, so it is not null here; once
            // cleared it stays empty until the next save refills it.
            txtEditTextDate.setText("");

        } catch (Exception ex) {
            ex.printStackTrace();
            txtNotifications.setText("Unable to cancel.\n" +
                    "Try again.");
        }

    }



    /**
     * Without a call to super.onBackPressed this screen stays on the back stack, and each press
     * starts another MainActivity.
     */
    @Override
    public void onBackPressed() {
        // return to the main screen
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Inflates the drawer menu into the action bar; returning true lets it be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activityav_drawer, menu);
        return true;
    }

}
