/*
 * Keeps a local SQLite table of trip headers, one row per trip with its route, vehicle, driver,
 * customer, address, location and completion fields, every value stored as TEXT. Constructing the
 * helper binds it to the shared database file named in db_class at schema version 8, and onCreate
 * builds the table from CREATE_QUERY. After that, callers pass an open SQLiteDatabase into each
 * method. addinnformation writes one row from a TripHeaderModel, getinformation reads every row
 * back, updateTripStatus marks all rows CONFIRMED and deletequery empties the table. The
 * column-name constants are the shared vocabulary for the table definition, the insert keys and
 * the query projection, so a column change must be made in all three.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.TripHeaderModel;
import com.sydevo.jival.driver.extras.db_class;

/**
 * Each method takes the database as a parameter instead of opening one itself. The caller
 * therefore decides whether it is readable or writable and when it is closed, and the insert,
 * delete and update methods need a writable one.
 */
public class Trip_header_handler  extends SQLiteOpenHelper {

    // Trip header table information ..
    private static final int DATABASE_VERSION = 8;

    /**
     * Used by CREATE_QUERY, the insert, the query and both bulk statements. Renaming it here
     * changes all of them but leaves any table already created under the old name on the device.
     */
    public static final String TABLE_NAME = "Trip_header";
    /**
     * TH_ID is an ordinary TEXT column, separate from the autoincrement id key, so nothing in the
     * table stops two rows from carrying the same TH_ID.
     */
    public static final String TH_ID = "TH_ID";
    public static final String TH_Trip_Number = "TH_Trip_Number";
    public static final String TH_Trip_Date = "TH_Trip_Date";
    public static final String TH_Business_Type = "TH_Business_Type";
    public static final String TH_Shop_ID = "TH_Shop_ID";
    public static final String TH_Shop_Description = "TH_Shop_Description";
    public static final String TH_Route_ID = "TH_Route_ID";
    public static final String TH_Route_Description = "TH_Route_Description";
    public static final String TH_Route_Start_Time = "TH_Route_Start_Time";
    public static final String TH_Route_End_Time = "TH_Route_End_Time";
    public static final String TH_Number_Of_Articles = "TH_Number_Of_Articles";
    public static final String TH_Actual_Orders = "TH_Actual_Orders";
    public static final String TH_Planned_Returns = "TH_Planned_Returns";
    public static final String TH_Vehicle_ID = "TH_Vehicle_ID";
    public static final String TH_Vehicle_Description = "TH_Vehicle_Description";
    public static final String TH_Capacity_Value = "TH_Capacity_Value";
    public static final String TH_Driver_Employee_ID = "TH_Driver_Employee_ID";
    public static final String TH_Driver_Last_Name = "TH_Driver_Last_Name";
    public static final String TH_Parent_Trip_ID = "TH_Parent_Trip_ID";
    public static final String TH_Parent_Trip_Number = "TH_Parent_Trip_Number";
    public static final String TH_Child_Trip_Numbers = "TH_Child_Trip_Numbers";
    public static final String TH_Trip_Status = "TH_Trip_Status";
    public static final String TH_Trip_Completed = "TH_Trip_Completed";
    public static final String TH_Active_Flag = "TH_Active_Flag";
    public static final String TH_Manual_Count_Entered = "TH_Manual_Count_Entered";
    public static final String TH_Manual_Count = "TH_Manual_Count";
    public static final String TH_Is_Loaded = "TH_Is_Loaded";
    public static final String TH_Is_UN_Loaded = "TH_Is_UN_Loaded";
    public static final String TH_RouteIDs = "TH_RouteIDs";
    public static final String TH_Trip_DateFormat = "TH_Trip_DateFormat";

    /**
     * The customer and delivery-address columns from here on sit flat on the same trip row as the
     * trip fields, so one trip row carries one set of them.
     */
    public static final String CPI_Customer_Name = "CPI_Customer_Name";
    public static final String TD_Address = "TD_Address";
    public static final String TD_Area = "TD_Area";
    public static final String CPI_Deliver_To_Registered_Address = "CPI_Deliver_To_Registered_Address";

    public static final String CPI_First_Name = "CPI_First_Name";
    public static final String CPI_Last_Name = "CPI_Last_Name";
    public static final String CPI_Phone = "CPI_Phone";
    public static final String CPI_Address = "CPI_Address";
    public static final String Created_by = "Created_by";
    public static final String Indent_IDs = "Indent_IDs";

    public static final String overWrite = "overWrite";

