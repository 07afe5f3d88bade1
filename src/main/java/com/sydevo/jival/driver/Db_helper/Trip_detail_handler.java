/*
 * Keeps trip detail rows, one per article line of a trip stop, in a local SQLite table named
 * Trip_detail, using the database file named by db_class.DATABASE_NAME. Each method takes an open
 * SQLiteDatabase from the caller, so opening, transactions and closing any returned Cursor are the
 * caller's job. addinnformation copies a TripDetailModel field by field into one row,
 * getinformation and getcustomerarticle read rows back, and deletequery empties the table. The
 * other queries group by article name or match this table against a Trip_return_detail table on
 * the TD_TDC_ID value and the article id, to compare delivered and returned quantities.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.TripDetailModel;
import com.sydevo.jival.driver.extras.db_class;

/**
 * Extends SQLiteOpenHelper only to create the table; reads and writes go through the helper
 * methods below with a database the caller supplies.
 */
public class Trip_detail_handler extends SQLiteOpenHelper {
    public final static String TABLE_NAME = "Trip_detail";

    /**
     * Each column constant's value is the same as its name, and the same names are read as fields
     * of TripDetailModel, so renaming one means changing the schema, the insert and the column
     * list together.
     */
    public final static String TD_Trip_Detail_ID = "TD_Trip_Detail_ID";
    public final static String TD_Trip_Header_ID = "TD_Trip_Header_ID";
    public final static String TD_CPIDD_ID = "TD_CPIDD_ID";
    public final static String TD_CPIDD_Indent_ID = "TD_CPIDD_Indent_ID";
    public final static String TD_Indent_Title = "TD_Indent_Title";
    public final static String TD_Customer_ID = "TD_Customer_ID";
    public final static String TD_Customer_Code = "TD_Customer_Code";
    public final static String TD_Customer_Name = "TD_Customer_Name";
    public final static String TD_Shop_ID = "TD_Shop_ID";
    public final static String TD_Shop_Description = "TD_Shop_Description";
    public final static String TD_Geo_Location_ID = "TD_Geo_Location_ID";
    public final static String TD_Geo_Location = "TD_Geo_Location";
    public final static String TD_Route_ID = "TD_Route_ID";
    public final static String TD_Route_Description = "TD_Route_Description";
    public final static String TD_Route_Stop_ID = "TD_Route_Stop_ID";
    public final static String TD_Route_Stop = "TD_Route_Stop";
    public final static String TD_Address= "TD_Address";
    public final static String TD_Area= "TD_Area";
    public final static String TD_Account_ID = "TD_Account_ID";
    public final static String TD_Account_Description = "TD_Account_Description";
    public final static String TD_Date = "TD_Date";
    public final static String TD_From_Time = "TD_From_Time";
    public final static String TD_To_Time = "TD_To_Time";
    public final static String TD_Business_Type = "TD_Business_Type";
    public final static String TD_Logistic_Event_Type = "TD_Logistic_Event_Type";
    public final static String TD_Generate_Complementary_Indents = "TD_Generate_Complementary_Indents";
    public final static String TD_Source = "TD_Source";
    public final static String TD_Deliver_To_Registered_Address = "TD_Deliver_To_Registered_Address";
    public final static String TD_Delivery_Instructions = "TD_Delivery_Instructions";
    public final static String TD_CPIDDA_Detail_ID = "TD_CPIDDA_Detail_ID";
    public final static String TD_Article_ID = "TD_Article_ID";
    public final static String TD_Article_Code = "TD_Article_Code";
    public final static String TD_Article_Name = "TD_Article_Name";
    public final static String TD_Article_Description = "TD_Article_Description";
    public final static String TD_Article_Short_Text = "TD_Article_Short_Text";
    public final static String TD_Article_Qty = "TD_Article_Qty";
    public final static String TD_Actual_Order_Qty = "TD_Actual_Order_Qty";
    public final static String TD_List_Unit_Price = "TD_List_Unit_Price";
    public final static String TD_List_Total_Price = "TD_List_Total_Price";
    public final static String TD_Planned_Delivery_Qty = "TD_Planned_Delivery_Qty";
    public final static String TD_Actual_Delivered_Qty = "TD_Actual_Delivered_Qty";
    public final static String TD_Delivered_Cost_Free = "TD_Delivered_Cost_Free";
    public final static String TD_Planned_Return_Qty = "TD_Planned_Return_Qty";
    public final static String TD_Actual_Return_Qty = "TD_Actual_Return_Qty";
    public final static String TD_Defective_Returned = "TD_Defective_Returned";
    public final static String TD_Trip_Completed = "TD_Trip_Completed";
    public final static String TD_Invoiced = "TD_Invoiced";
    public final static String TD_Invoice_Status = "TD_Invoice_Status";
    public final static String TD_Invoice_ID = "TD_Invoice_ID";
    public final static String TD_Invoice_Number = "TD_Invoice_Number";
    public final static String TD_Invoice_Date = "TD_Invoice_Date";
    public final static String TD_Active_Flag = "TD_Active_Flag";
    public final static String TD_CreatedBy = "TD_CreatedBy";
    public final static String TD_CreationDate = "TD_CreationDate";
    public final static String TD_CPIDD_Frequency = "TD_CPIDD_Frequency";
    public final static String TD_Schedule_Shift_Request = "TD_Schedule_Shift_Request";
    public final static String TD_Schedule_Shifted = "TD_Schedule_Shifted";
    /**
     * Groups the rows that getcustomerarticle, Getdata, getDifference and findorder filter on.
     */
    public final static String TD_TDC_ID = "TD_TDC_ID";

