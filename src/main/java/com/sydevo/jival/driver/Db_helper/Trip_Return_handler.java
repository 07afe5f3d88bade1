/*
 * Keeps planned and actual return quantities per article and per TDC id in its own table, inside
 * the same database file and version that Trip_Order_Detail_handler opens. Rows are added one
 * model at a time, read back whole or by TDC and article, totalled per article, and cleared
 * together by deletequery.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.TripReturnModel;
import com.sydevo.jival.driver.extras.db_class;

public class Trip_Return_handler extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "Trip_return_detail";
    public static final String TRD_ID = "TRD_ID";
    public static final String TRD_ARTICLE_ID = "TRD_ARTICLE_ID";
    public static final String TRD_TDC_ID = "TRD_TDC_ID";
    public static final String TRD_PLAN_RETURN_QUANTITY = "TRD_PLAN_RETURN_QUANTITY";
    public static final String TRD_ACTUAL_RETURN_QUANTITY = "TRD_ACTUAL_RETURN_QUANTITY";

    private static final int DATABASE_VERSION = 8;


    /**
     * The id column is named literally rather than through a constant, and SQLite fills it.
     * Quantities are TEXT, so the per-article SUM converts them.
     */
    public static final String CREATE_QUERY = "CREATE TABLE if not exists " + TABLE_NAME + "("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + TRD_ID + " TEXT, " + TRD_ARTICLE_ID + " TEXT, " +
            TRD_TDC_ID + " TEXT, " + TRD_PLAN_RETURN_QUANTITY + " TEXT, "+TRD_ACTUAL_RETURN_QUANTITY + " TEXT );";

    private static final String Delete_QUERY = "DELETE FROM " + TABLE_NAME;

    public Trip_Return_handler(Context context){
        super(context,db_class.DATABASE_NAME,null,DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }

    /**
     * The caller owns the open database handle. id is left out for SQLite to assign.
     */
    public void addinnformation(TripReturnModel user, SQLiteDatabase db){

        ContentValues cv = new ContentValues();
        cv.put(TRD_ID,user.TRD_ID);
        cv.put(TRD_ARTICLE_ID,user.TRD_ARTICLE_ID);
        cv.put(TRD_TDC_ID,user.TRD_TDC_ID);
        cv.put(TRD_PLAN_RETURN_QUANTITY,user.TRD_PLAN_RETURN_QUANTITY);
        cv.put(TRD_ACTUAL_RETURN_QUANTITY,user.TRD_ACTUAL_RETURN_QUANTITY);


        db.insert(TABLE_NAME,null,cv);
    }

    public Cursor getinformation(SQLiteDatabase db){

        // The id column is not selected, so rows from this cursor carry no local key.
        String[] columns = {TRD_ID,TRD_ARTICLE_ID,TRD_TDC_ID,TRD_PLAN_RETURN_QUANTITY,TRD_ACTUAL_RETURN_QUANTITY};

        return db.query(TABLE_NAME,columns,null,null,null,null,null);

    }

    public void deletequery(SQLiteDatabase db) {

        db.execSQL(Delete_QUERY);
    }

    public Cursor GetProductwiseCountQuery(SQLiteDatabase db) {
        // Returns one row per article. Returns of '2' and '3' for article 4 give 4 and 5.0. An
        // empty table gives an empty cursor.
        String qry = "Select " + Trip_Return_handler.TRD_ARTICLE_ID + ", SUM(" + TRD_ACTUAL_RETURN_QUANTITY + ") FROM " + TABLE_NAME +
                " GROUP BY " + TRD_ARTICLE_ID + "  ";

        return db.rawQuery(qry, null);
    }

    public Cursor findorder(SQLiteDatabase db, int iTRD_TDC_ID, int iTRD_ARTICLE_ID) {
        // Both conditions must hold, so the cursor holds only the return rows for one article
        // within one TDC id. An empty cursor means none was stored.
        String qry = "SELECT * FROM    " + TABLE_NAME + "   WHERE   " + TRD_ARTICLE_ID + " = " + iTRD_ARTICLE_ID
                + " AND  " + TRD_TDC_ID + " = " + iTRD_TDC_ID;
        return db.rawQuery(qry, null);
    }

}
