/*
 * Four public int fields set directly by callers; all start at 0.
 */
package com.sydevo.jival.driver.dataModel;

public class CustomerArticleAndReturnModel {

    public int Qty,APP_REF_ID,NEW_TDC_ID,Article_id;

    public CustomerArticleAndReturnModel() {

    }
}
