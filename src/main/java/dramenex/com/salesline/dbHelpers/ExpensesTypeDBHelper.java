/*
 * Stores expense entries in one local SQLite table and reads them back as cursors, lists, single
 * lookups by name and summed totals for date windows. The outer class only keeps the context,
 * while the nested SQLiteOpenHelper subclass owns the schema: it creates the table when the
 * database is first opened and drops and recreates it on upgrade. That subclass also carries every
 * insert, query, update, delete and sum. Each row maps column by column onto an ExpensesType, with
 * every field stored as TEXT. Most methods open the database themselves, and several close it
 * again before returning.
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

import dramenex.com.salesline.entities.ExpensesType;

public class ExpensesTypeDBHelper {
    private static final String TAG = ExpensesTypeDBHelper.class.getSimpleName();

    /**
     * ExpensesType table column names
     */
    public static final String KEY_ID = "_id";
    /**
     * Column names shared by the CREATE statement, the ContentValues writes and the queries, so
     * changing one here changes all of them; the SELECT * readers use fixed positions 0 to 8 in
     * this declaration order.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_DETAILS = "details";
    public static final String KEY_FORMATED_DATE = "formated_date";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_DATETIME = "amount_date";
    public static final String KEY_DAY = "txnDay";
    public static final String KEY_MONTH = "txnMonth";
    public static final String KEY_YEAR = "txnYear";


    /**
     * Database configurations
     */
    private static final String DATABASE_NAME = "ExpensesTypeDB.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops the
     * table and every stored expense with it.
     */
    private static final int DATABASE_VERSION = 1;

    // Table names
    private static final String TABLE_EXPENSES_TYPE = "ExpensesTypeTbl";

    // Table create statements
    // ExpensesType Table - create statement
    private static final String CREATE_ExpensesType_TABLE = "CREATE TABLE " + TABLE_EXPENSES_TYPE
            + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "

            // Table column names
            + KEY_NAME +                   " TEXT," +
            KEY_DETAILS +                  " TEXT," +
            KEY_FORMATED_DATE +            " TEXT," +
            KEY_AMOUNT +                   " TEXT," +
            KEY_DATETIME +                 " TEXT," +
            KEY_DAY +                      " TEXT," +
            KEY_MONTH +                    " TEXT," +
            KEY_YEAR +                     " TEXT" + ")";

    /**
     * SQLiteDatabase to execute object
     */
    private SQLiteDatabase mDb;

    /**
     * DatabaseHelper object
     */
    private DatabaseHelper mDbHelper;

    /**
     * Application context
     */
    private final Context mContext;

    /**
     * Constructor
     *
     * @param context
     */
    public ExpensesTypeDBHelper(Context context) {
        // Only the context is kept; all database work goes through a separately constructed
        // DatabaseHelper.
        this.mContext = context;
    }

    /**
     * Opens ExpensesTypeDB.db and runs all reads and writes against ExpensesTypeTbl; callers
     * create an instance and call its methods directly.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Database constructor
         *
         * @param context
         * @param name
         * @param factory
         * @param version
         */
        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            // The name and version arguments are not passed on; the file name and schema version
            // always come from DATABASE_NAME and DATABASE_VERSION.
            super(context, DATABASE_NAME, factory, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when the database file has no schema yet, giving the nine-column table
            // with an AUTOINCREMENT _id.
            db.execSQL(CREATE_ExpensesType_TABLE);
            Log.d(TAG, "OnCreate() Database");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading keeps no data: the table is dropped and rebuilt empty by onCreate.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXPENSES_TYPE);
            Log.d(TAG, "OnUpgrade() Database");
            // create new table
            onCreate(db);
        }


        /**
         * Inserts one new row from the entry's eight getters; _id is left out so SQLite assigns
         * it.
         */
        public void addExpensesType(ExpensesType expensesType) {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_NAME, expensesType.getName());
            values.put(KEY_DETAILS, expensesType.getDetails());
            values.put(KEY_FORMATED_DATE, expensesType.getFormated_date());
            values.put(KEY_AMOUNT,expensesType.getAmount());
            values.put(KEY_DATETIME, expensesType.getAmount_date());
            values.put(KEY_DAY,expensesType.getTxnDay());
            values.put(KEY_MONTH,expensesType.getTxnMonth());
            values.put(KEY_YEAR,expensesType.getTxnYear());

            db.insert(TABLE_EXPENSES_TYPE, null, values);
            // The connection is closed right after the single insert, so the next call reopens it
            // through getWritableDatabase.
            db.close(); // Closing database connection

        }

        public Cursor readData() {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor;
            // Only name and amount are projected, so in the returned cursor name is column 0 and
            // amount is column 1.
            cursor = db.query(TABLE_EXPENSES_TYPE, new String[]{KEY_NAME, KEY_AMOUNT}, null, null,
                    null, null, null);
            if (cursor != null) {
                // The cursor is handed back positioned on the first row; on an empty table
                // moveToFirst returns false and the cursor still comes back, so callers must check
                // its count. The caller owns the cursor and must close it.
                cursor.moveToFirst();
                return cursor;
            } else {
                return null;
            }
        }

        /**
         * Returns a cursor over every row with seven columns in the order _id, name, amount,
         * amount_date, txnDay, details, formated_date; txnMonth and txnYear are not included.
         */
        public Cursor getAllExpensesCursor(){
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor;
            // select all row
            cursor = db.query(TABLE_EXPENSES_TYPE,
                    new String[] {KEY_ID, KEY_NAME, KEY_AMOUNT, KEY_DATETIME, KEY_DAY, KEY_DETAILS, KEY_FORMATED_DATE},
                    null, null, null, null, null);

            if(cursor!=null){
                cursor.moveToFirst();
                return cursor;
            }
            else{
                return null;
            }
        }

        /**
         * Gives one row per distinct name in a single-column cursor, or null when the table has no
         * rows.
         */
        public Cursor getAllDistinctExp(){
            Cursor cursor = null;

            SQLiteDatabase db = getWritableDatabase();

            // DISTINCT collapses repeated names, so three entries named the same yield one row.
            String selectQuery = "Select distinct name from "+ TABLE_EXPENSES_TYPE;

            Cursor result = db.rawQuery(selectQuery, null);

            // only hand back the cursor when there is at least one row
            if (result.moveToFirst()) {
                result.moveToFirst();
                cursor = result;
            }
            db.close();
            return cursor;
        }




        public void saveExpensesType(ExpensesType expensesType) {
            // Retrieve a reference to that table, creating it if necessary
            SQLiteDatabase db;
            ContentValues values = new ContentValues();

            db = getWritableDatabase();
            values.put(KEY_NAME, expensesType.getName());
            values.put(KEY_DETAILS, expensesType.getDetails());
            values.put(KEY_FORMATED_DATE, expensesType.getFormated_date());
            values.put(KEY_AMOUNT, expensesType.getAmount());
            values.put(KEY_DATETIME, expensesType.getAmount_date());
            values.put(KEY_DAY,expensesType.getTxnDay());
            values.put(KEY_MONTH,expensesType.getTxnMonth());
            values.put(KEY_YEAR,expensesType.getTxnYear());


            db.insert(TABLE_EXPENSES_TYPE, null, values);
            db.close();
        }

        /**
         * Returns the first row whose name equals the argument as a new ExpensesType, or null when
         * none matches; with duplicate names, only the first row the query returns is used.
         */
        public ExpensesType findExpenses(String name){
            ExpensesType fetchedExpenses= new ExpensesType() ;
            String query = "Select * FROM " + TABLE_EXPENSES_TYPE + " WHERE " + KEY_NAME + " = ?";

            // get reference to writable DB
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(name)});

            if (cursor.moveToFirst()) {
                cursor.moveToFirst();

                // Positions follow the table order: 1 name, 2 details, 3 formated_date, 4 amount,
                // 6 txnDay, 7 txnMonth, 8 txnYear; _id at 0 and amount_date at 5 are not copied.
                fetchedExpenses.setName(cursor.getString(1));
                fetchedExpenses.setAmount(cursor.getString(4));
                fetchedExpenses.setDetails(cursor.getString(2));
                fetchedExpenses.setFormated_date(cursor.getString(3));
                fetchedExpenses.setTxnDay(cursor.getString(6));
                fetchedExpenses.setTxnMonth(cursor.getString(7));
                fetchedExpenses.setTxnYear(cursor.getString(8));

            }
            else {
                fetchedExpenses = null;
            }
            cursor.close();
            db.close();
            return fetchedExpenses;
        }

        /**
         * Sums the amounts of rows whose txnMonth falls between the start of the current day and
         * now; currentDay is only printed.
         */
        public int getTodayReport(String currentDay){
            Cursor cursor = null;
            String theSum  = "";
            // Amounts are TEXT, so substr(amount,2) drops the first character and replace removes
            // commas before SUM coerces the rest to a number, e.g. "x1,250" becomes "1,250", then
            // "1250", and adds 1250. SQLite reads the double-quoted "," and "" as string literals
            // because no column has those names. txnMonth is compared as text against the datetime
            // strings, so a row only counts when its value sorts between them.
            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM "+TABLE_EXPENSES_TYPE+" WHERE txnMonth BETWEEN datetime('now', 'start of day') AND datetime('now', 'localtime')";
            System.out.println("currentday is : " +currentDay);
            System.out.println("query is : " +query);
            SQLiteDatabase db = getWritableDatabase();

            cursor = db.rawQuery(query,null);
            if(cursor.moveToFirst()){
                // An aggregate query without GROUP BY returns one row, so the total is read from
                // column 0 and passed through a string before the final parseInt.
                theSum = (cursor.getInt(0)+"");
            }
            else{
                theSum = "-1";
            }
            System.out.println("theSum is : " +theSum);
            cursor.close();
            return Integer.parseInt(theSum);

        }
        /**
         * Same sum as getTodayReport, with the window running from the first day of the current
         * month to now.
         */
        public int getThismonthReport(String currentDay){
            Cursor cursor = null;
            String theSum  = "";
            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM "+TABLE_EXPENSES_TYPE+" WHERE txnMonth  BETWEEN datetime('now', 'start of month') AND datetime('now', 'localtime')";
            System.out.println("currentday is : "+currentDay);
            System.out.println("query is : " +query);
            SQLiteDatabase db = getWritableDatabase();

            cursor = db.rawQuery(query,null);
            if(cursor.moveToFirst()){
                theSum= (cursor.getInt(0)+"");
            }
            else{
                theSum="-1";
            }
            System.out.println("theSum is : " +theSum);
            cursor.close();
            return Integer.parseInt(theSum);

        }
        /**
         * Same sum over the rolling window from seven days ago to now; datetime('now','-7 days')
         * is in UTC, while the upper bound uses local time.
         */
        public int getThisweekReport(String currentDay){
            Cursor cursor = null;
            String theSum  = "";
            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM "+TABLE_EXPENSES_TYPE+" WHERE txnMonth  BETWEEN datetime('now','-7 days') AND datetime('now', 'localtime') ";
            System.out.println("currentday is : "+currentDay);
            System.out.println("query is : " +query);
            SQLiteDatabase db = getWritableDatabase();

            cursor = db.rawQuery(query,null);
            if(cursor.moveToFirst()){
                theSum= (cursor.getInt(0)+"");
            }
            else{
                theSum="-1";
            }
            System.out.println("theSum is : " +theSum);
            cursor.close();
            return Integer.parseInt(theSum);

        }
        /**
         * Same sum over the window from fourteen to seven days ago; both bounds are computed in
         * UTC here, unlike the other windows whose upper bound is local time.
         */
        public int getLastweekReport(String currentDay){
            Cursor cursor = null;
            String theSum  = "";
            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM "+TABLE_EXPENSES_TYPE+" WHERE txnMonth  BETWEEN datetime('now','-14 days')AND datetime('now', '-7 days') ";
            System.out.println("currentday is : "+currentDay);
            System.out.println("query is : " +query);
            SQLiteDatabase db = getWritableDatabase();

            cursor = db.rawQuery(query,null);
            if(cursor.moveToFirst()){
                theSum= (cursor.getInt(0)+"");
            }
            else{
                theSum="-1";
            }
            System.out.println("theSum is : " +theSum);
            cursor.close();
            return Integer.parseInt(theSum);

        }

        /**
         * Sums rows whose txnMonth starts with the given text, since the parameter is bound as
         * yestrd followed by the % wildcard; passing "abc" matches any txnMonth beginning with
         * "abc".
         */
        public int getYesterdayReport(String yestrd){
            Cursor cursor = null;
            String theSum  = "";
            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM "+TABLE_EXPENSES_TYPE+" WHERE txnMonth LIKE ?";
            System.out.println("yestrd was : "+yestrd);
            System.out.println("query is : " +query);
            SQLiteDatabase db = getWritableDatabase();

            // Binding through ? keeps the argument out of the SQL text, so quotes in yestrd cannot
            // alter the statement.
            cursor = db.rawQuery(query,new String[]{yestrd+"%"});
            if(cursor.moveToFirst()){
                theSum= (cursor.getInt(0)+"");
            }
            else{
                theSum="-1";
            }
            System.out.println("theSum is : " +theSum);
            cursor.close();
            return Integer.parseInt(theSum);

        }


        /**
         * Same sum over the last 30 days, but this window filters on the txnDay column instead of
         * txnMonth.
         */
        public int getLastmonthReport(String currentDay){
            Cursor cursor = null;
            String theSum  = "";
            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM "+TABLE_EXPENSES_TYPE+" WHERE txnDay  BETWEEN datetime('now','-30 days') AND datetime('now', 'localtime') ";
            System.out.println("currentday is : "+currentDay);
            System.out.println("query is : " +query);
            SQLiteDatabase db = getWritableDatabase();

            cursor = db.rawQuery(query,null);
            if(cursor.moveToFirst()){
                theSum= (cursor.getInt(0)+"");
            }
            else{
                theSum="-1";
            }
            System.out.println("theSum is : " +theSum);
            cursor.close();
            return Integer.parseInt(theSum);

        }

        /**
         * Looks up the row with the _id fixed in the query and deletes it by that id when present;
         * returns true only if the row existed.
         */
        public boolean specialdeleteExpensesType() {

            boolean result = false;


            // 1. get reference to writable DB
            SQLiteDatabase db = getWritableDatabase();

            // 2. build query
            Cursor cursor =
                    db.rawQuery("SELECT * FROM " + TABLE_EXPENSES_TYPE + " WHERE _id =106", null);

            ExpensesType expensesType = new ExpensesType();

            // 3. if we got results get the first one
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                expensesType.setId(cursor.getString(0));

                // 4. delete
                db.delete(TABLE_EXPENSES_TYPE, //table name
                        KEY_ID + " = ?",  // selections
                        new String[]{String.valueOf(expensesType.getId())}); //selections args

                result = true;
            }
            cursor.close();
            db.close();


            return result;
        }

        /**
         * Deletes only the first row found with the given name, by its _id, so other rows sharing
         * that name stay; returns false when no row matches.
         */
        public boolean deleteExpenses(String name) {

            boolean result = false;
            String query = "SELECT * FROM " + TABLE_EXPENSES_TYPE + " WHERE " + KEY_NAME + " = ?";

            // 1. get reference to writable DB
            SQLiteDatabase db = getWritableDatabase();

            // 2. build query
            Cursor cursor =
                    db.rawQuery(query, new String[]{String.valueOf(name)});

            ExpensesType expensesType = new ExpensesType();

            // 3. if we got results get the first one
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                // Column 0 of SELECT * is _id; the id is read as text and bound back as the delete
                // argument.
                expensesType.setId(cursor.getString(0));

                // 4. delete
                db.delete(TABLE_EXPENSES_TYPE, //table name
                        KEY_ID + " = ?",  // selections
                        new String[]{String.valueOf(expensesType.getId())}); //selections args

                result = true;
            }
            cursor.close();
            db.close();


            return result;
        }
        /**
         * Returns false without writing when no row has the entry's name; otherwise it runs the
         * UPDATE and returns true.
         */
        public boolean updateExpenses(ExpensesType expensesType) {

            boolean result = false;

            String query = "SELECT * FROM " + TABLE_EXPENSES_TYPE + " WHERE " + KEY_NAME + " = ?";

            // 1. get reference to writable DB
            SQLiteDatabase db = getWritableDatabase();

            // 2. build query
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(expensesType.getName())});

            // 3. if we got results update

            if (cursor.moveToFirst()) {


                // The WHERE clause matches every row with that name, so with duplicates all of
                // them receive the new amount. Name is set to the same value it is matched on, so
                // it stays unchanged.
                db.execSQL("UPDATE "+TABLE_EXPENSES_TYPE + " SET name = ?, amount = ? WHERE name = ?",
                        new Object[]{expensesType.getName(), expensesType.getAmount(), expensesType.getName()});

                result = true;
            }
            cursor.close();
            db.close();

            return result;
        }

        /**
         * Builds one ExpensesType per row in table order and returns an empty list for an empty
         * table; _id is not copied into the entries.
         */
        public List<ExpensesType> getAllExpensesType() {
            String selectQuery;
            ExpensesType expensesType;
            List<ExpensesType> expensesTypeList = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor;
            selectQuery = "SELECT * FROM " + TABLE_EXPENSES_TYPE;
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    expensesType = new ExpensesType();
                    // Uses the same SELECT * positions as findExpenses, and also copies
                    // amount_date from position 5.
                    expensesType.setName(cursor.getString(1));
                    expensesType.setDetails(cursor.getString(2));
                    expensesType.setFormated_date(cursor.getString(3));
                    expensesType.setAmount(cursor.getString(4));
                    expensesType.setAmount_date(cursor.getString(5));

                    expensesType.setTxnDay(cursor.getString(6));
                    expensesType.setTxnMonth(cursor.getString(7));
                    expensesType.setTxnYear(cursor.getString(8));


                    expensesTypeList.add(expensesType);

                } while (cursor.moveToNext());
            }

            cursor.close();
            return expensesTypeList;
        }

        /**
         * Counts rows by loading every row and taking the cursor's row count; an empty table gives
         * 0.
         */
        public int getExpensesTypeCount() {
            String countQuery = "SELECT * FROM " + TABLE_EXPENSES_TYPE;
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            int count = cursor.getCount();
            cursor.close();
            return count;
        }

        /**
         * Fills a ContentValues with the same eight columns the insert methods write, taken from
         * the given entry.
         */
        public int updateExpensesTypeWithoutCursor(ExpensesType expensesType) {
            this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_NAME, expensesType.getName());
            values.put(KEY_DETAILS, expensesType.getDetails());
            values.put(KEY_FORMATED_DATE, expensesType.getFormated_date());
            values.put(KEY_AMOUNT, expensesType.getAmount());
            values.put(KEY_DATETIME, expensesType.getAmount_date());
            values.put(KEY_DAY,expensesType.getTxnDay());
            values.put(KEY_MONTH,expensesType.getTxnMonth());
            values.put(KEY_YEAR,expensesType.getTxnYear());

            return 1;
        }
    }
}
