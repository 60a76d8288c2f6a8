/*
 * Stores product records in one SQLite table and reads them back as cursors, Product objects or
 * summed report values. The nested DatabaseHelper, an SQLiteOpenHelper, creates the table from
 * CREATE_PRODUCT_TABLE when the database file is first opened, and drops and recreates it when the
 * version rises. Each helper method opens its own connection through getWritableDatabase or
 * getReadableDatabase. Some methods close that connection before returning; the cursor-returning
 * ones leave it open for the caller to read. Reads that use SELECT * fetch columns by position, so
 * they depend on the column order in the CREATE statement.
 */
package dramenex.com.salesline.dbHelpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import dramenex.com.salesline.entities.Product;

public class ProductDBHelper {
    /**
     * Tag passed to the Log.d calls in the nested helper; it is static so the static nested class
     * can use it.
     */
    private static final String TAG = ProductDBHelper.class.getSimpleName();
    private final Context mContext;

    //DB vars
    private static final String DATABASE_NAME = "ProductDB.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; raising it runs
     * onUpgrade, which discards every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private SQLiteDatabase mDb;

    //Tables
    private static final String TABLE_PRODUCT = "ProductTbl";

    //Column names
    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_PRICE = "price";
    public static final String KEY_UNITS = "units";
    public static final String KEY_QUANTITY = "quantity";
    public static final String KEY_PRODUCT_DATE= "product_date";
    public static final String KEY_EXPIRY_DATE = "expiry_date";

    //Helper Instance
    private DatabaseHelper mDbHelper;

    /**
     * Column positions after SELECT * follow this order: 0 _id, 1 name, 2 description, 3
     * product_date, 4 expiry_date, 5 price, 6 units, 7 quantity. The index-based getString calls
     * below rely on it. Every non-id column is TEXT, so prices, quantities and dates are stored
     * and compared as strings.
     */
    private static final String CREATE_PRODUCT_TABLE =
            "CREATE TABLE " + TABLE_PRODUCT + "(" +
                    KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    KEY_NAME + " TEXT," +
                    KEY_DESCRIPTION +" TEXT," +
                    KEY_PRODUCT_DATE + " TEXT," +
                    KEY_EXPIRY_DATE + " TEXT," +
                    KEY_PRICE +" TEXT," +
                    KEY_UNITS + " TEXT," +
                    KEY_QUANTITY + " TEXT)";

    /**
     * Only keeps the Context; the database work is done by DatabaseHelper instances.
     */
    public ProductDBHelper(Context context){
        this.mContext = context;
    }

    /**DATABASE HELPER CLASS**/
    public static class DatabaseHelper extends SQLiteOpenHelper{

        /**
         * The superclass receives the class constants DATABASE_NAME and DATABASE_VERSION, which
         * select the file and the schema version.
         */
        public DatabaseHelper(Context ctx, String name, SQLiteDatabase.CursorFactory factory, int ver){
            super(ctx, DATABASE_NAME, factory, DATABASE_VERSION);
        }

        /**
         * Runs only when the database file does not yet exist, on the first getWritableDatabase or
         * getReadableDatabase call.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_PRODUCT_TABLE);
            Log.d(TAG, "OnCreate() Database");

        }

        /**
         * Drops the table before calling onCreate, because CREATE TABLE without IF NOT EXISTS
         * would fail on an existing table; as a result, existing rows do not survive a version
         * change.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            //Drop tables if exists
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT);
            //Create tables
            Log.d(TAG, "OnUpgrade() Database");
            onCreate(db);
        }

        /**
         * Inserts a new row whose _id is assigned by AUTOINCREMENT, so repeated calls with the
         * same name create separate rows. The row id returned by insert, which is -1 on failure,
         * is not passed back to the caller.
         */
        public void addProduct(Product product){
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_NAME, product.getName());
            values.put(KEY_DESCRIPTION, product.getDescription());
            values.put(KEY_PRODUCT_DATE, product.getProduct_date());
            values.put(KEY_EXPIRY_DATE, product.getExpiry_date());
            values.put(KEY_PRICE, product.getPrice());
            values.put(KEY_UNITS, product.getUnits());
            values.put(KEY_QUANTITY, product.getQuantity());

            // Inserting Row
            db.insert(TABLE_PRODUCT, null, values);
            db.close(); // Closing database connection
        }

