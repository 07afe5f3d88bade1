/*
 * Customer holder with three constructors, each filling a different subset of fields; any field a
 * constructor skips keeps its default of null or 0.
 */
package com.sydevo.jival.driver.dataModel;

public class CustomerModel {
    public String customer_name, customer_address, customer_mobile;
    public int customer_id;

    public CustomerModel(String customer_name, String customer_address, String customer_mobile) {
        this.customer_name = customer_name;
        this.customer_address = customer_address;
        this.customer_mobile = customer_mobile;
    }

    public CustomerModel(String customer_name, String customer_address) {
        this.customer_name = customer_name;
        this.customer_address = customer_address;
    }

    /**
     * Only this constructor sets customer_id, while the other two leave it at 0; this one in turn
     * leaves customer_address and customer_mobile null.
     */
    public CustomerModel(String customer_name, int customer_id) {
        this.customer_name = customer_name;
        this.customer_id = customer_id;
    }
}
