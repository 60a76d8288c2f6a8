/*
 * Holds one expense as nine strings. It is also the base that ExpensesType extends for expense
 * items. The constructor takes every field except id and details. ExpensesType sets details
 * afterwards through setDetails.
 */
package dramenex.com.salesline.entities;

/**
 * One expense: a row of the expenses table.
 */
public class Transaction {

    private String id;
    private String name;
    private String details;
    /**
     * In the tests this is the save-time stamp in yyyy-MM-dd HH:mm:ss form. amount_date holds the
     * form's date line instead.
     */
    private String formated_date;
    private String amount;
    private String amount_date;
    /**
     * The tests store the whole date line in txnDay, the three-letter month name in txnMonth and
     * the four-digit year in txnYear.
     */
    private String txnDay;
    private String txnMonth;
    private String txnYear;

    public Transaction() {
    }

    public Transaction(String name, String amount, String amount_date, String txnDay, String txnMonth, String txnYear, String formated_date) {
        this.name = name;
        this.amount = amount;
        this.amount_date = amount_date;
        this.txnDay = txnDay;
        this.txnMonth = txnMonth;
        this.txnYear = txnYear;
        this.formated_date = formated_date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getFormated_date() {
        return formated_date;
    }

    public void setFormated_date(String formated_date) {
        this.formated_date = formated_date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount_date() {
        return amount_date;
    }

    public void setAmount_date(String amount_date) {
        this.amount_date = amount_date;
    }

    public String getTxnDay() {
        return txnDay;
    }

    public void setTxnDay(String txnDay) {
        this.txnDay = txnDay;
    }

    public String getTxnMonth() {
        return txnMonth;
    }

    public void setTxnMonth(String txnMonth) {
        this.txnMonth = txnMonth;
    }

    public String getTxnYear() {
        return txnYear;
    }

    public void setTxnYear(String txnYear) {
        this.txnYear = txnYear;
    }
}
