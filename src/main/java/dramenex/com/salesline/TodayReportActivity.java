/*
 * Shows today's sales. onCreate loads today's appointment rows from the appointment database into
 * a list through a cursor adapter. refreshReports then queries today's sales and expense totals
 * with a yyyy-MM-dd date string and writes the comma-formatted sales total under a title.
 * toCommaAmount places the separators by string length, counting the "N" the caller puts in front.
 * An exception thrown while the list is built is printed, and the total and the banner ad still
 * load afterwards.
 */
package dramenex.com.salesline;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import dramenex.com.salesline.dbHelpers.AppointmentDBHelper;
import dramenex.com.salesline.dbHelpers.ExpensesDBHelper;

public class TodayReportActivity extends AppCompatActivity {



    /**
     * Appointment helper, used both for the list cursor and for today's sales total.
     */
    AppointmentDBHelper.DatabaseHelper dbHandler;
    /**
     * Expense helper, queried only for today's expense total in refreshReports.
     */
    ExpensesDBHelper.DatabaseHelper dbHandlerExp;

    /**
     * Rows the list adapter reads from; it has to stay usable for as long as the list shows them.
     */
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
        setContentView(R.layout.activity_today_report);
        listView = findViewById(R.id.listView);
        // Both helpers are created before the list setup and refreshReports, which depend on them.
        dbHandler = new AppointmentDBHelper.DatabaseHelper(this, null, null, 1);
        dbHandlerExp = new ExpensesDBHelper.DatabaseHelper(this, null, null, 1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //enable back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // Starts MainActivity with a plain intent and no flags; this activity is not finished
        // here.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });


        try {

            System.out.println(" before getAllAppointmentCursor cursor ");
            // Unlike getTodayReport below, this call gets no date, so the helper itself decides
            // which rows count as today.
            cursor = dbHandler.getTodayReportCursor();
            System.out.println("cursor is: " + cursor.toString());
            System.out.println(" after getAllAppointmentCursor cursor ");

            if (cursor == null) {
                System.out.println("Unable to generate cursor.");
                return;
            }
            // With no rows for today the list is empty, and the total and the ad are still set up.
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

            // Matched by position with fromColumns: _id to txtId, full_name to txtCustomer, and so
            // on through invoiceNo to txtInvoiceNo.
            int[] toViews = {R.id.txtId, R.id.txtCustomer, R.id.txtProduct, R.id.txtDateTime, R.id.txtAmount, R.id.txtInvoiceNo};
            // A CursorAdapter needs a column named "_id". Flags 0 registers no content observer,
            // so the list does not refresh by itself when the table changes.
            simpleCursorAdapter = new SimpleCursorAdapter(this, R.layout.appointment_list_table_layout, cursor, fromColumns, toViews, 0);
            listView.setAdapter(simpleCursorAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the try block threw; only the null-cursor return skips it and the ad
        // setup.
        refreshReports();

        // The ads SDK is initialized before the banner below requests an ad.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }


    @Override
    public void onBackPressed() {
        // Back first closes an open start-edge drawer; only when none is open does it fall through
        // to the default back behaviour.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.today_report, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }



    private void refreshReports() {
        String monthInString = "";
        // get the report title and value views and show today's sales total
        TextView tvReportTitle = findViewById(R.id.tvReportTitle);
        tvReportTitle.setText("Total for today is: ");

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
        // strDateInFormat holds the current date as yyyy-MM-dd in the device's default time zone;
        // adding zero days leaves the calendar at now.
        DateFormat formatToday = new SimpleDateFormat(datePattern);
        calToday.add(Calendar.DATE, 0); // number of days to add
        String strDateInFormat = formatToday.format(calToday.getTime());
        System.out.println("strDateInFormat is: " + strDateInFormat);


        Calendar cal = Calendar.getInstance(); // creates calendar
        DateFormat formatter = new SimpleDateFormat(datePattern);
        cal.add(Calendar.DATE, -1); // number of days to subtract to yesterday's date
        String yesterday = formatter.format(cal.getTime());
        System.out.println("yesterday is: " + yesterday);

        System.out.println("line 123: ");

        // Sales and expenses are queried with the same date string, so both totals cover the same
        // day.
        String str_report_value = String.valueOf(dbHandler.getTodayReport(strDateInFormat));
        String str_report_valueExp = String.valueOf(dbHandlerExp.getTodayReport(strDateInFormat));
        // Net is sales minus expenses, and each value's string form must be a plain integer for
        // Integer.parseInt. For example, "5000" and "1200" give "3800". A form such as "5000.0"
        // would throw NumberFormatException, which nothing here catches.
        String str_total = String.valueOf(Integer.parseInt(str_report_value) - Integer.parseInt(str_report_valueExp));
        // The "N" prefix counts toward the length toCommaAmount switches on: a total of 25000
        // becomes "N25000", length 6, which gives "N25,000".
        String amt_with_comma_naira = toCommaAmount("N" + str_report_value);
        System.out.println("str_report_value is : " + amt_with_comma_naira);

        String amt_with_comma_naira_Exp = toCommaAmount("N" + str_report_valueExp);
        String amt_with_comma_naira_Total = toCommaAmount("N" + str_total);
        System.out.println("str_EXP_report_value is : " + amt_with_comma_naira_Exp);
        System.out.println("str_total is : " + amt_with_comma_naira_Total);

        // Only the sales figure reaches the screen; the expense and net strings are printed to the
        // console only.
        txtReportsValue.setText(amt_with_comma_naira);


    }



    /**
     * Adds thousands separators to an "N"-prefixed amount string, picking fixed insert positions
     * from the total length.
     */
    private String toCommaAmount(String amt) {
        int amtLength = amt.length();
        StringBuilder stringBuilder = new StringBuilder(amt);

        // Four characters or fewer, such as "N999", need no separator and are returned unchanged.
        if (amtLength < 5) {

        } else if (amtLength == 5) {
            // "N1000" becomes "N1,000".
            stringBuilder.insert(2, ",");
            amt = stringBuilder.toString();

        } else if (amtLength == 6) {
            stringBuilder.insert(3, ",");
            amt = stringBuilder.toString();

        } else if (amtLength == 7) {
            stringBuilder.insert(4, ",");
            amt = stringBuilder.toString();
        } else if (amtLength == 8) {
            // The second index already counts the first comma: "N1000000" becomes "N1,000000" and
            // then "N1,000,000".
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
            // "N1000000000" gets commas at 2, 6 and 10 to become "N1,000,000,000".
            stringBuilder.insert(2, ",");
            stringBuilder.insert(6, ",");
            stringBuilder.insert(10, ",");

            amt = stringBuilder.toString();
        } else {
            // Strings of 12 or more characters return empty, so the caller would show a blank
            // value.
            amt = "";
        }

        return amt;
    }



}
