/*
 * The constructor sets name and id only; Warehouse_address stays null until it is assigned
 * separately.
 */
package com.sydevo.jival.driver.dataModel;

public class WarehouseModel {
    public int Warehouse_id;
    public String Warehouse_name,Warehouse_address;

    public WarehouseModel(String Warehouse_name,int Warehouse_id) {
        this.Warehouse_name = Warehouse_name;
        this.Warehouse_id = Warehouse_id;
    }
}
