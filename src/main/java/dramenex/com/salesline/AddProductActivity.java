/*
 * Form screen that records a new product. onCreate fills the date field through setTheDate. The
 * save handler reads every field, requires a name, upper-cases the text and passes a Product to
 * the DatabaseHelper's saveProduct, then empties the fields and calls setTheDate again, so the
 * date field shows the current time for the next record. The cancel handler empties the same
 * fields but leaves the date. The navigation drawer opens the other entry screens, and a banner ad
 * loads at the end of onCreate.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import dramenex.com.salesline.dbHelpers.ProductDBHelper;
import dramenex.com.salesline.entities.Product;

public class AddProductActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener  {
    ProductDBHelper db = new ProductDBHelper(this);
    EditText txtEdittextName, txtEdittextDescription, txtEdittextPrice, txtEdittextUnits,
            txtEdittextQuantity, txtEdittextExpiryDate, txtEdittextDate;
    TextView txtNotifications;
    Cursor cursor;
    SimpleCursorAdapter simpleCursorAdapter;
    Spinner quantity_Spinner;
    /**
     * setTheDate writes these fields. saveNewRecord cuts into theDate, so setTheDate must have run
     * before the first save, which onCreate ensures.
     */
    String day, dateTime, theDate, txnYear;
    Date date;
    private AdView mAdView;
    private static final String TAG = MainActivity.class.getSimpleName();
    private static final int ENTER_DATA_REQUEST_CODE = 1;
    private ProductDBHelper myProductDbAd;
    Product product;
    ProductDBHelper.DatabaseHelper dbHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_add_product);
        Toolbar toolbar = findViewById(R.id.toolbar);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        txtNotifications = findViewById(R.id.tvNotifications);
        // Built with a null name, a null factory and version 1. Every save made on this screen
        // goes through this one instance, which exists only after onCreate.
        dbHandler = new ProductDBHelper.DatabaseHelper(this, null,
                null, 1);

        // Must come before any save: it sets theDate, which saveNewRecord slices, and it fills the
        // date field whose text is stored as the product's date.
        setTheDate();
        //attach ad
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Returns true when the trimmed text holds only the digits 0 to 9. Because the pattern uses *,
     * an empty field or one of only spaces also returns true.
     */
    private boolean checkIfIsNum(EditText editText) {
        String txtInput = editText.getText().toString().trim();
        String regex = "^[0-9]*$";
        return (txtInput.matches(regex)) ? true : false;
    }

    /**
     * Click handler for the save button. Only the name is required; every other field may be blank
     * and is stored as typed. Any exception is printed and shown as a failure, and the form is left
     * as it was.
     */
    public void saveNewRecord(View view){

  try {

      // Looking the views up on every click keeps this handler working whichever button the user
      // presses first.
      txtEdittextName = findViewById(R.id.txtProductName);
      txtEdittextDescription = findViewById(R.id.txtDescription);
      txtEdittextPrice = findViewById(R.id.txtPrice);
      txtEdittextUnits = findViewById(R.id.txtUnits);
      txtEdittextQuantity = findViewById(R.id.txtQuantity);
      txtEdittextExpiryDate = findViewById(R.id.txtExpiryDate);
      txtEdittextDate = findViewById(R.id.txtEditDate);

      // Trimming means a name made only of spaces counts as missing: the toast appears and nothing
      // is saved or cleared.
      if ( (txtEdittextName.getText().toString().trim().length()==0) ){

          Toast.makeText(getApplicationContext(),"Name is missing.",Toast.LENGTH_SHORT).show();
          return;
      }

      // These cut the Date.toString() text; the year is its last four characters, whatever the
      // width of the zone name.
      String day = theDate.substring(4,7);
      String txnYear = theDate.substring(theDate.length() - 4);
      Calendar c = Calendar.getInstance();
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
      c.add(Calendar.DATE, 0);
      String formattedDate = df.format(c.getTime());


      txtEdittextDate = findViewById(R.id.txtEditDate);
      // The date is taken exactly as the field shows it, without upper-casing, so the text from
      // setTheDate keeps its mixed case unless the user edits it.
      String str_date_time =  txtEdittextDate.getText().toString();
      // All other values are upper-cased and stay text. Price, units and quantity are not parsed
      // as numbers here, so any typed characters are passed on as they are.
      String str_name = txtEdittextName.getText().toString().toUpperCase();
      String str_description = txtEdittextDescription.getText().toString().toUpperCase();
      String str_price = txtEdittextPrice.getText().toString().toUpperCase();
      String str_expiry_date = txtEdittextExpiryDate.getText().toString().toUpperCase();
      String str_units = txtEdittextUnits.getText().toString().toUpperCase();
      String str_quantity = txtEdittextQuantity.getText().toString().toUpperCase();


          // The constructor takes seven strings in this order: name, description, date, expiry
          // date, price, units, quantity.
          Product product = new Product(str_name, str_description, str_date_time,
                  str_expiry_date,str_price,str_units,str_quantity);
          dbHandler.saveProduct(product);
          txtNotifications.setText("Record Added!");

      // The fields are cleared only after saveProduct returns. If it throws, control goes to the
      // catch and the typed values stay on screen for another try.
      txtEdittextName.setText("");
      txtEdittextDescription.setText("");
      txtEdittextExpiryDate.setText("");
      txtEdittextPrice.setText("");
      txtEdittextUnits.setText("");
      txtEdittextQuantity.setText("");
      txtEdittextDate.setText("");

      // The date field was just emptied, so this call refills it with the current time and also
      // refreshes theDate for the next save.
      setTheDate();

}
catch(Exception e) {
    e.printStackTrace();
    txtNotifications.setText("Unable to save.\nTry again.");
}
    }


    /**
     * Puts the current time into the date field as "EEE MMM dd , yyyy; HH:mm", built from
     * Date.toString(), whose layout is "EEE MMM dd HH:mm:ss zzz yyyy".
     */
    private void setTheDate()
    {


        txtEdittextDate = findViewById(R.id.txtEditDate);

        // Date.toString() follows the layout above, so fixed offsets work: characters 0 to 10 are
        // the weekday, month, day of month and the space after it, and characters 11 to 15 are
        // HH:mm.
        date = new Date();
        theDate = date.toString();
        // year taken from the Date.toString() text
        txnYear = theDate.substring(theDate.length() - 4);
        String time = theDate.substring(11,16);
        dateTime = theDate;

        // Joins the 11-character prefix (which ends in a space), a comma and space, the year, a
        // semicolon and space, then HH:mm. That trailing space is why a space sits before the
        // comma in the result.
        day = theDate.substring(0,11)+", "+txnYear+"; "+time;


        Calendar c = Calendar.getInstance();
        // The pattern uses hh, a 12-hour clock with no AM/PM marker. The formatted string is only
        // printed to standard output.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        c.add(Calendar.DATE, 0);


        String strDateInFormat = df.format(c.getTime());
        System.out.println("strDateInFormat is: "+ strDateInFormat);


        txtEdittextDate.setText(day);
    }




    //cancel
    public void clearNewRecord(View view){
        // Cancel clears every field but the date. They are looked up here too, as before the
        // first save they are still null.
        try
        {
            // The message is set first, so it appears even if a later lookup fails; in that case
            // the catch replaces it with the failure text.
            txtNotifications.setText("Canceled!");
            txtEdittextName = findViewById(R.id.txtProductName);
            txtEdittextDescription = findViewById(R.id.txtDescription);
            txtEdittextPrice = findViewById(R.id.txtPrice);
            txtEdittextUnits = findViewById(R.id.txtUnits);
            txtEdittextQuantity = findViewById(R.id.txtQuantity);
            txtEdittextExpiryDate = findViewById(R.id.txtExpiryDate);

            txtEdittextName.setText("");
            txtEdittextDescription.setText("");

            txtEdittextPrice.setText("");
            txtEdittextUnits.setText("");
            txtEdittextQuantity.setText("");
            txtEdittextExpiryDate.setText("");

        }
        catch(Exception e){
            e.printStackTrace();
            txtNotifications.setText("Unable to cancel.\nTry again.");
        }
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity instead of calling super.onBackPressed(), so Back never finishes
        // this screen; it stays on the back stack beneath the new MainActivity.
        startActivity(new Intent(this, MainActivity.class));
        return;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activityav_drawer, menu);

        // Returning true makes the inflated menu show.
        return true;

    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Bundle args = new Bundle();
        // Each case opens the matching entry screen. The product item starts this activity again
        // over the current one, and unknown ids open nothing.
        switch (id) {
            case R.id.nav_addAppointment:
                startActivity(new Intent(this, AddAppointmentActivity.class));
                break;

            case R.id.nav_addCustomer:
                startActivity(new Intent(this, AddCustomerActivity.class));
                break;

            case R.id.nav_addProduct:
                startActivity(new Intent(this, AddProductActivity.class));
                break;

            case R.id.nav_spendMoney:
                startActivity(new Intent(this, SpentMoneyActivity.class));
                break;


            case R.id.nav_addExpItem:
                startActivity(new Intent(this, AddExpItemActivity.class));
                break;

            default:
                break;
        }

        // The drawer closes for every item, and returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
