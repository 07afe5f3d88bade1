/*
 * Three-string vehicle holder; the constructor order of description, vehicle id and shop id is the
 * reverse of the field declaration order.
 */
package com.sydevo.jival.driver.dataModel;

public class VehicleModel {
    public String Shop_ID, VM_Vehicle_ID, VM_Vehicle_Description;

    public VehicleModel(String VM_Vehicle_Description, String VM_Vehicle_ID, String Shop_ID) {
        this.VM_Vehicle_Description = VM_Vehicle_Description;
        this.VM_Vehicle_ID = VM_Vehicle_ID;
        this.Shop_ID = Shop_ID;
    }
}
