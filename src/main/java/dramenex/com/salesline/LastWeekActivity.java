/*
 * Lists last week's appointment rows and shows one weekly figure above them. onCreate creates the
 * appointment and expenses helpers and binds the appointment helper's last-week cursor to the list
 * with a SimpleCursorAdapter. It then runs refreshReports, which fetches last-week sums from both
 * helpers using today's date, formats them through toCommaAmount and writes the appointment sum to
 * the value view. Errors in the cursor setup are caught so the totals and the banner ad still
 * load, but a null cursor returns from onCreate before either.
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

public class LastWeekActivity extends AppCompatActivity {

    /**
     * onCreate sets both helpers up before the cursor query and refreshReports use them; only
     * refreshReports reads the expenses helper.
     */
    AppointmentDBHelper.DatabaseHelper dbHandler;
    ExpensesDBHelper.DatabaseHelper dbHandlerExp;

    private static final String TAG = TodayReportActivity.class.getSimpleName();

    private static final int ENTER_DATA_REQUEST_CODE = 1;

    private ListView listView;

    private SimpleCursorAdapter simpleCursorAdapter;
    /**
     * The adapter reads rows from this cursor, so it must remain open while the list is on screen.
     */
    private Cursor cursor;
    private Cursor cursorExp;

    private AdView mAdView;

    /**
     * Shows a dialog with no buttons that back or a tap outside can cancel.
     */
    public void showMessage(String title, String message)
    {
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

        listView = findViewById(R.id.listView);
        dbHandler = new AppointmentDBHelper.DatabaseHelper(LastWeekActivity.this, null,null,1);
        dbHandlerExp = new ExpensesDBHelper.DatabaseHelper(LastWeekActivity.this, null,null,1);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // A plain Intent starts MainActivity on top, and this activity is not finished, so it
        // remains on the back stack.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });

        try {
            System.out.println(" before getAllAppointmentCursor cursor ");

            cursor = this.dbHandler.getLastweekReportCursor();
            System.out.println("cursor is: "+cursor.toString());

            System.out.println(" after getAllAppointmentCursor cursor ");

            // A null cursor returns from onCreate, so refreshReports and the ad load never run and
            // the title and value keep their layout text. An empty cursor gives an empty list.
            if (cursor == null) {
                System.out.println("Unable to generate cursor.");
                return;
            }
            if (cursor.getCount() == 0) {
                System.out.println("No Expenses in the Database.");
            }

            // Returns false without effect when there are no rows; the adapter moves the cursor to
            // each row itself.
            cursor.moveToFirst();

            // Matched by position to the view IDs below. The adapter resolves each name with
            // getColumnIndexOrThrow, so an absent column throws into the catch, and _id is
            // required by CursorAdapter.
            String[] fromFieldNames = new String[] {"_id", "full_name", "Product_id", "Appointment_date", "amount", "invoiceNo"};
            int[] toViewIDs = new int[] {R.id.txtId, R.id.txtCustomer, R.id.txtProduct, R.id.txtDateTime, R.id.txtAmount, R.id.txtInvoiceNo};
            // With flag 0 no content observer is registered, and later changes to the table show
            // only after the activity is recreated.
            simpleCursorAdapter = new SimpleCursorAdapter(this, R.layout.appointment_list_table_layout, cursor, fromFieldNames, toViewIDs, 0);
            listView.setAdapter(simpleCursorAdapter);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called outside the try block, so a helper or parsing exception here aborts the rest of
        // onCreate.
        refreshReports();

        MobileAds.initialize(this, "YOUR_ADMOB_AD_UNIT_ID");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void refreshReports() {
        TextView txtRepoTitle = findViewById(R.id.tvReportTitle);
        txtRepoTitle.setText("Total for Last Week was: ");

        TextView textViewReportValue = findViewById(R.id.txtReportsValue);

        // Date.toString follows EEE MMM dd HH:mm:ss zzz yyyy. Indexes 4 to 7 hold the month
        // abbreviation, 0 to 11 the weekday, month and day plus a space, and 11 to 16 the hour and
        // minute.
        Date date = new Date() ;
        String value =date.toString();
        String monthName = value.substring(4, 7);
        // the year is always the last four characters, whatever the length of the time zone name
        String year  = value.substring(value.length() - 4);
        String strToday = value.substring(0, 11)+", "+year+"; "+value.substring(11, 16);
        String strMonth = value.substring(0, 11)+", "+year;

        // A zero-day add keeps the current moment; its yyyy-MM-dd form is the single date argument
        // given to both helpers.
        Calendar today = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");   //formatting date as yyyy-MM-dd
        today.add(Calendar.DATE, 0);    //current date
        String strDateInFormat = dateFormat.format(today.getTime());
        System.out.println("strDateInFormat is: "+strDateInFormat);

        Calendar yesterday = Calendar.getInstance();
        DateFormat dateFormatYest = new SimpleDateFormat("yyyy-MM-dd");
        yesterday.add(Calendar.DATE, -1);   //yesterday date
        String strDateInFormatYest = dateFormatYest.format(yesterday.getTime());
        System.out.println("yesterday is: "+strDateInFormatYest);

        System.out.println("line 123: ");

        // Each sum round-trips through a string and Integer.parseInt, so it must print as a whole
        // int. For 80000 and 30000 the total is 50000, and a decimal such as 500.0 would throw
        // NumberFormatException.
        String str_report_value = String.valueOf(this.dbHandler.getLastweekReport(strDateInFormat));
        String str_EXP_report_value = String.valueOf(this.dbHandlerExp.getLastweekReport(strDateInFormat));
        String str_total = String.valueOf(Integer.parseInt(str_report_value) - Integer.parseInt(str_EXP_report_value));

        // The length checked by toCommaAmount includes N: 80000 becomes N80000, six characters,
        // and is returned as N80,000.
        str_report_value = toCommaAmount("N"+str_report_value);
        System.out.println("str_report_value is : "+str_report_value);
        str_EXP_report_value = toCommaAmount("N"+str_EXP_report_value);
        str_total = toCommaAmount("N"+str_total);
        System.out.println("str_EXP_report_value is : "+str_EXP_report_value);
        System.out.println("str_total is : "+str_total);

        // The value view receives only the formatted appointment sum.
        textViewReportValue.setText(str_report_value);

    }

    // Inserts thousands separators after the currency prefix; inputs longer than 11 characters give an empty string.
    private String toCommaAmount(String str_String_InputValue) {
        // Strings under five characters, such as N750, are returned as they came in.
        String str_String_Output = str_String_InputValue;
        int int_inputStringLength = 0;
        int_inputStringLength = str_String_InputValue.length();
        StringBuilder inputStringB = new StringBuilder(str_String_InputValue);
        // Clearing the output for five or more characters leaves it empty unless a length branch
        // below matches, which covers lengths past 11.
        if(int_inputStringLength >= 5){
            str_String_Output = "";
        }
        // N4321 turns into N4,321, with the comma after the prefix and the first digit.
        if(int_inputStringLength == 5){
            inputStringB.insert(2, ",");
            str_String_Output = inputStringB.toString();
        }
        if(int_inputStringLength == 6){
            inputStringB.insert(3, ",");
            str_String_Output = inputStringB.toString();
        }
        // N123456 becomes N123,456; a negative value like N-12345 has the same length and becomes
        // N-12,345.
        if(int_inputStringLength == 7){
            inputStringB.insert(4, ",");
            str_String_Output = inputStringB.toString();
        }
        if(int_inputStringLength == 8){
            inputStringB.insert(2, ",");
            inputStringB.insert(6, ",");
            str_String_Output = inputStringB.toString();
        }
        // The first insert pushes later characters right, so the second index is the first plus
        // four: N12345678 becomes N12,345678, then N12,345,678.
        if(int_inputStringLength == 9){
            inputStringB.insert(3, ",");
            inputStringB.insert(7, ",");
            str_String_Output = inputStringB.toString();
        }
        if(int_inputStringLength == 10){
            inputStringB.insert(4, ",");
            inputStringB.insert(8, ",");
            str_String_Output = inputStringB.toString();
        }
        // Eleven characters take three commas, at 2, 6 and 10: N9876543210 becomes N9,876,543,210.
        if(int_inputStringLength == 11){
            inputStringB.insert(2, ",");
            inputStringB.insert(6, ",");
            inputStringB.insert(10, ",");
            str_String_Output = inputStringB.toString();
        }
        return str_String_Output;
    }

}
