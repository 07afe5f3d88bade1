/*
 * The constructor sets Address and geoloc_id only; latitude and longitude stay null until they are
 * assigned.
 */
package com.sydevo.jival.driver.dataModel;

public class GeolocationModel {

    public String Address, geoloc_id, latitude, longitude;
    public GeolocationModel(String Address, String geoloc_id) {
        this.Address = Address;
        this.geoloc_id = geoloc_id;
    }
}
