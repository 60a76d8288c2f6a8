/*
 * Lists every product. onCreate gets a cursor over all products from
 * ProductDBHelper.DatabaseHelper and binds six of its columns to rows of product_list_table_layout
 * through a SimpleCursorAdapter. A null or empty cursor makes onCreate return early, leaving the
 * list blank and skipping the banner ad. An exception while building the list is printed, and the
 * ad then still loads.
 */
package dramenex.com.salesline;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import dramenex.com.salesline.dbHelpers.ProductDBHelper;

public class AllProductsActivity extends AppCompatActivity {
    private Cursor cursor;
    private ListView listView;
    private SimpleCursorAdapter simpleCursorAdapter;
    private static final int ENTER_DATA_REQUEST_CODE = 1;
    private AdView mAdView;
    ProductDBHelper.DatabaseHelper dbHandler;
    ProductDBHelper db = new ProductDBHelper(this);
    private static final String TAG = AllProductsActivity.class.getSimpleName();
    private ProductDBHelper myProductDbAd;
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

        setContentView(R.layout.activity_new_all_product);
        listView = findViewById(R.id.listView);
        dbHandler = new ProductDBHelper.DatabaseHelper(this, null,
                null, 1);


        Toolbar toolbar = findViewById(R.id.toolbar);


        try{
            System.out.println(" before getAllProductCursor cursor ");
            cursor = dbHandler.getAllProductsCursor();
            System.out.println("cursor is: "+cursor.toString());
            System.out.println(" after getAllProductCursor cursor ");

            if (cursor == null)
            {
                System.out.println("Unable to generate cursor.");
                return;
            }
            // With no products onCreate returns here, so neither the adapter nor the ad is set up.
            if (cursor.getCount() == 0)
            {
                System.out.println("No Expenses in the Database.");
                return;
            }

            cursor.moveToFirst();

            int layoutID = R.layout.product_list_table_layout;

            // The arrays pair by position, for example expiry_date with txtExpiryDate. The
            // product's own date column is not among them, and SimpleCursorAdapter still needs an
            // _id column in the cursor.
            String[] fromColumns = {"name", "description", "expiry_date","price","units", "quantity"};
            int[] toViews = {R.id.txtFullName, R.id.txtDescription, R.id.txtExpiryDate,R.id.txtPrice,R.id.txtUnits, R.id.txtQuantity};

            // Flag 0 registers no content observer, so products added later appear only when this
            // activity is created again.
            simpleCursorAdapter = new SimpleCursorAdapter(this, layoutID,
                    cursor, fromColumns, toViews, 0);
            listView.setAdapter(simpleCursorAdapter);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        //attach ad
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
