/*
 * Four-string route holder; the constructor takes the description first, then route id, shop id
 * and shop name, an order that differs from the field declarations.
 */
package com.sydevo.jival.driver.dataModel;

public class RouteModel {
    public String ShopId, RMRouteID, RMRouteDescription, ShopName;

    public RouteModel(String RMRouteDescription, String RMRouteID, String ShopId, String ShopName) {
        this.RMRouteID = RMRouteID;
        this.ShopId = ShopId;
        this.RMRouteDescription = RMRouteDescription;
        this.ShopName = ShopName;
    }
}