    public static final String TH_Actual_Returns = "TH_Actual_Returns";
    public static final String TH_Actual_Delivered = "TH_Actual_Delivered";
    public static final String IS_RECONCILED = "IS_RECONCILED";

    /**
     * These identifier and name columns are written and read as opaque text, and no code in this
     * class checks that any of them agree with each other.
     */
    public static final String CM_ID = "CM_ID";
    public static final String SM_ID = "SM_ID";
    public static final String DM_ID = "DM_ID";
    public static final String PM_ID = "PM_ID";

    public static final String CM_NAME = "CM_NAME";
    public static final String SM_NAME = "SM_NAME";
    public static final String DM_NAME = "DM_NAME";
    public static final String PM_PINCODE = "PM_PINCODE";

    /**
     * Latitude and Longitude are TEXT columns, so SQL comparisons or ordering on them are done on
     * the text unless the query casts them.
     */
    public static final String Latitude = "Latitude";
    public static final String Longitude = "Longitude";

    /**
     * The completion and sync markers live on the trip row too; updateTripStatus changes only
     * TH_Trip_Status and leaves these as they were.
     */
    public static final String Trip_Complete_Time = "Trip_Complete_Time";
    public static final String Is_Completed = "Is_Completed";
    public static final String Is_Sync = "Is_Sync";

    /**
     * The superclass constructor only records the name and version. The file is created or opened
     * on the first getReadableDatabase or getWritableDatabase call, which is also the only point
     * at which onCreate can run.
     */
    public Trip_header_handler(Context context)
    {
        // Same database name and version 8 as the reason and location handlers, so all of them
        // open one file.
        super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase _db)
    {
        // SQLiteOpenHelper calls onCreate only when the database file does not exist yet. The IF
        // NOT EXISTS clause in CREATE_QUERY keeps a repeated run from failing on a table that is
        // already there.
        _db.execSQL(CREATE_QUERY);

    }

