/*
 * Holds one customer as eight strings, with a no-argument constructor and one that takes every
 * value except id. customer_date carries the date line the add-customer form shows. The tests read
 * it back unchanged.
 */
package dramenex.com.salesline.entities;

/**
 * One row of the customers table.
 */
public class Customer {

    private String id;
    private String name;
    private String description;
    private String address;
    private String phone;
    private String email;
    private String customer_date;
    private String type;

    public Customer() {
    }

    /**
     * Leaves id null. The record gets an id only through setId.
     */
    public Customer(String name, String description, String address, String phone, String email, String customer_date, String type) {
        this.name = name;
        this.description = description;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.customer_date = customer_date;
        this.type = type;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCustomer_date() {
        return customer_date;
    }

    public void setCustomer_date(String customer_date) {
        this.customer_date = customer_date;
    }

    public String getType() {
        return type;
    }
}
