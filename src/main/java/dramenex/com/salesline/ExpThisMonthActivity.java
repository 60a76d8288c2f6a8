/*
 * Lists this month's expense rows and shows their summed amount above the list, with a toolbar
 * back button and a banner ad below. onCreate creates one ExpensesDBHelper.DatabaseHelper, reads
 * the row cursor from getThismonthReportCursor and binds it to the ListView through a
 * SimpleCursorAdapter, then calls refreshReports. refreshReports formats today's date as
 * yyyy-MM-dd and passes it to getThismonthReport. It prefixes the integer total with "N" and hands
 * it to toCommaAmount for thousands separators. Both steps share the dbHandlerExp field, so
 * refreshReports must only run after onCreate has assigned it.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import dramenex.com.salesline.dbHelpers.ExpensesDBHelper;

public class ExpThisMonthActivity extends AppCompatActivity{
    private static final String TAG = TodayReportActivity.class.getSimpleName();
    private static final int ENTER_DATA_REQUEST_CODE = 1;

    private AdView mAdView;

    /**
     * Created once in onCreate and used both for the row cursor and for the total in
     * refreshReports; it stays null until onCreate runs.
     */
    ExpensesDBHelper.DatabaseHelper dbHandlerExp;
    private Cursor cursor, cursorExp;
    private SimpleCursorAdapter simpleCursorAdapter;
    private ListView listView;

    public void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
    }

    /**
     * Exceptions while building the list are only printed, so the total and the ad still load, and
     * so they do with no rows. Only a null cursor returns early.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exp_report);

        listView = findViewById(R.id.listView);
        // Built before the try block, so refreshReports can still query it when building the list
        // throws.
        dbHandlerExp = new ExpensesDBHelper.DatabaseHelper(this, null, null, 1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The click starts MainActivity with a plain intent and never calls finish(), so the
        // handler itself does not close this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });

        try {

            System.out.println(" before getAllAppointmentCursor cursor ");
            cursor = dbHandlerExp.getThismonthReportCursor();
            System.out.println("cursor is: "+cursor.toString());
            System.out.println(" after getAllAppointmentCursor cursor ");
            if (cursor == null) {
                System.out.println("Unable to generate cursor.");
                return;
            }
            // With zero rows the adapter gets an empty cursor, so the list stays empty.
            if (cursor.getCount() == 0) {
                System.out.println("No Expenses in the Database.");
            }

            cursor.moveToFirst();
            // Columns and view ids pair up by position: _id fills txtId, name fills txtTitle,
            // amount fills txtAmount and amount_date fills txtDateTime. SimpleCursorAdapter
            // requires a column named _id, so it must stay in the query.
            String[] columns = new String[]{"_id", "name", "amount", "amount_date"};
            int[] viewIds = new int[]{R.id.txtId, R.id.txtTitle, R.id.txtAmount, R.id.txtDateTime};
            // Flag 0 registers no content observer, so the list keeps the rows as read here and
            // does not refresh when expenses change while the screen is open.
            simpleCursorAdapter = new SimpleCursorAdapter(this, R.layout.old_appointment_exp_list_table_layout, cursor, columns, viewIds, 0);
            listView.setAdapter(simpleCursorAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }

        refreshReports();

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mAdView = findViewById(R.id.adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    //shows the total expenses of this month
    private void refreshReports() {
        TextView tvReportTitle = findViewById(R.id.tvReportTitle);
        tvReportTitle.setText("Total Exp is: ");
        final TextView txtReportsValue = findViewById(R.id.txtReportsValue);
        Date todayDate = new Date();
        String todayDatefull = todayDate.toString();
        // Date.toString follows "EEE MMM dd HH:mm:ss zzz yyyy", so characters 4 to 6 hold the
        // month abbreviation, the first 11 hold weekday, month, day and a trailing space, and
        // characters 11 to 15 hold hour and minute.
        String month = todayDatefull.substring(4, 7);
        //the year is the last four characters of Date.toString()
        String year = todayDatefull.substring(todayDatefull.length() - 4);
        String str_todayDate = todayDatefull.substring(0, 11)+", "+year+"; "+todayDatefull.substring(11,16);
        String firstTimeAppointmentDate = todayDatefull.substring(0, 11)+", "+year;

        Calendar c1 = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        c1.add(Calendar.DATE, 0);
        String strDateInFormat = sdf1.format(c1.getTime());
        System.out.println("strDateInFormat is: "+strDateInFormat);
        //end of today date

        Calendar c2 = Calendar.getInstance();
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        c2.add(Calendar.DATE, -1);
        String strYesterdayInFormat = sdf2.format(c2.getTime());
        System.out.println("yesterday is: "+strYesterdayInFormat);
        System.out.println("line 123: ");
        // The month total is requested with today's yyyy-MM-dd string, while the row cursor above
        // took no date.
        int i_report_value = dbHandlerExp.getThismonthReport(strDateInFormat);
        String str_report_value = String.valueOf(i_report_value);

        // The prefix is added before formatting, so toCommaAmount counts it as one of the
        // characters when picking comma positions.
        str_report_value = "N"+str_report_value;
        str_report_value = toCommaAmount(str_report_value);
        System.out.println("str_report_value is : "+str_report_value);

        txtReportsValue.setText(str_report_value);
    }

    //for comma to amount of string after each three digits
    private String toCommaAmount(String str_report_value){
        int noOfChar = str_report_value.length();
        StringBuilder newStr = new StringBuilder(str_report_value);
        String newString = "";
        // A length of n holds the prefix plus n minus 1 digits; up to three digits need no
        // separator, e.g. "N999" is returned unchanged.
        if (noOfChar < 5){
            newString = str_report_value;
        }

        if (noOfChar == 5){
            newStr.insert(2, ",");
            newString = newStr.toString();
        }

        if (noOfChar == 6){
            newStr.insert(3, ",");
            newString = newStr.toString();
        }

        if (noOfChar == 7){
            newStr.insert(4, ",");
            newString = newStr.toString();
        }

        // The second index counts the comma already inserted: "N1234567" becomes "N1,234567" and
        // then "N1,234,567".
        if (noOfChar == 8){
            newStr.insert(2, ",");
            newStr.insert(6, ",");
            newString = newStr.toString();
        }

        if (noOfChar == 9){
            newStr.insert(3, ",");
            newStr.insert(7, ",");
            newString = newStr.toString();
        }

        if (noOfChar == 10){
            newStr.insert(4, ",");
            newStr.insert(8, ",");
            newString = newStr.toString();
        }

        // Ten digits, the most a positive int has: "N1234567890" becomes "N1,234567890", then
        // "N1,234,567890", then "N1,234,567,890".
        if (noOfChar == 11){
            newStr.insert(2, ",");
            newStr.insert(6, ",");
            newStr.insert(10, ",");
            newString = newStr.toString();
        }
        // Any length above 11 matches no branch and returns the empty string.
        return newString;
    }
}
