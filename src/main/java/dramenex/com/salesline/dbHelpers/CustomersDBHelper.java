package dramenex.com.salesline.dbHelpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import dramenex.com.salesline.entities.Customer;

public class CustomersDBHelper {

    private static final String TAG = CustomersDBHelper.class.getSimpleName();

    private final Context mContext;

    private static final String DATABASE_NAME = "CustomersDB.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * The whole database holds this one table, and every query below names it through this
     * constant.
     */
    private static final String TABLE_CUSTOMERS = "CustomersTbl";


    //database column names
    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_CUSTOMER_DATE = "customer_date";
    public static final String KEY_TYPE = "type";

    /**
     * Queries that use SELECT * read columns by position, so those positions follow the order
     * declared here: _id 0, name 1, description 2, address 3, phone 4, email 5, customer_date 6,
     * type 7. Adding or moving a column shifts them. AUTOINCREMENT keeps SQLite from reusing the
     * id of a deleted row.
     */
    private static final String CREATE_CUSTOMERS_TABLE =
            "CREATE TABLE " + TABLE_CUSTOMERS + "("
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_NAME + " TEXT,"
                    + KEY_DESCRIPTION + " TEXT,"
                    + KEY_ADDRESS + " TEXT,"
                    + KEY_PHONE + " TEXT,"
                    + KEY_EMAIL + " TEXT,"
                    + KEY_CUSTOMER_DATE + " TEXT,"
                    + KEY_TYPE + " TEXT"
                    + ")";


    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    /**
     * Constructor -  takes the context to allow the database to be
     * opened/created
     * never forget to pass the context.
     *
     * @param ctx the Context within which to work
     */
    public CustomersDBHelper(Context ctx) {
        // Only the context is stored here; opening the database is left to DatabaseHelper.
        this.mContext = ctx;
    }


    /**
     * This creates/opens the database.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                       int version) {
            // The name and version arguments are ignored. The file name and schema version always
            // come from DATABASE_NAME and DATABASE_VERSION.
            super(context, DATABASE_NAME, factory, DATABASE_VERSION);
        }



        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(CREATE_CUSTOMERS_TABLE);

            Log.d(TAG, "OnCreate() Database");

        }

        /**
         * This method is called during upgrading the database. It drops
         * the table and all data in it and creates a new table with the
         * given schema.
         *
         * @param db         - database
         * @param oldVersion - old database version
         * @param newVersion - new database version
         */
        @Override
        public void onUpgrade(SQLiteDatabase db,
                              int oldVersion,
                              int newVersion) {

            // Raising DATABASE_VERSION leads here, so every stored customer is lost on upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CUSTOMERS);
            Log.d(TAG, "OnUpgrade() Database");

            // Recreate tables
            onCreate(db);
        }

        public void addCustomers(Customer customer) {

            SQLiteDatabase db = this.getWritableDatabase();//get the writable version of our database

            ContentValues values = new ContentValues();
            values.put(KEY_NAME, customer.getName());
            values.put(KEY_DESCRIPTION, customer.getDescription());
            values.put(KEY_ADDRESS, customer.getAddress());
            values.put(KEY_PHONE, customer.getPhone());
            values.put(KEY_EMAIL, customer.getEmail());
            values.put(KEY_CUSTOMER_DATE, customer.getCustomer_date());
            values.put(KEY_TYPE, customer.getType());
            db.insert(TABLE_CUSTOMERS, null, values);
            // Closing after each write is harmless because the helper reopens the database on the
            // next get call.
            db.close();
        }

        /**
         * Returns only the name and phone columns, with the cursor already on the first row. An
         * empty table gives an empty cursor, not null. The caller must close it.
         */
        public Cursor readData() {

            //readable version of our database
            SQLiteDatabase db = this.getReadableDatabase();

            //create the array of columns we want to return
            String[] columnsYouWantTheDataFor = new String[]{KEY_NAME, KEY_PHONE};

            //The cursor holds the various rows of data returned from the query. The query() method returns type cursor object as well

            //now we can use the query method which will query the database based on the arguments we pass. the first parameter is the table we want. the last parameter will be our orderby clause
            Cursor cQuery = db.query(TABLE_CUSTOMERS, columnsYouWantTheDataFor, null, null, null, null, null);

            if (cQuery != null) {
                cQuery.moveToFirst();
            }

            return cQuery;

        }

