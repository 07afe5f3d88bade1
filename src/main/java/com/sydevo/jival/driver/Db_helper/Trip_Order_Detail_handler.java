/*
 * Stores one row per trip order line in a local SQLite table and answers the app's lookups and
 * totals over it. Callers open the database themselves and pass the SQLiteDatabase into every
 * method, so inserts, deletes and queries can share one handle. addinnformation copies a
 * TripOrderModel field by field into a row. getinformation and the rawQuery methods return cursors
 * that the caller reads and closes, and deletequery empties the table between loads. The helper
 * opens the database named by db_class.DATABASE_NAME at version 8, the same name and version that
 * Trip_Return_handler uses.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.TripOrderModel;
import com.sydevo.jival.driver.extras.db_class;

public class Trip_Order_Detail_handler extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "Trip_order_detail";
    /**
     * Each constant is both the SQL column name and the ContentValues key, so changing a value
     * changes the column that inserts and queries address. Tables already created keep the old
     * name.
     */
    public static final String id = "id";
    public static final String TD_Trip_Detail_ID = "TD_Trip_Detail_ID";
    public static final String TDC_ID = "TDC_ID";
    public static final String TDC_Trip_Header_ID = "TDC_Trip_Header_ID";
    public static final String TDC_Customer_ID = "TDC_Customer_ID";
    public static final String TDC_Customer_Name = "TDC_Customer_Name";
    public static final String TD_Business_Type = "TD_Business_Type";
    public static final String TD_Shop_ID = "TD_Shop_ID";
    public static final String TD_Date = "TD_Date";
    public static final String TD_Article_ID = "TD_Article_ID";
    public static final String TD_Article_Code = "TD_Article_Code";
    public static final String TD_Article_Name = "TD_Article_Name";
    public static final String TD_Article_Description = "TD_Article_Description";
    public static final String TD_Article_Short_Text = "TD_Article_Short_Text";
    public static final String TD_Actual_Delivered_Qty = "TD_Actual_Delivered_Qty";
    public static final String TD_Actual_Return_Qty = "TD_Actual_Return_Qty";
    public static final String TD_Article_Qty = "TD_Article_Qty";
    public static final String TD_Actual_Order_Qty = "TD_Actual_Order_Qty";
    public static final String TD_Planned_Delivery_Qty = "TD_Planned_Delivery_Qty";
    public static final String TD_Delivered_Cost_Free = "TD_Delivered_Cost_Free";
    public static final String TD_Planned_Return_Qty = "TD_Planned_Return_Qty";
    public static final String TD_Defective_Returned = "TD_Defective_Returned";
    public static final String TD_Trip_Completed = "TD_Trip_Completed";
    public static final String TD_CPIDD_Frequency = "TD_CPIDD_Frequency";
    public static final String TD_Schedule_Shift_Request = "TD_Schedule_Shift_Request";
    public static final String TD_Schedule_Shifted = "TD_Schedule_Shifted";
    public static final String TDC_Geo_Location_ID = "TDC_Geo_Location_ID";
    public static final String TDC_Geo_Location = "TDC_Geo_Location";
    public static final String Defective = "Defective";
    public static final String Lost = "Lost";
    public static final String CostFree = "CostFree";
    public static final String CollectedAmount = "CollectedAmount";
    public static final String PayModeId = "PayModeId";
    public static final String PayMode = "PayMode";
    public static final String RefNum = "RefNum";
    public static final String RefDate = "RefDate";
    public static final String IsReturnable = "IsReturnable";
    public static final String IsDeliverable = "IsDeliverable";
    public static final String TDC_PAYMENT_COLLECTION = "TDC_PAYMENT_COLLECTION";
    public static final String TDC_PAYMENT_MODE_ID = "TDC_PAYMENT_MODE_ID";
    public static final String TDC_PAYMENT_MODE = "TDC_PAYMENT_MODE";
    public static final String TDC_PAYMENT_REF = "TDC_PAYMENT_REF";
    public static final String TDC_PAYMENT_DATE = "TDC_PAYMENT_DATE";
    public static final String TRD_DEFECTIVE_Qty = "TRD_DEFECTIVE_Qty";
    public static final String TRD_LOST_QTY = "TRD_LOST_QTY";
    public static final String ReceiptId = "ReceiptId";
    public static final String CreatedBy = "CreatedBy";
    public static final String Excess_Return = "Excess_Return";
    public static final String APP_LAST_UPDATE_DATE = "APP_LAST_UPDATE_DATE";
    public static final String TDC_Latitude = "TDC_Latitude";
    public static final String TDC_Longitude = "TDC_Longitude";
    public static final String App_remark = "App_remark";
    public static final String App_field1 = "App_field1";
    public static final String App_field2 = "App_field2";
    public static final String Reason_ID = "Reason_ID";
    private static final int DATABASE_VERSION = 8;


    /**
     * SQLite fills the id column. Every other column except TD_Trip_Detail_ID is TEXT, so
     * quantities and amounts are stored as strings, and the SUM queries below depend on SQLite
     * converting them to numbers. The statement is public and guarded by if not exists, so running
     * it again on the shared database raises no error.
     */
    public static final String CREATE_QUERY = "CREATE TABLE if not exists " + TABLE_NAME + "("
            + id + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TD_Trip_Detail_ID + " Integer , " + TDC_ID + " TEXT, "
            + TDC_Trip_Header_ID + " TEXT, " + TDC_Customer_ID + " TEXT, " + TDC_Customer_Name + " TEXT, "
            + TD_Business_Type + " TEXT, " + TD_Shop_ID + " TEXT, " + TD_Date + " TEXT, "
            + TD_Article_ID + " TEXT, " + TD_Article_Code + " TEXT, " + TD_Article_Name + " TEXT, "
            + TD_Article_Description + " TEXT, " + TD_Article_Short_Text + " TEXT, " + TD_Actual_Delivered_Qty + " TEXT, "

            + TD_Actual_Return_Qty + " TEXT, " + TD_Article_Qty + " TEXT, " + TD_Actual_Order_Qty + " TEXT, "
            + TD_Planned_Delivery_Qty + " TEXT, " + TD_Delivered_Cost_Free + " TEXT, " + TD_Planned_Return_Qty + " TEXT, "
            + TD_Defective_Returned + " TEXT, " + TD_Trip_Completed + " TEXT, " + TD_CPIDD_Frequency + " TEXT, "
            + TD_Schedule_Shift_Request + " TEXT, " + TD_Schedule_Shifted + " TEXT, " + TDC_Geo_Location_ID + " TEXT, "

            + TDC_Geo_Location + " TEXT, " + Defective + " TEXT, " + Lost + " TEXT, "
            + CostFree + " TEXT, " + CollectedAmount + " TEXT, " + PayModeId + " TEXT, "
            + PayMode + " TEXT, " + RefNum + " TEXT, " + RefDate + " TEXT, "
            + IsReturnable + " TEXT, " + IsDeliverable + " TEXT, " + TDC_PAYMENT_COLLECTION + " TEXT, "


            + TDC_PAYMENT_MODE_ID + " TEXT, " + TDC_PAYMENT_MODE + " TEXT, " + TDC_PAYMENT_REF + " TEXT, "
            + TDC_PAYMENT_DATE + " TEXT, " + TRD_DEFECTIVE_Qty + " TEXT, " + TRD_LOST_QTY + " TEXT, "

            + ReceiptId + " TEXT, " + CreatedBy + " TEXT, " + Excess_Return + " TEXT,"
            + APP_LAST_UPDATE_DATE + " TEXT," + TDC_Latitude + " TEXT," + TDC_Longitude + " TEXT,"
            + App_remark + " TEXT," + App_field1 + " TEXT," + App_field2 + " TEXT,"
            + Reason_ID + " TEXT);";

    /**
     * Removes rows but keeps the table. With AUTOINCREMENT, the next id continues from the highest
     * one ever issued instead of restarting at 1.
     */
    private static final String Delete_QUERY = "DELETE FROM " + TABLE_NAME;

    public Trip_Order_Detail_handler(Context context) {
        super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The framework calls this only when the database file is first created.
        db.execSQL(CREATE_QUERY);
    }

    /**
     * Left empty, so a version change keeps the existing table and its data as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int prev, int current) {

    }


    /**
     * The id column is left out so SQLite assigns it. The caller supplies an open writable
     * database, and this method neither opens nor closes it, which lets many inserts run on one
     * handle.
     */
    public void addinnformation(TripOrderModel user, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();
        cv.put(TD_Trip_Detail_ID, user.TD_Trip_Detail_ID);
        cv.put(TDC_ID, user.TDC_ID);
        cv.put(TDC_Trip_Header_ID, user.TDC_Trip_Header_ID);
        cv.put(TDC_Customer_ID, user.TDC_Customer_ID);
        cv.put(TDC_Customer_Name, user.TDC_Customer_Name);
        cv.put(TD_Business_Type, user.TD_Business_Type);
        cv.put(TD_Shop_ID, user.TD_Shop_ID);
        cv.put(TD_Date, user.TD_Date);
        cv.put(TD_Article_ID, user.TD_Article_ID);
        cv.put(TD_Article_Code, user.TD_Article_Code);
        cv.put(TD_Article_Name, user.TD_Article_Name);
        cv.put(TD_Article_Description, user.TD_Article_Description);
        cv.put(TD_Article_Short_Text, user.TD_Article_Short_Text);
        cv.put(TD_Actual_Delivered_Qty, user.TD_Actual_Delivered_Qty);
        cv.put(TD_Actual_Return_Qty, user.TD_Actual_Return_Qty);
        cv.put(TD_Article_Qty, user.TD_Article_Qty);
        cv.put(TD_Actual_Order_Qty, user.TD_Actual_Order_Qty);
        cv.put(TD_Planned_Delivery_Qty, user.TD_Planned_Delivery_Qty);
        cv.put(TD_Delivered_Cost_Free, user.TD_Delivered_Cost_Free);
        cv.put(TD_Planned_Return_Qty, user.TD_Planned_Return_Qty);
        cv.put(TD_Defective_Returned, user.TD_Defective_Returned);
        cv.put(TD_Trip_Completed, user.TD_Trip_Completed);
        cv.put(TD_CPIDD_Frequency, user.TD_CPIDD_Frequency);
        cv.put(TD_Schedule_Shift_Request, user.TD_Schedule_Shift_Request);
        cv.put(TD_Schedule_Shifted, user.TD_Schedule_Shifted);
        cv.put(TDC_Geo_Location_ID, user.TDC_Geo_Location_ID);
        cv.put(TDC_Geo_Location, user.TDC_Geo_Location);
        cv.put(Defective, user.Defective);
        cv.put(Lost, user.Lost);
        cv.put(CostFree, user.CostFree);
        cv.put(CollectedAmount, user.CollectedAmount);
        cv.put(PayModeId, user.PayModeId);
        cv.put(PayMode, user.PayMode);
        cv.put(RefNum, user.RefNum);
        cv.put(RefDate, user.RefDate);
        cv.put(IsReturnable, user.IsReturnable);
        cv.put(IsDeliverable, user.IsDeliverable);
        cv.put(TDC_PAYMENT_COLLECTION, user.TDC_PAYMENT_COLLECTION);
        cv.put(TDC_PAYMENT_MODE_ID, user.TDC_PAYMENT_MODE_ID);
        cv.put(TDC_PAYMENT_MODE, user.TDC_PAYMENT_MODE);
        cv.put(TDC_PAYMENT_REF, user.TDC_PAYMENT_REF);
        cv.put(TDC_PAYMENT_DATE, user.TDC_PAYMENT_DATE);
        cv.put(TRD_DEFECTIVE_Qty, user.TRD_DEFECTIVE_Qty);
        cv.put(TRD_LOST_QTY, user.TRD_LOST_QTY);

        cv.put(APP_LAST_UPDATE_DATE, user.APP_LAST_UPDATE_DATE);
        cv.put(TDC_Latitude, user.TDC_Latitude);
        cv.put(TDC_Longitude, user.TDC_Longitude);
        cv.put(App_remark, user.App_remark);
        cv.put(App_field1, user.App_field1);
        cv.put(App_field2, user.App_field2);


        cv.put(ReceiptId, user.ReceiptId);
        cv.put(CreatedBy, user.CreatedBy);
        cv.put(Excess_Return, user.Excess_Return);
        cv.put(Reason_ID, user.Reason_ID);
        db.insert(TABLE_NAME, null, cv);
    }


    public Cursor getinformation(SQLiteDatabase db) {

        // The order differs from the table: APP_LAST_UPDATE_DATE through App_field2 come before
        // TRD_LOST_QTY here. Code that reads this cursor by index must follow this array, not
        // CREATE_QUERY.
        String[] columns = {id, TD_Trip_Detail_ID, TDC_ID, TDC_Trip_Header_ID, TDC_Customer_ID, TDC_Customer_Name, TD_Business_Type, TD_Shop_ID,
                TD_Date, TD_Article_ID, TD_Article_Code, TD_Article_Name, TD_Article_Description, TD_Article_Short_Text, TD_Actual_Delivered_Qty,
                TD_Actual_Return_Qty, TD_Article_Qty, TD_Actual_Order_Qty, TD_Planned_Delivery_Qty, TD_Delivered_Cost_Free, TD_Planned_Return_Qty,
                TD_Defective_Returned, TD_Trip_Completed, TD_CPIDD_Frequency, TD_Schedule_Shift_Request, TD_Schedule_Shifted, TDC_Geo_Location_ID,
                TDC_Geo_Location, Defective, Lost, CostFree, CollectedAmount, PayModeId, PayMode, RefNum, RefDate, IsReturnable, IsDeliverable, TDC_PAYMENT_COLLECTION,
                TDC_PAYMENT_MODE_ID, TDC_PAYMENT_MODE, TDC_PAYMENT_REF,
                TDC_PAYMENT_DATE, TRD_DEFECTIVE_Qty,APP_LAST_UPDATE_DATE,TDC_Latitude,TDC_Longitude,App_remark,App_field1,App_field2,TRD_LOST_QTY,ReceiptId,CreatedBy,Excess_Return,Reason_ID};
        // No selection, grouping or ordering, so every row comes back in no guaranteed order.
        return db.query(TABLE_NAME, columns, null, null, null, null, null);

    }

    public void deletequery(SQLiteDatabase db) {

        db.execSQL(Delete_QUERY);
    }

    public Cursor Getdata(SQLiteDatabase db, int iTDC_ID) {
        // TDC_ID is a TEXT column compared with an unquoted number. SQLite applies the column's
        // text affinity to the literal, so 12 matches the stored '12', just as the quoted form in
        // getcustomerarticle does.
        String qry = "SELECT * FROM  " + TABLE_NAME + "  WHERE " + TDC_ID + "= " + iTDC_ID;
        return db.rawQuery(qry, null);
    }

    public Cursor getcustomerarticle(SQLiteDatabase db, int tdcId) {
        // Filters on TDC_ID, not on the customer column
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + TDC_ID + "= '" + tdcId + "'";
        return db.rawQuery(sql, null);
    }

    public Cursor GetProductwiseCount(SQLiteDatabase db, int iArticleId) {
        // With no GROUP BY, this aggregate always yields exactly one row. For article 7 with
        // delivered quantities '3' and '2', it gives 7 and 5.0, since SUM over text values returns
        // a floating value. When no rows match, both values are NULL.
        String qry = "Select " + Trip_Order_Detail_handler.TD_Article_ID + ", SUM(" + TD_Actual_Delivered_Qty + ") FROM "
                + TABLE_NAME + " WHERE " + TD_Article_ID + " = " + iArticleId;
        return db.rawQuery(qry, null);
    }

    public Cursor GetPayment(SQLiteDatabase db) {
        // Returns one row per distinct TDC_PAYMENT_MODE_ID, with the mode name taken from one row
        // of that group. Two rows of '100' and '50' under mode id 1 give that mode's name and
        // 150.0. Rows with a NULL mode id form a single group of their own.
        String qry = "Select " + TDC_PAYMENT_MODE + ", SUM(" + TDC_PAYMENT_COLLECTION + ") FROM "
                + TABLE_NAME + " group by " + TDC_PAYMENT_MODE_ID;
        return db.rawQuery(qry, null);
    }

    public Cursor getpaymentCustomerWise(SQLiteDatabase db, int customerid) {
        // Returns the amount of each matching row rather than a total, so the caller adds them up.
        // A customer with no rows yields an empty cursor.
        return db.rawQuery("SELECT " + Trip_Order_Detail_handler.TDC_PAYMENT_COLLECTION + " FROM " + TABLE_NAME + " WHERE " + TDC_Customer_ID + "= '" + customerid + "'", null);
    }


    public Cursor getPaymentModeAmount(SQLiteDatabase db, int customerid) {
        // Pairs each row's collected amount with its mode name, unsummed and unsorted, so the
        // caller can split one customer's takings by mode.
        return db.rawQuery("SELECT " + Trip_Order_Detail_handler.TDC_PAYMENT_COLLECTION + " , " + TDC_PAYMENT_MODE + " FROM " + TABLE_NAME + " WHERE " + TDC_Customer_ID + "= '" + customerid + "'", null);
    }

}
