/*
 * Stores new-customer records in a SQLite table inside the shared app database. The records hold
 * name, contact, address, region ids, location and a sync flag. Each method works on a
 * SQLiteDatabase that the caller opens and passes in. addinnformation inserts one model as a row,
 * and Getorder picks the rows still marked 'N' in Is_Sync. getinformation reads every row,
 * countNewCustomer counts them, and deletequery clears the table.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.SaveAppNonTripNewCustomerModel;
import com.sydevo.jival.driver.extras.db_class;

public class Save_app_non_trip_new_customer_handler extends SQLiteOpenHelper {

    /**
     * Shares the database name and version 8 with the other helpers. onCreate runs only if this
     * helper is the one that creates the file, so an existing database never gets this table
     * through onCreate.
     */
    static private final int DATABASE_VERSION = 8;
    static public final String TABLE_NAME = "Save_app_non_trip_new_customer";
    static public final String NEW_TDC_ID = "NEW_TDC_ID";
    static public final String TH_ID = "TH_ID";
    static public final String FIRST_CONTACT = "FIRST_CONTACT";
    static public final String CUSTOMER_ENTITY_TYPE = "CUSTOMER_ENTITY_TYPE";
    static public final String CUSTOMER_TYPE = "CUSTOMER_TYPE";
    static public final String FIRST_NAME = "FIRST_NAME";
    static public final String LAST_NAME = "LAST_NAME";
    static public final String CONTACT_PERSON = "CONTACT_PERSON";
    static public final String CONTACT_NUMBER = "CONTACT_NUMBER";
    static public final String AREA = "AREA";
    static public final String ADDRESS = "ADDRESS";
    static public final String CITY = "CITY";
    static public final String COUNTRY_ID = "COUNTRY_ID";
    static public final String STATE_ID = "STATE_ID";
    static public final String ZIP_CODE = "ZIP_CODE";
    static public final String CREATED_BY = "CREATED_BY";
    static public final String Is_Sync = "Is_Sync";
    static public final String Latitude = "Latitude";
    static public final String Longitude = "Longitude";

    /**
     * Every column besides the AUTOINCREMENT key is TEXT. With Select *, Is_Sync is index 15 and
     * CREATED_BY is the last one, index 18.
     */
    static public final String CREATE_QUERY =
            "CREATE TABLE if not exists " + TABLE_NAME
                    + "("+
                    NEW_TDC_ID +" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    TH_ID + " TEXT, " +
                    FIRST_CONTACT + " TEXT, " +
                    CUSTOMER_ENTITY_TYPE + " TEXT, " +
                    CUSTOMER_TYPE + " TEXT, " +
                    FIRST_NAME + " TEXT, " +
                    LAST_NAME + " TEXT, " +
                    CONTACT_PERSON + " TEXT, " +
                    CONTACT_NUMBER + " TEXT, " +
                    AREA + " TEXT, " +
                    ADDRESS + " TEXT, " +
                    CITY + " TEXT, " +
                    COUNTRY_ID + " TEXT, " +
                    STATE_ID + " TEXT, " +
                    ZIP_CODE + " TEXT, " +
                    Is_Sync + " TEXT, " +
                    Latitude + " TEXT, " +
                    Longitude + " TEXT, " +
                    CREATED_BY + " TEXT " +");";

    //Delete all rows
    static private final String Delete_QUERY =
            "DELETE FROM " + TABLE_NAME;

    public Save_app_non_trip_new_customer_handler(Context context) {
        super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_QUERY);
    }

    /**
     * Does nothing, so an older database opened at version 8 keeps its tables as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * NEW_TDC_ID is not put, so SQLite picks the next key. Each of the other 18 columns takes the
     * model field of the same name.
     */
    public int addinnformation(SaveAppNonTripNewCustomerModel model, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(TH_ID, model.TH_ID);
        values.put(FIRST_CONTACT, model.FIRST_CONTACT);
        values.put(CUSTOMER_ENTITY_TYPE, model.CUSTOMER_ENTITY_TYPE);
        values.put(CUSTOMER_TYPE, model.CUSTOMER_TYPE);
        values.put(FIRST_NAME, model.FIRST_NAME);
        values.put(LAST_NAME, model.LAST_NAME);
        values.put(CONTACT_PERSON, model.CONTACT_PERSON);
        values.put(CONTACT_NUMBER, model.CONTACT_NUMBER);
        values.put(AREA, model.AREA);
        values.put(ADDRESS, model.ADDRESS);
        values.put(CITY, model.CITY);
        values.put(COUNTRY_ID, model.COUNTRY_ID);
        values.put(STATE_ID, model.STATE_ID);
        values.put(ZIP_CODE, model.ZIP_CODE);
        values.put(CREATED_BY, model.CREATED_BY);
        values.put(Is_Sync, model.Is_Sync);
        values.put(Latitude, model.Latitude);
        values.put(Longitude, model.Longitude);

        // The long row id, or -1 if the insert fails, goes through a string and back to int. So 7
        // stays 7, and an id past the int range throws NumberFormatException.
        String id = db.insert(TABLE_NAME, null, values)+"";
        return Integer.parseInt(id);
    }

    public Cursor getinformation(SQLiteDatabase db) {

        // The projection moves CREATED_BY ahead of Is_Sync. Here Is_Sync is index 16 and
        // CREATED_BY is 15, while Getorder's Select * puts Is_Sync at 15 and CREATED_BY at 18, so
        // index-based reads must match the method used.
        return db.query(TABLE_NAME, new String[] {NEW_TDC_ID, TH_ID, FIRST_CONTACT
                , CUSTOMER_ENTITY_TYPE, CUSTOMER_TYPE, FIRST_NAME, LAST_NAME, CONTACT_PERSON, CONTACT_NUMBER
                , AREA, ADDRESS, CITY, COUNTRY_ID, STATE_ID,ZIP_CODE, CREATED_BY, Is_Sync, Latitude, Longitude}, null, null, null, null, null);
    }

    /**
     * Clears all rows in one statement. AUTOINCREMENT keeps new NEW_TDC_ID values above any used
     * before.
     */
    public void deletequery(SQLiteDatabase db) {
        db.execSQL(Delete_QUERY);
    }

    public Cursor Getorder(SQLiteDatabase db){
        // Only rows whose Is_Sync is exactly 'N' come back, and NULL or other values are skipped.
        String selectQuery = "Select * FROM "+ TABLE_NAME+" WHERE "+Is_Sync+ " = 'N'" ;
        return db.rawQuery(selectQuery,null);
    }

    public int countNewCustomer(SQLiteDatabase db){
        String selectQuery = "Select * FROM "+ TABLE_NAME ;
        // Walks a cursor over all rows, synced or not, and returns its count, which is 0 for an
        // empty table.
        return db.rawQuery(selectQuery,null).getCount();
    }
}
