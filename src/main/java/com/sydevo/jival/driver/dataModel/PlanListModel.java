/*
 * Three-string holder whose constructor takes delivery before collection, the reverse of the field
 * declaration order, so callers must keep argument order straight.
 */
package com.sydevo.jival.driver.dataModel;

public class PlanListModel {

    public String Article_Name,Plan_Collection,Plan_Delivery;

    public PlanListModel(String Article_Name,String Plan_Delivery,String Plan_Collection) {
        this.Article_Name = Article_Name;
        this.Plan_Collection = Plan_Collection;
        this.Plan_Delivery = Plan_Delivery;
    }
}
