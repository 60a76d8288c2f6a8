/*
 * Stores sales appointments in a single SQLite table and computes sales totals over chosen time
 * windows. The outer class only keeps a Context. All reads and writes go through the nested static
 * DatabaseHelper, an SQLiteOpenHelper that creates the table the first time the database is opened
 * and drops and recreates it when the version changes. Rows are written from Appointment objects
 * through ContentValues. They are read back either into Appointment objects by fixed column
 * position or as open cursors handed to the caller. The report methods sum the text amount column
 * after stripping its first character and its commas, and pick rows by comparing formatted_date
 * strings against SQLite's local clock.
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

import dramenex.com.salesline.entities.Appointment;

/**
 * Holds only the Context given at construction; the database work is done by the nested
 * DatabaseHelper, which callers create themselves.
 */
public class AppointmentDBHelper
{
    /**
     * Shared by the nested helper's onCreate and onUpgrade log lines.
     */
    private static final String TAG = AppointmentDBHelper.class.getSimpleName();

    // Database Version
    private static final int DATABASE_VERSION = 3;
    // Database Name
    private static final String DATABASE_NAME = "myAppointmentDB.db";
    // Appointments table name
    private static final String TABLE_APPOINTMENTS = "myAppointmentsTbl";
    // Appointments Table Columns Names
    public static final String KEY_ID = "_id";
    /**
     * Lookup key for findAppointment, deleteAppointment and updateAppointment. The schema does not
     * make it unique, so those methods may see several rows with the same name.
     */
    public static final String KEY_FULL_NAME = "full_name";
    public static final String KEY_APPOINTMENT_NAME = "appointment_name";
    public static final String KEY_DATETIME = "Appointment_date";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_CUSTOMER = "customer";
    public static final String KEY_INVOICENO = "invoiceNo";
    public static final String KEY_FORMATTED_DATE = "formatted_date";
    /**
     * Column positions follow the CREATE statement order: _id 0, full_name 1, Product_id 2,
     * appointment_name 3, Appointment_date 4, amount 5, customer 6, invoiceNo 7, formatted_date 8.
     * The index-based reads below depend on this order, so adding or reordering columns shifts
     * them.
     */
    public static final String KEY_PRODUCT_ID = "Product_id";
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    /**
     * Database creation sql statement
     */
    private static final String CREATE_APPOINTMENTS_TABLE =
            "CREATE TABLE " + TABLE_APPOINTMENTS + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    KEY_FULL_NAME + " TEXT,"+ KEY_PRODUCT_ID +" TEXT,"+ KEY_APPOINTMENT_NAME + " TEXT,"
                    + KEY_DATETIME
                    + " TEXT,"+ KEY_AMOUNT +" TEXT,"+ KEY_CUSTOMER +" TEXT,"+ KEY_INVOICENO +" TEXT,"
                    + KEY_FORMATTED_DATE + " TEXT)";

    /**
     * Stored by the constructor; nothing shown here reads it.
     */
    private final Context mContext;


    public AppointmentDBHelper(Context ctx) {
        this.mContext = ctx;
    }


    /**
     * Static, so it can be created without an outer instance. Each method opens the database
     * through getWritableDatabase or getReadableDatabase itself, so no call order is required.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper
    {
        public DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            // The name and version parameters are not used: every instance opens DATABASE_NAME at
            // DATABASE_VERSION, whatever the caller passes.
            super(context, DATABASE_NAME, factory, DATABASE_VERSION);
        }

        // Creating Tables
        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls this only when the database file has no schema yet, on the
            // first getReadableDatabase or getWritableDatabase.
            db.execSQL(CREATE_APPOINTMENTS_TABLE);
            Log.d(TAG, "OnCreate() Database");
        }

        // Upgrading database
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drop older table if existed
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_APPOINTMENTS);
            // Runs when the stored version is lower than DATABASE_VERSION. The table is dropped
            // before it is recreated, so raising the version deletes every stored appointment.
            Log.d(TAG, "OnUpgrade() Database");
            // Create tables again
            onCreate(db);
        }

        /**
         * Inserts one row from every Appointment field except the id. _id is AUTOINCREMENT, so
         * SQLite assigns a new, never-reused id to each insert.
         */
        public void addAppointment(Appointment appointment) {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_FULL_NAME, appointment.getFull_name());
            values.put(KEY_PRODUCT_ID,appointment.getProduct_id());
            values.put(KEY_APPOINTMENT_NAME, appointment.getAppointment_name());
            values.put(KEY_DATETIME, appointment.getAppointment_date());
            values.put(KEY_AMOUNT,appointment.getAmount());
            values.put(KEY_CUSTOMER, appointment.getCustomer());
            values.put(KEY_INVOICENO, appointment.getInvoiceNo());
            values.put(KEY_FORMATTED_DATE, appointment.getFormatted_date());

