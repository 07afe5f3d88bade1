/*
 * Flat public-field holder whose numeric values are ints, while Latitude, Longitude, PAYMENT_DATE
 * and Is_Sync are Strings; the empty constructor leaves every field at its default.
 */
package com.sydevo.jival.driver.dataModel;

public class SaveAppNonTripExistCustomerModel {

    public String SEQUENCE,SEQUENCE_TYPE,Latitude,Longitude,Is_Sync,PAYMENT_MODE,
            PAYMENT_REF,PAYMENT_DATE,BUSINESS_TYPE,CREATED_BY;

    public int PAYMENT_COLLECTION,CUSTOMER_ID,GEO_LOCATION_ID,
            NEW_TDC_ID,ROUTE_ID,INDENT_ID,SHOP_ID,PAYMENT_MODE_ID,TH_ID;

    public SaveAppNonTripExistCustomerModel() {

    }
}
