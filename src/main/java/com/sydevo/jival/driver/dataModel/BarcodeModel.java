/*
 * Public-field holder; the no-argument constructor leaves Tdc_id at 0 and both strings null.
 */
package com.sydevo.jival.driver.dataModel;

public class BarcodeModel {
    public int Tdc_id;
    public String Barcode, Barcode_type;

    public BarcodeModel() {

    }
}
