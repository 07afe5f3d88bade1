/*
 * Holds a CountryId beside StateId and StateName and has only the implicit default constructor.
 */
package com.sydevo.jival.driver.dataModel;

public class StateModel {
    public int CountryId ;
    public int StateId;
    public String StateName;

}