    /**
     * The body is empty, so raising DATABASE_VERSION opens the file without altering this table.
     * Editing CREATE_QUERY alone therefore has no effect on a device where the table already
     * exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion)
    {

    }



    // Create table Query ...
    public static final String CREATE_QUERY =
            "CREATE TABLE if not exists " + TABLE_NAME +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    TH_ID + " TEXT, " +
                    TH_Trip_Number + " TEXT, " +
                    TH_Trip_Date + " TEXT , " +
                    TH_Business_Type + " TEXT, " +
                    TH_Shop_ID + " TEXT, " +
                    TH_Shop_Description + " TEXT , " +
                    TH_Route_ID + " TEXT, " +
                    TH_Route_Description + " TEXT, " +
                    TH_Route_Start_Time + " TEXT , " +
                    TH_Route_End_Time + " TEXT, " +
                    TH_Number_Of_Articles + " TEXT, " +
                    TH_Actual_Orders + " TEXT , " +
                    TH_Planned_Returns + " TEXT, " +
                    TH_Vehicle_ID + " TEXT, " +
                    TH_Vehicle_Description + " TEXT , " +
                    TH_Capacity_Value + " TEXT, " +
                    TH_Driver_Employee_ID + " TEXT, " +
                    TH_Driver_Last_Name + " TEXT , " +
                    TH_Parent_Trip_ID + " TEXT, " +
                    TH_Parent_Trip_Number + " TEXT, " +
                    TH_Child_Trip_Numbers + " TEXT , " +
                    TH_Trip_Status + " TEXT, " +
                    TH_Trip_Completed + " TEXT, " +
                    TH_Active_Flag + " TEXT , " +
                    TH_Manual_Count_Entered + " TEXT, " +
                    TH_Manual_Count + " TEXT, " +
                    TH_Is_Loaded + " TEXT , " +
                    TH_RouteIDs + " TEXT, "  +
                    TH_Trip_DateFormat + " TEXT, " +
                    CPI_Customer_Name + " TEXT, " +
                    TD_Address + " TEXT, " +
                    TD_Area + " TEXT, " +
                    CPI_Deliver_To_Registered_Address + " TEXT, " +
                    CPI_First_Name + " TEXT, " +
                    CPI_Last_Name + " TEXT, " +
                    CPI_Phone + " TEXT, " +
                    CPI_Address + " TEXT, " +
                    Created_by + " TEXT, " +
                    Indent_IDs + " TEXT, " +
                    overWrite + " TEXT, " +
                    TH_Actual_Returns + " TEXT, " +
                    TH_Actual_Delivered + " TEXT, " +
                    IS_RECONCILED + " TEXT , " +

                    CM_ID + " TEXT, " +
                    SM_ID + " TEXT, " +
                    DM_ID + " TEXT, " +
                    PM_ID + " TEXT, " +

                    CM_NAME + " TEXT, " +
                    SM_NAME + " TEXT, " +
                    DM_NAME + " TEXT, " +
                    PM_PINCODE + " TEXT, " +

                    Latitude + " TEXT, " +
                    Longitude + " TEXT, " +
                    Trip_Complete_Time + " TEXT, " +
                    Is_Completed + " TEXT, " +
                    Is_Sync + " TEXT "
                    + ");";




    // Insert a trip header row ...
    public void addinnformation(TripHeaderModel sd1, SQLiteDatabase _db)
    {
        // Each put pairs a column constant with the model field of the same name. A null field is
        // still added as a key and is written as SQL NULL.
        ContentValues values = new ContentValues();
        values.put(TH_ID,sd1.TH_ID);
        values.put(TH_Trip_Number,sd1.TH_Trip_Number);
        values.put(TH_Trip_Date,sd1.TH_Trip_Date);
        values.put(TH_Business_Type,sd1.TH_Business_Type);
        values.put(TH_Shop_ID,sd1.TH_Shop_ID);
        values.put(TH_Shop_Description,sd1.TH_Shop_Description);
        values.put(TH_Route_ID,sd1.TH_Route_ID);
        values.put(TH_Route_Description,sd1.TH_Route_Description);
        values.put(TH_Route_Start_Time,sd1.TH_Route_Start_Time);
        values.put(TH_Route_End_Time,sd1.TH_Route_End_Time);
        values.put(TH_Number_Of_Articles,sd1.TH_Number_Of_Articles);
        values.put(TH_Actual_Orders,sd1.TH_Actual_Orders);
        values.put(TH_Planned_Returns,sd1.TH_Planned_Returns);
        values.put(TH_Vehicle_ID,sd1.TH_Vehicle_ID);
        values.put(TH_Vehicle_Description,sd1.TH_Vehicle_Description);
        values.put(TH_Capacity_Value,sd1.TH_Capacity_Value);
        values.put(TH_Driver_Employee_ID,sd1.TH_Driver_Employee_ID);
        values.put(TH_Driver_Last_Name,sd1.TH_Driver_Last_Name);

        // Parent and child trip links are copied as given; this method does not check that the
        // referenced trips are present in the table.
        values.put(TH_Parent_Trip_ID,sd1.TH_Parent_Trip_ID);
        values.put(TH_Parent_Trip_Number,sd1.TH_Parent_Trip_Number);
        values.put(TH_Child_Trip_Numbers,sd1.TH_Child_Trip_Numbers);
        // The status comes from the model here, but updateTripStatus later sets it to CONFIRMED on
        // every row regardless of this value.
        values.put(TH_Trip_Status,sd1.TH_Trip_Status);
        values.put(TH_Trip_Completed,sd1.TH_Trip_Completed);
        values.put(TH_Active_Flag,sd1.TH_Active_Flag);
        values.put(TH_Manual_Count_Entered,sd1.TH_Manual_Count_Entered);
        values.put(TH_Manual_Count,sd1.TH_Manual_Count);
        values.put(TH_RouteIDs,sd1.TH_RouteIDs);
        values.put(TH_Trip_DateFormat,sd1.TH_Trip_DateFormat);

        // Customer and address values are copied straight onto the trip row, one set per trip.
        values.put(CPI_Customer_Name,sd1.CPI_Customer_Name);
        values.put(TD_Address,sd1.TD_Address);
        values.put(TD_Area,sd1.TD_Area);
        values.put(CPI_Deliver_To_Registered_Address,sd1.CPI_Deliver_To_Registered_Address);
        values.put(CPI_First_Name,sd1.CPI_First_Name);
        values.put(CPI_Last_Name,sd1.CPI_Last_Name);
        values.put(CPI_Phone,sd1.CPI_Phone);
        values.put(CPI_Address,sd1.CPI_Address);

        values.put(Created_by,sd1.Created_by);
        values.put(Indent_IDs,sd1.Indent_IDs);
        values.put(overWrite,sd1.overWrite);
        values.put(TH_Actual_Returns,sd1.TH_Actual_Returns);
        values.put(TH_Actual_Delivered,sd1.TH_Actual_Delivered);

        // IS_RECONCILED is stored as whatever text the model holds; no code in this class reads it
        // back except through getinformation.
        values.put(IS_RECONCILED,sd1.IS_RECONCILED);

        values.put(CM_ID,sd1.CM_ID);
        values.put(SM_ID,sd1.SM_ID);
        values.put(DM_ID,sd1.DM_ID);
        values.put(PM_ID,sd1.PM_ID);

        values.put(CM_NAME,sd1.CM_NAME);
        values.put(SM_NAME,sd1.SM_NAME);
        values.put(DM_NAME,sd1.DM_NAME);
        values.put(PM_PINCODE,sd1.PM_PINCODE);

        values.put(Latitude,sd1.Latitude);
        values.put(Longitude,sd1.Longitude);
        values.put(Trip_Complete_Time,sd1.Trip_Complete_Time);
        values.put(Is_Completed,sd1.Is_Completed);
        // Is_Sync is written from the model at insert time; no method in this class changes it
        // afterwards.
        values.put(Is_Sync,sd1.Is_Sync);


        // Passing null as the nullColumnHack is enough here because values always holds the keys
        // put above, so the insert is never an empty row.
        _db.insert( TABLE_NAME, null, values );
    }

    /**
     * Returns a cursor over every row with the columns in the array's order, so callers that read
     * by index depend on this order; the autoincrement id is not included. With no ORDER BY,
     * SQLite guarantees no row order. An empty table gives a cursor with zero rows, and the caller
     * owns the cursor and must close it.
     */
    public Cursor getinformation(SQLiteDatabase _db1)
    {
        return _db1.query
                (
                        TABLE_NAME,
                        new String[]{
                                TH_ID,
                                TH_Trip_Number,
                                TH_Trip_Date,
                                TH_Business_Type,
                                TH_Shop_ID,

                                TH_Shop_Description,
                                TH_Route_ID,
                                TH_Route_Description,
                                TH_Route_Start_Time,
                                TH_Route_End_Time,

                                TH_Number_Of_Articles,
                                TH_Actual_Orders,
                                TH_Planned_Returns,
                                TH_Vehicle_ID,
                                TH_Vehicle_Description,

                                TH_Capacity_Value,
                                TH_Driver_Employee_ID,
                                TH_Driver_Last_Name,
                                TH_Parent_Trip_ID,
                                TH_Parent_Trip_Number,

                                TH_Child_Trip_Numbers,
                                TH_Trip_Status,
                                TH_Trip_Completed,
                                TH_Active_Flag,
                                TH_Manual_Count_Entered,

                                TH_Manual_Count,
                                TH_RouteIDs,
                                TH_Trip_DateFormat,

                                CPI_Customer_Name,
                                TD_Address,
                                TD_Area,
                                CPI_Deliver_To_Registered_Address,
                                CPI_First_Name,
                                CPI_Last_Name,
                                CPI_Phone,
                                CPI_Address,

                                Created_by,
                                Indent_IDs,
                                overWrite,

                                TH_Actual_Returns,
                                TH_Actual_Delivered,
                                IS_RECONCILED,

                                CM_ID,
                                SM_ID,
                                DM_ID,
                                PM_ID,

                                CM_NAME,
                                SM_NAME,
                                DM_NAME,
                                PM_PINCODE,

                                Latitude,
                                Longitude,
                                Trip_Complete_Time,
                                Is_Completed,
                                Is_Sync

                        },
                        null, // selection
                        null, // selection args
                        null, // group by
                        null, // having
                        null  // sort order
                );
    }


    // Delete All Data
    private static final String Delete_QUERY= "DELETE FROM " + TABLE_NAME ;
    /**
     * Removes every row but keeps the table. Because id is AUTOINCREMENT, SQLite keeps the highest
     * id used, so if rows with ids 1 to 5 are deleted, the next insert gets id 6.
     */
    public void deletequery(SQLiteDatabase _db1)
    {
        _db1.execSQL(Delete_QUERY);
    };



    // Update trip STATUS
    public void updateTripStatus(SQLiteDatabase _db)
    {

        // With no WHERE clause, this sets TH_Trip_Status to the text CONFIRMED on every row. For
        // example, three stored trips with any earlier status all read CONFIRMED afterwards, and
        // an empty table is left unchanged.
        String strSQL = "UPDATE " + TABLE_NAME + " SET " + TH_Trip_Status + " = 'CONFIRMED'";
        _db.execSQL(strSQL);

    }

}