            // Inserting Row
            db.insert(TABLE_APPOINTMENTS, null, values);
            // Closes the helper's shared connection; the next getWritableDatabase or
            // getReadableDatabase call on this helper reopens it.
            db.close(); // Closing database connection
        }

        /**
         * Returns only full_name and appointment_name for every row, already moved to the first
         * row. The caller owns the cursor and must close it. On an empty table there is no first
         * row, so check getCount before reading.
         */
        public Cursor readData() {
            SQLiteDatabase db = this.getReadableDatabase();
            String[] cols = new String[]{"full_name", "appointment_name"};
            Cursor c = db.query(TABLE_APPOINTMENTS, cols, null,null, null, null, null);
            if (c != null)
            {
                c.moveToFirst();
            }
            return c;
        }

        public Cursor getAllAppointmentCursor(){
            Cursor cursor=null;
            SQLiteDatabase db=getReadableDatabase();

            // The projection order here differs from the table order (customer is index 2, not 6),
            // so readers of this cursor should look columns up by name. Including _id keeps the
            // cursor usable with Android's CursorAdapter, which requires a column named _id.
            cursor=db.query(TABLE_APPOINTMENTS, new String[] {KEY_ID, KEY_FULL_NAME, KEY_CUSTOMER, KEY_APPOINTMENT_NAME, KEY_DATETIME, KEY_AMOUNT, KEY_PRODUCT_ID, KEY_INVOICENO, KEY_FORMATTED_DATE}, null, null, null,
                    null, null);
            if (cursor!=null)
            {
                cursor.moveToFirst();
            }else{
                return null;
            }
            return cursor;
        }

        /**
         * Does the same insert as addAppointment and likewise closes the connection afterwards.
         */
        public void saveAppointment(Appointment appointment){
            ContentValues values=new ContentValues();
            SQLiteDatabase db=getWritableDatabase();

            values.put(KEY_FULL_NAME, appointment.getFull_name());
            values.put(KEY_PRODUCT_ID, appointment.getProduct_id());
            values.put(KEY_APPOINTMENT_NAME, appointment.getAppointment_name());
            values.put(KEY_DATETIME, appointment.getAppointment_date());
            values.put(KEY_AMOUNT, appointment.getAmount());
            values.put(KEY_CUSTOMER, appointment.getCustomer());
            values.put(KEY_INVOICENO, appointment.getInvoiceNo());
            values.put(KEY_FORMATTED_DATE, appointment.getFormatted_date());
            db.insert(TABLE_APPOINTMENTS, null, values);
            db.close();
        }

        public Appointment findAppointment(String full_name) {
            // Exact, case-sensitive match under SQLite's default BINARY collation; only the first
            // matching row is used.
            String query = "Select * FROM " + TABLE_APPOINTMENTS + " WHERE " + KEY_FULL_NAME + " = ?";
            SQLiteDatabase db = this.getWritableDatabase();
            // String.valueOf turns a null name into the text "null", so a null argument matches
            // only rows whose full_name is literally that word.
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(full_name)});
            Appointment appointment = new Appointment();
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                // Only appointment_name, amount, Product_id, formatted_date and customer are
                // copied; full_name, the raw date and invoiceNo stay unset on the returned object.
                appointment.setAppointment_name(cursor.getString(3));
                appointment.setAmount(cursor.getString(5));
                appointment.setProduct_id(cursor.getString(2));
                appointment.setFormatted_date(cursor.getString(8));
                appointment.setCustomer(cursor.getString(6));
            } else {
                // A missing name yields null rather than an empty Appointment, so callers must
                // null-check.
                appointment = null;
            }
            cursor.close();
            db.close();
            return appointment;
        }

        /**
         * Sums the amounts whose formatted_date lies between the start of the current day and now,
         * with both ends inclusive. The date argument is only logged; the window comes from
         * SQLite's clock. Both bounds are local time, like the stored values. formatted_date must be
         * "YYYY-MM-DD HH:MM:SS" text, because BETWEEN compares it as a string against datetime()
         * output.
         */
        public int getTodayReport(String date){
            System.out.println("currentday is : " + date);
            // substr(amount,2) drops the first character and replace strips commas before SUM
            // coerces the text to a number. For example, amounts "#1,250" and "#300" become 1250
            // and 300, giving 1550. With no matching rows SUM yields NULL.
            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " +
                    TABLE_APPOINTMENTS + " WHERE "+ KEY_FORMATTED_DATE  +
                    " BETWEEN datetime('now', 'localtime', 'start of day') AND datetime('now', 'localtime')";
            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            int theSum = 0;

            // An aggregate query without GROUP BY always returns exactly one row, even when
            // nothing matches the window.
            if (cursor.moveToFirst()) {
                theSum=cursor.getInt(0);

            }

            else
            {
                theSum=-1;
            }
            System.out.println("theSum is : " +theSum);

            cursor.close();
            return theSum;
        }

        /**
         * The window runs from the first day of the current month to now, in local time.
         */
        public int getThismonthReport(String date){
            System.out.println("currentday is : " + date);
            // Same amount expression as getTodayReport; only the lower bound changes, to the first
            // day of the current month at 00:00:00.
            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " +
                    TABLE_APPOINTMENTS + " WHERE "+ KEY_FORMATTED_DATE  +
                    "  BETWEEN datetime('now', 'localtime', 'start of month') AND datetime('now', 'localtime')";
            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            int theSum = 0;

            if (cursor.moveToFirst()) {
                theSum=cursor.getInt(0);

            }

            else
            {
                theSum=-1;
            }
            System.out.println("theSum is : " +theSum);

            cursor.close();
            return theSum;
        }

        /**
         * The lower bound is exactly seven days before local now, not the start of a calendar
         * week.
         */
        public int getThisweekReport(String date){
            System.out.println("currentday is : " + date);
            // Rows dated after local now are excluded by the upper bound, as in every window query
            // here.
            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " +
                    TABLE_APPOINTMENTS + " WHERE "+ KEY_FORMATTED_DATE  +
                    "  BETWEEN datetime('now', 'localtime', '-7 days') AND datetime('now', 'localtime') ";
            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            int theSum = 0;

            if (cursor.moveToFirst()) {
                theSum=cursor.getInt(0);

            }

            else
            {
                theSum=-1;
            }
            System.out.println("theSum is : " +theSum);

            cursor.close();
            return theSum;
        }

        /**
         * The window runs from 14 days to 7 days before local now. BETWEEN is inclusive, so
         * a row exactly 7 days old falls in both this window and the this-week window.
         */
        public int getLastweekReport(String date){
            System.out.println("currentday is : " + date);
            // Both bounds are shifted back, so the window is a fixed seven-day span ending exactly
            // one week before now.
            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " +
                    TABLE_APPOINTMENTS + " WHERE "+ KEY_FORMATTED_DATE  +
                    "  BETWEEN datetime('now', 'localtime', '-14 days')AND datetime('now', 'localtime', '-7 days') ";
            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            int theSum = 0;

            if (cursor.moveToFirst()) {
                theSum=cursor.getInt(0);

            }

            else
            {
                theSum=-1;
            }
            System.out.println("theSum is : " +theSum);

            cursor.close();
            return theSum;
        }

        /**
         * Unlike the window reports, the date argument here selects the rows. It is expected to be
         * a day prefix such as "YYYY-MM-DD".
         */
        public int getYesterdayReport(String date){
            System.out.println("yestrd was : " +date);
            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " +
                    TABLE_APPOINTMENTS + " WHERE "+ KEY_FORMATTED_DATE  + " LIKE ?";

            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            // The appended % turns the argument into a prefix match, so every formatted_date that
            // starts with the given day counts, whatever its time. LIKE treats _ in the argument
            // as a single-character wildcard and ignores ASCII case.
            Cursor cursor = db.rawQuery(query, new String[]{date + "%"});
            int theSum = 0;

            if (cursor.moveToFirst()) {
                theSum=cursor.getInt(0);

            }

            else
            {
                theSum=-1;
            }
            System.out.println("theSum is : " +theSum);

            cursor.close();
            return theSum;
        }

        //IMPORTANT NOTE FOR LAST MONTH REPORT. BEWARE OF TIME IN THE DB. LOOKS AHEAD. IMPORTANT!!!!!
        public int getLastmonthReport(String date){
            System.out.println("currentday is : " + date);
            // A rolling 30-day span ending at local now, not the previous calendar month. Its
            // lower bound has the current time of day, 30 days back.
            String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " +
                    TABLE_APPOINTMENTS + " WHERE "+ KEY_FORMATTED_DATE  +
                    "  BETWEEN datetime('now', 'localtime', '-30 days') AND datetime('now', 'localtime') ";
            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            int theSum = 0;

            if (cursor.moveToFirst()) {
                theSum=cursor.getInt(0);

            }

            else
            {
                theSum=-1;
            }
            System.out.println("theSum is : " +theSum);

            cursor.close();
            return theSum;
        }

        /**
         * Returns every column of today's rows sorted by full_name, with the cursor left on the
         * first row. The cursor is not closed here; the caller owns it and must close it.
         */
        public Cursor getTodayReportCursor(){
            System.out.println("currentday is : " );
            // The ORDER BY text is appended without a leading space; this parses only because the
            // closing parenthesis ends the previous token.
            String query = "Select * FROM " +
                    TABLE_APPOINTMENTS + " WHERE "+ KEY_FORMATTED_DATE  +
                    " BETWEEN datetime('now', 'localtime', 'start of day') AND datetime('now', 'localtime')" + "ORDER BY full_name";
            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            int theSum = 0;

            if (cursor.moveToFirst()) {
                // Under SELECT * column 0 is _id, so the value printed below is the first row's
                // id. It is used only for logging and is not returned.
                theSum=cursor.getInt(0);

            }

            else
            {
                theSum=-1;
            }
            System.out.println("theSum is : " +theSum);

            return cursor;
        }

        /**
         * Same contract as getTodayReportCursor, with the window starting at the first day of the
         * current month.
         */
        public Cursor getThismonthReportCursor(){
            System.out.println("currentday is : " );
            String query = "Select  * FROM " +
                    TABLE_APPOINTMENTS + " WHERE "+ KEY_FORMATTED_DATE  +
                    "  BETWEEN datetime('now', 'localtime', 'start of month') AND datetime('now', 'localtime')"+ "ORDER BY full_name";
            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            int theSum = 0;

            if (cursor.moveToFirst()) {
                theSum=cursor.getInt(0);

            }

            else
            {
                theSum=-1;
            }
            System.out.println("theSum is : " +theSum);

            return cursor;
        }

        /**
         * Same contract as getTodayReportCursor, over the rolling seven days ending now.
         */
        public Cursor getThisweekReportCursor(){
            System.out.println("currentday is : " );
            String query = "Select  * FROM " +
                    TABLE_APPOINTMENTS + " WHERE "+ KEY_FORMATTED_DATE  +
                    "  BETWEEN datetime('now', 'localtime', '-7 days') AND datetime('now', 'localtime')"+ "ORDER BY full_name";
            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            int theSum = 0;

            if (cursor.moveToFirst()) {
                theSum=cursor.getInt(0);

            }

            else
            {
                theSum=-1;
            }
            System.out.println("theSum is : " +theSum);

            return cursor;
        }

        /**
         * Returns rows from 14 to 7 days before now sorted by full_name. The caller must close the
         * cursor.
         */
        public Cursor getLastweekReportCursor(){
            System.out.println("currentday is :" );
            String query = "Select  * FROM " +
                    TABLE_APPOINTMENTS + " WHERE "+ KEY_FORMATTED_DATE  +
                    "  BETWEEN datetime('now', 'localtime', '-14 days')AND datetime('now', 'localtime', '-7 days') ORDER BY full_name";
            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            int theSum = 0;

            if (cursor.moveToFirst()) {
                theSum=cursor.getInt(0);

            }

            else
            {
                theSum=-1;
            }
            System.out.println("theSum is : " +theSum);

            return cursor;
        }

        /**
         * Prefix-matches the given day like getYesterdayReport but returns the rows themselves,
         * unsorted and open, for the caller to close.
         */
        public Cursor getYesterdayReportCursor(String date){
            System.out.println("yestrd was : " +date);
            String query = "Select * FROM " +
                    TABLE_APPOINTMENTS + " WHERE "+ KEY_FORMATTED_DATE  + " LIKE ?";

            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{date + "%"});
            int theSum = 0;

            if (cursor.moveToFirst()) {
                theSum=cursor.getInt(0);

            }

            else
            {
                theSum=-1;
            }
            System.out.println("theSum is : " +theSum);

            return cursor;
        }

        //IMPORTANT NOTE FOR LAST MONTH REPORT. BEWARE OF TIME IN THE DB. LOOKS AHEAD. IMPORTANT!!!!!
        public Cursor getLastmonthReportCursor(){
            // Returns the rows of the rolling 30-day window, sorted by full_name, as an open
            // cursor the caller must close.
            System.out.println("currentday is " );
            String query = "Select  * FROM " +
                    TABLE_APPOINTMENTS + " WHERE "+ KEY_FORMATTED_DATE  +
                    "  BETWEEN datetime('now', 'localtime', '-30 days') AND datetime('now', 'localtime') ORDER BY full_name";
            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            int theSum = 0;

            if (cursor.moveToFirst()) {
                theSum=cursor.getInt(0);

            }

            else
            {
                theSum=-1;
            }
            System.out.println("theSum is : " +theSum);

            return cursor;
        }

        /**
         * Looks up the one row whose _id equals the constant in the query and deletes it by the id
         * read back from column 0. Returns true only when that row existed.
         */
        public boolean specialdeleteAppointment() {
            boolean result = false;

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor =
                    db.rawQuery("SELECT * FROM " + TABLE_APPOINTMENTS + " WHERE " +
                                    KEY_ID + " =106", null);

            Appointment appointment = new Appointment();
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                appointment.setAppointment_id(cursor.getString(0));
                // Deletes by _id rather than by name, so exactly the row found above is removed.
                db.delete(TABLE_APPOINTMENTS, KEY_ID + " = ?",
                        new String[]{
                                String.valueOf(appointment.getAppointment_id())});
                result = true;
            }
            cursor.close();
            db.close();
            return result;
        }

        /**
         * Deletes only the first row with the given name, by its _id; other rows sharing that name
         * remain. Returns false when no row matches.
         */
        public boolean deleteAppointment(String full_name) {
            boolean result = false;
            String query = "SELECT * FROM " + TABLE_APPOINTMENTS + " WHERE " +
                    KEY_FULL_NAME + " = ?";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(full_name)});

            Appointment appointment = new Appointment();
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                appointment.setAppointment_id(cursor.getString(0));
                db.delete(TABLE_APPOINTMENTS, KEY_ID + " = ?",
                        new String[]{
                                String.valueOf(appointment.getAppointment_id())});
                result = true;
            }
            cursor.close();
            db.close();
            return result;
        }

        /**
         * Returns true when at least one row has the appointment's full_name; otherwise it changes
         * nothing and returns false.
         */
        public boolean updateAppointment(Appointment appointment) {
            boolean result = false;
            String query = "SELECT * FROM " + TABLE_APPOINTMENTS + " WHERE " +
                    KEY_FULL_NAME + " = ?";
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(appointment.getFull_name())});

            if (cursor.moveToFirst())
            {
                // The WHERE clause updates every row with that name, not only the first one found.
                // Because full_name is set to the same value it is matched on, only
                // appointment_name actually changes.
                db.execSQL("UPDATE " + TABLE_APPOINTMENTS + " SET " + KEY_FULL_NAME + " = ?, " +
                        KEY_APPOINTMENT_NAME + " = ? WHERE " + KEY_FULL_NAME + " = ?",
                        new Object[]{appointment.getFull_name(), appointment.getAppointment_name(),
                                appointment.getFull_name()});
                result = true;
            }
            else
            {
                result=false;
            }
            cursor.close();
            db.close();
            return result;
        }

        // Getting All Appointments
        public List<Appointment> getAllAppointments() {
            // An empty table yields an empty list, never null. The rows come back in the order
            // SQLite returns them, since the query has no ORDER BY.
            List<Appointment> appointmentList = new ArrayList<Appointment>();
            // Select All Query
            String selectQuery = "SELECT * FROM " + TABLE_APPOINTMENTS ;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst())
            {
                do
                {
                    Appointment appointment = new Appointment();
                    // Reads by fixed position, so it depends on the CREATE column order. full_name
                    // and invoiceNo are not copied into the objects.
                    appointment.setAppointment_name(cursor.getString(3));
                    appointment.setProduct_id(cursor.getString(2));
                    appointment.setAmount(cursor.getString(5));
                    appointment.setAppointment_date(cursor.getString(4));
                    appointment.setFormatted_date(cursor.getString(8));
                    appointment.setCustomer(cursor.getString(6));
                    // Adding appointments to list
                    appointmentList.add(appointment);
                } while (cursor.moveToNext());
            }
            // return appointment list
            cursor.close();
            // Only the cursor is closed here; the shared connection stays open for later calls.
            return appointmentList;
        }

        public int getAppointmentsCount()
        {
            String countQuery = "SELECT * FROM " + TABLE_APPOINTMENTS;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            // Gets the count by reading every row and asking the cursor for its size. The result
            // is 0 for an empty table.
            int count = cursor.getCount();
            cursor.close();
            return count;
        }

        public int updateAppointmentWithoutCursor(Appointment appointment)
        {
            this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_FULL_NAME, appointment.getFull_name());
            values.put(KEY_PRODUCT_ID,appointment.getProduct_id());
            values.put(KEY_APPOINTMENT_NAME, appointment.getAppointment_name());
            values.put(KEY_DATETIME, appointment.getAppointment_date());
            values.put(KEY_AMOUNT,appointment.getAmount());
            values.put(KEY_CUSTOMER, appointment.getCustomer());

            return 1;
        }
    }



}
