/*
 * Records one expense entry. onCreate fills a spinner with expense type names from one database
 * helper and stamps the date field with the current time. saveNewRecord checks the amount and the
 * chosen type, builds a Transaction and hands it to the expenses helper. The date strings that
 * setTheDate builds live in fields that saveNewRecord reads, so setTheDate must run before any
 * save, and it runs again after each save. Amounts are stored as text: an "N" prefix, then the
 * digits with commas placed by toCommaAmount.
 */
package dramenex.com.salesline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import dramenex.com.salesline.dbHelpers.ExpensesDBHelper;
import dramenex.com.salesline.dbHelpers.ExpensesTypeDBHelper;
import dramenex.com.salesline.entities.Transaction;

public class SpentMoneyActivity extends AppCompatActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    private static final int ENTER_DATA_REQUEST_CODE = 1;
    Spinner name_Spinner;
    EditText txtEdittextAmount, txtEdittextUnits, txtEdittextDate;
    TextView txtNotifications;
    ExpensesDBHelper.DatabaseHelper dbHandler;
    ExpensesTypeDBHelper.DatabaseHelper dbHandlerExTy;
    private  AdView mAdView;

    /**
     * setTheDate sets all of these. theDate is the raw Date.toString text, day is the display form
     * written into the date field, and txnYear is the last four characters. saveNewRecord reads
     * theDate and day, so they hold the time of the last setTheDate call, not the time of the
     * save.
     */
    String theDate, dateTime, day, txnYear;
    Date date;
    SimpleCursorAdapter simpleCursorAdapter;
    Cursor cursor;


    Transaction transaction = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_spent_money);
        // Both helpers must exist before loadSelectMenus runs. It reads expense types from
        // dbHandlerExTy straight away, and saveNewRecord later writes through dbHandler.
        dbHandler = new ExpensesDBHelper.DatabaseHelper(this, null, null, 1);
        dbHandlerExTy = new ExpensesTypeDBHelper.DatabaseHelper(this, null, null, 1);
        txtNotifications = findViewById(R.id.tvNotifications);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The order matters. Filling the spinner and setting the date here means theDate is
        // non-null by the time the save button can call saveNewRecord, which takes substrings of
        // it.
        loadSelectMenus();
        setTheDate();
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Puts a placeholder at position 0, then column 1 of every row of the expense-type cursor in
     * cursor order. On an empty cursor it returns before any adapter is set, so the spinner stays
     * empty rather than showing only the placeholder.
     */
    private void loadSelectMenus() {
        name_Spinner = findViewById(R.id.nameSpinner);
        List<String> categories = new ArrayList<>();
        categories.add("--NONE SELECTED--");
        cursor = dbHandlerExTy.getAllExpensesCursor();
        System.out.println("cursor is: " + cursor.toString());
        System.out.println(" after getAllProductCursor cursor ");
        if (cursor == null) {
            System.out.println("Unable to generate cursor.");
            return;
        } else if (cursor.getCount() == 0) {
            System.out.println("No Expenses objects in the Database.");
            return;
        }

        // The first row is read after moveToFirst and each later row after moveToNext, so every
        // row is added exactly once. Duplicate names in the table appear as duplicate entries.
        cursor.moveToFirst();
        categories.add(cursor.getString(1));
        while (cursor.moveToNext()) {
            String value = cursor.getString(1);
            categories.add(value);
        }


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        name_Spinner.setAdapter(dataAdapter);
    }

    /**
     * Accepts only a trimmed string made entirely of ASCII digits. A decimal point, sign, comma or
     * inner space fails. Because of the *, an empty field passes, which leaves the empty case to
     * the length check in saveNewRecord.
     */
    private boolean checkIfIsNum(EditText editText) {
        boolean result;
        if (editText.getText().toString().trim().matches("^[0-9]*$")) {
            result = true;
        } else {
            result = false;
        }
        return result;

    }

    /**
     * Click handler for the save button. The checks run in this order: numeric amount, then a real
     * spinner choice, then a non-empty amount. Each failure shows its own toast and saves nothing.
     * On success the record is written and the form is reset for the next entry.
     */
    public void saveNewRecord(View view) {
        // Any exception in this body is printed and shown as a failure.
        try {
            name_Spinner = findViewById(R.id.nameSpinner);
            String name = String.valueOf(name_Spinner.getSelectedItem());
            txtEdittextAmount = findViewById(R.id.txtAmount);
            txtEdittextUnits = findViewById(R.id.txtUnits);
            if (checkIfIsNum(txtEdittextAmount)) {
                txtEdittextDate = findViewById(R.id.txtEditDate);
                // Position 0 is the placeholder; with no expense items the spinner has no position.
                if (name.length() != 0 && name != "--NONE SELECTED--" && name_Spinner.getSelectedItemPosition() > 0) {

                    if (txtEdittextAmount.getText().toString().trim().length() != 0) {

                        // The month abbreviation (characters 4 to 6 of Date.toString) and the year
                        // come from theDate, so they reflect the last setTheDate call, not the
                        // moment of saving. This local txnYear hides the field of the same name.
                        String monthName = theDate.substring(4, 7);
                        String txnYear = theDate.substring(theDate.length() - 4);
                        String amount = "", commaAmount = "", unitsPurchased = "";
                        Calendar sDate = Calendar.getInstance();
                        // Timestamp of the save itself, on a 24-hour clock. Adding 0 days leaves
                        // the calendar at the current moment.
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        sDate.add(Calendar.DATE, 0);
                        // Using DateFormat format method we can create a string
                        // representation of a date with the defined format.
                        String strDateInFormat = df.format(sDate.getTime());

                        txtEdittextDate = findViewById(R.id.txtEditDate);
                        // The date field is read as it stands, so any edit the user made replaces
                        // the prefilled day string in the stored record.
                        String strDate = txtEdittextDate.getText().toString();
                        amount = txtEdittextAmount.getText().toString().toUpperCase();
                        unitsPurchased = txtEdittextUnits.getText().toString().toUpperCase();
                        // Example: a typed 250000 becomes N250000, which is seven characters, and
                        // toCommaAmount turns it into N250,000.
                        amount = "N" + amount;
                        commaAmount = toCommaAmount(amount);

                        // Arguments in the order passed: type name, formatted amount, date-field
                        // text, day string, month abbreviation, year, save timestamp.
                        Transaction transaction = new Transaction(name, commaAmount, strDate, day, monthName, txnYear, strDateInFormat);
                        dbHandler.saveExpenses(transaction);
                        txtNotifications.setText("Record Added!");

                        txtEdittextAmount.setText("");
                        txtEdittextDate.setText("");
                        txtEdittextUnits.setText("");
                        // Resetting to the placeholder makes the next save fail the name check
                        // until a type is picked again. setTheDate then refills the date field
                        // that was just cleared and refreshes theDate and day.
                        name_Spinner.setSelection(0);
                        setTheDate();

                    } else {
                        Toast.makeText(getApplicationContext(), "Amount  Number is missing.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Name is missing.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Amount has to be numeric.", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            txtNotifications.setText("Unable to save.\nTry again.");
        }

    }

    // Inserts thousands separators by string length; lengths above 11 come back unchanged
    private String toCommaAmount(String amount) {
        String scaleAmount = "";
        int amountSize = amount.length();
        StringBuilder sb = new StringBuilder(amount);
        // The input is expected to be "N" plus digits, so length 5 means four digits: N1234 gets a
        // comma at index 2 and becomes N1,234. Lengths below 5 (three digits or fewer) match no
        // branch.
        if (amountSize == 5) {
            sb.insert(2, ",");
            scaleAmount = sb.toString();
        }
        if (amountSize == 6) {
            sb.insert(3, ",");
            scaleAmount = sb.toString();
        }
        if (amountSize == 7) {
            sb.insert(4, ",");
            scaleAmount = sb.toString();
        }
        if (amountSize == 8) {
            // The first insert shifts later characters right by one, and the second index already
            // allows for it: N1234567 becomes N1,234567, then N1,234,567.
            sb.insert(2, ",");
            sb.insert(6, ",");
            scaleAmount = sb.toString();
        }
        if (amountSize == 9) {
            sb.insert(3, ",");
            sb.insert(7, ",");
            scaleAmount = sb.toString();
        }
        if (amountSize == 10) {
            sb.insert(4, ",");
            sb.insert(8, ",");
            scaleAmount = sb.toString();
        }
        if (amountSize == 11) {
            // Ten digits take three inserts, each index allowing for the commas already added:
            // N1234567890 becomes N1,234,567,890.
            sb.insert(2, ",");
            sb.insert(6, ",");
            sb.insert(10, ",");
            scaleAmount = sb.toString();
        }
        // Only lengths 5 to 11 set scaleAmount, so this range check returns every other length as
        // the original string.
        if (amountSize >= 5 && amountSize <= 11) {
            amount = scaleAmount;
        }
        return amount;

    }

    /**
     * Captures the current time once and derives theDate, txnYear and dateTime from its
     * Date.toString text, then writes day into the date field so the form opens with the current
     * moment.
     */
    private void setTheDate() {
        txtEdittextDate = findViewById(R.id.txtEditDate);
        date = new Date();

        // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so the year is its last four
        // characters, whatever the length of the zone name.
        theDate = date.toString();
        txnYear = theDate.substring(theDate.length() - 4);
        dateTime = theDate;

        // Joins the first eleven characters (weekday, month abbreviation, day of month and a
        // trailing space) with the year and the HH:mm slice at 11 to 16.
        day = (theDate.substring(0, 11) + ", " + txnYear + "; " + theDate.substring(11, 16));
        Calendar sDate = Calendar.getInstance();
        // hh gives a 12-hour clock with no AM/PM marker. The formatted result is only printed.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        sDate.add(Calendar.DATE, 0);
        // Using DateFormat format method we can create a string
        // representation of a date with the defined format.
        String strDateInFormat = df.format(sDate.getTime());
        System.out.println("strDateInFormat is: " + strDateInFormat);
        txtEdittextDate.setText(day);
    }

    /**
     * Clears only the amount and units. The spinner choice and the date field keep their values.
     */
    public void clearNewRecord(View view) {
        try {
            txtNotifications.setText("Canceled!");
            txtEdittextAmount = findViewById(R.id.txtAmount);
            txtEdittextUnits = findViewById(R.id.txtUnits);
            txtEdittextAmount.setText("");
            txtEdittextUnits.setText("");

        } catch (Exception ex) {
            ex.printStackTrace();
            txtNotifications.setText("Unable to cancel.\nTry again.");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activityav_drawer, menu);
        return true;
    }

    /**
     * Opens MainActivity instead of calling super, so the back key does not finish this activity
     * by itself.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SpentMoneyActivity.this, MainActivity.class);
        startActivity(intent);
    }

}
