/*
 * Shows last month's expenses. onCreate binds rows from
 * ExpensesDBHelper.DatabaseHelper.getLastmonthReportCursor to the list. refreshReports then writes
 * the total, which comes from getLastmonthReport given today's date as yyyy-MM-dd and is shown as
 * "N" plus the amount with commas added by toCommaAmount. The banner ad loads last. The toolbar's
 * back arrow starts MainActivity.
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

public class ExpLastMonthActivity extends AppCompatActivity {
    private Cursor cursor, cursorExp;
    private ListView listView;
    private SimpleCursorAdapter simpleCursorAdapter;
    private static final int ENTER_DATA_REQUEST_CODE = 1;
    private AdView mAdView;
    ExpensesDBHelper.DatabaseHelper dbHandlerExp;
    private static final String TAG = TodayReportActivity.class.getSimpleName();
    /**
     * The dialog is cancelable, so Back or a tap outside closes it; it has no buttons.
     */
    public void showMessage(String title, String message){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_exp_report);
        // Get a reference to ListView holder
        listView = findViewById(R.id.listView);
        dbHandlerExp = new ExpensesDBHelper.DatabaseHelper(this, null,
                null, 1);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The arrow opens MainActivity as a new activity rather than finishing this one.
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));

            }
        });


        try {

            System.out.println(" before getAllAppointmentCursor cursor ");
            cursor = dbHandlerExp.getLastmonthReportCursor();
            System.out.println("cursor is: " + cursor.toString());
            System.out.println(" after getAllAppointmentCursor cursor ");

            // A null cursor returns before refreshReports, so neither the total nor the ad
            // appears.
            if (cursor == null) {
                System.out.println("Unable to generate cursor.");
                return;

            }

            // With no rows the list is empty, and the total and the ad are still shown.
            if (cursor.getCount() == 0) {
                System.out.println("No Expenses in the Database.");
            }

            cursor.moveToFirst();

            int layoutID = R.layout.old_appointment_exp_list_table_layout;

            // _id is both shown in txtId and required by SimpleCursorAdapter; amount_date goes to
            // txtDateTime.
            String[] fromColumns = {"_id", "name", "amount", "amount_date"};
            int[] toViews = {R.id.txtId, R.id.txtTitle, R.id.txtAmount, R.id.txtDateTime};

            // Flag 0 registers no content observer, so the rows are read once per creation of this
            // activity.
            simpleCursorAdapter = new SimpleCursorAdapter(this, layoutID,
                    cursor, fromColumns, toViews, 0);
            listView.setAdapter(simpleCursorAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs outside the try, so an exception here ends onCreate before the ad loads.
        refreshReports();


        //attach ad
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    private void refreshReports() {
        TextView tvReportTitle = findViewById(R.id.tvReportTitle);
        tvReportTitle.setText("Total Exp is: ");

        TextView tvTheReport = findViewById(R.id.txtReportsValue);

        //get date
        Date date = new Date();
        String theDate = date.toString();
        String day = theDate.substring(4, 7);
        // the year is the last four characters of Date.toString()
        String txnYear = theDate.substring(theDate.length() - 4);
        String time = theDate.substring(11, 16);
        String dateTime = theDate;

        // Same layout as the product form's date field: the 11-character weekday, month and day
        // prefix, then ", ", the year, "; " and HH:mm.
        theDate = theDate.substring(0, 11) + ", " + txnYear + "; " + time;

        String todayDate = theDate.substring(0, 11) + ", " + txnYear;

        //get dates
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Adding 0 days leaves the calendar at now, so strDateInFormat is today's date as
        // yyyy-MM-dd, the form passed to getLastmonthReport.
        c.add(Calendar.DATE, 0);
        String strDateInFormat = df.format(c.getTime());
        System.out.println("strDateInFormat is: " + strDateInFormat);


        Calendar c1 = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        // Subtracting one day rolls back across month and year boundaries, because Calendar.add
        // adjusts the larger fields too.
        c1.add(Calendar.DATE, -1);
        String yesterday = df1.format(c1.getTime());
        System.out.println("yesterday is: " + yesterday);
        System.out.println("line 123: ");

        //get the value of the last month's report
        int intReportValue = dbHandlerExp.getLastmonthReport(strDateInFormat);

        //Convert to String
        String str_report_value = "N" + String.valueOf(intReportValue);

        str_report_value = toCommaAmount(str_report_value);
        System.out.println("str_report_value is : " + str_report_value);
        tvTheReport.setText(str_report_value);
    }

    /**
     * Inserts thousands separators based only on the string length, which counts the leading N.
     * For example, "N1234" (5 characters) becomes "N1,234", "N123456" (7) becomes "N123,456" and
     * "N1234567" (8) becomes "N1,234,567". Strings shorter than five characters come back
     * unchanged, and lengths 5 to 11 each have their own branch, enough for any non-negative int.
     */
    private String toCommaAmount(String str_report_value){
        //insert thousands separators after the leading "N"

        int amountLentgh = str_report_value.length();
        StringBuilder strBuilder = new StringBuilder(str_report_value);
        // From five characters up the result is first blanked, so only the branch matching the
        // length fills it in again.
        if(amountLentgh >=5)str_report_value="";

        if(amountLentgh==5) {strBuilder.insert(2, ","); str_report_value = strBuilder.toString();}
        if(amountLentgh==6) {strBuilder.insert(3, ","); str_report_value = strBuilder.toString();}
        if(amountLentgh==7) {strBuilder.insert(4, ","); str_report_value = strBuilder.toString();}

        // The second insert index counts the comma already added: "N1234567" becomes "N1,234567",
        // then "N1,234,567".
        if(amountLentgh==8) {strBuilder.insert(2, ",");strBuilder.insert(6, ",");
            str_report_value = strBuilder.toString();}
        if(amountLentgh==9){ strBuilder.insert(3, ","); strBuilder.insert(7, ",");
            str_report_value = strBuilder.toString();}
        if(amountLentgh==10){ strBuilder.insert(4, ","); strBuilder.insert(8, ",");
            str_report_value = strBuilder.toString();}

        //eleven figures
        if(amountLentgh==11) {strBuilder.insert(2, ","); strBuilder.insert(6, ",");
            // Eleven characters is N plus ten digits, the widest non-negative int: "N1234567890"
            // becomes "N1,234,567,890" after inserts at 2, 6 and 10.
            strBuilder.insert(10,","); str_report_value = strBuilder.toString();}


        return str_report_value;
    }


}
