/*
 * Shows yesterday's sales. onCreate works out yesterday's date as a yyyy-MM-dd string and loads
 * that day's appointment rows into a list through a cursor adapter. refreshReports repeats the
 * same date arithmetic to query yesterday's sales total and show it under a title. toCommaAmount
 * places the thousands separators by string length, including the leading "N". The toolbar icon
 * opens MainActivity, showMessage shows a dismissible alert, and a banner ad is loaded at the end
 * of onCreate.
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

public class YesterdayActivity extends AppCompatActivity {


    /**
     * Builds and shows an alert with the given title and message; because it is cancelable, back
     * or a tap outside dismisses it.
     */
    public void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
    }

    /**
     * Appointment helper, the only source for both the list rows and yesterday's total here.
     */
    AppointmentDBHelper.DatabaseHelper dbHandler;
    /**
     * Expense helper; the code shown creates it but never queries it.
     */
    ExpensesDBHelper.DatabaseHelper dbHandlerExp;

    private Cursor cursor;
    private Cursor cursorExp;
    private SimpleCursorAdapter simpleCursorAdapter;



    private ListView listView;
    private static final String TAG = TodayReportActivity.class.getSimpleName();
    private static final int ENTER_DATA_REQUEST_CODE = 1;

    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view id looked up in this class is resolved against this layout.
        setContentView(R.layout.activity_reports);
        listView = findViewById(R.id.listView);
        dbHandler = new AppointmentDBHelper.DatabaseHelper(this, null, null, 1);
        dbHandlerExp = new ExpensesDBHelper.DatabaseHelper(this, null, null, 1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // No home-as-up is enabled here; the icon set directly on the toolbar serves as the
        // navigation button.
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity with a plain intent and no flags; this activity is not
                // finished.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });


        try {

            Date today = new Date();
            String todayString = today.toString();
            String monthInString = todayString.substring(4, 7);
            // the year is the last field of Date.toString()
            String year = todayString.substring(todayString.length() - 4);
            String todayWithZeroTime = todayString.substring(0, 11) + ", " + year + "; " + todayString.substring(11, 16);
            todayWithZeroTime = todayString.substring(0, 11) + ", " + year;
            String datePattern = "yyyy-MM-dd";
            Calendar calToday = Calendar.getInstance(); // creates calendar
            DateFormat formatToday = new SimpleDateFormat(datePattern);
            calToday.add(Calendar.DATE, 0); // number of days to add
            String strDateInFormat = formatToday.format(calToday.getTime());
            System.out.println("strDateInFormat is: " +strDateInFormat);


            Calendar cal = Calendar.getInstance(); // creates calendar
            DateFormat formatter = new SimpleDateFormat(datePattern);
            // Calendar.add rolls back across month and year boundaries, so the first day of a
            // month yields the last day of the previous one.
            cal.add(Calendar.DATE, -1); // number of days to subtract to yesterday's date
            String yesterday = formatter.format(cal.getTime());
            System.out.println("yesterday is: " +yesterday);

            System.out.println(" before getAllAppointmentCursor cursor ");
            // The rows are selected by the yyyy-MM-dd string for yesterday, in the same format
            // refreshReports passes to getYesterdayReport, so the list and the total use the same
            // date.
            cursor = dbHandler.getYesterdayReportCursor(yesterday);
            System.out.println("cursor is: " + cursor.toString());
            System.out.println(" after getAllAppointmentCursor cursor ");

            if (cursor == null) {
                System.out.println("Unable to generate cursor.");
                return;
            }
            // With no rows for yesterday the list is empty, and the total and the ad still load.
            if (cursor.getCount() == 0) {
                System.out.println("No Expenses in the Database.");
            }
            cursor.moveToFirst();


            // map the appointment columns onto the list row views
            String[] fromColumns = {
                    "_id",
                    "full_name",
                    "Product_id",
                    "Appointment_date",
                    "amount",
                    "invoiceNo",
            };

            // Matched by position with fromColumns, each column filling the row view at the same
            // index.
            int[] toViews = {R.id.txtId, R.id.txtCustomer, R.id.txtProduct, R.id.txtDateTime, R.id.txtAmount, R.id.txtInvoiceNo};
            // CursorAdapter requires the "_id" column. Flags 0 means no automatic refresh when the
            // table changes.
            simpleCursorAdapter = new SimpleCursorAdapter(this, R.layout.appointment_list_table_layout, cursor, fromColumns, toViews, 0);
            listView.setAdapter(simpleCursorAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached whether or not the try block threw; only the null-cursor return skips it.
        refreshReports();

        // The ads SDK is initialized first, and then the banner request is loaded into adView.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }



    private void refreshReports() {
        String monthInString = "";
        // get the report title and value views and show yesterday's sales total
        TextView tvReportTitle = findViewById(R.id.tvReportTitle);
        tvReportTitle.setText("Total for Yesterday was: ");

        TextView txtReportsValue = findViewById(R.id.txtReportsValue);
        Date today = new Date();
        String todayString = today.toString();
        monthInString = todayString.substring(4, 7);
        // the year is the last field of Date.toString()
        String year = todayString.substring(todayString.length() - 4);
        String todayWithZeroTime = todayString.substring(0, 11) + ", " + year + "; " + todayString.substring(11, 16);
        todayWithZeroTime = todayString.substring(0, 11) + ", " + year;
        String datePattern = "yyyy-MM-dd";
        Calendar calToday = Calendar.getInstance(); // creates calendar
        DateFormat formatToday = new SimpleDateFormat(datePattern);
        calToday.add(Calendar.DATE, 0); // number of days to add
        String strDateInFormat = formatToday.format(calToday.getTime());
        System.out.println("strDateInFormat is: " +strDateInFormat);



        Calendar cal = Calendar.getInstance(); // creates calendar
        DateFormat formatter = new SimpleDateFormat(datePattern);
        // Recomputes yesterday independently of onCreate, using the same pattern and a one-day
        // roll back.
        cal.add(Calendar.DATE, -1); // number of days to subtract to yesterday's date
        String yesterday = formatter.format(cal.getTime());
        System.out.println("yesterday is: " +yesterday);

        System.out.println("line 123: ");

        // Only the appointment helper is queried, so this figure is yesterday's sales with no
        // expenses subtracted.
        String str_report_value = String.valueOf(dbHandler.getYesterdayReport(yesterday));
        // With the "N" prefix, a total of 150000 becomes "N150000", length 7, which gives
        // "N150,000".
        String amt_with_comma_naira = toCommaAmount("N" + str_report_value);
        System.out.println("str_report_value is : " + amt_with_comma_naira);


        // If the layout lacks txtReportsValue, the amount is simply not shown rather than failing.
        if (txtReportsValue != null) {
            txtReportsValue.setText(amt_with_comma_naira);
        }


    }



    /**
     * Inserts commas at positions fixed by the total length, counting the leading "N".
     */
    private String toCommaAmount(String amt) {
        int amtLength = amt.length();
        StringBuilder stringBuilder = new StringBuilder(amt);

        // Up to four characters, such as "N999", the string is returned as is.
        if (amtLength < 5) {

        } else if (amtLength == 5) {
            stringBuilder.insert(2, ",");
            amt = stringBuilder.toString();

        } else if (amtLength == 6) {
            stringBuilder.insert(3, ",");
            amt = stringBuilder.toString();

        } else if (amtLength == 7) {
            stringBuilder.insert(4, ",");
            amt = stringBuilder.toString();
        } else if (amtLength == 8) {
            // The second insert index includes the comma just added: "N1000000" becomes
            // "N1,000,000".
            stringBuilder.insert(2, ",");
            stringBuilder.insert(6, ",");
            amt = stringBuilder.toString();

        } else if (amtLength == 9) {
            stringBuilder.insert(3, ",");
            stringBuilder.insert(7, ",");
            amt = stringBuilder.toString();
        } else if (amtLength == 10) {
            stringBuilder.insert(4, ",");
            stringBuilder.insert(8, ",");
            amt = stringBuilder.toString();
        } else if (amtLength == 11) {
            // Eleven characters, such as "N1000000000", give three groups: "N1,000,000,000".
            stringBuilder.insert(2, ",");
            stringBuilder.insert(6, ",");
            stringBuilder.insert(10, ",");

            amt = stringBuilder.toString();
        } else {
            // Anything longer than 11 characters is replaced by an empty string.
            amt = "";
        }

        return amt;
    }
}
