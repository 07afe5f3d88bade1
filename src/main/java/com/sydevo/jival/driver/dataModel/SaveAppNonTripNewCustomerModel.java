/*
 * Flat holder with four int fields and fifteen String fields, which include Latitude, Longitude
 * and Is_Sync as text; nothing is set on construction.
 */
package com.sydevo.jival.driver.dataModel;

public class SaveAppNonTripNewCustomerModel {

    public int COUNTRY_ID, STATE_ID, NEW_TDC_ID,TH_ID;
    public String FIRST_NAME, LAST_NAME, CUSTOMER_ENTITY_TYPE, CUSTOMER_TYPE, CONTACT_PERSON,
            ADDRESS, ZIP_CODE, AREA, CITY, Latitude, Longitude, CREATED_BY,Is_Sync,
    CONTACT_NUMBER,FIRST_CONTACT;

    public SaveAppNonTripNewCustomerModel() {

    }
}
