/*
 * Product load row whose constructor takes a name and an id and explicitly resets every other
 * field.
 */
package com.sydevo.jival.driver.dataModel;

public class WarehouseProductLoadModel {
    public int Product_id,Qty,Col_Qty;
    public String Product_name;
    public Boolean Is_barcode_applicable,Is_selected;

    public WarehouseProductLoadModel(String Product_name,int Product_id) {
        this.Product_name = Product_name;
        this.Product_id = Product_id;
        // The boxed Booleans are set to false here so that reading them right after construction
        // does not hit null; the zero assignments simply match the int defaults.
        this.Is_barcode_applicable = false;
        this.Qty = 0;
        this.Col_Qty = 0;
        this.Is_selected = false;
    }
}
