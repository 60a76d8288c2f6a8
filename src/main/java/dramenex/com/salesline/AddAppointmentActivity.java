/*
 * Lets the user record a sale appointment for a stored customer and product. onCreate opens the
 * appointment, product and customer database helpers, fills the customer and product spinners from
 * the last two, and puts the current time in the date field through setTheDate. saveNewRecord
 * reads the form, checks the amount and the customer, prefixes the amount with N and adds
 * thousands separators, stores an Appointment and resets the form. setTheDate writes the shared
 * theDate field that saveNewRecord later slices, so it must run before any save.
 */
package dramenex.com.salesline;

import android.database.Cursor;
import android.os.Bundle;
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

import dramenex.com.salesline.dbHelpers.AppointmentDBHelper;
import dramenex.com.salesline.dbHelpers.CustomersDBHelper;
import dramenex.com.salesline.dbHelpers.ProductDBHelper;
import dramenex.com.salesline.entities.Appointment;

public class AddAppointmentActivity extends AppCompatActivity {

    private static final String TAG =
            MainActivity.class.getSimpleName();

    private static final int ENTER_DATA_REQUEST_CODE = 1;

    TextView txtNotifications;

    /**
     * Holds the most recent cursor from loadSelectMenus; the customer cursor is replaced by the
     * product cursor in this same field.
     */
    Cursor cursor;

    /**
     * All three helpers are created in onCreate before loadSelectMenus queries the customer and
     * product ones, and before any save uses the appointment one.
     */
    AppointmentDBHelper.DatabaseHelper dbHandler;
    ProductDBHelper.DatabaseHelper dbHandlerProduct;
    CustomersDBHelper.DatabaseHelper dbHandlerCustomer;

    EditText txtEdittextDate, txtEdittextAmount, txtEdittextInvoice;
    /**
     * Filled by setTheDate: date is the moment it ran, theDate and dateTime its Date.toString()
     * text, txnYear the last four characters of that text and day the string shown in the date
     * field. saveNewRecord reads theDate, so it reflects when the form was opened or last saved,
     * not the moment of saving.
     */
    Date date;
    String dateTime, theDate;
    String day, txnYear;
    Spinner Customer_name_Spinner, Product_name_Spinner;

    SimpleCursorAdapter simpleCursorAdapter;

    private AdView mAdView;

    /**
     * The framework creates activities through a public no-argument constructor; this one does
     * nothing beyond that.
     */
    public AddAppointmentActivity(){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ew_add_appointment);

        txtNotifications = findViewById(R.id.tvNotifications);
        // The helpers must exist before loadSelectMenus runs, as it reads customers and products
        // through them.
        dbHandler = new AppointmentDBHelper.DatabaseHelper(this, null,null, 1);
        dbHandlerProduct = new ProductDBHelper.DatabaseHelper(this, null,null, 1);
        dbHandlerCustomer = new CustomersDBHelper.DatabaseHelper(this, null,null, 1);

        // Fills both spinners with a placeholder first, then setTheDate writes the current time
        // into the date field that saveNewRecord later stores.
        loadSelectMenus();
        setTheDate();
        Toolbar toolbar = findViewById(R.id.toolbar);

