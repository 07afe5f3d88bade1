/*
 * Holds country ID and name pairs in Country_names in the shared database. addinnformation adds
 * the pairs one row at a time, deletequery clears the table, and the two readers return the whole
 * table or the rows for one ID. Like the other handlers, it works on an SQLiteDatabase the caller
 * has already opened.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.CountryModel;
import com.sydevo.jival.driver.extras.db_class;

public class Country_handler extends SQLiteOpenHelper {


    public static final String TABLE_NAME = "Country_names";
    /**
     * CountryId is a TEXT column, even though getCountryName looks it up with an int.
     */
    public static final String CREATE_QUERY = "CREATE TABLE if not exists " + TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT, CountryId TEXT , CountryName TEXT " + ");";
    private static final String Delete_QUERY = "DELETE FROM " + TABLE_NAME;
    private static final int DATABASE_VERSION = 8;
    public static final String CountryId = "CountryId";
    public static final String CountryName = "CountryName";


    public Country_handler(Context context) {
        super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    public void addinnformation(CountryModel CountryModel,SQLiteDatabase db)

    {
        ContentValues values = new ContentValues();
        values.put(CountryId, CountryModel.CountryId);
        values.put(CountryName, CountryModel.CountryName);
        db.insert(TABLE_NAME, null, values);


    }

    public Cursor getinformation(SQLiteDatabase db){


        return db.query(TABLE_NAME, new String[]{CountryId,CountryName}, null, null, null, null, null);

    }


    public void deletequery(SQLiteDatabase db) {
        db.execSQL(Delete_QUERY);

    }

    public Cursor getCountryName(SQLiteDatabase db,int country_id) {

        // country_id is written in as a bare number. SQLite applies the column's TEXT affinity to
        // it before comparing, so 44 matches a stored "44" but not "044".
        String query1 = "Select * FROM " + TABLE_NAME + " WHERE "+CountryId+" = "+country_id;
        return db.rawQuery(query1, null);
    }



}