    /**
     * Passed to the SQLiteOpenHelper constructor; raising it makes the framework call onUpgrade on
     * an existing database file.
     */
    private static final int DATABASE_VERSION = 8;
    /**
     * Every data column is TEXT, quantities and prices included, and the extra id column is filled
     * by SQLite. "if not exists" lets the statement run without error when the table is already
     * present.
     */
    public static final String CREATE_QUERY =
            "CREATE TABLE if not exists " + TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT, " + TD_Trip_Detail_ID + " TEXT, " + TD_Trip_Header_ID + " TEXT, " + TD_CPIDD_ID + " TEXT, " + TD_CPIDD_Indent_ID + " TEXT, "+ TD_Indent_Title + " TEXT, "+ TD_Customer_ID + " TEXT, "+ TD_Customer_Code + " TEXT, "+ TD_Customer_Name + " TEXT, "+ TD_Shop_ID + " TEXT, "+ TD_Shop_Description + " TEXT, "+ TD_Geo_Location_ID + " TEXT, "+ TD_Geo_Location + " TEXT, "+ TD_Route_ID + " TEXT, "+ TD_Route_Description + " TEXT, "+ TD_Route_Stop_ID + " TEXT, "+ TD_Route_Stop + " TEXT, "+ TD_Address + " TEXT, "+ TD_Area + " TEXT, "+ TD_Account_ID + " TEXT, "+ TD_Account_Description + " TEXT, "+ TD_Date + " TEXT, "+ TD_From_Time + " TEXT, "+ TD_To_Time + " TEXT, "+ TD_Business_Type + " TEXT, "+ TD_Logistic_Event_Type + " TEXT, "+ TD_Generate_Complementary_Indents + " TEXT, "+ TD_Source + " TEXT, "+ TD_Deliver_To_Registered_Address + " TEXT, "+ TD_Delivery_Instructions + " TEXT, "+ TD_CPIDDA_Detail_ID + " TEXT, "+ TD_Article_ID + " TEXT, "+ TD_Article_Code + " TEXT, "+ TD_Article_Name + " TEXT, "+ TD_Article_Description + " TEXT, "+ TD_Article_Short_Text + " TEXT, "+ TD_Article_Qty + " TEXT, "+ TD_Actual_Order_Qty + " TEXT, "+ TD_List_Unit_Price + " TEXT, "+ TD_List_Total_Price + " TEXT, "+ TD_Planned_Delivery_Qty + " TEXT, "+ TD_Actual_Delivered_Qty + " TEXT, "+ TD_Delivered_Cost_Free + " TEXT, "+ TD_Planned_Return_Qty + " TEXT, "+ TD_Actual_Return_Qty + " TEXT, "+ TD_Defective_Returned + " TEXT, "+ TD_Trip_Completed + " TEXT, "+ TD_Invoiced + " TEXT, "+ TD_Invoice_Status + " TEXT, "+ TD_Invoice_ID + " TEXT, "+ TD_Invoice_Number + " TEXT, "+ TD_Invoice_Date + " TEXT, "+ TD_Active_Flag + " TEXT, "+ TD_CreatedBy + " TEXT, "+ TD_CreationDate + " TEXT, "+ TD_CPIDD_Frequency + " TEXT, "+ TD_Schedule_Shift_Request + " TEXT, "+ TD_Schedule_Shifted + " TEXT, "+ TD_TDC_ID + " TEXT );";

    /**
     * Removes every row but keeps the table; with AUTOINCREMENT, SQLite keeps counting new ids up
     * from the highest id it ever issued, so ids do not restart at 1.
     */
    private static final String Delete_QUERY =
            "DELETE FROM " + TABLE_NAME;

    public Trip_detail_handler(Context context) {
        super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The framework calls onCreate only when the database file does not yet exist.
        db.execSQL(CREATE_QUERY);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The table has no unique constraint, so calling this twice with the same model stores two
     * identical rows apart from their id. The id column is not put, so SQLite assigns it.
     */
    public void addinnformation(TripDetailModel tripDetailModel, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(TD_Trip_Detail_ID,tripDetailModel.TD_Trip_Detail_ID);
        contentValues.put(TD_Trip_Header_ID,tripDetailModel.TD_Trip_Header_ID);
        contentValues.put(TD_CPIDD_ID,tripDetailModel.TD_CPIDD_ID);
        contentValues.put(TD_CPIDD_Indent_ID,tripDetailModel.TD_CPIDD_Indent_ID);
        contentValues.put(TD_Indent_Title,tripDetailModel.TD_Indent_Title);
        contentValues.put(TD_Customer_ID,tripDetailModel.TD_Customer_ID);
        contentValues.put(TD_Customer_Code,tripDetailModel.TD_Customer_Code);
        contentValues.put(TD_Customer_Name,tripDetailModel.TD_Customer_Name);
        contentValues.put(TD_Shop_ID,tripDetailModel.TD_Shop_ID);
        contentValues.put(TD_Shop_Description,tripDetailModel.TD_Shop_Description);
        contentValues.put(TD_Geo_Location_ID,tripDetailModel.TD_Geo_Location_ID);
        contentValues.put(TD_Geo_Location,tripDetailModel.TD_Geo_Location);
        contentValues.put(TD_Route_ID,tripDetailModel.TD_Route_ID);
        contentValues.put(TD_Route_Description,tripDetailModel.TD_Route_Description);
        contentValues.put(TD_Route_Stop_ID,tripDetailModel.TD_Route_Stop_ID);
        contentValues.put(TD_Route_Stop,tripDetailModel.TD_Route_Stop);
        contentValues.put(TD_Address,tripDetailModel.TD_Address);
        contentValues.put(TD_Area,tripDetailModel.TD_Area);
        contentValues.put(TD_Account_ID,tripDetailModel.TD_Account_ID);
        contentValues.put(TD_Account_Description,tripDetailModel.TD_Account_Description);
        contentValues.put(TD_Date,tripDetailModel.TD_Date);
        contentValues.put(TD_From_Time,tripDetailModel.TD_From_Time);
        contentValues.put(TD_To_Time,tripDetailModel.TD_To_Time);
        contentValues.put(TD_Business_Type,tripDetailModel.TD_Business_Type);
        contentValues.put(TD_Logistic_Event_Type,tripDetailModel.TD_Logistic_Event_Type);
        contentValues.put(TD_Generate_Complementary_Indents,tripDetailModel.TD_Generate_Complementary_Indents);
        contentValues.put(TD_Source,tripDetailModel.TD_Source);
        contentValues.put(TD_Deliver_To_Registered_Address,tripDetailModel.TD_Deliver_To_Registered_Address);
        contentValues.put(TD_Delivery_Instructions,tripDetailModel.TD_Delivery_Instructions);
        contentValues.put(TD_CPIDDA_Detail_ID,tripDetailModel.TD_CPIDDA_Detail_ID);
        contentValues.put(TD_Article_ID,tripDetailModel.TD_Article_ID);
        contentValues.put(TD_Article_Code,tripDetailModel.TD_Article_Code);
        contentValues.put(TD_Article_Name,tripDetailModel.TD_Article_Name);
        contentValues.put(TD_Article_Description,tripDetailModel.TD_Article_Description);
        contentValues.put(TD_Article_Short_Text,tripDetailModel.TD_Article_Short_Text);
        contentValues.put(TD_Article_Qty,tripDetailModel.TD_Article_Qty);
        contentValues.put(TD_Actual_Order_Qty,tripDetailModel.TD_Actual_Order_Qty);
        contentValues.put(TD_List_Unit_Price,tripDetailModel.TD_List_Unit_Price);
        contentValues.put(TD_List_Total_Price,tripDetailModel.TD_List_Total_Price);
        contentValues.put(TD_Planned_Delivery_Qty,tripDetailModel.TD_Planned_Delivery_Qty);
        contentValues.put(TD_Actual_Delivered_Qty,tripDetailModel.TD_Actual_Delivered_Qty);
        contentValues.put(TD_Delivered_Cost_Free,tripDetailModel.TD_Delivered_Cost_Free);
        contentValues.put(TD_Planned_Return_Qty,tripDetailModel.TD_Planned_Return_Qty);
        contentValues.put(TD_Actual_Return_Qty,tripDetailModel.TD_Actual_Return_Qty);
        contentValues.put(TD_Defective_Returned,tripDetailModel.TD_Defective_Returned);
        contentValues.put(TD_Trip_Completed,tripDetailModel.TD_Trip_Completed);
        contentValues.put(TD_Invoiced,tripDetailModel.TD_Invoiced);
        contentValues.put(TD_Invoice_Status,tripDetailModel.TD_Invoice_Status);
        contentValues.put(TD_Invoice_ID,tripDetailModel.TD_Invoice_ID);
        contentValues.put(TD_Invoice_Number,tripDetailModel.TD_Invoice_Number);
        contentValues.put(TD_Invoice_Date,tripDetailModel.TD_Invoice_Date);
        contentValues.put(TD_Active_Flag,tripDetailModel.TD_Active_Flag);
        contentValues.put(TD_CreatedBy,tripDetailModel.TD_CreatedBy);
        contentValues.put(TD_CreationDate,tripDetailModel.TD_CreationDate);
        contentValues.put(TD_CPIDD_Frequency,tripDetailModel.TD_CPIDD_Frequency);
        contentValues.put(TD_Schedule_Shift_Request,tripDetailModel.TD_Schedule_Shift_Request);
        contentValues.put(TD_Schedule_Shifted,tripDetailModel.TD_Schedule_Shifted);
        contentValues.put(TD_TDC_ID,tripDetailModel.TD_TDC_ID);



        // A null field in the model is stored as SQL NULL, not as an empty string.
        db.insert(TABLE_NAME, null, contentValues);

    }

    /**
     * Returns every row in no set order; the id column is left out, so cursor index 0 is
     * TD_Trip_Detail_ID and the indexes follow the order of this array.
     */
    public Cursor getinformation(SQLiteDatabase db) {
        String [] columns = {TD_Trip_Detail_ID, TD_Trip_Header_ID , TD_CPIDD_ID, TD_CPIDD_Indent_ID, TD_Indent_Title, TD_Customer_ID, TD_Customer_Code, TD_Customer_Name, TD_Shop_ID, TD_Shop_Description, TD_Geo_Location_ID, TD_Geo_Location, TD_Route_ID, TD_Route_Description, TD_Route_Stop_ID, TD_Route_Stop, TD_Address, TD_Area,  TD_Account_ID, TD_Account_Description, TD_Date, TD_From_Time, TD_To_Time, TD_Business_Type, TD_Logistic_Event_Type, TD_Generate_Complementary_Indents, TD_Source, TD_Deliver_To_Registered_Address, TD_Delivery_Instructions, TD_CPIDDA_Detail_ID, TD_Article_ID, TD_Article_Code, TD_Article_Name, TD_Article_Description, TD_Article_Short_Text, TD_Article_Qty, TD_Actual_Order_Qty, TD_List_Unit_Price, TD_List_Total_Price, TD_Planned_Delivery_Qty, TD_Actual_Delivered_Qty, TD_Delivered_Cost_Free, TD_Planned_Return_Qty, TD_Actual_Return_Qty, TD_Defective_Returned, TD_Trip_Completed, TD_Invoiced, TD_Invoice_Status, TD_Invoice_ID, TD_Invoice_Number, TD_Invoice_Date, TD_Active_Flag, TD_CreatedBy, TD_CreationDate, TD_CPIDD_Frequency, TD_Schedule_Shift_Request, TD_Schedule_Shifted, TD_TDC_ID};

        return db.query(TABLE_NAME, columns, null, null, null, null, null);
    }

    /**
     * Compares the TEXT column with the number in quotes, e.g. tdc 12 gives TD_TDC_ID= '12'; all
     * columns are returned, id included, so cursor indexes differ from getinformation.
     */
    public Cursor getcustomerarticle(SQLiteDatabase db, int tdc){
        return db.rawQuery("SELECT * FROM " + TABLE_NAME+ " WHERE " + TD_TDC_ID + "= '"+tdc+"'", null);
    }

    /**
     * Runs DELETE FROM on the whole table with no WHERE clause.
     */
    public void deletequery(SQLiteDatabase db){
        db.execSQL(Delete_QUERY);
    }

    /**
     * Returns one row per distinct article name, the name first and the delivered quantity summed
     * second. The quantities are stored as text, so SQLite converts them to numbers for SUM; rows
     * whose name is NULL form a single group together.
     */
    public Cursor GetProductwiseCountQuery(SQLiteDatabase db) {

        String GET_QUERY = "Select " + TD_Article_Name+ ", SUM(TD_Actual_Delivered_Qty) FROM " + TABLE_NAME+ " GROUP BY "
                + TD_Article_Name   + "  ";

        return db.rawQuery(GET_QUERY, null);
    }

    /**
     * Returns one row for each trip detail row with the given TD_TDC_ID, in the column order
     * planned delivery, planned return, article id, actual delivered, actual return. Because of
     * the LEFT JOIN, a detail row with no return row for the same TD_TDC_ID and article still
     * comes back, with NULL in both return columns; a detail row that matches two return rows
     * comes back twice.
     */
    public Cursor Getdata(SQLiteDatabase db, int tdc_id){

        String GET_QUERY = "SELECT TD.TD_Planned_Delivery_Qty,"
                + "TRD.TRD_PLAN_RETURN_QUANTITY , TD." +TD_Article_ID + ", TD." + TD_Actual_Delivered_Qty + ", " +
                "TRD.TRD_ACTUAL_RETURN_QUANTITY FROM " + TABLE_NAME+ " TD " + " LEFT JOIN Trip_return_detail TRD " +
                "ON TRD.TRD_TDC_ID = TD." + TD_TDC_ID
                +" AND TD." +TD_Article_ID + "=TRD.TRD_ARTICLE_ID " +
                " WHERE  " + TD_TDC_ID + " = " + tdc_id ;

        return db.rawQuery(GET_QUERY, null);
    }

    /**
     * Finds return rows with no matching delivery: it starts from Trip_return_detail, LEFT JOINs
     * this table on TD_TDC_ID and article id, and keeps only rows where no trip detail row
     * matched. For example, if the return table has articles 7 and 9 under TD_TDC_ID 5 and this
     * table has only article 7 under 5, one row comes back, for article 9.
     */
    public Cursor getDifference(SQLiteDatabase db, int tdc_id){

        String GET_QUERY =  "SELECT TRD.TRD_PLAN_RETURN_QUANTITY " +
                ", TRD.TRD_ARTICLE_ID" +
                " ,TRD.TRD_ACTUAL_RETURN_QUANTITY FROM " +
                " Trip_return_detail TRD " + " LEFT JOIN   " + TABLE_NAME+ " TD " + " ON TRD." +
                "TRD_TDC_ID = TD." + TD_TDC_ID +
                " AND TD." + TD_Article_ID + "=TRD.TRD_ARTICLE_ID " +
                " WHERE  " + " TD." + TD_Article_ID + "  IS NULL AND TRD.TRD_TDC_ID = " +  tdc_id ;

        return db.rawQuery(GET_QUERY, null);
    }


    /**
     * Returns every column of the rows that have both the given article id and TD_TDC_ID, e.g.
     * article 7 under 5; the cursor is empty when there is no such row and holds more than one row
     * if the same article was inserted more than once.
     */
    public Cursor findorder(SQLiteDatabase db, int tdc_id, int article_id){

        String GET_QUERY =  "SELECT * FROM " + "  " + TABLE_NAME+ " TD " +"  WHERE " + "  " + "TD." + TD_Article_ID + " = " + article_id
                +  " AND " + " " + TD_TDC_ID + " = " + tdc_id ;

        return db.rawQuery(GET_QUERY, null);
    }

}