        /**
         * Includes _id so the cursor can back a CursorAdapter, but leaves out type. The caller
         * owns the cursor and must close it.
         */
        public Cursor getAllCustomersCursor() {

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = null;

            String columnsYouWantTheDataFor[] = {KEY_ID, KEY_NAME,
                    KEY_PHONE, KEY_EMAIL, KEY_CUSTOMER_DATE,
                    KEY_DESCRIPTION, KEY_ADDRESS
            };


            cursor = db.query(TABLE_CUSTOMERS, columnsYouWantTheDataFor, null, null, null, null, null);

            if (cursor != null) {
                //if cursor is not null, move to the first
                cursor.moveToFirst();
            }

            return cursor;
        }

        // Saving the Customers into the table
        public void saveCustomers(Customer customer) {
            ContentValues values = new ContentValues();
            SQLiteDatabase db = getWritableDatabase();

            values.put(KEY_NAME, customer.getName());
            values.put(KEY_DESCRIPTION, customer.getDescription());
            values.put(KEY_ADDRESS, customer.getAddress());
            values.put(KEY_PHONE, customer.getPhone());
            values.put(KEY_EMAIL, customer.getEmail());
            values.put(KEY_CUSTOMER_DATE, customer.getCustomer_date());
            values.put(KEY_TYPE, customer.getType());

            // 3. insert
            db.insert(TABLE_CUSTOMERS, // table
                    null, //nullColumnHack
                    values); // key/value -> keys = column names/ values = column values
            // 4. close
            db.close();
        }

