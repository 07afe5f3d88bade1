/*
 * Stores rows of customer, indent, shop, route, sequence, location and payment fields in a SQLite
 * table inside the shared app database. Callers open the database themselves and pass the
 * SQLiteDatabase into each method. addinnformation writes one row from a model and Getorder reads
 * the rows whose Is_Sync is 'N'. getinformation and countExistCustomer read the whole table, and
 * deletequery empties it. SQLite, not the model, supplies each row's NEW_TDC_ID key.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.SaveAppNonTripExistCustomerModel;
import com.sydevo.jival.driver.extras.db_class;

public class Save_app_non_trip_Exist_customer_handler  extends SQLiteOpenHelper {

    /**
     * The three helpers here pass the same database name and version 8. SQLiteOpenHelper calls
     * onCreate only when that file does not exist yet, so this table is built here only if this
     * helper is the first to open a fresh database.
     */
    static private final int DATABASE_VERSION = 8;
    static public final String TABLE_NAME = "Save_app_non_trip_exist_customer";
    static public final String NEW_TDC_ID = "NEW_TDC_ID";
    static public final String TH_ID = "TH_ID";
    static public final String CUSTOMER_ID = "CUSTOMER_ID";
    static public final String INDENT_ID = "INDENT_ID";
    static public final String GEO_LOCATION_ID = "GEO_LOCATION_ID";
    static public final String SHOP_ID = "SHOP_ID";
    static public final String ROUTE_ID = "ROUTE_ID";
    static public final String SEQUENCE = "SEQUENCE";
    static public final String SEQUENCE_TYPE = "SEQUENCE_TYPE";
    static public final String BUSINESS_TYPE = "BUSINESS_TYPE";
    static public final String CREATED_BY = "CREATED_BY";
    static public final String Is_Sync = "Is_Sync";
    static public final String Latitude = "Latitude";
    static public final String Longitude = "Longitude";
    static public final String PAYMENT_COLLECTION = "PAYMENT_COLLECTION";
    static public final String PAYMENT_MODE_ID = "PAYMENT_MODE_ID";
    static public final String PAYMENT_MODE = "PAYMENT_MODE";
    static public final String PAYMENT_REF = "PAYMENT_REF";
    static public final String PAYMENT_DATE = "PAYMENT_DATE";

    /**
     * NEW_TDC_ID is the only column not filled from the model, and every other column is TEXT.
     * CREATED_BY is declared last, so after Select * it sits at index 18, behind PAYMENT_DATE.
     */
    static public final String CREATE_QUERY =
            "CREATE TABLE if not exists " + TABLE_NAME
                    + "("+
                    NEW_TDC_ID +" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    TH_ID + " TEXT, " +
                    CUSTOMER_ID + " TEXT, " +
                    INDENT_ID + " TEXT, " +
                    GEO_LOCATION_ID + " TEXT, " +
                    SHOP_ID + " TEXT, " +
                    ROUTE_ID + " TEXT, " +
                    SEQUENCE + " TEXT, " +
                    SEQUENCE_TYPE + " TEXT, " +
                    BUSINESS_TYPE + " TEXT, " +
                    Is_Sync + " TEXT, " +
                    Latitude + " TEXT, " +
                    Longitude + " TEXT, " +
                    PAYMENT_COLLECTION+ " TEXT, " +
                    PAYMENT_MODE_ID + " TEXT, " +
                    PAYMENT_MODE + " TEXT, " +
                    PAYMENT_REF + " TEXT, " +
                    PAYMENT_DATE + " TEXT, " +
                    CREATED_BY + " TEXT " +");";

    //Delete all rows
    static private final String Delete_QUERY =
            "DELETE FROM " + TABLE_NAME;


    public Save_app_non_trip_Exist_customer_handler(Context context) {
        super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_QUERY);
    }

    /**
     * Empty, so opening an older database at version 8 leaves this table as it was. Only onCreate,
     * or a direct run of the public CREATE_QUERY with its if not exists guard, builds it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Copies each model field under the column of the same name and leaves NEW_TDC_ID out so
     * AUTOINCREMENT assigns it. The caller supplies an open, writable db.
     */
    public int addinnformation(SaveAppNonTripExistCustomerModel model, SQLiteDatabase db) {
        ContentValues values = new ContentValues();

        values.put(TH_ID, model.TH_ID);
        values.put(CUSTOMER_ID, model.CUSTOMER_ID);
        values.put(INDENT_ID, model.INDENT_ID);
        values.put(GEO_LOCATION_ID, model.GEO_LOCATION_ID);
        values.put(SHOP_ID, model.SHOP_ID);
        values.put(ROUTE_ID, model.ROUTE_ID);
        values.put(SEQUENCE, model.SEQUENCE);
        values.put(SEQUENCE_TYPE, model.SEQUENCE_TYPE);
        values.put(BUSINESS_TYPE, model.BUSINESS_TYPE);
        values.put(CREATED_BY, model.CREATED_BY);
        values.put(Is_Sync, model.Is_Sync);
        values.put(Latitude, model.Latitude);
        values.put(Longitude, model.Longitude);
        values.put(PAYMENT_COLLECTION, model.PAYMENT_COLLECTION);
        values.put(PAYMENT_MODE_ID, model.PAYMENT_MODE_ID);
        values.put(PAYMENT_MODE, model.PAYMENT_MODE);
        values.put(PAYMENT_REF, model.PAYMENT_REF);
        values.put(PAYMENT_DATE, model.PAYMENT_DATE);

        // insert returns the new row id, or -1 when the insert fails. The long is turned into a
        // string and parsed back, so 42 gives 42 and -1 gives -1. An id above Integer.MAX_VALUE
        // makes parseInt throw NumberFormatException.
        String id = db.insert(TABLE_NAME, null, values)+"";
        return Integer.parseInt(id);
    }

    public Cursor getinformation(SQLiteDatabase db) {

        // Cursor indexes follow this projection, not the table order. CREATED_BY is index 10 here
        // but 18 in Getorder's Select * rows. The caller closes the returned cursor.
        return db.query(TABLE_NAME, new String[] {NEW_TDC_ID, TH_ID, CUSTOMER_ID
                , INDENT_ID, GEO_LOCATION_ID, SHOP_ID, ROUTE_ID, SEQUENCE, SEQUENCE_TYPE
                , BUSINESS_TYPE, CREATED_BY, Is_Sync, Latitude, Longitude,
                PAYMENT_COLLECTION, PAYMENT_MODE_ID,PAYMENT_MODE,PAYMENT_REF,PAYMENT_DATE}, null, null, null, null, null);
    }

    /**
     * Removes every row but keeps the table. Because of AUTOINCREMENT, SQLite does not hand out
     * earlier NEW_TDC_ID values again after this.
     */
    public void deletequery(SQLiteDatabase db) {
        db.execSQL(Delete_QUERY);
    }

    public Cursor Getorder(SQLiteDatabase db){
        // Matches only the exact text 'N', so rows whose Is_Sync is NULL or any other value, such
        // as 'Y', are left out.
        String selectQuery = "Select * FROM "+ TABLE_NAME+" WHERE "+Is_Sync+ " = 'N'" ;
        return db.rawQuery(selectQuery,null);
    }

    public int countExistCustomer(SQLiteDatabase db){
        String selectQuery = "Select * FROM "+ TABLE_NAME ;
        // Counts by opening a cursor over every row, whatever its Is_Sync value. An empty table
        // gives 0.
        return db.rawQuery(selectQuery,null).getCount();
    }



}
