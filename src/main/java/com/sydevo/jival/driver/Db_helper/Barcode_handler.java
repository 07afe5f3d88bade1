/*
 * Keeps barcodes in barcode_detail in the shared database, each tagged with a TDC_ID and a
 * one-character type. Callers pass in an open SQLiteDatabase. checkDetail reports whether a
 * barcode is absent before addinnformation stores it, and Getdata reads the rows for one TDC_ID
 * and type. deletebarcode removes every row holding one barcode value, and deletequery clears the
 * table.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.BarcodeModel;
import com.sydevo.jival.driver.extras.db_class;

public class Barcode_handler extends SQLiteOpenHelper {


    public static final String TABLE_NAME = "barcode_detail";
    /**
     * The schema has no UNIQUE constraint on BARCODE, so nothing at the table level stops the same
     * barcode being stored twice. checkDetail is the lookup that tells whether a value is already
     * present.
     */
    public static final String CREATE_QUERY = "CREATE TABLE if not exists " + TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT, TDC_ID Integer , BARCODE_TYPE CHARACTER, BARCODE TEXT " + ");";
    private static final String Delete_QUERY = "DELETE FROM " + TABLE_NAME;
    private static final int DATABASE_VERSION = 8;
    public static final String TDC_ID = "TDC_ID";
    public static final String BARCODE_TYPE = "BARCODE_TYPE";
    public static final String BARCODE = "BARCODE";



    public Barcode_handler(Context context) {
        super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    public void addinnformation(BarcodeModel bm,SQLiteDatabase dbs)

    {
        ContentValues values = new ContentValues();
        values.put(TDC_ID, bm.Tdc_id);
        values.put(BARCODE, bm.Barcode);
        values.put(BARCODE_TYPE, bm.Barcode_type);
        dbs.insert(TABLE_NAME, null, values);

    }

    public Cursor getinformation(SQLiteDatabase db){


        return db.query(TABLE_NAME, new String[]{TDC_ID,BARCODE,BARCODE_TYPE}, null, null, null, null, null);

    }


    public void deletequery(SQLiteDatabase db) {
        db.execSQL(Delete_QUERY);

    }
    public  Cursor Getdata(SQLiteDatabase db,int tdc_Id,String barcode_Type){
        // tdc_Id is an int and is written into the SQL as a number, while the type is bound
        // through the ? placeholder. For tdc_Id 7 and type "I", the statement filters on TDC_ID =
        // 7 and binds "I" to BARCODE_TYPE.
        String select = "SELECT * FROM " + TABLE_NAME + " " +" WHERE "+" TDC_ID"+" = "+tdc_Id+" AND "+"BARCODE_TYPE"+" = ?";
        // String.valueOf turns a null type into the text "null", so a null argument matches rows
        // storing that text rather than throwing.
        return db.rawQuery(select, new String[]{String.valueOf(barcode_Type)});
    }
    public void deletebarcode(SQLiteDatabase db,String bar){
        String delete = "DELETE FROM " + TABLE_NAME+ " where "+"BARCODE"+" = ?";
        // Removes every row with this barcode, whatever its TDC_ID or type.
        db.execSQL(delete, new Object[]{String.valueOf(bar)});


    }

    // true when the barcode is not stored yet
    public Boolean checkDetail(SQLiteDatabase db,String bar){
        Boolean b=false;
         String sql="SELECT * FROM " + TABLE_NAME + " " +" WHERE "+" BARCODE"+" = ?";
         Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(bar)});
         int count=cursor.getCount();
         // Any number of matches above zero gives false, so two duplicate rows count the same as
         // one.
         if(count>0){
             b=false;
         }else {
             b=true;
         }


        return b;
    }

}
