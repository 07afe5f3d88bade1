/*
 * Keeps a lookup list of states, each tied to a country id, in a table of the shared app database.
 * Callers fill it one model at a time, clear it with deletequery and read it back whole or by
 * state id.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.StateModel;
import com.sydevo.jival.driver.extras.db_class;

public class State_handler  extends SQLiteOpenHelper {

    static private final int DATABASE_VERSION = 8;
    static public final String TABLE_NAME = "State_names";
    static public final String CountryId = "CountryId";
    static public final String StateId = "StateId";
    static public final String StateName = "StateName";

    /**
     * SQLite fills the id key, and getinformation does not return it. That method yields only
     * CountryId, StateId and StateName at indexes 0 to 2.
     */
    static public final String CREATE_QUERY =
            "CREATE TABLE if not exists " + TABLE_NAME
                    + "("+
                    "id" +" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    CountryId + " TEXT , " +
                    StateId + " TEXT , " +
                    StateName + " TEXT " +");";

    //Delete all rows
    static private final String Delete_QUERY =
            "DELETE FROM " + TABLE_NAME;


    public State_handler(Context context) {
        super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Unlike the other insert helpers, this one drops the row id that insert returns, so a failed
     * insert (-1) goes unnoticed.
     */
    public void addinnformation(StateModel model, SQLiteDatabase db) {
        ContentValues values = new ContentValues();

        values.put(CountryId, model.CountryId);
        values.put(StateId, model.StateId);
        values.put(StateName, model.StateName);

        db.insert(TABLE_NAME, null, values);
    }

    public Cursor getinformation(SQLiteDatabase db) {

        return db.query(TABLE_NAME, new String[] {CountryId, StateId, StateName},
                null, null, null, null, null);
    }

    /**
     * Empties the table so a fresh list can be added with no duplicates left over from the last
     * load.
     */
    public void deletequery(SQLiteDatabase db) {
        db.execSQL(Delete_QUERY);
    }

    /**
     * The int parameter hides the StateId field, which is why the column is named as
     * State_handler.StateId. Against the TEXT column SQLite compares the literal as text, so 5
     * matches a stored '5' but not '05'.
     */
    public Cursor getStateName(SQLiteDatabase db, int StateId){
        String selectQuery = "Select * FROM "+ TABLE_NAME+" WHERE "+ State_handler.StateId + " = "+ StateId;
        return db.rawQuery(selectQuery,null);
    }

}
