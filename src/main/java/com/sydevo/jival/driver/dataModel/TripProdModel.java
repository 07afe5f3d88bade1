/*
 * Holds an article name and a unit count as Strings, and the constructor takes only those two
 * values.
 */
package com.sydevo.jival.driver.dataModel;

public class TripProdModel {

    public String Article_Name,Article_units,Planned_units;

    public TripProdModel(String Article_Name,String Article_units) {
        this.Article_Name = Article_Name;
        this.Article_units = Article_units;
        this.Planned_units = Planned_units;
    }
}
