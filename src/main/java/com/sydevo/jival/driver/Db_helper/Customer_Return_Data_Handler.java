/*
 * Stores opening quantities of articles per customer and geo location in Customer_return_data of
 * the shared database. addinnformation adds one model per row, and deletequery empties the table.
 * The rows are read back in three ways: all of them, those for one customer at one geo location,
 * or those for one article across every customer.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.CustomerReturnDataModel;
import com.sydevo.jival.driver.extras.db_class;

public class Customer_Return_Data_Handler extends SQLiteOpenHelper {


    public static final String TABLE_NAME = "Customer_return_data";
    /**
     * All five data columns are TEXT, so CA_OPENING_QTY holds the quantity as a string. Sorting or
     * summing it numerically needs a cast in SQL or parsing in Java.
     */
    public static final String CREATE_QUERY = "CREATE TABLE if not exists " + TABLE_NAME + "("+
                                                                                                "id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                                                                                                "AM_Article_ID TEXT, "+
                                                                                                "AM_Article_Name TEXT, "+
                                                                                                "CA_OPENING_QTY TEXT, "+
                                                                                                "CUSTOMER_ID TEXT, "+
                                                                                                "GEO_LOCATION_ID TEXT " + ");";
    private static final String Delete_QUERY = "DELETE FROM " + TABLE_NAME;
    /**
     * This value must match the version the other handlers pass for the same file. A mismatch
     * makes SQLiteOpenHelper treat opening as an upgrade or downgrade between them.
     */
    private static final int DATABASE_VERSION = 8;
    public static final String AM_Article_ID = "AM_Article_ID";
    public static final String AM_Article_Name = "AM_Article_Name";
    public static final String CA_OPENING_QTY = "CA_OPENING_QTY";
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final String GEO_LOCATION_ID = "GEO_LOCATION_ID";



    public Customer_Return_Data_Handler(Context context) {
        super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL(CREATE_QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    public void addinnformation(CustomerReturnDataModel CustomerReturnDataModel,SQLiteDatabase db)

    {
        ContentValues values = new ContentValues();
        values.put(AM_Article_ID, CustomerReturnDataModel.AM_Article_ID);
        values.put(AM_Article_Name, CustomerReturnDataModel.AM_Article_Name);
        values.put(CA_OPENING_QTY, CustomerReturnDataModel.CA_OPENING_QTY);
        values.put(CUSTOMER_ID, CustomerReturnDataModel.CUSTOMER_ID);
        values.put(GEO_LOCATION_ID, CustomerReturnDataModel.GEO_LOCATION_ID);
        // Rows with the same article, customer and geo location are not merged, so each call adds
        // a new row.
        db.insert(TABLE_NAME, null, values);


    }

    public Cursor getinformation(SQLiteDatabase db){


        // Reads every row with no filter or order, leaving out the id column.
        return db.query(TABLE_NAME, new String[]{AM_Article_ID,AM_Article_Name,CA_OPENING_QTY,CUSTOMER_ID,GEO_LOCATION_ID}, null, null, null, null, null);

    }


    public void deletequery(SQLiteDatabase db) {
        db.execSQL(Delete_QUERY);

    }

    public Cursor getReturnDataDetail (SQLiteDatabase db, String customer_id, String geo_id) {

        // Both filters must match as text. Customer "12" at geo "3" returns only that pair's rows,
        // not customer "12" at other locations.
        String query1 = "SELECT * FROM " + TABLE_NAME + " WHERE "+CUSTOMER_ID+" = ? AND "+GEO_LOCATION_ID+" = ?";
        return db.rawQuery(query1, new String[]{String.valueOf(customer_id), String.valueOf(geo_id)});
    }

    public Cursor getArticleIdDetailById (SQLiteDatabase db, String articleId) {

        // Matches the article across every customer and geo location, so the cursor can hold
        // several rows for one article ID.
        String query1 = "SELECT * FROM " + TABLE_NAME + " WHERE "+AM_Article_ID+" = ?";
        return db.rawQuery(query1, new String[]{String.valueOf(articleId)});
    }

}
