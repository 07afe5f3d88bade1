/*
 * Records timed positions in a table of the shared database that has the same name as this class.
 * Each row holds a latitude, a longitude, a TH_ID text value (the same column name the trip header
 * table uses) and a date-time text. addinnformation appends one row per call, getinformation
 * returns all rows and deletequery removes them, and each method takes an open database from the
 * caller.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.UserLocationTimeModel;
import com.sydevo.jival.driver.extras.db_class;

public class User_Location_Time_Handler extends SQLiteOpenHelper {

    // User location table information ..
    private static final int DATABASE_VERSION = 8;

    public static final String TABLE_NAME = "User_Location_Time_Handler";
    /**
     * Current_Latitude is declared Integer in CREATE_QUERY while Current_Longitude is TEXT. Under
     * SQLite type affinity, a latitude passed as text that reads as a number is stored as a
     * number, whereas a longitude is kept as text, so the two can come back with different storage
     * types.
     */
    public static final String Current_Latitude = "Current_Latitude";
    public static final String Current_Longitude = "Current_Longitude";
    /**
     * TH_ID here is plain text with no foreign key, so clearing the trip header table leaves these
     * rows in place.
     */
    public static final String TH_ID = "TH_ID";
    public static final String Current_Date_Time = "Current_Date_Time";

    public User_Location_Time_Handler(Context context)
    {
        super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase _db)
    {
        _db.execSQL(CREATE_QUERY);

    }

    @Override
    public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion)
    {

    }



    // Create table Query ...
    public static final String CREATE_QUERY =
            "CREATE TABLE if not exists " + TABLE_NAME +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    Current_Latitude + " Integer , " +
                    Current_Longitude + " TEXT , " +
                    TH_ID + " TEXT , " +
                    Current_Date_Time + " TEXT " +
                    ");";



    // Insert a location row ...
    public void addinnformation(UserLocationTimeModel sd1, SQLiteDatabase _db)
    {
        // A null model field is still added as a key and is stored as SQL NULL.
        ContentValues values = new ContentValues();
        values.put( Current_Latitude, sd1.Current_Latitude );
        values.put( Current_Longitude, sd1.Current_Longitude );
        values.put( TH_ID, sd1.TH_ID );
        values.put( Current_Date_Time, sd1.Current_Date_Time );


        // Each call adds a new row, and nothing replaces an earlier position stored for the same
        // TH_ID; for example, ten calls for one trip leave ten rows.
        _db.insert( TABLE_NAME, null, values );
    }

    /**
     * The projection omits the id key, and with no ORDER BY, rows are not guaranteed to come back
     * in Current_Date_Time order, so callers that need time order must sort the rows themselves.
     */
    public Cursor getinformation( SQLiteDatabase _db1 )
    {
        return _db1.query
                (
                        TABLE_NAME,
                        new String[]{
                                Current_Latitude,
                                Current_Longitude,
                                TH_ID,
                                Current_Date_Time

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
     * Empties the whole table for every TH_ID at once; the table itself and its autoincrement
     * counter remain.
     */
    public void deletequery(SQLiteDatabase _db1)
    {
        _db1.execSQL(Delete_QUERY);
    };

}
