/*
 * Drives each data-entry form under Robolectric: it types into fields, clicks buttons found by
 * their label, and reads back the rows the form wrote through its database helper. The static
 * helpers are shared by the tests. type and text reach views by id, and click searches the view
 * tree for a labelled button. rows reads a whole table in _id order, and refused and savedAt wrap
 * a Save click with checks on the toast, the notification line and the stored rows. Tests that
 * need lookup data, such as the sale form's spinners, first save customers, products or expense
 * items through their own forms.
 */
package dramenex.com.salesline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dramenex.com.salesline.dbHelpers.AppointmentDBHelper;
import dramenex.com.salesline.dbHelpers.CustomersDBHelper;
import dramenex.com.salesline.dbHelpers.ExpensesDBHelper;
import dramenex.com.salesline.dbHelpers.ExpensesTypeDBHelper;
import dramenex.com.salesline.dbHelpers.ProductDBHelper;
import dramenex.com.salesline.entities.Appointment;
import dramenex.com.salesline.entities.Customer;
import dramenex.com.salesline.entities.ExpensesType;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /**
     * Shape of the date line the forms show in txtEditDate: three-letter day and month names, a
     * two-digit day, a comma with a space on each side, a four-digit year, a semicolon and HH:mm.
     * In that layout characters 13 to 16 are the year, which is why tests take date.substring(13,
     * 17).
     */
    private static final String DATE_LINE = "[A-Z][a-z]{2} [A-Z][a-z]{2} \\d{2} , \\d{4}; \\d{2}:\\d{2}";

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Also reads EditText fields, since EditText extends TextView. The CharSequence is turned into
     * a String so assertEquals compares by content.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first in child order and returns the first Button whose text equals the label
     * exactly, case and spaces included. It returns null when no button matches. contentEquals
     * compares with the CharSequence from getText directly.
     */
    private static Button button(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(Activity activity, String label) {
        Button found = button(activity.getWindow().getDecorView(), label);
        if (found == null) {
            fail("no button " + label);
        }
        // performClick returns true only when a click listener is attached, so this also checks
        // that the button is wired.
        assertTrue(found.performClick());
    }

    /** Clicks Save and checks that it was refused with the message and stored nothing. */
    private static void refused(Activity activity, String message, SQLiteOpenHelper helper, String table) {
        // Clears earlier toasts so the message checked is the one this click raised, not one left
        // over from a previous step.
        ShadowToast.reset();
        click(activity, "Save");
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // The table must still be empty, so refusals can only be checked before the form's first
        // successful save.
        assertTrue(rows(helper, table).isEmpty());
    }

    static List<ContentValues> rows(SQLiteOpenHelper helper, String table) {
        List<ContentValues> rows = new ArrayList<>();
        // Ordering by _id gives a fixed order, so rows.get(0) and the size checks don't depend on
        // how SQLite returns rows.
        Cursor cursor = helper.getReadableDatabase().query(table, null, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            ContentValues row = new ContentValues();
            // Copies every column of the current row by name, so tests read columns by name rather
            // than by index.
            DatabaseUtils.cursorRowToContentValues(cursor, row);
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    private static String now() {
        // Fixed-width fields running from year down to second make these strings compare in time
        // order as plain text, which savedAt relies on. SimpleDateFormat uses the JVM's default
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static ContentValues onlyRow(SQLiteOpenHelper helper, String table) {
        List<ContentValues> rows = rows(helper, table);
        // Exactly one row must exist, so a duplicate insert or a row stored by an earlier refused
        // click fails here.
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /**
     * Clicks Save and returns the one row stored. Its time is on the 24-hour clock that the reports'
     * datetime() compares with, between the times before and after the click.
     */
    private static ContentValues savedAt(Activity form, SQLiteOpenHelper helper, String table, String timeColumn) {
        // before and after bracket the click to the second. The text comparisons below hold only
        // if the form writes the same zone and the same 24-hour layout.
        String before = now();
        click(form, "Save");
        String after = now();
        assertEquals("Record Added!", text(form, R.id.tvNotifications));
        ContentValues row = onlyRow(helper, table);
        String stored = row.getAsString(timeColumn);
        // The layout is checked before the bounds. A 12-hour value still matches the pattern but
        // fails the bounds: a save at 14:15:00 written as 02:15:00 sorts before a before value of
        // 14:15:00.
        assertTrue(stored.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(before + " <= " + stored, before.compareTo(stored) <= 0);
        assertTrue(stored + " <= " + after, stored.compareTo(after) <= 0);
        return row;
    }

    private static Spinner spinner(Activity activity, int id, String... items) {
        Spinner spinner = activity.findViewById(id);
        // Checks the count and each entry in order, so an extra, missing or reordered item fails.
        assertEquals(items.length, spinner.getCount());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], spinner.getItemAtPosition(i));
        }
        return spinner;
    }

    @Test
    public void addCustomerStoresTheFormAndRefusesBadInput() {
        // setup() takes the activity through create, start and resume. The form is therefore laid
        // out, with its listeners attached, before any typing.
        AddCustomerActivity form = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        CustomersDBHelper.DatabaseHelper db = new CustomersDBHelper.DatabaseHelper(form, null, null, 1);
        // The form fills this line itself on opening. It is kept to compare with the stored
        // customer_date.
        String date = text(form, R.id.txtEditDate);
        assertTrue(date, date.matches(DATE_LINE));

        type(form, R.id.txtFullName, "Ada Obi");
        type(form, R.id.txtDescription, "regular");
        type(form, R.id.txtAddresse, "2 market road");
        // Only the phone is bad, holding a space and a letter, while every other field is valid.
        // The refusal can therefore come only from the numeric rule.
        type(form, R.id.txtPhone, "0803 12x");
        type(form, R.id.txtEmail, "ada@mail.test");
        type(form, R.id.txtType, "retail");
        refused(form, "Phone has to be numeric.", db, "CustomersTbl");
        type(form, R.id.txtPhone, "08031234567");
        // The phone is made valid before the name is blanked, so this refusal tests only the
        // missing-name rule. Two spaces count as missing.
        type(form, R.id.txtFullName, "  ");
        refused(form, "Name is missing.", db, "CustomersTbl");

        type(form, R.id.txtFullName, "Ada Obi");
        click(form, "Save");
        assertEquals("Record Added!", text(form, R.id.tvNotifications));
        ContentValues row = onlyRow(db, "CustomersTbl");
        // Every text field is stored upper-cased, while the phone digits and the date line keep
        // their form.
        assertEquals("ADA OBI", row.getAsString("name"));
        assertEquals("REGULAR", row.getAsString("description"));
        assertEquals("2 MARKET ROAD", row.getAsString("address"));
        assertEquals("08031234567", row.getAsString("phone"));
        assertEquals("ADA@MAIL.TEST", row.getAsString("email"));
        assertEquals(date, row.getAsString("customer_date"));
        assertEquals("RETAIL", row.getAsString("type"));
        // Checks the same values through the helper's name lookup and through its full list, so
        // both read paths map columns to the right fields.
        for (Customer found : new Customer[]{db.findCustomers("ADA OBI"), db.getAllCustomers().get(0)}) {
            assertEquals("ADA OBI", found.getName());
            assertEquals("REGULAR", found.getDescription());
            assertEquals("2 MARKET ROAD", found.getAddress());
            assertEquals("08031234567", found.getPhone());
            assertEquals("ADA@MAIL.TEST", found.getEmail());
        }
        assertEquals(date, db.getAllCustomers().get(0).getCustomer_date());
        // A successful save empties the fields and shows a fresh date line.
        assertEquals("", text(form, R.id.txtFullName));
        assertTrue(text(form, R.id.txtEditDate).matches(DATE_LINE));

        click(form, "Cancel");
        assertEquals("Canceled!", text(form, R.id.tvNotifications));
    }

    @Test
    public void addProductStoresTheFormAndRefusesAMissingName() {
        AddProductActivity form = Robolectric.buildActivity(AddProductActivity.class).setup().get();
        ProductDBHelper.DatabaseHelper db = new ProductDBHelper.DatabaseHelper(form, null, null, 1);
        String date = text(form, R.id.txtEditDate);
        assertTrue(date, date.matches(DATE_LINE));
        // Only the description is filled, so the missing name is the only rule that can refuse.
        type(form, R.id.txtDescription, "bag of rice");
        refused(form, "Name is missing.", db, "ProductTbl");

        type(form, R.id.txtProductName, "rice");
        type(form, R.id.txtPrice, "25000");
        type(form, R.id.txtUnits, "bag");
        type(form, R.id.txtQuantity, "12");
        type(form, R.id.txtExpiryDate, "dec 2027");
        click(form, "Save");
        assertEquals("Record Added!", text(form, R.id.tvNotifications));
        ContentValues row = onlyRow(db, "ProductTbl");
        assertEquals("RICE", row.getAsString("name"));
        assertEquals("BAG OF RICE", row.getAsString("description"));
        // product_date is the date line shown on the form, not a separate timestamp.
        assertEquals(date, row.getAsString("product_date"));
        assertEquals("DEC 2027", row.getAsString("expiry_date"));
        assertEquals("25000", row.getAsString("price"));
        assertEquals("BAG", row.getAsString("units"));
        assertEquals("12", row.getAsString("quantity"));
        assertEquals("", text(form, R.id.txtProductName));
    }

    @Test
    public void addExpenseItemStoresTheFormAndRefusesAMissingName() {
        AddExpItemActivity form = Robolectric.buildActivity(AddExpItemActivity.class).setup().get();
        ExpensesTypeDBHelper.DatabaseHelper db = new ExpensesTypeDBHelper.DatabaseHelper(form, null, null, 1);
        String date = text(form, R.id.txtEditDate);
        type(form, R.id.txtDescription, "shop rent");
        refused(form, "Name is missing.", db, "ExpensesTypeTbl");

        type(form, R.id.txtName, "rent");
        type(form, R.id.txtAmount, "50000");
        // formated_date is the 24-hour save stamp that savedAt checks against the click's time
        // bounds.
        ContentValues row = savedAt(form, db, "ExpensesTypeTbl", "formated_date");
        assertEquals("RENT", row.getAsString("name"));
        assertEquals("SHOP RENT", row.getAsString("details"));
        assertEquals("50000", row.getAsString("amount"));
        assertEquals(date, row.getAsString("amount_date"));
        // txnDay holds the whole date line rather than a day number.
        assertEquals(date, row.getAsString("txnDay"));
        // Characters 4 to 6 of Date.toString() are the month abbreviation, the same text the form
        // stores in txnMonth.
        assertEquals(new Date().toString().substring(4, 7), row.getAsString("txnMonth"));
        // With the date line laid out as in DATE_LINE, characters 13 to 16 are the four-digit
        // year.
        assertEquals(date.substring(13, 17), row.getAsString("txnYear"));
        for (ExpensesType found : new ExpensesType[]{db.findExpenses("RENT"), db.getAllExpensesType().get(0)}) {
            assertEquals("RENT", found.getName());
            assertEquals("SHOP RENT", found.getDetails());
            assertEquals("50000", found.getAmount());
            assertEquals(row.getAsString("formated_date"), found.getFormated_date());
            assertEquals(date, found.getTxnDay());
            assertEquals(row.getAsString("txnMonth"), found.getTxnMonth());
            assertEquals(row.getAsString("txnYear"), found.getTxnYear());
        }
        assertEquals(date, db.getAllExpensesType().get(0).getAmount_date());
    }

    @Test
    public void spendMoneyStoresTheExpenseAndRefusesBadInput() {
        // Opened before any expense item exists, so its name spinner offers nothing to pick and a
        // save has no name.
        SpentMoneyActivity noItems = Robolectric.buildActivity(SpentMoneyActivity.class).setup().get();
        type(noItems, R.id.txtAmount, "500");
        refused(noItems, "Name is missing.", new ExpensesDBHelper.DatabaseHelper(noItems, null, null, 1), "TransactionTbl");

        // The two items saved here are listed, in save order after the placeholder, by the spend
        // form opened next.
        AddExpItemActivity addItem = Robolectric.buildActivity(AddExpItemActivity.class).setup().get();
        ExpensesTypeDBHelper.DatabaseHelper items = new ExpensesTypeDBHelper.DatabaseHelper(addItem, null, null, 1);
        type(addItem, R.id.txtName, "rent");
        click(addItem, "Save");
        type(addItem, R.id.txtName, "fuel");
        click(addItem, "Save");
        assertEquals(2, rows(items, "ExpensesTypeTbl").size());

        SpentMoneyActivity form = Robolectric.buildActivity(SpentMoneyActivity.class).setup().get();
        ExpensesDBHelper.DatabaseHelper db = new ExpensesDBHelper.DatabaseHelper(form, null, null, 1);
        Spinner names = spinner(form, R.id.nameSpinner, "--NONE SELECTED--", "RENT", "FUEL");
        String date = text(form, R.id.txtEditDate);
        type(form, R.id.txtAmount, "12345");
        // With the placeholder still selected, a valid amount is refused because the name is
        // missing.
        refused(form, "Name is missing.", db, "TransactionTbl");
        // Position 2 is FUEL, since the placeholder takes position 0 and RENT position 1.
        names.setSelection(2);
        // A grouping comma makes the typed amount non-numeric, even though the stored amount
        // carries commas.
        type(form, R.id.txtAmount, "12,345");
        refused(form, "Amount has to be numeric.", db, "TransactionTbl");
        type(form, R.id.txtAmount, " ");
        // A single space counts as missing. The message text, double space included, must match
        // exactly.
        refused(form, "Amount  Number is missing.", db, "TransactionTbl");

        type(form, R.id.txtAmount, "12345");
        ContentValues row = savedAt(form, db, "TransactionTbl", "formated_date");
        // After a save the name spinner goes back to the placeholder.
        assertEquals(0, names.getSelectedItemPosition());
        assertEquals("FUEL", row.getAsString("name"));
        // The typed 12345 is stored as N12,345: prefixed with N and grouped in threes.
        assertEquals("N12,345", row.getAsString("amount"));
        assertEquals(date, row.getAsString("amount_date"));
        assertEquals(new Date().toString().substring(4, 7), row.getAsString("txnMonth"));
        assertEquals(date.substring(13, 17), row.getAsString("txnYear"));
    }

    @Test
    public void addSaleStoresTheSaleAndRefusesBadAmounts() {
        // Customers and a product are saved first so the sale form's spinners have entries when it
        // is built below.
        AddCustomerActivity customers = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        type(customers, R.id.txtFullName, "ada");
        click(customers, "Save");
        type(customers, R.id.txtFullName, "bola");
        click(customers, "Save");
        AddProductActivity products = Robolectric.buildActivity(AddProductActivity.class).setup().get();
        type(products, R.id.txtProductName, "rice");
        click(products, "Save");

        AddAppointmentActivity form = Robolectric.buildActivity(AddAppointmentActivity.class).setup().get();
        AppointmentDBHelper.DatabaseHelper db = new AppointmentDBHelper.DatabaseHelper(form, null, null, 1);
        Spinner customer = spinner(form, R.id.CustomerSpinner, "--NONE SELECTED--", "ADA", "BOLA");
        Spinner product = spinner(form, R.id.ProductSpinner, "--NONE SELECTED--", "RICE");
        String date = text(form, R.id.txtEditDate);
        // Product, invoice and amount are valid and no customer is picked, so only the customer
        // rule can refuse.
        product.setSelection(1);
        type(form, R.id.txtInvoiceNo, "inv-7");
        type(form, R.id.txtAmount, "5");
        refused(form, "Select A Customer.", db, "myAppointmentsTbl");
        // Position 2 is BOLA, after the placeholder and ADA.
        customer.setSelection(2);
        type(form, R.id.txtAmount, "1.5");
        // A decimal point makes the amount non-numeric on this form.
        refused(form, "Phone has to be numeric.", db, "myAppointmentsTbl");
        type(form, R.id.txtAmount, "");
        // An empty amount gives the missing message, which must match exactly.
        refused(form, "Phone  Number is missing.", db, "myAppointmentsTbl");

        type(form, R.id.txtAmount, "1234567890");
        ContentValues row = savedAt(form, db, "myAppointmentsTbl", "formatted_date");
        // Both spinners go back to the placeholder after a save.
        assertEquals(0, customer.getSelectedItemPosition());
        assertEquals(0, product.getSelectedItemPosition());
        assertEquals("BOLA", row.getAsString("full_name"));
        // Product_id holds the product's name as picked in the spinner.
        assertEquals("RICE", row.getAsString("Product_id"));
        assertEquals(date, row.getAsString("Appointment_date"));
        // The ten digits of 1234567890 are grouped as 1,234,567,890 and prefixed with N.
        assertEquals("N1,234,567,890", row.getAsString("amount"));
        assertEquals("INV-7", row.getAsString("invoiceNo"));
        for (Appointment found : new Appointment[]{db.findAppointment("BOLA"), db.getAllAppointments().get(0)}) {
            assertEquals("RICE", found.getProduct_id());
            assertEquals("N1,234,567,890", found.getAmount());
            assertEquals(row.getAsString("formatted_date"), found.getFormatted_date());
        }
        assertEquals(date, db.getAllAppointments().get(0).getAppointment_date());
    }

    @Test
    public void cancelClearsEachFormBeforeAnySave() {
        // Each entry pairs a form class with the text fields to fill. "12" is typed into each so
        // that Cancel has something to clear, numeric fields included.
        Object[][] forms = {
                {AddCustomerActivity.class, new int[]{R.id.txtFullName, R.id.txtDescription, R.id.txtAddresse,
                        R.id.txtPhone, R.id.txtEmail, R.id.txtType}},
                {AddProductActivity.class, new int[]{R.id.txtProductName, R.id.txtDescription, R.id.txtPrice,
                        R.id.txtUnits, R.id.txtQuantity, R.id.txtExpiryDate}},
                {AddExpItemActivity.class, new int[]{R.id.txtName, R.id.txtDescription, R.id.txtAmount}},
                {SpentMoneyActivity.class, new int[]{R.id.txtAmount, R.id.txtUnits}},
                {AddAppointmentActivity.class, new int[]{R.id.txtAmount, R.id.txtInvoiceNo}}};
        for (Object[] form : forms) {
            // The cast is unchecked because the table holds Object; the first element of each
            // entry is an Activity class.
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) form[0]).setup().get();
            for (int field : (int[]) form[1]) {
                type(activity, field, "12");
            }
            // No Save comes before Cancel, so Cancel is checked on a form that has stored nothing.
            click(activity, "Cancel");
            assertEquals("Canceled!", text(activity, R.id.tvNotifications));
            for (int field : (int[]) form[1]) {
                assertEquals("", text(activity, field));
            }
        }
    }

    /** Types the value, clicks Save and checks that it was stored. */
    private static void saves(Activity form, int field, String value) {
        // The date line is checked before typing, since the form fills it when it is built.
        assertTrue(text(form, R.id.txtEditDate).matches(DATE_LINE));
        type(form, field, value);
        click(form, "Save");
        assertEquals("Record Added!", text(form, R.id.tvNotifications));
    }

    /** Runs the steps with Java's zone printed as "UTC", the shortest a zone name comes, then puts the zone back. */
    static void inShortNamedZone(Runnable steps) {
        // TimeZone.setDefault changes the zone for the whole JVM. The old zone is saved and put
        // back in finally, even when a step fails, so later tests run in the original zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            steps.run();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // The forms cut the date line out of Date.toString(), whose zone name may be as short as "UTC".
    @Test
    public void formsOpenAndSaveWhenTheZonePrintsAShortName() {
        // Order matters. The customer, product and expense item saved first give the spend and
        // sale forms, built later, a real entry at spinner position 1.
        inShortNamedZone(() -> {
            saves(Robolectric.buildActivity(AddCustomerActivity.class).setup().get(), R.id.txtFullName, "ada");
            saves(Robolectric.buildActivity(AddProductActivity.class).setup().get(), R.id.txtProductName, "rice");
            saves(Robolectric.buildActivity(AddExpItemActivity.class).setup().get(), R.id.txtName, "rent");
            SpentMoneyActivity spend = Robolectric.buildActivity(SpentMoneyActivity.class).setup().get();
            ((Spinner) spend.findViewById(R.id.nameSpinner)).setSelection(1);
            saves(spend, R.id.txtAmount, "500");
            AddAppointmentActivity sale = Robolectric.buildActivity(AddAppointmentActivity.class).setup().get();
            ((Spinner) sale.findViewById(R.id.CustomerSpinner)).setSelection(1);
            ((Spinner) sale.findViewById(R.id.ProductSpinner)).setSelection(1);
            saves(sale, R.id.txtAmount, "500");
        });
    }
}
