/*
 * Holds one sale as plain strings, with a no-argument constructor and one that fills the fields a
 * sale form supplies. Every value is text, including amount and the dates. Because of this, a
 * stored amount such as N1,234,567,890 comes back through getAmount exactly as written.
 */
package dramenex.com.salesline.entities;

/**
 * One sale: a row of the appointments table.
 */
public class Appointment {

    private String appointment_id;
    private String full_name;
    private String product_id;
    private String appointment_name;
    private String appointment_date;
    private String amount;
    private String customer;
    private String invoiceNo;
    private String formatted_date;

    public Appointment() {
    }

    /**
     * Sets only the six values the sale form gathers. appointment_id, appointment_name and
     * customer stay null until their setters are called. product_id holds whatever text is passed;
     * the tests pass the product's name, such as RICE.
     */
    public Appointment(String full_name, String appointment_date, String amount, String formatted_date, String product_id, String invoiceNo) {
        this.full_name = full_name;
        this.appointment_date = appointment_date;
        this.amount = amount;
        this.formatted_date = formatted_date;
        this.product_id = product_id;
        this.invoiceNo = invoiceNo;
    }

    public String getAppointment_id() {
        return appointment_id;
    }

    public void setAppointment_id(String appointment_id) {
        this.appointment_id = appointment_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getAppointment_name() {
        return appointment_name;
    }

    public void setAppointment_name(String appointment_name) {
        this.appointment_name = appointment_name;
    }

    public String getAppointment_date() {
        return appointment_date;
    }

    public void setAppointment_date(String appointment_date) {
        this.appointment_date = appointment_date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getFormatted_date() {
        return formatted_date;
    }

    public void setFormatted_date(String formatted_date) {
        this.formatted_date = formatted_date;
    }
}
