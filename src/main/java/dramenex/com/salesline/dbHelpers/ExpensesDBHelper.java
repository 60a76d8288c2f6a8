/*
 * Stores transaction records in one SQLite table and answers totals and listings over date
 * windows. The outer class holds the table and column names plus a context, while the nested
 * SQLiteOpenHelper subclass does the work: it creates the table, rebuilds it on a version change,
 * and runs every insert, lookup, report, delete and update. Most report methods come in pairs. One
 * sums the amount text over a window and returns an int, and the other returns a cursor over the
 * same rows for listing. SQLite computes each window from the device's local clock, so results
 * depend on formated_date being stored in the same text form that datetime() produces.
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

import dramenex.com.salesline.entities.Transaction;

public class ExpensesDBHelper {

    private static final String TAG = ExpensesDBHelper.class.getSimpleName();
	/**
	 * The file name is fixed here, and DatabaseHelper passes this constant to SQLiteOpenHelper
	 * instead of its own name argument.
	 */
	private static final String DATABASE_NAME = "TransactionDB.db";
	private static final String TABLE_EXPENSES = "TransactionTbl";
	/**
	 * Raising this makes the next open call onUpgrade, which drops the table and every stored row
	 * before recreating it.
	 */
	private static final int DATABASE_VERSION = 2;
	
	public static final String KEY_ID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_AMOUNT = "amount";
	public static final String KEY_DATETIME = "amount_date";
	public static final String KEY_DAY = "txnDay";
	public static final String KEY_DETAILS = "details";
	public static final String KEY_FORMATED_DATE = "formated_date";
	public static final String KEY_MONTH = "txnMonth";
	public static final String KEY_YEAR = "txnYear";
	
	/**
	 * Column order here fixes the positions that SELECT * returns: 0 _id, 1 name, 2 details, 3
	 * formated_date, 4 amount, 5 amount_date, 6 txnDay, 7 txnMonth, 8 txnYear. The index-based
	 * reads below depend on it, so adding or moving a column means updating them too. Every value,
	 * amount included, is stored as TEXT.
	 */
	private static final String CREATE_Transaction_TABLE = "CREATE TABLE " + TABLE_EXPENSES + "("
			+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ KEY_NAME + " TEXT,"
			+ KEY_DETAILS + " TEXT,"
            + KEY_FORMATED_DATE + " TEXT,"
			+ KEY_AMOUNT + " TEXT,"
			+ KEY_DATETIME + " TEXT,"
            + KEY_DAY + " TEXT,"
            + KEY_MONTH + " TEXT,"
            + KEY_YEAR + " TEXT"
			+ ")";

	private SQLiteDatabase mDb;
	private final Context mContext;
	private DatabaseHelper mDbHelper;
	
	/**
	 * Only the context is kept, and no database is opened until a DatabaseHelper is used.
	 */
	public ExpensesDBHelper(Context context) {
		this.mContext = context;
	}

    /**
     * Each method opens the database on demand through getWritableDatabase or getReadableDatabase.
     * Several close it after use, while the cursor-returning methods leave it open so the caller
     * can read the cursor.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * The name and version arguments are not forwarded, so the constants always decide the
		 * file and the schema version.
		 */
		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, DATABASE_NAME, factory, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_Transaction_TABLE);
			Log.d(TAG, "OnCreate() Database");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Dropping before onCreate discards all rows, so any upgrade starts from an empty
			// table.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXPENSES);
			Log.d(TAG, "OnUpgrade() Database");
			onCreate(db);
		}
		public void addTransaction (Transaction transaction) {
			// Writes one new row from the transaction's fields, and AUTOINCREMENT assigns _id. The
			// value returned by insert is not checked, so the caller learns nothing of a failed
			// insert. The database is closed afterwards.
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("name", transaction.getName());
			values.put("details", transaction.getDetails());
            values.put("formated_date", transaction.getFormated_date());
			values.put("amount", transaction.getAmount());
			values.put("amount_date", transaction.getAmount_date());
			values.put("txnDay", transaction.getTxnDay());
            values.put("txnMonth", transaction.getTxnMonth());
            values.put("txnYear", transaction.getTxnYear());
			// insert row
			db.insert(TABLE_EXPENSES, null, values);
			db.close();
		}
		
		 public Cursor readData() {
		     // Projects only name and amount and moves to the first row. The cursor is returned
		     // even when the table is empty, in which case moveToFirst has left it unpositioned,
		     // and the caller must close it.
		     SQLiteDatabase db = this.getReadableDatabase();
		     Cursor cursor = db.query(TABLE_EXPENSES, new String[] {
		    		 KEY_NAME, KEY_AMOUNT }, null, null, null, null, null
		       );

		     if (cursor != null) {
		        cursor.moveToFirst();
		     }
		     return cursor;
		 }

        //takes care of multiple rows selected. Thus Cursor
        public Cursor getAllExpensesCursor() {
            // Returns every row with seven columns in the listed order. In this cursor index 0 is
            // _id, 1 name, 2 amount, 3 amount_date, 4 txnDay, 5 details and 6 formated_date,
            // unlike the table order. txnMonth and txnYear are not included.
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_EXPENSES,
                    new String[] {
                            KEY_ID ,
                            KEY_NAME,
                            KEY_AMOUNT,
                            KEY_DATETIME,
                            KEY_DAY,
                            KEY_DETAILS,
                            KEY_FORMATED_DATE
                    }, null
                            , null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                return cursor;
            }
            return null;
        }

        public void saveExpenses(Transaction transaction) {
		    // Uses the same column set as addTransaction, and likewise always adds a new row
		    // rather than changing an existing one.
		    ContentValues values = new ContentValues();
            SQLiteDatabase db = this.getWritableDatabase();
            values.put("name", transaction.getName());
            values.put("details", transaction.getDetails());
            values.put("formated_date", transaction.getFormated_date());
            values.put("amount", transaction.getAmount());
            values.put("amount_date", transaction.getAmount_date());
            values.put("txnDay", transaction.getTxnDay());
		    values.put("txnMonth", transaction.getTxnMonth());
		    values.put("txnYear", transaction.getTxnYear());
            // insert row
            db.insert(TABLE_EXPENSES, null, values);
            db.close();
		 }
		
		public Transaction findExpenses(String name) {
			// The name is bound as a parameter, so quotes in it need no escaping. When several
			// rows share the name, only the first one returned is used.
			String query = "Select * FROM " + TABLE_EXPENSES + " WHERE " + KEY_NAME + " = ?";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(name)});
			Transaction transaction = new Transaction();
			if (cursor.moveToFirst()) {
				cursor.moveToFirst();
				// Indices follow the CREATE column order. Neither _id nor amount_date at index 5
				// is copied into the result.
				transaction.setName(cursor.getString(1));
				transaction.setAmount(cursor.getString(4));
				transaction.setDetails(cursor.getString(2));
				transaction.setFormated_date(cursor.getString(3));
				transaction.setTxnDay(cursor.getString(6));
				transaction.setTxnMonth(cursor.getString(7));
                transaction.setTxnYear(cursor.getString(8));
			} else {
				// No match yields null rather than an empty Transaction, so callers must check for
				// null.
				transaction = null;
			}
			cursor.close();
			db.close();
			return transaction;
		}

		 public int getTodayReport(String today) {
		     int theSum;
		     // The today argument is only logged, and the window comes from SQLite's clock.
		     System.out.println("currentday is : " + today);
		     // substr(amount,2) drops the first character and replace removes commas, so a stored
		     // amount such as "#1,250" adds 1250 to the sum. The window runs from local midnight
		     // to the current local time and is compared as text, which matches only if
		     // formated_date uses the YYYY-MM-DD HH:MM:SS form. An aggregate without GROUP BY
		     // always yields one row, so an empty window gives a NULL sum rather than no row.
		     String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " +TABLE_EXPENSES+" WHERE formated_date BETWEEN datetime('now', 'localtime', 'start of day') AND datetime('now', 'localtime')";
		     System.out.println("query is : " + query);
		     SQLiteDatabase db = this.getWritableDatabase();
		     Cursor cursor = db.rawQuery(query, null);
		     if (cursor.moveToFirst()) {
		         // getInt keeps only the integer part, so a total with decimals, such as 12.5,
		         // comes back as 12.
		         theSum = cursor.getInt(0);
		     } else {
		         theSum = -1;
		     }
		     System.out.println("theSum is : " + theSum);
		     cursor.close();
		     return theSum;   
		 }
		 
		 public int getThismonthReport(String today) {
		     int theSum;
		     System.out.println("currentday is : " + today);

		     // Same sum as getTodayReport, but the window opens at midnight on the first day of
		     // the current month.
		     String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " +TABLE_EXPENSES+" WHERE formated_date  BETWEEN datetime('now', 'localtime', 'start of month') AND datetime('now', 'localtime')";
		     System.out.println("query is : " + query);
		     SQLiteDatabase db = this.getWritableDatabase();
		     Cursor cursor = db.rawQuery(query, null);
		     if (cursor.moveToFirst()) {
		         theSum = cursor.getInt(0);
		     } else {
		         theSum = -1;
		     }
		     System.out.println("theSum is : " + theSum);
		     cursor.close();
		     return theSum;   
		 }
		 
		 public int getThisweekReport(String today) {
		 	
		     int theSum;
		     System.out.println("currentday is : " + today);

		     // The window is the seven days up to now, counted back from the current time rather
		     // than from a week boundary.
		     String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " +TABLE_EXPENSES+" WHERE formated_date  BETWEEN datetime('now', 'localtime', '-7 days') AND datetime('now', 'localtime') ";

		     System.out.println("query is : " + query);
		     SQLiteDatabase db = this.getWritableDatabase();
		     Cursor cursor = db.rawQuery(query, null);
		     if (cursor.moveToFirst()) {
		         theSum = cursor.getInt(0);
		     } else {
		         theSum = -1;
		     }
		     System.out.println("theSum is : " + theSum);
		     cursor.close();
		     return theSum;   
		 }
		 
		 public int getLastweekReport(String today) {
		     int theSum;
		     System.out.println("currentday is : " + today);

		     // Covers 14 to 7 days ago. BETWEEN is inclusive at both ends, so this window and the
		     // one in getThisweekReport share their boundary instant.
		     String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " +TABLE_EXPENSES+" WHERE formated_date  BETWEEN datetime('now', 'localtime', '-14 days')AND datetime('now', 'localtime', '-7 days') ";
		     System.out.println("query is : " + query);
		     SQLiteDatabase db = this.getWritableDatabase();
		     Cursor cursor = db.rawQuery(query, null);
		     if (cursor.moveToFirst()) {
		         theSum = cursor.getInt(0);
		     } else {
		         theSum = -1;
		     }
		     System.out.println("theSum is : " + theSum);
		     cursor.close();
		     return theSum;   
		 }

		 public int getYesterdayReport(String yestrd) {
		     int theSum;
		      System.out.println("yestrd was : " + yestrd);
		      // This window is a prefix match: formated_date must start with yestrd, so passing a
		      // day in the stored text form matches every time on that day. Any % or _ inside
		      // yestrd also acts as a LIKE wildcard.
		      String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " +TABLE_EXPENSES+" WHERE formated_date LIKE ?";
		     System.out.println("query is : " + query);
		     SQLiteDatabase db = this.getWritableDatabase();
		     Cursor cursor = db.rawQuery(query, new String[] {yestrd + "%"});
		     if (cursor.moveToFirst()) {
		         theSum = cursor.getInt(0);
		     } else {
		         theSum = -1;
		     }
		     System.out.println("theSum is : " + theSum);
		     cursor.close();
		     return theSum;   
		 }
		 
		 public int getLastmonthReport(String today) {
		     int theSum;
		     System.out.println("currentday is : " + today);

		     // The window is the rolling 30 days ending now rather than a calendar month, so it
		     // overlaps both the monthly and the weekly windows above.
		     String query = "Select SUM (replace(substr(amount,2),\",\",\"\")) FROM " +TABLE_EXPENSES+" WHERE formated_date  BETWEEN datetime('now', 'localtime', '-30 days') AND datetime('now', 'localtime') ";
		     System.out.println("query is : " + query);
		     SQLiteDatabase db = this.getWritableDatabase();
		     Cursor cursor = db.rawQuery(query, null);
		     if (cursor.moveToFirst()) {
		         theSum = cursor.getInt(0);
		     } else {
		         theSum = -1;
		     }
		     System.out.println("theSum is : " + theSum);
		     cursor.close();
		     return theSum;   
		 }
        //getCursor, so it can be used to list the values 
        public Cursor getTodayReportCursor() {
            Cursor cursor;
            System.out.println("currentday is : ");

            // Selects whole rows over the same window as getTodayReport. The returned cursor has
            // the table's column order and starts on its first row. The caller must close it, and
            // the database stays open.
            String query = "Select * FROM " +TABLE_EXPENSES+" WHERE formated_date BETWEEN datetime('now', 'localtime', 'start of day') AND datetime('now', 'localtime')";
            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(query, null);
            int theSum;
            if (cursor.moveToFirst()) {
                // Column 0 is _id, so the logged value is the first row's id, or -1 for an empty
                // window. It does not affect what is returned.
                theSum = cursor.getInt(0);
            } else {
                theSum = -1;
            }
            System.out.println("theSum is : " + theSum);
            return cursor;   
        }

        public Cursor getThismonthReportCursor() {
            Cursor cursor;
            System.out.println("currentday is : ");

            // Same window as getThismonthReport, with full rows returned for listing, and the
            // caller must close the cursor.
            String query = "Select  * FROM " +TABLE_EXPENSES+" WHERE formated_date  BETWEEN datetime('now', 'localtime', 'start of month') AND datetime('now', 'localtime')";
            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(query, null);
            int theSum;
            if (cursor.moveToFirst()) {
                theSum = cursor.getInt(0);
            } else {
                theSum = -1;
            }
            System.out.println("theSum is : " + theSum);
            return cursor;       
        }

        public Cursor getThisweekReportCursor() {
            Cursor cursor;

            System.out.println("currentday is : ");

            // Same rolling seven-day window as getThisweekReport, with full rows for listing.
            String query = "Select  * FROM " +TABLE_EXPENSES+" WHERE formated_date  BETWEEN datetime('now', 'localtime', '-7 days') AND datetime('now', 'localtime') ";

            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(query, null);
            int theSum;
            if (cursor.moveToFirst()) {
                theSum = cursor.getInt(0);
            } else {
                theSum = -1;
            }
            System.out.println("theSum is : " + theSum);
            return cursor;   
        }

        public Cursor getLastweekReportCursor() {
            Cursor cursor;
            System.out.println("currentday is : ");

            // Same 14-to-7-days-ago window as getLastweekReport, sharing its boundary with the
            // weekly cursor above.
            String query = "Select  * FROM " +TABLE_EXPENSES+" WHERE formated_date  BETWEEN datetime('now', 'localtime', '-14 days')AND datetime('now', 'localtime', '-7 days') ";
            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(query, null);
            int theSum;
            if (cursor.moveToFirst()) {
                theSum = cursor.getInt(0);
            } else {
                theSum = -1;
            }
            System.out.println("theSum is : " + theSum);
            return cursor;   
        }

        public Cursor getYesterdayReportCursor(String yestrd) {
            Cursor cursor;

              System.out.println("yestrd was : " + yestrd);
              // Same prefix match as getYesterdayReport, with yestrd plus % bound as the only
              // argument.
              String query = "Select * FROM " +TABLE_EXPENSES+" WHERE formated_date LIKE ?";
              int theSum;

             System.out.println("query is : " + query);
             SQLiteDatabase db = this.getWritableDatabase();
             cursor = db.rawQuery(query, new String[] {yestrd + "%"});
             if (cursor.moveToFirst()) {
                 theSum = cursor.getInt(0);
             } else {
                 theSum = -1;
             }
             System.out.println("theSum is : " + theSum);
             return cursor;   
         }
         
         public Cursor getLastmonthReportCursor() {
            Cursor cursor;
            System.out.println("currentday is : ");

            // Same rolling 30-day window as getLastmonthReport, with full rows for listing.
            String query = "Select * FROM " +TABLE_EXPENSES+" WHERE formated_date  BETWEEN datetime('now', 'localtime', '-30 days') AND datetime('now', 'localtime') ";
            System.out.println("query is : " + query);
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery(query, null);
            int theSum;
            if (cursor.moveToFirst()) {
                theSum = cursor.getInt(0);
            } else {
                theSum = -1;
            }
            System.out.println("theSum is : " + theSum);
            return cursor; 
        }
        //end cursors

		 public boolean specialdeleteTransaction() {
		     SQLiteDatabase db = this.getWritableDatabase();
		     // Targets only the row whose _id is 1. Because AUTOINCREMENT never reuses ids, once
		     // that row is deleted every later call returns false.
		     String query = "SELECT * FROM " + TABLE_EXPENSES + " WHERE " + KEY_ID + " =1";
		     Cursor cursor = db.rawQuery(query, null);
		     Transaction transaction = new Transaction();
		     boolean deleted ;
		     if (cursor.moveToFirst()) {
		         cursor.moveToFirst();
		         transaction.setId(cursor.getString(0));
		         // The delete uses the id read back from the row, so it removes exactly the row
		         // just found, and true means that row existed before the call.
		         db.delete(TABLE_EXPENSES, KEY_ID + " = ?", new String[] {
		                 String.valueOf(transaction.getId())});
		             deleted=true;
		     } else {
		         deleted=false;
		     }
		     cursor.close();
		     db.close();
		     return deleted;
		 }
		 
		 //delete by id
		 public boolean deleteExpenses(int id) {
		     boolean deletedExpenses = false;
		     // The row is looked up first so the method can report whether the id existed. A
		     // missing id returns false without deleting anything.
		     String query = "SELECT * FROM " + TABLE_EXPENSES + " WHERE " + KEY_ID + " = \"" + id + "\"";
		     SQLiteDatabase db = this.getWritableDatabase();
		     Cursor cursor = db.rawQuery(query, null);
		     Transaction transaction = new Transaction();
		     if (cursor.moveToFirst()) {
		         cursor.moveToFirst();
		         transaction.setId(cursor.getString(0));
		         db.delete(TABLE_EXPENSES, KEY_ID + " = ?", new String[] {
		                 String.valueOf(transaction.getId())});
		            deletedExpenses = true;
		     }
		     cursor.close();
		     db.close();
		     return deletedExpenses;
		 }
		 //update by name
		 public boolean updateExpenses(Transaction transaction) {
			 	boolean updatedExpenses = false;
			 	// Existence is checked by name before updating, and false means no row carried
			 	// that name.
			 	String query = "SELECT * FROM " + TABLE_EXPENSES + " WHERE " + KEY_NAME + " = ?";
			 	SQLiteDatabase db = this.getWritableDatabase();
			 	Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(transaction.getName())});
			 	if (cursor.moveToFirst()) {
				// The WHERE clause matches every row with that name, so all of them get the new
				// amount. Since name is set to its own value, only amount changes, and details and
				// dates stay as stored.
				db.execSQL("UPDATE " + TABLE_EXPENSES + " SET " + KEY_NAME + " = ?, " +
						KEY_AMOUNT + " = ? WHERE " +
						KEY_NAME + " = ?",
						new Object[] {transaction.getName(), transaction.getAmount(), transaction.getName()});
				updatedExpenses = true;
			 	}
				cursor.close();
				db.close();
				return updatedExpenses; 
			 	}
		 /** 
		     * Getting All Tnx 
		     * */ 
		    public List<Transaction> getAllTransaction() { 
		        // Builds a fresh Transaction per row by column index. _id is not copied, so the
		        // objects cannot be matched back to rows by id. An empty table gives an empty
		        // list, never null.
		        List<Transaction> TransactionList = new ArrayList<Transaction>(); 
		        // Select All Query 
		        String selectQuery = "SELECT * FROM " + TABLE_EXPENSES; 
		   
		        SQLiteDatabase db = this.getWritableDatabase(); 
		        Cursor cursor = db.rawQuery(selectQuery, null); 
		   
		        // looping through all rows and adding to list 
		        if (cursor.moveToFirst()) { 
		            do {
		            	Transaction transaction = new Transaction(); 
		            	transaction.setName(cursor.getString(1)); 
		            	transaction.setDetails(cursor.getString(2));
                        transaction.setFormated_date(cursor.getString(3));
                        transaction.setAmount(cursor.getString(4));
                        transaction.setAmount_date(cursor.getString(5));
                        transaction.setTxnDay(cursor.getString(6));
				       	transaction.setTxnMonth(cursor.getString(7));
		               	transaction.setTxnYear(cursor.getString(8));
		            
                // Adding transaction to list 
                TransactionList.add(transaction); 
		            	
		            } while (cursor.moveToNext()); 
		        } 
		   
		        cursor.close();
		        return TransactionList; 
		    }

		    /** 
			     * Getting tnxCount 
			     * */ 
			    public int getTransactionCount() { 
			        // The count comes from loading every row into a cursor and reading getCount,
			        // so a maintainer should expect its work to grow with the table.
			        String countQuery = "SELECT * FROM " + TABLE_EXPENSES; 
			        SQLiteDatabase db = this.getReadableDatabase(); 
			        Cursor cursor = db.rawQuery(countQuery, null); 
			        int count = cursor.getCount();
			        cursor.close(); 
			   
			        // return count 
			        return count; 
			    } 

			    /*
			     * Builds the values of a single Transaction; no row is written
			     * */ 
			    public int updateTransactionWithoutCursor(Transaction transaction) {
			        // The result is always 1, whatever the transaction holds.
			        SQLiteDatabase db = this.getWritableDatabase(); 
			   
			        ContentValues values = new ContentValues(); 
			        values.put("name", transaction.getName());
			        values.put("details", transaction.getDetails());
                    values.put("formated_date", transaction.getFormated_date());
			        values.put("amount", transaction.getAmount());
			        values.put("amount_date", transaction.getAmount_date());
			        values.put("txnDay", transaction.getTxnDay());
			        values.put("txnMonth", transaction.getTxnMonth());
			        values.put("txnYear", transaction.getTxnYear());

			        return 1; 
			    } 
     }

}