        /**
         * Returns null when no row has this name. If several rows share the name, only the first
         * is read. String.valueOf turns a null name into the text "null", so null searches for
         * that literal.
         */
        public Customer findCustomers(String name) {

            String query = "Select * FROM " + TABLE_CUSTOMERS + " WHERE " + KEY_NAME + " = ?";

            // 2. get reference to writable DB
            SQLiteDatabase db = this.getWritableDatabase();

            // 3. read the first matching row into a customer
            Customer customer = null;

            // The name is bound through ?, so quotes in it cannot change the SQL.
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(name)});

            Customer customerHolder = new Customer();

            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                customerHolder.setName(cursor.getString(1));
                customerHolder.setAddress(cursor.getString(3));
                customerHolder.setDescription(cursor.getString(2));
                customerHolder.setPhone(cursor.getString(4));
                customerHolder.setEmail(cursor.getString(5));


                customer = customerHolder;
            }

            cursor.close();
            db.close();
            return customer;

        }

        public Cursor getAllDistinctExp() {

            Cursor cursor = null;

            // 2. get reference to writable DB
            SQLiteDatabase db = this.getWritableDatabase();

            // DISTINCT removes repeated names, so a name shared by several customers appears once.
            Cursor found = db.rawQuery("Select distinct " + KEY_NAME + " from " + TABLE_CUSTOMERS, null);

            // null is returned when there are no rows
            if (found.moveToFirst()) {
                found.moveToFirst();
                cursor = found;
            }

            db.close();
            return cursor;

        }


        /**
         * The date argument is only logged. The time window comes from SQLite's own clock, not
         * from the caller.
         */
        public int getTodayReport(String date) {

            //the value to hold the sum
            int sum = -1;

            // 1. get reference to writable DB
            SQLiteDatabase db = this.getWritableDatabase();


            //print out the date
            System.out.println("currentday is : " + date);


            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " + TABLE_CUSTOMERS + " WHERE " + KEY_TYPE + " BETWEEN datetime('now', 'start of day') AND datetime('now', 'localtime')";

            System.out.println("query is : " + query);

            Cursor cr = db.rawQuery(query, null);

            // An aggregate query returns one row even when nothing matches. SUM is then NULL,
            // which getInt reads as 0.
            if (cr.moveToFirst()) {
                sum = cr.getInt(0);
            }

            System.out.println("theSum is : " + sum);
            cr.close();

            return sum;
        }

        public int getThismonthReport(String date) {


            //the value to hold the sum
            int sum = -1;

            // 1. get reference to writable DB
            SQLiteDatabase db = this.getWritableDatabase();


            //print out the date
            System.out.println("currentday is : " + date);


            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " + TABLE_CUSTOMERS + " WHERE " + KEY_TYPE + " " + " BETWEEN datetime('now', 'start of month') AND datetime('now', 'localtime')";

            System.out.println("query is : " + query);

            Cursor cr = db.rawQuery(query, null);

            if (cr.moveToFirst()) {
                sum = cr.getInt(0);
            }

            System.out.println("theSum is : " + sum);
            cr.close();

            return sum;
        }

        public int getThisweekReport(String date) {

            //the value to hold the sum
            int sum = -1;

            // 1. get reference to writable DB
            SQLiteDatabase db = this.getWritableDatabase();


            //print out the date
            System.out.println("currentday is : " + date);


            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " + TABLE_CUSTOMERS + " WHERE " + KEY_TYPE + " " + " BETWEEN datetime('now','-7 days') AND datetime('now', 'localtime') ";

            System.out.println("query is : " + query);

            Cursor cr = db.rawQuery(query, null);

            if (cr.moveToFirst()) {
                sum = cr.getInt(0);
            }

            System.out.println("theSum is : " + sum);
            cr.close();

            return sum;


        }

        public int getLastweekReport(String date) {

            //the value to hold the sum
            int sum = -1;

            // 1. get reference to writable DB
            SQLiteDatabase db = this.getWritableDatabase();


            //print out the date
            System.out.println("currentday is : " + date);


            // There is no space before AND here. SQLite still parses it because the closing
            // parenthesis ends the previous token.
            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " + TABLE_CUSTOMERS + " WHERE " + KEY_TYPE + " " + " BETWEEN datetime('now','-14 days')" + "AND datetime('now', '-7 days') ";

            System.out.println("query is : " + query);

            Cursor cr = db.rawQuery(query, null);

            if (cr.moveToFirst()) {
                sum = cr.getInt(0);
            }

            System.out.println("theSum is : " + sum);
            cr.close();

            return sum;


        }

        /**
         * Unlike the other reports, this one filters on the date argument. It is a prefix match,
         * and any % or _ inside date also acts as a wildcard.
         */
        public int getYesterdayReport(String date) {

            //the value to hold the sum
            int sum = -1;


            //print out the date
            System.out.println("yestrd was : " + date);



            //Below is the comparing yesterday

            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " + TABLE_CUSTOMERS + " WHERE " + KEY_TYPE +
                    " LIKE ?";

            System.out.println("query is : " + query);

            SQLiteDatabase db = this.getWritableDatabase();

            // The trailing % makes this a starts-with test. A date such as "2" would therefore
            // match every value beginning with 2.
            Cursor cr = db.rawQuery(query, new String[]{date + "%"});

            if (cr.moveToFirst()) {
                sum = cr.getInt(0);
            }

            System.out.println("theSum is : " + sum);
            cr.close();

            return sum;
        }

        public int getLastmonthReport(String date) {

            //the value to hold the sum
            int sum = -1;

            // 1. get reference to writable DB
            SQLiteDatabase db = this.getWritableDatabase();


            //print out the date
            System.out.println("currentday is : " + date);


            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " + TABLE_CUSTOMERS + " WHERE " + KEY_CUSTOMER_DATE + " " + " BETWEEN datetime('now','-30 days') AND datetime('now', 'localtime') ";

            System.out.println("query is : " + query);

            Cursor cr = db.rawQuery(query, null);

            if (cr.moveToFirst()) {
                sum = cr.getInt(0);
            }

            System.out.println("theSum is : " + sum);
            cr.close();

            return sum;
        }

        /**
         * This method deletes the customer with id 106 from the database.
         *
         * @return boolean - result of delete operation
         */

        public boolean specialdeleteCustomers() {

            boolean result = false;

            //// 2. get reference to writable DB
            SQLiteDatabase db = this.getWritableDatabase();

            String query = "SELECT * FROM " + TABLE_CUSTOMERS + " WHERE " + KEY_ID + " =106";

            Cursor c = db.rawQuery(query, null);

            Customer customer = new Customer();

            if (c.moveToFirst()) {

                //move to first item
                c.moveToFirst();

                // The id is read back as text and bound as a parameter, so the delete hits exactly
                // the row that was found.
                customer.setId(c.getString(0));
                db.delete(TABLE_CUSTOMERS, KEY_ID + " = ?",
                        new String[] { String.valueOf(customer.getId()) });

                result = true;


            }

            //close the cursor after the Customer is deleted
            c.close();
            db.close();
            return result;
        }


        /**
         * This method is to delete the first customer with the given name
         * from the database.
         *
         * @param name - name of the Customer
         * @return boolean - result of delete operation
         */
        public boolean deleteCustomers(String name) {

            boolean result = false;

            //2. get the Customer and set the name
            String query = "SELECT * FROM " + TABLE_CUSTOMERS + " WHERE " + KEY_NAME + " = ?";

            // 2. get reference to writable DB
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(name)});

            Customer customer = new Customer();

            if (cursor.moveToFirst()) {

                //move to first item
                cursor.moveToFirst();

                customer.setId(cursor.getString(0));

                // delete the Customer
                db.delete(TABLE_CUSTOMERS, KEY_ID + " = ?", new String[]{String.valueOf(customer.getId())});

                result = true;


            }

            //close the cursor after the Customer is deleted
            cursor.close();
            db.close();
            return result;
        }

        /**
         * Returns true only when a row with this name exists before the update. The UPDATE then
         * changes every row with that name, not just the first.
         */
        public boolean updateCustomers(Customer customer) {

            boolean result = false;

            String name = String.valueOf(customer.getName());

            String query = "SELECT * FROM " + TABLE_CUSTOMERS + " WHERE " + KEY_NAME + " = ?";

            // 2. get reference to writable DB
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{name});

            if (cursor.moveToFirst()) {

                // Writing name back to its own value leaves it unchanged, so in effect only phone
                // is updated.
                db.execSQL("UPDATE " + TABLE_CUSTOMERS + " SET " + KEY_NAME + " = ?, "
                        + KEY_PHONE + " = ?"

                        + " WHERE " + KEY_NAME + " = ?",
                        new Object[]{name, customer.getPhone(), name});

                result = true;
            }

            cursor.close();
            db.close();
            return result;

        }


        /**
         * This method is to fetch all customers.
         *
         * @return List<Customer> - list of all customers.
         */
        public List<Customer> getAllCustomers() {

            List<Customer> customerList = new ArrayList<>();

            // 1. get reference to writable DB
            SQLiteDatabase db = this.getWritableDatabase();


            String query = "SELECT * FROM " + TABLE_CUSTOMERS;

            Cursor cursor = db.rawQuery(query, null);

            // 3. go over each row, build customer and add it to list
            Customer customer;
            if (cursor.moveToFirst()) {
                do {

                    customer = new Customer();
                    customer.setName(cursor.getString(1));
                    customer.setDescription(cursor.getString(2));
                    customer.setAddress(cursor.getString(3));
                    customer.setCustomer_date(cursor.getString(6));
                    customer.setPhone(cursor.getString(4));
                    customer.setEmail(cursor.getString(5));

                    // Add customer to list
                    customerList.add(customer);
                } while (cursor.moveToNext());
            }

            cursor.close();
            return customerList;
        }


        /**
         * This method is to count all Customers.
         *
         * @return int - number of customers.
         */
        public int getCustomersCount() {

            String query = "SELECT * FROM " + TABLE_CUSTOMERS;

            Cursor cursor = getReadableDatabase().rawQuery(query, null);

            int count = cursor.getCount();

            //close cursor
            cursor.close();

            return count;
        }

        /**
         * This method builds the values of the Customer but does not write
         * them to the database.
         *
         * @param customer - Customer
         * @return int - always 1.
         */
        public int updateCustomersWithoutCursor(Customer customer) {

            // The database is still opened here, which can create the table or run onUpgrade, even
            // though nothing is written.
            this.getWritableDatabase();

            // 2. create ContentValues to add key "column"/value
            ContentValues values = new ContentValues();
            // These literals match the KEY_ constants above and must follow them if a column is
            // renamed.
            values.put("name", customer.getName());
            values.put("description", customer.getDescription());
            values.put("address", customer.getAddress());
            values.put("phone", customer.getPhone());
            values.put("email", customer.getEmail());
            values.put("customer_date", customer.getCustomer_date());
            values.put("type", customer.getType());

            return 1;
        }

    }
}
