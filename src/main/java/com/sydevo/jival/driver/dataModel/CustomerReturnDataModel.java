/*
 * Public-field holder of five ints and one article name, all left at their defaults by the
 * constructor.
 */
package com.sydevo.jival.driver.dataModel;

public class CustomerReturnDataModel {

    public int CA_OPENING_QTY,AM_Article_ID,returnQty,CUSTOMER_ID,GEO_LOCATION_ID;
    public String AM_Article_Name;
    public CustomerReturnDataModel() {

    }
}
