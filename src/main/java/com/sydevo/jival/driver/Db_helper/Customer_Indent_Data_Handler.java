/*
 * Keeps customer indent records in one flat table of the shared database. Each row repeats the
 * indent header together with one article and its quantity. The header covers customer, shop, geo
 * location, route stop, validity dates, repetition settings and a delivery flag for each weekday.
 * addinnformation copies one CustomerIndentDataModel into a row, and the readers narrow the table
 * step by step: indents for a customer, the rows of one indent, then the rows for an indent and
 * customer pair. Every data column is TEXT, so IDs and quantities are compared as strings.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.CustomerIndentDataModel;
import com.sydevo.jival.driver.extras.db_class;

public class Customer_Indent_Data_Handler extends SQLiteOpenHelper {


    public static final String TABLE_NAME = "Customer_indent_data";
    /**
     * The header columns are stored again on every article row, so an indent with three articles
     * takes three rows that differ in the CPIA_ columns.
     */
    public static final String CREATE_QUERY = "CREATE TABLE if not exists " + TABLE_NAME + "("+
            "id INTEGER PRIMARY KEY AUTOINCREMENT, "+
            "CPI_Indent_ID TEXT, "+
            "CPI_Indent_Title TEXT, "+
            "CPI_Customer_ID TEXT, "+
            "CPI_Customer_Code TEXT, "+
            "CPI_Customer_Name TEXT, "+
            "CPI_From_Date TEXT, "+
            "CPI_To_Date TEXT, "+
            "CPI_Business_Type  TEXT, "+
            "CPI_Shop_ID TEXT, "+
            "CPI_Shop_Description TEXT, "+
            "CPI_Geo_Location_ID TEXT, "+
            "CPI_Geo_Location TEXT, "+
            "CPI_Route_ID TEXT, "+
            "CPI_Route_Description TEXT, "+
            "CPI_Route_Stop_ID TEXT, "+
            "CPI_Route_Stop TEXT, "+
            "CPI_Repetitions TEXT, "+
            "CPI_Frequency TEXT, "+
            "CPI_Infinite_Future TEXT, "+
            "CPI_Monday_Delivery TEXT, "+
            "CPI_Tuesday_Delivery TEXT, "+
            "CPI_Wednesday_Delivery TEXT, "+
            "CPI_Thursday_Delivery TEXT, "+
            "CPI_Friday_Delivery TEXT, "+
            "CPI_Saturday_Delivery TEXT, "+
            "CPI_Sunday_Delivery TEXT, "+
            "CPIA_Article_ID TEXT, "+
            "CPIA_Article_Name TEXT, "+
            "CPIA_Article_Qty TEXT " + ");";
    private static final String Delete_QUERY = "DELETE FROM " + TABLE_NAME;
    private static final int DATABASE_VERSION = 8;
    /**
     * These strings serve as ContentValues keys and query projections, so each must name its
     * column exactly as CREATE_QUERY declares it.
     */
    public static final String CPI_Indent_ID = "CPI_Indent_ID";
    public static final String CPI_Indent_Title = "CPI_Indent_Title";
    public static final String CPI_Customer_ID = "CPI_Customer_ID";
    public static final String CPI_Customer_Code = "CPI_Customer_Code";
    public static final String CPI_Customer_Name = "CPI_Customer_Name";
    public static final String CPI_From_Date = "CPI_From_Date";
    public static final String CPI_To_Date = "CPI_To_Date";
    public static final String CPI_Business_Type  = "CPI_Business_Type ";
    public static final String CPI_Shop_ID = "CPI_Shop_ID";
    public static final String CPI_Shop_Description = "CPI_Shop_Description";
    public static final String CPI_Geo_Location_ID = "CPI_Geo_Location_ID";
    public static final String CPI_Geo_Location = "CPI_Geo_Location";
    public static final String CPI_Route_ID = "CPI_Route_ID";
    public static final String CPI_Route_Description = "CPI_Route_Description";
    public static final String CPI_Route_Stop_ID = "CPI_Route_Stop_ID";
    public static final String CPI_Route_Stop = "CPI_Route_Stop";
    public static final String CPI_Repetitions = "CPI_Repetitions";
    public static final String CPI_Frequency = "CPI_Frequency";
    public static final String CPI_Infinite_Future = "CPI_Infinite_Future";
    public static final String CPI_Monday_Delivery = "CPI_Monday_Delivery";
    public static final String CPI_Tuesday_Delivery = "CPI_Tuesday_Delivery";
    public static final String CPI_Wednesday_Delivery = "CPI_Wednesday_Delivery";
    public static final String CPI_Thursday_Delivery = "CPI_Thursday_Delivery";
    public static final String CPI_Friday_Delivery = "CPI_Friday_Delivery";
    public static final String CPI_Saturday_Delivery = "CPI_Saturday_Delivery";
    public static final String CPI_Sunday_Delivery = "CPI_Sunday_Delivery";
    public static final String CPIA_Article_ID = "CPIA_Article_ID";
    public static final String CPIA_Article_Name = "CPIA_Article_Name";
    public static final String CPIA_Article_Qty = "CPIA_Article_Qty";


    public Customer_Indent_Data_Handler(Context context) {
        super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Creates only this table, and it runs only when the shared database file is first
        // created.
        sqLiteDatabase.execSQL(CREATE_QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    public void addinnformation(CustomerIndentDataModel CustomerIndentDataModel,SQLiteDatabase db)

    {
        // The keys come from the constants above. A new column therefore needs a constant, a put
        // here and an entry in the projections of getinformation and getIndentDataDetail.
        ContentValues values = new ContentValues();
        values.put(CPI_Indent_ID, CustomerIndentDataModel.CPI_Indent_ID);
        values.put(CPI_Indent_Title, CustomerIndentDataModel.CPI_Indent_Title);
        values.put(CPI_Customer_ID, CustomerIndentDataModel.CPI_Customer_ID);
        values.put(CPI_Customer_Code, CustomerIndentDataModel.CPI_Customer_Code);
        values.put(CPI_Customer_Name, CustomerIndentDataModel.CPI_Customer_Name);
        values.put(CPI_From_Date, CustomerIndentDataModel.CPI_From_Date);
        values.put(CPI_To_Date, CustomerIndentDataModel.CPI_To_Date);
        values.put(CPI_Business_Type, CustomerIndentDataModel.CPI_Business_Type);
        values.put(CPI_Shop_ID, CustomerIndentDataModel.CPI_Shop_ID);
        values.put(CPI_Shop_Description, CustomerIndentDataModel.CPI_Shop_Description);
        values.put(CPI_Geo_Location_ID, CustomerIndentDataModel.CPI_Geo_Location_ID);
        values.put(CPI_Geo_Location, CustomerIndentDataModel.CPI_Geo_Location);
        values.put(CPI_Route_ID, CustomerIndentDataModel.CPI_Route_ID);
        values.put(CPI_Route_Description, CustomerIndentDataModel.CPI_Route_Description);
        values.put(CPI_Route_Stop_ID, CustomerIndentDataModel.CPI_Route_Stop_ID);
        values.put(CPI_Route_Stop, CustomerIndentDataModel.CPI_Route_Stop);
        values.put(CPI_Repetitions, CustomerIndentDataModel.CPI_Repetitions);
        values.put(CPI_Frequency, CustomerIndentDataModel.CPI_Frequency);
        values.put(CPI_Infinite_Future, CustomerIndentDataModel.CPI_Infinite_Future);
        values.put(CPI_Monday_Delivery, CustomerIndentDataModel.CPI_Monday_Delivery);
        values.put(CPI_Tuesday_Delivery, CustomerIndentDataModel.CPI_Tuesday_Delivery);
        values.put(CPI_Wednesday_Delivery, CustomerIndentDataModel.CPI_Wednesday_Delivery);
        values.put(CPI_Thursday_Delivery, CustomerIndentDataModel.CPI_Thursday_Delivery);
        values.put(CPI_Friday_Delivery, CustomerIndentDataModel.CPI_Friday_Delivery);
        values.put(CPI_Saturday_Delivery, CustomerIndentDataModel.CPI_Saturday_Delivery);
        values.put(CPI_Sunday_Delivery, CustomerIndentDataModel.CPI_Sunday_Delivery);
        values.put(CPIA_Article_ID, CustomerIndentDataModel.CPIA_Article_ID);
        values.put(CPIA_Article_Name, CustomerIndentDataModel.CPIA_Article_Name);
        values.put(CPIA_Article_Qty, CustomerIndentDataModel.CPIA_Article_Qty);
        // Nothing checks for an existing indent and article pair, so inserting the same model
        // twice leaves two rows that differ only in id.
        db.insert(TABLE_NAME, null, values);


    }

    public Cursor getinformation(SQLiteDatabase db){


        // Returns all 29 data columns for every row, in storage order, without the autoincrement
        // id.
        return db.query(TABLE_NAME, new String[]{CPI_Indent_ID,CPI_Indent_Title,CPI_Customer_ID,CPI_Customer_Code,CPI_Customer_Name,CPI_From_Date,CPI_To_Date,CPI_Business_Type,CPI_Shop_ID,CPI_Shop_Description,CPI_Geo_Location_ID,CPI_Geo_Location,CPI_Route_ID,CPI_Route_Description,CPI_Route_Stop_ID,CPI_Route_Stop,CPI_Repetitions,CPI_Frequency,CPI_Infinite_Future,CPI_Monday_Delivery,CPI_Tuesday_Delivery,CPI_Wednesday_Delivery,CPI_Thursday_Delivery,CPI_Friday_Delivery,CPI_Saturday_Delivery,CPI_Sunday_Delivery,CPIA_Article_ID,CPIA_Article_Name,CPIA_Article_Qty}, null, null, null, null, null);

    }


    /**
     * Empties the table but keeps its schema, so addinnformation can refill it straight away.
     */
    public void deletequery(SQLiteDatabase db) {
        db.execSQL(Delete_QUERY);

    }

    public Cursor getIndentDataDetail (SQLiteDatabase db) {

        // Grouping by CPI_Indent_ID returns one row per indent. SQLite takes every other column,
        // the CPIA_ article columns included, from one row of that group. For example, an indent
        // stored with articles A and B comes back as a single row carrying either A or B.
        String query1 = "Select " +CPI_Indent_ID+","+CPI_Indent_Title+", "+CPI_Customer_ID+", "+CPI_Customer_Code+", "+CPI_Customer_Name
                +", "+CPI_From_Date+", "+CPI_To_Date+", "+CPI_Business_Type+", "+CPI_Shop_ID+", "+CPI_Shop_Description+", "+CPI_Geo_Location_ID+", "+CPI_Geo_Location+", "+CPI_Route_ID+", "+CPI_Route_Description
                +", "+CPI_Route_Stop_ID+", "+CPI_Route_Stop+", "+CPI_Repetitions+", "+CPI_Frequency+", "+CPI_Infinite_Future+", "+CPI_Monday_Delivery+", "+CPI_Tuesday_Delivery+", "+CPI_Wednesday_Delivery
                +", "+CPI_Thursday_Delivery+", "+CPI_Friday_Delivery+", "+CPI_Saturday_Delivery+", "+CPI_Sunday_Delivery+", "+CPIA_Article_ID+", "+CPIA_Article_Name+", "+CPIA_Article_Qty+  " FROM " + TABLE_NAME + " GROUP BY "+CPI_Indent_ID;
        return db.rawQuery(query1, null);
    }


    /**
     * Because * includes the per-row id, no two rows are identical. The cursor therefore holds one
     * row for each stored article row of every indent belonging to this customer.
     */
    public Cursor getIndentList (SQLiteDatabase db, String customer_Id) {

        String query1 = "SELECT DISTINCT * FROM " + TABLE_NAME + " WHERE "+CPI_Customer_ID+" = ?";
        // customer_Id is bound as text and compared exactly with the TEXT column. String.valueOf
        // turns a null ID into the text "null" instead of failing.
        return db.rawQuery(query1, new String[]{String.valueOf(customer_Id)});
    }



    /**
     * Returns every row of one indent, one per article, with all columns. The geo location fields
     * are repeated on each of those rows.
     */
    public Cursor getGeoId (SQLiteDatabase db, String indent_Id) {

        String query1 = "SELECT * FROM " + TABLE_NAME + " WHERE "+CPI_Indent_ID+" = ?";
        return db.rawQuery(query1, new String[]{String.valueOf(indent_Id)});
    }

    /**
     * Narrows getGeoId's rows to those that also match the customer, so an indent ID stored for
     * two customers yields only this customer's article rows. Both values are bound as text.
     */
    public Cursor getArticleDetail (SQLiteDatabase db, String indent_Id, String customer_Id) {

        String query1 = "SELECT * FROM " + TABLE_NAME + " WHERE "+CPI_Indent_ID+" = ? AND "+CPI_Customer_ID+" = ?";
        return db.rawQuery(query1, new String[]{String.valueOf(indent_Id), String.valueOf(customer_Id)});
    }

}
