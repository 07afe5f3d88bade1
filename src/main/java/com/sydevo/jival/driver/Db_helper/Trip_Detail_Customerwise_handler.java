/*
 * Stores per-customer trip rows in a local SQLite table that lives in the shared app database. The
 * constructor opens that database at version 8, and onCreate creates the table only if it is
 * absent. Every other method takes an already-open SQLiteDatabase from the caller: one inserts a
 * model, three return cursors (all rows, rows by order status joined to order details, and
 * unsynced rows), one counts by status, and one clears the table. The column-name constants are
 * shared by the CREATE statement, the insert, the projection and the callers that read cursors.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.TripDetailCustomerwiseModel;
import com.sydevo.jival.driver.extras.db_class;

public class Trip_Detail_Customerwise_handler extends SQLiteOpenHelper {

    /**
     * The same table name is also written as a literal in Delete_QUERY and in the status-wise
     * join, so renaming this constant means editing those strings too.
     */
    public static final String TABLE_NAME = "Trip_detail_customerwise";

    // Trip_detail_customerwise Table Columns
    public static final String TDC_ID = "TDC_ID";
    public static final String TDC_Trip_Header_ID = "TDC_Trip_Header_ID";
    public static final String TH_Trip_Number = "TH_Trip_Number";
    public static final String TDC_Sequence = "TDC_Sequence";
    public static final String TDC_Route_ID = "TDC_Route_ID";
    public static final String TDC_Route_Description = "TDC_Route_Description";
    public static final String TDC_Customer_ID = "TDC_Customer_ID";
    public static final String TDC_Customer_Code = "TDC_Customer_Code";
    public static final String TDC_Customer_Name = "TDC_Customer_Name";
    public static final String TDC_Address = "TDC_Address";
    public static final String TDC_Area = "TDC_Area";
    public static final String TDC_Article_Qty = "TDC_Article_Qty";
    public static final String TDC_Actual_Order_Qty = "TDC_Actual_Order_Qty";
    public static final String TDC_Planned_Delivery_Qty = "TDC_Planned_Delivery_Qty";
    public static final String TDC_Actual_Delivered_Qty = "TDC_Actual_Delivered_Qty";
    public static final String TDC_Delivered_Cost_Free = "TDC_Delivered_Cost_Free";
    public static final String TDC_Planned_Return_Qty = "TDC_Planned_Return_Qty";
    public static final String TDC_Actual_Return_Qty = "TDC_Actual_Return_Qty";
    public static final String TDC_Defective_Returned = "TDC_Defective_Returned";
    public static final String NEW_CUST_TRIP = "NEW_CUST_TRIP";
    public static final String IS_Sequence_Change = "IS_Sequence_Change";
    public static final String IS_Quantity_Change = "IS_Quantity_Change";
    public static final String IS_Trip_Change = "IS_Trip_Change";
    /**
     * The constant name is upper case but its value is "Longitude". SQLite matches column names
     * without regard to case, so both spellings refer to the same column.
     */
    public static final String LONGITUDE = "Longitude";
    public static final String LATITUDE = "Latitude";
    public static final String ORDER_STATUS = "ORDER_STATUS";
    public static final String Is_Sync = "Is_Sync";
    public static final String GL_Contact_Mobile = "GL_Contact_Mobile";
    public static final String TD_CPIDD_Indent_ID = "TD_CPIDD_Indent_ID";
    public static final String CA_Open_Invoice = "CA_Open_Invoice";
    public static final String TD_CPIDD_Frequency = "TD_CPIDD_Frequency";
    public static final String IS_reconcile = "IS_reconcile";
    public static final String Default_Flag = "Default_Flag";
    public static final String GeoLocationId = "GeoLocationId";
    public static final String CM_Delete_Flag = "CM_Delete_Flag";

    /**
     * Has no WHERE clause, so it removes every row but leaves the table and its schema in place.
     */
    private static final String Delete_QUERY = "DELETE FROM Trip_detail_customerwise";
    // queries
    public static final String CREATE_QUERY =
            "CREATE TABLE if not exists "+TABLE_NAME+"("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + TDC_ID+" TEXT, "
                    + TDC_Trip_Header_ID+" TEXT, "
                    + TH_Trip_Number+" TEXT, "
                    + TDC_Sequence+" TEXT, "
                    + TDC_Route_ID+" TEXT, "
                    + TDC_Route_Description+" TEXT, "
                    + TDC_Customer_ID+" TEXT, "
                    + TDC_Customer_Code+" TEXT, "
                    + TDC_Customer_Name+" TEXT, "
                    + GL_Contact_Mobile+" TEXT, "
                    + TD_CPIDD_Indent_ID+" TEXT, "
                    + CA_Open_Invoice+" TEXT, "
                    + TD_CPIDD_Frequency+" TEXT, "
                    + ORDER_STATUS+" TEXT, "
                    + IS_reconcile+" TEXT, "
                    + Default_Flag+" TEXT, "
                    + GeoLocationId+" TEXT, "
                    + CM_Delete_Flag+" TEXT, "
                    + TDC_Address+" TEXT, "
                    + TDC_Area+" TEXT, "
                    + TDC_Article_Qty+" TEXT, "
                    + TDC_Actual_Order_Qty+" TEXT, "
                    + TDC_Planned_Delivery_Qty+" TEXT, "
                    + TDC_Actual_Delivered_Qty+" TEXT, "
                    + TDC_Delivered_Cost_Free+" TEXT, "
                    + TDC_Planned_Return_Qty+" TEXT, "
                    + TDC_Actual_Return_Qty+" TEXT, "
                    + TDC_Defective_Returned+" TEXT, "
                    + NEW_CUST_TRIP+" TEXT, "
                    + IS_Sequence_Change+" TEXT, "
                    + IS_Quantity_Change+" TEXT, "
                    + LONGITUDE+" TEXT, "
                    + LATITUDE+" TEXT, "
                    + Is_Sync+" TEXT, "
                    + IS_Trip_Change+" TEXT "
                    + ");";
    // DB related Constants
    private static final int DATABASE_VERSION = 8;

    /**
     * Passes db_class.DATABASE_NAME, so this table lives in the shared database file that other
     * helpers may also use, and version 8 is the version checked for that file.
     */
    public Trip_Detail_Customerwise_handler(Context ctx) {
        super(ctx, db_class.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Uses "if not exists", so running it against a file where the table is already present
        // does nothing instead of failing.
        db.execSQL(CREATE_QUERY);

    }


    /**
     * Runs no statements, so when the version number rises an existing table keeps whatever
     * columns it already had.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Copies each of the 35 model fields into the column of the same meaning and inserts one new
     * row. The autoincrement id is left for SQLite to assign. Nothing is checked for duplicates,
     * so inserting the same TDC_ID twice gives two rows.
     */
    public void addinnformation(TripDetailCustomerwiseModel trip_detailcustomermodel, SQLiteDatabase db) {

        ContentValues values = new ContentValues();

        values.put(TDC_ID, trip_detailcustomermodel.TDC_ID);
        values.put(TDC_Trip_Header_ID, trip_detailcustomermodel.TDC_Trip_Header_ID);
        values.put(TH_Trip_Number, trip_detailcustomermodel.TH_Trip_Number);
        values.put(TDC_Sequence, trip_detailcustomermodel.TDC_Sequence);
        values.put(TDC_Route_ID, trip_detailcustomermodel.TDC_Route_ID);
        values.put(TDC_Route_Description, trip_detailcustomermodel.TDC_Route_Description);
        values.put(TDC_Customer_ID, trip_detailcustomermodel.TDC_Customer_ID);
        values.put(TDC_Customer_Code, trip_detailcustomermodel.TDC_Customer_Code);
        values.put(TDC_Customer_Name, trip_detailcustomermodel.TDC_Customer_Name);
        values.put(TDC_Address, trip_detailcustomermodel.TDC_Address);
        values.put(TDC_Area, trip_detailcustomermodel.TDC_Area);
        values.put(TDC_Article_Qty, trip_detailcustomermodel.TDC_Article_Qty);
        values.put(TDC_Actual_Order_Qty, trip_detailcustomermodel.TDC_Actual_Order_Qty);
        values.put(TDC_Planned_Delivery_Qty, trip_detailcustomermodel.TDC_Planned_Delivery_Qty);
        values.put(TDC_Actual_Delivered_Qty, trip_detailcustomermodel.TDC_Actual_Delivered_Qty);
        values.put(TDC_Delivered_Cost_Free, trip_detailcustomermodel.TDC_Delivered_Cost_Free);
        values.put(TDC_Planned_Return_Qty, trip_detailcustomermodel.TDC_Planned_Return_Qty);
        values.put(TDC_Actual_Return_Qty, trip_detailcustomermodel.TDC_Actual_Return_Qty);
        values.put(TDC_Defective_Returned, trip_detailcustomermodel.TDC_Defective_Returned);
        values.put(NEW_CUST_TRIP, trip_detailcustomermodel.NEW_CUST_TRIP);
        values.put(IS_Sequence_Change, trip_detailcustomermodel.IS_Sequence_Change);
        values.put(IS_Quantity_Change, trip_detailcustomermodel.IS_Quantity_Change);
        values.put(ORDER_STATUS, trip_detailcustomermodel.ORDER_STATUS);
        values.put(Is_Sync, trip_detailcustomermodel.Is_Sync);
        values.put(IS_Trip_Change, trip_detailcustomermodel.IS_Trip_Change);
        values.put(LONGITUDE, trip_detailcustomermodel.Longitude);
        values.put(LATITUDE, trip_detailcustomermodel.Latitude);
        values.put(GL_Contact_Mobile, trip_detailcustomermodel.GL_Contact_Mobile);
        values.put(TD_CPIDD_Indent_ID, trip_detailcustomermodel.TD_CPIDD_Indent_ID);
        values.put(CA_Open_Invoice, trip_detailcustomermodel.CA_Open_Invoice);
        values.put(TD_CPIDD_Frequency, trip_detailcustomermodel.TD_CPIDD_Frequency);
        values.put(IS_reconcile, trip_detailcustomermodel.IS_reconcile);
        values.put(Default_Flag, trip_detailcustomermodel.Default_Flag);
        values.put(GeoLocationId, trip_detailcustomermodel.GeoLocationId);
        values.put(CM_Delete_Flag, trip_detailcustomermodel.CM_Delete_Flag);


        // SQLiteDatabase.insert returns -1 instead of throwing on a constraint or SQL error, and
        // that result is discarded here, so a failed insert goes unnoticed.
        db.insert(TABLE_NAME, null, values);

    }

    /**
     * Returns all rows with every column except the surrogate id. With no ORDER BY, the row order
     * is whatever SQLite yields. The caller owns the returned cursor and must close it.
     */
    public Cursor getinformation(final SQLiteDatabase db) {
        // The projection order differs from the table order; for example LATITUDE comes before
        // LONGITUDE here. Code that reads this cursor by position must follow this array, not
        // CREATE_QUERY.
        String[] columns = new String[]{TDC_ID, TDC_Trip_Header_ID, TH_Trip_Number, TDC_Sequence, TDC_Route_ID, TDC_Route_Description, TDC_Customer_ID, TDC_Customer_Code, TDC_Customer_Name, TDC_Address,
                TDC_Area, TDC_Article_Qty, TDC_Actual_Order_Qty, TDC_Planned_Delivery_Qty, TDC_Actual_Delivered_Qty, TDC_Delivered_Cost_Free,
                TDC_Planned_Return_Qty, TDC_Actual_Return_Qty, TDC_Defective_Returned, NEW_CUST_TRIP, IS_Sequence_Change, IS_Quantity_Change, IS_Trip_Change,
                LATITUDE,LONGITUDE,GL_Contact_Mobile,TD_CPIDD_Indent_ID,CA_Open_Invoice,TD_CPIDD_Frequency,IS_reconcile,Default_Flag,GeoLocationId,CM_Delete_Flag, ORDER_STATUS,Is_Sync};

        return db.query(TABLE_NAME, columns, null, null, null, null, null);
    }

    public void deletequery(final SQLiteDatabase db) {
        db.execSQL(Delete_QUERY);

    }


    /**
     * The inner join keeps only customers that have at least one Trip_order_detail row. DISTINCT
     * over TDC.* collapses the duplicates that arise when one customer has several order-detail
     * rows. The results are sorted newest first by APP_LAST_UPDATE_DATE, a column not defined in
     * this table.
     */
    public Cursor getinformationStatuswise(final SQLiteDatabase db, String status) {
        String itemquery = "SELECT DISTINCT  TDC.* FROM Trip_detail_customerwise TDC  inner join Trip_order_detail on TDC.TDC_Customer_ID = Trip_order_detail.TDC_Customer_ID" +
                " WHERE ORDER_STATUS = ? order by APP_LAST_UPDATE_DATE desc";
        // String.valueOf on a null status yields the text "null", so a null argument matches only
        // rows whose status holds that literal text instead of throwing.
        return db.rawQuery(itemquery, new String[]{String.valueOf(status)});

    }

    // get unsynced orders
    public Cursor getUnsyncedOrders(final SQLiteDatabase db, String syncStatus) {
        // Selects rows whose Is_Sync equals the argument and whose status is not 'A'. A row with a
        // NULL ORDER_STATUS is also left out, because in SQL NULL <> 'A' is not true.
        String itemquery = "Select * FROM " + TABLE_NAME + " WHERE  Is_Sync = ? and ORDER_STATUS <> 'A' ";
        return db.rawQuery(itemquery, new String[]{String.valueOf(syncStatus)});
    }

    /**
     * This counts the rows whose ORDER_STATUS equals orderStatus. It reads every matching row to get
     * the count.
     */
    public int getCount(final SQLiteDatabase db, String orderStatus) {
        // Like the other queries, the status is passed as a bound parameter, so its text is
        // matched as a value and not parsed as SQL.
        String query = "Select * FROM " + TABLE_NAME + " WHERE  ORDER_STATUS = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(orderStatus)});
        int count = cursor.getCount();
        // Unlike the cursor-returning methods, this closes its own cursor before returning, so the
        // caller has nothing to release.
        cursor.close();
        return count;
    }


}
