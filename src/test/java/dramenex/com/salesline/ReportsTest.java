/*
 * Drives the app's list and report screens under Robolectric, against rows written straight
 * through the database helpers. Each test stores sales or expenses timestamped a chosen number of
 * days and minutes before now. It then either opens a report activity and reads its list adapter
 * and total view, or calls a helper's window query directly. The windows move with the clock, so
 * the current-period reports are opened before older rows are stored, and some timestamps sit
 * thirty minutes past a boundary.
 */
package dramenex.com.salesline;

import static dramenex.com.salesline.FormsTest.inShortNamedZone;
import static dramenex.com.salesline.FormsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dramenex.com.salesline.dbHelpers.AppointmentDBHelper;
import dramenex.com.salesline.dbHelpers.CustomersDBHelper;
import dramenex.com.salesline.dbHelpers.ExpensesDBHelper;
import dramenex.com.salesline.dbHelpers.ProductDBHelper;
import dramenex.com.salesline.entities.Appointment;
import dramenex.com.salesline.entities.Customer;
import dramenex.com.salesline.entities.Product;
import dramenex.com.salesline.entities.Transaction;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * All twelve report screens, six for sales and six for expenses; the empty-report test opens
     * each one in turn.
     */
    static final Class<?>[] REPORTS = {TodayReportActivity.class, YesterdayActivity.class, ThisWeekActivity.class,
            LastWeekActivity.class, ThisMonthActivity.class, LastMonthActivity.class, ExpTodayActivity.class,
            ExpYesterdayActivity.class, ExpThisWeekActivity.class, ExpLastWeekActivity.class,
            ExpThisMonthActivity.class, ExpLastMonthActivity.class};

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own helper
     * objects.
     */
    private final AppointmentDBHelper.DatabaseHelper sales =
            new AppointmentDBHelper.DatabaseHelper(RuntimeEnvironment.getApplication(), null, null, 1);
    private final ExpensesDBHelper.DatabaseHelper expenses =
            new ExpensesDBHelper.DatabaseHelper(RuntimeEnvironment.getApplication(), null, null, 1);

    /** The local time this many days and minutes ago, as the forms store it for the reports. */
    private static String ago(int days, int minutes) {
        Calendar time = Calendar.getInstance();
        // Days are subtracted before minutes, so ago(7, 30) lands thirty minutes before the moment
        // exactly seven calendar days back.
        time.add(Calendar.DATE, -days);
        time.add(Calendar.MINUTE, -minutes);
        // The pattern has no zone field, so the text is the time in the JVM's default zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time.getTime());
    }

    private void sale(String customer, String amount, int days, int minutes) {
        // Only the customer, the amount and the timestamp vary between calls; the other fields are
        // fixed because no test reads them.
        sales.saveAppointment(new Appointment(customer, "date line", amount, ago(days, minutes), "RICE", "INV-1"));
    }

    private void sale(String customer, String amount, int days) {
        sale(customer, amount, days, 0);
    }

    private void expense(String name, String amount, int days, int minutes) {
        expenses.saveExpenses(new Transaction(name, amount, "date line", "day", "Dec", "2026", ago(days, minutes)));
    }

    private void expense(String name, String amount, int days) {
        expense(name, amount, days, 0);
    }

    private static View firstRow(Activity screen, int rows) {
        ListView list = screen.findViewById(R.id.listView);
        // The count is checked before the row is built, so a wrong window fails on the row count
        // rather than on the name.
        assertEquals(rows, list.getAdapter().getCount());
        // Passing null as the recycled view makes the adapter inflate a new row for position 0.
        return list.getAdapter().getView(0, null, list);
    }

    /** Opens the report and checks its row count, its first row's name and its total. */
    private static void report(Class<? extends Activity> screen, int rows, int nameView, String firstName, String total) {
        // setup() runs the activity through create, start and resume, so its list and total are
        // filled before they are read.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(firstName, text(firstRow(activity, rows), nameView));
        assertEquals(total, text(activity, R.id.txtReportsValue));
    }

    @Test
    public void listsShowEveryStoredCustomerAndProduct() {
        CustomersDBHelper.DatabaseHelper customers =
                new CustomersDBHelper.DatabaseHelper(RuntimeEnvironment.getApplication(), null, null, 1);
        customers.saveCustomers(new Customer("ADA", "REGULAR", "2 MARKET ROAD", "0803", "ADA@MAIL.TEST", "date", "RETAIL"));
        // A customer with blank fields must still count as a row, which is why two rows are
        // expected and not one.
        customers.saveCustomers(new Customer("BOLA", "", "", "", "", "date", ""));
        View row = firstRow(Robolectric.buildActivity(AllCustomersActivity.class).setup().get(), 2);
        assertEquals("ADA", text(row, R.id.txtFullName));
        assertEquals("REGULAR", text(row, R.id.txtDescription));
        assertEquals("2 MARKET ROAD", text(row, R.id.txtAddress));
        assertEquals("0803", text(row, R.id.txtPhone));
        assertEquals("ADA@MAIL.TEST", text(row, R.id.txtEmail));

        ProductDBHelper.DatabaseHelper products =
                new ProductDBHelper.DatabaseHelper(RuntimeEnvironment.getApplication(), null, null, 1);
        products.saveProduct(new Product("RICE", "BAG OF RICE", "date", "DEC 2027", "25000", "BAG", "12"));
        row = firstRow(Robolectric.buildActivity(AllProductsActivity.class).setup().get(), 1);
        assertEquals("RICE", text(row, R.id.txtFullName));
        assertEquals("BAG OF RICE", text(row, R.id.txtDescription));
        assertEquals("DEC 2027", text(row, R.id.txtExpiryDate));
        assertEquals("25000", text(row, R.id.txtPrice));
        assertEquals("BAG", text(row, R.id.txtUnits));
        assertEquals("12", text(row, R.id.txtQuantity));
    }

    // Today and this month are opened before yesterday's and older rows are stored: whether a row ten days
    // old falls in this month depends on the day of the run.
    @Test
    public void salesReportsListTheirWindowWithItsTotal() {
        sale("ADA", "N1,000,000,500", 0);
        // Forty days back is past the thirty-day window, so this row must appear in no report.
        sale("DAYO", "N7", 40);
        report(TodayReportActivity.class, 1, R.id.txtCustomer, "ADA", "N1,000,000,500");
        report(ThisMonthActivity.class, 1, R.id.txtCustomer, "ADA", "N1,000,000,500");

        sale("BOLA", "N100,000,000", 1);
        sale("CHIDI", "N1,000,000,000", 10);
        report(YesterdayActivity.class, 1, R.id.txtCustomer, "BOLA", "N100,000,000");
        // This week holds today's and yesterday's rows: 1,000,000,500 + 100,000,000 =
        // 1,100,000,500.
        report(ThisWeekActivity.class, 2, R.id.txtCustomer, "ADA", "N1,100,000,500");
        report(LastWeekActivity.class, 1, R.id.txtCustomer, "CHIDI", "N1,000,000,000");
        // The last-month window takes today, yesterday and ten days back, 2,100,000,500 in all,
        // but not the forty-day row.
        report(LastMonthActivity.class, 3, R.id.txtCustomer, "ADA", "N2,100,000,500");
    }

    @Test
    public void expenseReportsListTheirWindowWithItsTotal() {
        expense("RENT", "N1,000,000,500", 0);
        expense("TAX", "N7", 40);
        report(ExpTodayActivity.class, 1, R.id.txtTitle, "RENT", "N1,000,000,500");
        report(ExpThisMonthActivity.class, 1, R.id.txtTitle, "RENT", "N1,000,000,500");

        expense("FUEL", "N100,000,000", 1);
        expense("POWER", "N1,000,000,000", 10);
        report(ExpYesterdayActivity.class, 1, R.id.txtTitle, "FUEL", "N100,000,000");
        report(ExpThisWeekActivity.class, 2, R.id.txtTitle, "RENT", "N1,100,000,500");
        report(ExpLastWeekActivity.class, 1, R.id.txtTitle, "POWER", "N1,000,000,000");
        report(ExpLastMonthActivity.class, 3, R.id.txtTitle, "RENT", "N2,100,000,500");
    }

    // The stored times are local, so the windows are counted back from the local clock (UTC+1 in the tests).
    @Test
    public void weekAndMonthWindowsEndAtSevenFourteenAndThirtyDaysOfLocalTime() {
        // Each boundary is tested with a day just inside it, the boundary itself and a day just
        // outside it.
        int[] days = {6, 7, 8, 13, 14, 15, 29, 30, 31};
        for (int i = 0; i < days.length; i++) {
            // The entries at i = 1, 4 and 7 (7, 14 and 30 days) get thirty extra minutes, which
            // puts them just past their boundary.
            int minutes = i % 3 == 1 ? 30 : 0;
            // Each amount is a distinct power of two, so each total shows exactly which rows were
            // counted; for example 14 can only be 2 + 4 + 8.
            sale("S" + days[i], "N" + (1 << i), days[i], minutes);
            expense("E" + days[i], "N" + (1 << i), days[i], minutes);
        }
        // 6 days: 1, 7 days 30 minutes: 2, 8 days: 4, 13 days: 8, 14 days 30 minutes: 16, 15 days: 32,
        // 29 days: 64, 30 days 30 minutes: 128, 31 days: 256
        assertEquals(1, sales.getThisweekReport(""));
        // The 7-day row is past the this-week window and counts here, while the 14-day row is past
        // this one.
        assertEquals(2 + 4 + 8, sales.getLastweekReport(""));
        assertEquals(1 + 2 + 4 + 8 + 16 + 32 + 64, sales.getLastmonthReport(""));
        assertEquals(1, expenses.getThisweekReport(""));
        assertEquals(2 + 4 + 8, expenses.getLastweekReport(""));
        assertEquals(1 + 2 + 4 + 8 + 16 + 32 + 64, expenses.getLastmonthReport(""));
    }

    // With no rows in its window a report still shows its title and a total of N0, whatever the zone's name.
    @Test
    public void emptyReportsShowAZeroTotalWhenTheZonePrintsAShortName() {
        inShortNamedZone(() -> {
            for (Class<?> report : REPORTS) {
                // REPORTS is typed Class<?>, so each entry needs this cast before it can be built
                // as an activity.
                @SuppressWarnings("unchecked")
                Activity activity = Robolectric.buildActivity((Class<? extends Activity>) report).setup().get();
                // The simple name is the failure message, so a failure shows which report showed a
                // nonzero total.
                assertEquals(report.getSimpleName(), "N0", text(activity, R.id.txtReportsValue));
                assertFalse(text(activity, R.id.tvReportTitle).isEmpty());
            }
        });
    }

    @Test
    public void totalsGetACommaEveryThreeDigits() {
        String[] totals = {"N999", "N1,234", "N12,345", "N123,456", "N1,234,567", "N12,345,678", "N123,456,789",
                "N1,234,567,890"};
        // stored keeps the running total, so each sale adds only the difference and the week's sum
        // reaches totals[i].
        int stored = 0;
        for (int i = 0; i < totals.length; i++) {
            int value = Integer.parseInt(totals[i].substring(1).replace(",", ""));
            // For i = 1 this stores N235 (1234 − 999), so the two rows add up to N1,234 and the
            // report has to add the commas itself.
            sale("ADA", "N" + (value - stored), 0);
            stored = value;
            // One row is added per step, so the week's row count is i + 1.
            report(ThisWeekActivity.class, i + 1, R.id.txtCustomer, "ADA", totals[i]);
        }
    }
}
