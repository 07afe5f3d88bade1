/*
 * Stores reason records in the Reason_detail table of the shared database, each holding an integer
 * REASON_ID, a name and an Is_Payment text value. Callers fill the table with addinnformation,
 * clear it with deletequery, and read all rows with getinformation or the rows for one id with
 * getReason, passing in an open database each time.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.UndeliveredReasonModel;
import com.sydevo.jival.driver.extras.db_class;

public class Undelivered_reason_handler extends SQLiteOpenHelper {

    // Reason table information ..
    private static final int DATABASE_VERSION = 8;
    public static final String TABLE_NAME = "Reason_detail";
    public static final String REASON_NAME = "REASON_NAME";
    /**
     * REASON_ID has INTEGER affinity but is not declared unique, so inserting the same id twice
     * leaves two rows, and getReason returns both.
     */
    public static final String REASON_ID= "REASON_ID" ;
    public static final String Is_Payment= "Is_Payment" ;

    public Undelivered_reason_handler (Context context)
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
                    REASON_ID + " Integer , " +
                    REASON_NAME + " TEXT , " +
                    Is_Payment + " TEXT " +
                    ");";


    // Insert a reason row ...
    public void addinnformation(UndeliveredReasonModel sd1, SQLiteDatabase _db)
    {
        ContentValues values = new ContentValues();
        values.put( REASON_NAME, sd1.reason_name );
        values.put( REASON_ID, sd1.reason_id );
        values.put( Is_Payment, sd1.is_payment );

        _db.insert( TABLE_NAME, null, values );
    }

    /**
     * The projection puts REASON_NAME first and REASON_ID second, so index-based readers find the
     * name at 0, and rows come back in no guaranteed order.
     */
    public Cursor getinformation( SQLiteDatabase _db1 )
    {
        return _db1.query
                (
                        TABLE_NAME,
                        new String[]{
                                REASON_NAME,
                                REASON_ID,
                                Is_Payment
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
     * Clears every reason row while keeping the table and its autoincrement counter, so later
     * inserts continue numbering id after the highest earlier value.
     */
    public void deletequery(SQLiteDatabase _db1)
    {
        _db1.execSQL(Delete_QUERY);
    };

    public Cursor getReason(SQLiteDatabase _db,int reasonId)
    {
        // reasonId is an int, so only its decimal digits (and a minus sign if negative) enter the
        // SQL. For example, 4 gives "SELECT * FROM Reason_detail WHERE   REASON_ID = 4". SELECT *
        // also returns the id key column, and an unknown id yields an empty cursor that the caller
        // must still close.
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + "  " + REASON_ID + " = " + reasonId;
        return _db.rawQuery(sql,null);
    }

}
