/*
 * Pairs a public country id with its name and has only the implicit default constructor.
 */
package com.sydevo.jival.driver.dataModel;

public class CountryModel {

    public int CountryId;
    public String CountryName;

}