        ////////////////////////////////////////////////////
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
        ////////////////////////////////////////////////////

    }

    /**
     * Trims the text and tests it against digits only. Because the pattern ends in *, an empty or
     * blank field returns true, while text such as 12a returns false.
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

            txtEdittextAmount = findViewById(R.id.txtAmount);
            txtEdittextInvoice = findViewById(R.id.txtInvoiceNo);
            Customer_name_Spinner = findViewById(R.id.CustomerSpinner);
            String customerName = String.valueOf(Customer_name_Spinner.getSelectedItem());
            Product_name_Spinner = findViewById(R.id.ProductSpinner);
            // The product is read but never checked, so the placeholder text is stored when no
            // product is chosen. With no product adapter getSelectedItem gives null, which
            // String.valueOf turns into the text null.
            String productName = String.valueOf(Product_name_Spinner.getSelectedItem());

            ////////////////////////////////////////////////////

            if (!checkIfIsNum(txtEdittextAmount)) {
                // The numeric test runs on the amount field and only rejects non-digit text; an
                // empty amount passes here and is stopped by the length check further down.
                Toast.makeText(getApplicationContext(),
                        "Phone has to be numeric.",
                        Toast.LENGTH_SHORT).show();

                return;
            }

            txtEdittextDate = findViewById(R.id.txtEditDate);

            // Position 0 is the "--NONE SELECTED--" placeholder; with no customers stored the
            // spinner has no adapter and no position.
            if (customerName.toString().trim().length() == 0 || Customer_name_Spinner.getSelectedItemPosition() <= 0) {
                Toast.makeText(getApplicationContext(),
                        "Select A Customer.",
                        Toast.LENGTH_SHORT).show();

                return;
            }

            // Catches the empty amount that checkIfIsNum lets through. Because of the order, a
            // missing customer is reported before an empty amount.
            if (txtEdittextAmount.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(),
                        "Phone  Number is missing.",
                        Toast.LENGTH_SHORT).show();

                return;
            }

            ////////////////////////////////////////////////////

            String day = theDate.substring(4, 7);
            // The year is the last field of Date.toString(), whatever the length of the zone name.
            String txnYear = theDate.substring(theDate.length() - 4);

            // Adding zero days leaves the calendar at now, so strDateInFormat is the save moment
            // on a 24-hour clock and goes into the Appointment as its fourth argument.
            Calendar cal = Calendar.getInstance();
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            cal.add(Calendar.DATE, 0);
            String strDateInFormat = formatter.format(cal.getTime());

            txtEdittextDate = findViewById(R.id.txtEditDate);

            // The stored date is the field's text as it stands, so a user edit, or an emptied
            // field, is saved as typed.
            String dateTime = txtEdittextDate.getText().toString();

            String mAmount = txtEdittextAmount.getText().toString().toUpperCase();
            String mInvoiceNo = txtEdittextInvoice.getText().toString().toUpperCase();

            // The N is added before formatting because toCommaAmount counts it in the length: 1234
            // becomes N1234 and then N1,234.
            mAmount = "N" + mAmount;
            mAmount = toCommaAmount(mAmount);

            // Argument order is customer, date text, formatted amount, save timestamp, product,
            // invoice number.
            Appointment appointment = new Appointment(customerName, dateTime, mAmount, strDateInFormat, productName, mInvoiceNo);
            // save the appointment in the database.
            dbHandler.saveAppointment(appointment);

            txtNotifications.setText("Record Added!");

            txtEdittextAmount.setText("");
            txtEdittextInvoice.setText("");

            txtEdittextDate.setText("");
            // Position 0 is the placeholder in both spinners, and setTheDate refills the emptied
            // date field and refreshes theDate for the next save.
            Customer_name_Spinner.setSelection(0);
            Product_name_Spinner.setSelection(0);
            setTheDate();


        } catch (Exception ex){
            // Any exception from the view lookups, the formatting or the insert ends here; the
            // stack trace is printed and the failure shown in the notification text.
            ex.printStackTrace();
            txtNotifications.setText("Unable to save.\nTry again.");
        }


    }

    // Inserts thousands separators into an "N"-prefixed amount.
    private String toCommaAmount(String a){

        // Worked by length, with the N counted: N1234 (5) gets a comma at 2, giving N1,234; N12345
        // (6) at 3; N123456 (7) at 4. From 8 to 10 there are two inserts, the second index
        // counting the first comma: N1234567 gets 2 then 6, giving N1,234,567. N1234567890 (11)
        // gets 2, 6 and 10, giving N1,234,567,890. Lengths under 5, such as N999, come back
        // unchanged.
        String commaString = a;

        // get string length
        int sLen = a.length();

        // The builder starts from the whole input, so each branch inserts into the unformatted
        // text.
        StringBuilder commaBuilder = new StringBuilder(a);

        // lengths without a comma layout below, over 11, come back unchanged
        if(sLen >= 5 && sLen <= 11){
            // Each length from 5 to 11 sets commaString again in its own branch below, so this
            // blank value is never returned.
            commaString = "";
        }

        if(sLen == 5){ //5
            commaBuilder.insert(2, ",");

            commaString = commaBuilder.toString();
        }

        if(sLen == 6){ //6
            commaBuilder.insert(3, ",");

            commaString = commaBuilder.toString();
        }

        if(sLen == 7){ //7
            commaBuilder.insert(4, ",");

            commaString = commaBuilder.toString();
        }

        if(sLen == 8){ //8 7777777
            commaBuilder.insert(2, ",");
            commaBuilder.insert(6, ",");

            commaString = commaBuilder.toString();
        }

        if(sLen == 9){ //9 88888888
            commaBuilder.insert(3, ",");
            commaBuilder.insert(7, ",");

            commaString = commaBuilder.toString();
        }

        if(sLen == 10){ //10 999999999
            commaBuilder.insert(4, ",");
            commaBuilder.insert(8, ",");

            commaString = commaBuilder.toString();
        }

        if(sLen == 11){ //11 9999999999
            commaBuilder.insert(2, ",");
            commaBuilder.insert(6, ",");
            commaBuilder.insert(10, ",");

            commaString = commaBuilder.toString();
        }

        return commaString;
    }

    /**
     * Fills the date field with the current time. The text is the first 11 characters of
     * Date.toString() (weekday, month, day of month and a trailing space), then ", ", the year, ";
     * " and HH:mm. The year is the last four characters, as in saveNewRecord.
     */
    private void setTheDate(){
        txtEdittextDate = findViewById(R.id.txtEditDate);

        date = new Date();
        theDate = date.toString();
        txnYear = theDate.substring(theDate.length() - 4);
        dateTime = theDate;
        day = theDate.substring(0, 11) + ", " + txnYear + "; " + theDate.substring(11, 16);

        // This strDateInFormat uses hh, a 12-hour clock without an AM/PM marker, and only goes to
        // standard output; saveNewRecord builds its own timestamp with HH.
        Calendar cal = Calendar.getInstance();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        cal.add(Calendar.DATE, 0);
        String strDateInFormat = formatter.format(cal.getTime());
        System.out.println("strDateInFormat is: " + strDateInFormat);
        txtEdittextDate.setText(day);
    }

    private void loadSelectMenus(){
        Customer_name_Spinner = findViewById(R.id.CustomerSpinner);

        // The placeholder goes in first so that position 0 means nothing chosen, which is what
        // saveNewRecord tests.
        List<String> list = new ArrayList<String>();

        list.add("--NONE SELECTED--");

        cursor = dbHandlerCustomer.getAllCustomersCursor();
        System.out.println("cursor is: " + cursor.toString());
        System.out.println(" after getAllProductCursor cursor ");

        if(cursor == null){
            System.out.println("Unable to generate cursor.");
            return;
        }

        // An empty customer table returns here, before the product section runs, so neither
        // spinner gets an adapter.
        if(cursor.getCount() == 0){
            System.out.println("No Expenses in the Database.");
            return;
        }

        // Column 1 is read as the name; moveToFirst and then moveToNext walk every row in cursor
        // order.
        cursor.moveToFirst();
        list.add(cursor.getString(1)); //Name of Customer


        while (cursor.moveToNext()) {
            list.add(cursor.getString(1)); //Name of Customer
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);

// Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// attaching data adapter to spinner
        Customer_name_Spinner.setAdapter(dataAdapter);
//// ENd of customer ///
        Product_name_Spinner = findViewById(R.id.ProductSpinner);

        List<String> listP = new ArrayList<String>();

        listP.add("--NONE SELECTED--");

        // The same cursor field is reused. A missing or empty product table leaves only the
        // product spinner without an adapter, since the customer spinner has already been set.
        cursor = dbHandlerProduct.getAllProductsCursor();
        System.out.println("cursor is: " + cursor.toString());
        System.out.println(" after getAllProductCursor cursor ");

        if(cursor == null){
            System.out.println("Unable to generate cursor.");
            return;
        }

        if(cursor.getCount() == 0){
            System.out.println("No Product in the Database.");
            return;
        }

        cursor.moveToFirst();
        listP.add(cursor.getString(1)); //Name of Product


        while (cursor.moveToNext()) {
            listP.add(cursor.getString(1)); //Name of Product
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapterP = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listP);

// Drop down layout style - list view with radio button
        dataAdapterP.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// attaching data adapter to spinner
        Product_name_Spinner.setAdapter(dataAdapterP);

    }



    /**
     * Clears the amount, invoice and date fields. Spinners are not reset here.
     */
    public void clearNewRecord(View view){

        try {

            txtNotifications.setText("Canceled!");
            txtEdittextAmount = findViewById(R.id.txtAmount);
            txtEdittextInvoice = findViewById(R.id.txtInvoiceNo);

            txtEdittextAmount.setText("");
            txtEdittextInvoice.setText("");

            // txtEdittextDate was set by setTheDate during onCreate, so it is not null here. After
            // clearing, the field stays empty until a save calls setTheDate again.
            txtEdittextDate.setText("");

        } catch (Exception ex) {
            ex.printStackTrace();
            txtNotifications.setText("Unable to cancel.\n" +
                    "Try again.");
        }

    }
}
