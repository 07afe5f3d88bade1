/*
 * Stores article rows (ID, name and load quantity) in the Article_detail table of the SQLite
 * database named by db_class, and reads them back as cursors. Each data method takes an
 * SQLiteDatabase the caller has already opened, so opening the database, running transactions and
 * closing the returned cursors are up to the caller. deletequery empties the table, and the two
 * addinnformation overloads add one row per call.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.ArticleModel;
import com.sydevo.jival.driver.extras.db_class;

public class Article_detail_handler extends SQLiteOpenHelper {


    public static final String TABLE_NAME = "Article_detail";
    /**
     * The autoincrement id is the only key, so inserting the same Article_ID twice stores two
     * rows. IF NOT EXISTS lets this statement run again on a database that already has the table.
     */
    public static final String CREATE_QUERY = "CREATE TABLE if not exists " + TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT, ARTICLE_BARCODE_APPLICABLE Integer , Article_ID Integer, ARTICLE_LOAD_QTY Integer, ARTICLE_NAME TEXT " + ");";
    private static final String Delete_QUERY = "DELETE FROM " + TABLE_NAME;
    private static final int DATABASE_VERSION = 8;
    public static final String Article_ID = "Article_ID";
    public static final String ARTICLE_NAME = "ARTICLE_NAME";
    public static final String ARTICLE_LOAD_QTY = "ARTICLE_LOAD_QTY";
    public static final String ARTICLE_BARCODE_APPLICABLE = "ARTICLE_BARCODE_APPLICABLE";



    public Article_detail_handler(Context context) {
        // Every shown handler opens the same database file at version 8, and SQLiteOpenHelper
        // calls onCreate only when that file is first created.
        super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    public void addinnformation(ArticleModel articleModel,SQLiteDatabase db)

    {
        ContentValues values = new ContentValues();
        values.put(ARTICLE_NAME, articleModel.Article_Name);
        values.put(Article_ID, articleModel.Article_Id);
        values.put(ARTICLE_LOAD_QTY, articleModel.LoadQty);
        // insert returns -1 on failure instead of throwing, and that result is not checked here.
        // ARTICLE_BARCODE_APPLICABLE is not put, so the column has no value in the new row.
        db.insert(TABLE_NAME, null, values);

    }
    public void addinnformation(int Article_ID1,String Article_Name,int Article_Load_Qty,SQLiteDatabase db)

    {
        ContentValues values = new ContentValues();
        values.put(ARTICLE_NAME, Article_Name);
        values.put(Article_ID, Article_ID1);
        values.put(ARTICLE_LOAD_QTY, Article_Load_Qty);
        db.insert(TABLE_NAME, null, values);


    }
    public Cursor getinformation(SQLiteDatabase db){


        // Null selection, grouping and ordering return every row, duplicates included, without the
        // id column.
        return db.query(TABLE_NAME, new String[]{Article_ID,ARTICLE_NAME,ARTICLE_LOAD_QTY}, null, null, null, null, null);

    }


    public void deletequery(SQLiteDatabase db) {
        db.execSQL(Delete_QUERY);

    }

    public Cursor getArticleDetail (SQLiteDatabase db) {

        // Grouping by Article_ID gives one row per article. SQLite takes the name and quantity
        // from one row of each group, so two rows for ID 5 with quantities 10 and 12 come back as
        // a single row carrying 10 or 12.
        String query1 = "Select " + ARTICLE_NAME+","+Article_ID+", "+ ARTICLE_LOAD_QTY + " FROM " + TABLE_NAME + " GROUP BY "+Article_ID;
        return db.rawQuery(query1, null);
    }
    /**
     * Returns every stored row whose Article_ID equals articleId, without grouping, so duplicates
     * each appear. An ID that is not stored gives an empty cursor.
     */
    public Cursor getArticleIdWise (SQLiteDatabase db,int articleId) {

        // articleId is an int, so it is inlined as a numeric literal.
        String query1 = "Select " + ARTICLE_NAME+","+Article_ID+","+ ARTICLE_LOAD_QTY + " FROM " + TABLE_NAME + " WHERE "+Article_ID+" = "+articleId ;
        return db.rawQuery(query1, null);
    }

}
