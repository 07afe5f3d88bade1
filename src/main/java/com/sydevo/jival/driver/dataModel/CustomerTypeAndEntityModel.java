/*
 * Pairs a ConfigType string with a ConfigId int; callers set both after construction.
 */
package com.sydevo.jival.driver.dataModel;

public class CustomerTypeAndEntityModel {

    public String ConfigType;
    public int ConfigId;

    public CustomerTypeAndEntityModel() {

    }
}
