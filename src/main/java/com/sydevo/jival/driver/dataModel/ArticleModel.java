/*
 * Plain public-field holder; the empty constructor leaves the three ints at 0 and the name null.
 */
package com.sydevo.jival.driver.dataModel;

public class ArticleModel {
    public int Article_Id, IsBarcodeApplicable, LoadQty;
    public String Article_Name;


    public ArticleModel() {
    }
}
