package dramenex.com.salesline.entities;

/**
 * One expense item: a row of the expense types table, which has the columns of the expenses table.
 */
public class ExpensesType extends Transaction {

    public ExpensesType() {
    }

    public ExpensesType(String name, String details, String amount, String amount_date, String txnDay, String txnMonth, String txnYear, String formated_date) {
        super(name, amount, amount_date, txnDay, txnMonth, txnYear, formated_date);
        setDetails(details);
    }
}
