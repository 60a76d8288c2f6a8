/*
 * Shows this month's sales. onCreate binds the appointment helper's month cursor to a list of
 * rows. refreshReports then asks two helpers for the month's sales and expense sums, passing
 * today's date, and writes the formatted sales figure into the total label. The expense sum and
 * the sales-minus-expenses figure are formatted the same way but only printed to standard output.
 * Amounts appear as "N" plus digits, with commas from toCommaAmount.
 */
package dramenex.com.salesline;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import dramenex.com.salesline.dbHelpers.AppointmentDBHelper;
import dramenex.com.salesline.dbHelpers.ExpensesDBHelper;

public class ThisMonthActivity extends AppCompatActivity {
    /**
     * dbHandler supplies both the listed rows and the sales sum. dbHandlerExp supplies only the
     * expense sum.
     */
    AppointmentDBHelper.DatabaseHelper dbHandler;
    ExpensesDBHelper.DatabaseHelper dbHandlerExp;
    private ListView listView;
    private  AdView mAdView;

    private Cursor cursor, cursorExp;
    private SimpleCursorAdapter simpleCursorAdapter;
    private static final String TAG = TodayReportActivity.class.getSimpleName();

    private static final int ENTER_DATA_REQUEST_CODE = 1;

    /**
     * Dialog function to display the errors
     */
    public void showMessage(String title, String message) {
        // The dialog is cancelable, so the back key or a tap outside dismisses it. No buttons are
        // added.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);

        /**
         * Get a reference to UI elements
         */
        listView = findViewById(R.id.listView);
        // Both helpers are created before the cursor query and refreshReports, which read through
        // them.
        dbHandler = new AppointmentDBHelper.DatabaseHelper(this, null, null, 1);
        dbHandlerExp = new ExpensesDBHelper.DatabaseHelper(this, null, null, 1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The toolbar's back arrow starts MainActivity through the application context.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });
        //Setup the list of appointments in Listview
        try {

            System.out.println(" before getAllAppointmentCursor cursor ");
            cursor = dbHandler.getThismonthReportCursor();
            System.out.println("cursor is: " + cursor.toString());
            System.out.println(" after getAllAppointmentCursor cursor ");
            // Returning here on a null cursor also skips refreshReports and the ad load, leaving the
            // total label unset. An empty cursor gives an empty list and a total of N0.
            if (cursor == null) {
                System.out.println("Unable to generate cursor.");
                return;
            } else if (cursor.getCount() == 0) {
                System.out.println("No Expenses in the Database.");
            }

            // now cursor is pointing to first row
            cursor.moveToFirst();
            // from and to pair by position: _id fills txtId, full_name fills txtCustomer, and so
            // on. Both arrays must keep the same length and order, and SimpleCursorAdapter needs
            // the cursor to have an _id column.
            String from[] = new String[]{"_id", "full_name", "Product_id", "Appointment_date", "amount", "invoiceNo"};
            int to[] = new int[]{R.id.txtId, R.id.txtCustomer, R.id.txtProduct, R.id.txtDateTime, R.id.txtAmount, R.id.txtInvoiceNo};
            // now that the cursor is populated, create the simple cursor adapter
            // and set it to display
            simpleCursorAdapter = new SimpleCursorAdapter(this, R.layout.appointment_list_table_layout, cursor, from, to, 0);
            listView.setAdapter(simpleCursorAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // refreshReports runs outside the try, so an exception from the sum queries or from
        // parsing inside it is not caught here.
        refreshReports();
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


    }

    /**
     * Both sums are requested with today's date as yyyy-MM-dd. How a month is derived from that
     * date is up to the helpers.
     */
    private void refreshReports() {
        TextView tvReportTitle = findViewById(R.id.tvReportTitle);
        tvReportTitle.setText("Total for This Month is: ");
        TextView textViewTotal = findViewById(R.id.txtReportsValue);

        Date date = new Date();
        String dateTime = "";
        // Default date for report always to be "Today"
        String theDate = date.toString();
        String monthName = theDate.substring(4, 7);
        // The year is the last four characters of Date.toString, whatever the zone's name.
        String txnYear = theDate.substring(theDate.length() - 4);
        dateTime = theDate.substring(0, 11) + ", " + txnYear + "; " + theDate.substring(11, 16);
        String day = theDate.substring(0, 11) + ", " + txnYear;

        Calendar sDate = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        // Adding 0 days keeps today's date.
        sDate.add(Calendar.DATE, 0);
        String strDateInFormat = df.format(sDate.getTime());
        System.out.println("strDateInFormat is: " + strDateInFormat);

        Calendar sDateYesterday = Calendar.getInstance();
        DateFormat DFyesterday = new SimpleDateFormat("yyyy-MM-dd");

        // Calendar rolls back across month and year starts, so on the first of a month this gives
        // the last day of the previous month. The value is only printed.
        sDateYesterday.add(Calendar.DATE, -1);
        String yesterday = DFyesterday.format(sDateYesterday.getTime());
        System.out.println("yesterday is: " + yesterday);

        System.out.println("line 123: ");

        // Because of String.valueOf followed by Integer.parseInt, each sum must print as a plain
        // integer. Text such as 12.5, or a value beyond int range, makes parseInt throw
        // NumberFormatException.
        String str_report_value = String.valueOf(dbHandler.getThismonthReport(strDateInFormat));
        String str_EXP_report_value = String.valueOf(dbHandlerExp.getThismonthReport(strDateInFormat));
        // Example: sales of 15000 and expenses of 4000 give a str_total of 11000.
        String str_total = String.valueOf(Integer.parseInt(str_report_value) - Integer.parseInt(str_EXP_report_value));

        str_report_value = "N" + (str_report_value);
        // N15000 has six characters, so toCommaAmount returns N15,000. N500 has four and comes
        // back unchanged.
        str_report_value = toCommaAmount(str_report_value);
        System.out.println("str_report_value is : " + str_report_value);

        str_EXP_report_value = "N" + (str_EXP_report_value);
        str_EXP_report_value = toCommaAmount(str_EXP_report_value);

        str_total = "N" + (str_total);
        str_total = toCommaAmount(str_total);
        System.out.println("str_EXP_report_value is : " + str_EXP_report_value);
        System.out.println("str_total is : " + str_total);

        // Only the sales figure reaches the screen, under the title set above.
        textViewTotal.setText(str_report_value);


    }
    // Inserts thousands separators by string length; lengths above 11 yield an empty string
    private String toCommaAmount(String amount) {
        String scaleAmount = "";
        // The input is expected to be "N" plus digits. N1234567 is 8 characters and gets commas at
        // 2 then 6, the second index allowing for the first comma, which gives N1,234,567.
        int amountSize = amount.length();
        StringBuilder sb = new StringBuilder(amount);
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
            sb.insert(2, ",");
            sb.insert(6, ",");
            sb.insert(10, ",");
            scaleAmount = sb.toString();
        }
        // Any length of 5 or more replaces the input with scaleAmount. Below 5, such as N999, the
        // input returns as it is.
        if (amountSize >= 5) {
            amount = scaleAmount;
        }
        return amount;

    }
}
