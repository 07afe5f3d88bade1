/*
 * Flat holder whose GL_, CM_, RM_ and CA_ prefixed public fields are assigned one by one after the
 * empty constructor runs; strings left unset stay null and ints stay 0.
 */
package com.sydevo.jival.driver.dataModel;

public class CustomerGeoDataModel {

    public String GL_Description, GL_Address, GL_Area, GL_City, GL_State, GL_Zip_Code,
            GL_Contact_Last_Name, GL_Contact_First_Name, GL_Contact_Mobile, GL_Contact_Email,
            CM_Customer_Name, RM_Shop_Description, RM_Route_Description;
    public int GL_Geo_Location_ID, CM_Customer_ID,CA_Open_Invoice, RM_Route_ID, RM_Shop_ID;

    public CustomerGeoDataModel() {

    }
}