        /**
         * Returns only the name and expiry_date columns, moved to the first row. On an empty table
         * moveToFirst fails and the cursor holds no row. The connection stays open while the
         * caller reads.
         */
        public Cursor readData(){
            SQLiteDatabase db = this.getReadableDatabase();
            //SELECT NAME and EXPIRY DATE
            Cursor cursor = db.query(TABLE_PRODUCT, new String[]{KEY_NAME, KEY_EXPIRY_DATE},null,null,
                    null,null,null);
            if(cursor != null){
                cursor.moveToFirst();
                return  cursor;
            }
            else{
                return null;
            }
        }

        /**
         * Includes _id, the column Android's CursorAdapter requires, along with the other seven
         * columns. The cursor is returned moved to its first row.
         */
        public Cursor getAllProductsCursor(){
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_PRODUCT,
                    new String[]{KEY_ID, KEY_NAME, KEY_EXPIRY_DATE,KEY_PRICE,KEY_UNITS,KEY_DESCRIPTION,KEY_QUANTITY,KEY_PRODUCT_DATE},
                    null,
                    null,
                    null,
                    null,
                    null);
            if(cursor != null){
                cursor.moveToFirst();
                return cursor;
            }
            else{
                return null;
            }
        }

        /**
         * Performs the same insert as addProduct, taking values from the same Product getters.
         */
        public void saveProduct(Product product){
            ContentValues values = new ContentValues();
            SQLiteDatabase db = this.getWritableDatabase();
            values.put(KEY_NAME, product.getName());
            values.put(KEY_DESCRIPTION, product.getDescription());
            values.put(KEY_PRODUCT_DATE, product.getProduct_date());
            values.put(KEY_EXPIRY_DATE, product.getExpiry_date());
            values.put(KEY_PRICE, product.getPrice());
            values.put(KEY_UNITS, product.getUnits());
            values.put(KEY_QUANTITY, product.getQuantity());

            db.insert(TABLE_PRODUCT, null, values);
            db.close();
        }

        /**
         * Looks up rows by exact name through a bound parameter and uses only the first match. It
         * fills name, description, both dates, price and units by column position, and returns
         * null when no row matches.
         */
        public Product findProducts(String name){
            String query = "Select * FROM " + TABLE_PRODUCT + " WHERE " + KEY_NAME + " = ?";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(name)});
            Product thisProduct = null;
            thisProduct = new Product();
            if(cursor.moveToFirst()){
                cursor.moveToFirst();
                thisProduct.setName(cursor.getString(1));
                thisProduct.setProduct_date(cursor.getString(3));
                thisProduct.setDescription(cursor.getString(2));
                thisProduct.setExpiry_date(cursor.getString(4));
                thisProduct.setPrice(cursor.getString(5));
                thisProduct.setUnits(cursor.getString(6));

            }
            else{
                thisProduct = null;
            }

            cursor.close();
            db.close();
            return thisProduct;
        }

        /**
         * Returns a cursor over the distinct names, moved to the first one, or null when the table
         * has no rows. The database is closed before the cursor is returned.
         */
        public Cursor getAllDistinctExp(){
            Cursor cursor = null;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor result = db.rawQuery("Select distinct " + KEY_NAME +
                            " from " + TABLE_PRODUCT,null);
            // Only a cursor with at least one row is handed out
            if(result.moveToFirst()){
                result.moveToFirst();
                cursor = result;
            }
            db.close();
            return cursor;
        }

        // sum for today's daily report
        public int getTodayReport(String thedate){
            // -1 is returned only if the cursor has no row. A SUM with no GROUP BY always yields
            // one row, so an empty match gives SUM's NULL rather than -1.
            int thetotal = -1;
            Cursor cursor = null;
            SQLiteDatabase db = this.getWritableDatabase();
            System.out.println("currentday is : " + thedate);

            // For each matching row, substr(...,2) drops the first character and replace removes
            // the commas, so a value "X1,250" becomes "1250" before summing. The WHERE clause
            // keeps rows whose text lies between the UTC start of today and the current local
            // time, as produced by datetime(); the comparison is by text.
            String querystring = "Select SUM (replace(substr(amount,2)," + "\",\",\"\")) FROM "
                    + TABLE_PRODUCT + " WHERE " + KEY_QUANTITY +" BETWEEN " +
                    "datetime('now', 'start of day') AND datetime('now', 'localtime')";


            System.out.println("query is : " + querystring);
            cursor = db.rawQuery(querystring,null);
            if(cursor.moveToFirst()){
                thetotal = cursor.getInt(0);
            }
            System.out.println("theSum is : " + thetotal);
            cursor.close();
            return thetotal;
        }

        public int getThismonthReport(String thedate){
            int thetotal = -1;
            Cursor cursor = null;
            SQLiteDatabase db = this.getWritableDatabase();
            System.out.println("currentday is : " + thedate);

            // Uses the same transformation as the daily report, with the window starting at the
            // UTC start of the current month.
            String querystring = "Select SUM (replace(substr(amount,2)," + "\",\",\"\")) FROM " + TABLE_PRODUCT +
                    " WHERE " + KEY_QUANTITY + "  BETWEEN" +   " datetime('now', 'start of month') AND datetime('now', 'localtime')";


            System.out.println("query is : " + querystring);
            cursor = db.rawQuery(querystring,null);
            if(cursor.moveToFirst()){
                thetotal = cursor.getInt(0);
            }
            System.out.println("theSum is : " + thetotal);
            cursor.close();
            return thetotal;
        }

        public int getThisweekReport(String thedate){
            int thetotal = -1;
            Cursor cursor = null;
            SQLiteDatabase db = this.getWritableDatabase();
            System.out.println("currentday is : " + thedate);

            // The window runs from seven days before the current UTC time up to the local current
            // time.
            String querystring = "Select SUM (replace(substr(amount,2)," + "\",\",\"\")) FROM "
                    + TABLE_PRODUCT + " WHERE " + KEY_QUANTITY + "  BETWEEN" +
                    " datetime('now','-7 days') AND datetime('now', 'localtime') ";


            System.out.println("query is : " + querystring);
            cursor = db.rawQuery(querystring,null);
            if(cursor.moveToFirst()){
                thetotal = cursor.getInt(0);
            }
            System.out.println("theSum is : " + thetotal);
            cursor.close();
            return thetotal;
        }

        public int getLastweekReport(String thedate){
            int thetotal = -1;
            Cursor cursor = null;
            SQLiteDatabase db = this.getWritableDatabase();
            System.out.println("currentday is : " + thedate);

            // The window covers the seven days before the weekly report's window: from 14 days ago
            // up to 7 days ago, both measured from the current UTC time.
            String querystring = "Select SUM (replace(substr(amount,2)," + "\",\",\"\")) FROM "
                    + TABLE_PRODUCT + " WHERE " + KEY_QUANTITY + "  BETWEEN" + " " +
                    "datetime('now','-14 days')AND datetime('now', '-7 days') ";


            System.out.println("query is : " + querystring);
            cursor = db.rawQuery(querystring,null);
            if(cursor.moveToFirst()){
                thetotal = cursor.getInt(0);
            }
            System.out.println("theSum is : " + thetotal);
            cursor.close();
            return thetotal;
        }

        // sum for yesterday's daily report
        public int getYesterdayReport(String thedate){
            int thetotal = -1;
            Cursor cursor = null;
            SQLiteDatabase db = this.getWritableDatabase();
            String column = "amount";
            System.out.println("yestrd was : " + thedate);
            // Instead of a datetime range, this matches by prefix. The bound argument is thedate
            // followed by %, so thedate "abc" matches stored values "abc" and "abc 10:00". The
            // column name is built from the local variable.
            String query = "Select SUM (replace(substr(" + column+ ",2)," + "\",\",\"\")) FROM "
                    + TABLE_PRODUCT + " WHERE " + KEY_QUANTITY + " LIKE ?";
            System.out.println("query is : " + query);
            // Binding thedate as a parameter means that quotes inside it cannot change the SQL
            // text.
            cursor = db.rawQuery(query, new String[]{thedate + "%"});
            if(cursor.moveToFirst()){
                thetotal = cursor.getInt(0);
            }
            System.out.println("theSum is : " + thetotal);
            cursor.close();
            return thetotal;
        }

        public int getLastmonthReport(String thedate) {
            int thetotal = -1;
            Cursor cursor = null;
            SQLiteDatabase db = this.getWritableDatabase();
            System.out.println("currentday is : " + thedate);

            // Unlike the other range reports, the range is tested on the units column, over the
            // last 30 days up to the local current time.
            String querystring = "Select SUM (replace(substr(amount,2)," + "\",\",\"\")) FROM "
                    + TABLE_PRODUCT + " WHERE " + KEY_UNITS + "  BETWEEN" + " " +
                    "datetime('now','-30 days') AND datetime('now', 'localtime') ";


            System.out.println("query is : " + querystring);
            cursor = db.rawQuery(querystring, null);
            if (cursor.moveToFirst()) {
                thetotal = cursor.getInt(0);
            }
            System.out.println("theSum is : " + thetotal);
            cursor.close();
            return thetotal;
        }

        /**
         * Looks for the row whose _id equals the literal in the query. It deletes that row and
         * returns true only if the row exists, otherwise it returns false.
         */
        public boolean specialdeleteProduct(){
            boolean result = false;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = null;

            String query = "SELECT * FROM " + TABLE_PRODUCT +
                    " WHERE "  + KEY_ID + " =106" ;

            cursor = db.rawQuery(query,null);

            Product product = new Product();

            if(cursor.moveToFirst()){
                cursor.moveToFirst();
                product.setId(cursor.getString(0));

                db.delete(TABLE_PRODUCT, "_id = ?",new String[] {String.valueOf(product.getId())});
                result = true;

            }

            cursor.close();
            db.close();
            return result;
        }

        /**
         * Finds the first row with the exact name, then deletes by that row's _id. When several
         * rows share a name, each call removes only one of them. Returns false when no row
         * matches.
         */
        public boolean deleteProducts(String prod_name){
            boolean result = false;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = null;

            String query = "SELECT * FROM " + TABLE_PRODUCT +
                    " WHERE "  + KEY_NAME + " = ?" ;

            cursor = db.rawQuery(query, new String[]{String.valueOf(prod_name)});

            Product product = new Product();

            if(cursor.moveToFirst()){
                cursor.moveToFirst();
                product.setId(cursor.getString(0));

                db.delete(TABLE_PRODUCT, "_id = ?",new String[] {String.valueOf(product.getId())});
                result = true;

            }

            cursor.close();
            db.close();
            return result;
        }

        /**
         * The SELECT only checks that the name exists. The UPDATE both sets and matches name to
         * product.getName(), so in effect it changes expiry_date on every row with that name, and
         * leaves other fields unchanged.
         */
        public boolean updateProducts(Product product){
            String query = "SELECT * FROM " + TABLE_PRODUCT + " WHERE " +
                    KEY_NAME + " = ?";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(product.getName())});

            boolean result = false;

            if(cursor.moveToFirst()){
                db.execSQL("UPDATE " + TABLE_PRODUCT + " SET " + KEY_NAME +
                        " = ?, " + KEY_EXPIRY_DATE + " = ? WHERE " + KEY_NAME + " = ?",
                        new Object[]{product.getName(), product.getExpiry_date(), product.getName()});
                result = true;
            }

            cursor.close();
            db.close();

            return result;
        }

        /**
         * Builds one Product per row by column position. Unlike findProducts it also fills
         * quantity, from column 7. An empty table yields an empty list, never null.
         */
        public List<Product> getAllProduct(){
            List<Product> productList = new ArrayList<Product>();

            SQLiteDatabase db = this.getWritableDatabase();
            String getAllQuery = "SELECT * FROM " + TABLE_PRODUCT;
            Cursor cursor = db.rawQuery(getAllQuery,null);
            if(cursor.moveToFirst()){
                do{
                    Product product = new Product();
                    product.setName(cursor.getString(1));
                    product.setDescription(cursor.getString(2));
                    product.setExpiry_date(cursor.getString(4));
                    product.setProduct_date(cursor.getString(3));
                    product.setQuantity(cursor.getString(7));
                    product.setPrice(cursor.getString(5));
                    product.setUnits(cursor.getString(6));
                    productList.add(product);
                }while (cursor.moveToNext());
            }

            cursor.close();
            return productList;
        }

        /**
         * Counts rows by running a full SELECT and reading the cursor's row count, which is 0 for
         * an empty table.
         */
        public int getProductCount(){
            String query = "SELECT * FROM " + TABLE_PRODUCT;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query,null);
            int count = cursor.getCount();
            cursor.close();
            return count;
        }

        public int updateProductWithoutCursor(Product product){
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_NAME, product.getName());
            values.put(KEY_DESCRIPTION, product.getDescription());
            values.put(KEY_PRODUCT_DATE, product.getProduct_date());
            values.put(KEY_EXPIRY_DATE, product.getExpiry_date());
            values.put(KEY_PRICE, product.getPrice());
            values.put(KEY_UNITS, product.getUnits());
            values.put(KEY_QUANTITY, product.getQuantity());

            return 1;
        }

    }

}
