/*
 * Holds article quantities for pairs of NEW_TDC_ID and APP_REF_ID in the New_customer_article
 * table, storing every value as text. Rows go in one at a time. They come out all together, by
 * NEW_TDC_ID, or as a quantity total for one Article_id, and deletequery wipes them all. The
 * caller owns the SQLiteDatabase given to each method.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.CustomerArticleAndReturnModel;
import com.sydevo.jival.driver.extras.db_class;

public class New_customer_article_handler extends SQLiteOpenHelper {


	// TABLE INFORMATION //
	public static final String TABLE_NAME = "New_customer_article";
	public static final String NEW_TDC_ID= "NEW_TDC_ID";
	public static final String APP_REF_ID= "APP_REF_ID";
	public static final String Article_id= "Article_id";
	public static final String Qty = "Qty";


	/**
	 * Every helper here uses version 8 with the same database file. Because onUpgrade is empty, a
	 * higher version only changes the stored version number and leaves the schema as it is.
	 */
	private static final int DATABASE_VERSION = 8;
	public static final String CREATE_QUERY = "CREATE TABLE if not exists "
			+ TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ NEW_TDC_ID + " TEXT, "+APP_REF_ID + " TEXT, "+Article_id + " TEXT, "+Qty + " TEXT);";


	private static final String Delete_QUERY = "DELETE FROM " + TABLE_NAME;


	public New_customer_article_handler(Context context) {
		super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_QUERY);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int i, int i2) {
		
	}
	
	public void addinnformation(CustomerArticleAndReturnModel  customerArticleAndReturnModel,
                                SQLiteDatabase db) {

		ContentValues values = new ContentValues();

		values.put(NEW_TDC_ID, customerArticleAndReturnModel.NEW_TDC_ID);
		values.put(APP_REF_ID, customerArticleAndReturnModel.APP_REF_ID);
		values.put(Article_id,customerArticleAndReturnModel.Article_id);
		values.put(Qty, customerArticleAndReturnModel.Qty);

		db.insert(TABLE_NAME, null, values);
	}
	
	public Cursor getinformation(SQLiteDatabase db) {
		String[] columns = { NEW_TDC_ID,APP_REF_ID,Article_id,Qty};
		return db.query(TABLE_NAME, columns, null, null, null, null, null);
	}
	
	public void deletequery(SQLiteDatabase db) {
		db.execSQL(Delete_QUERY);
	}


	public Cursor getArticleList(SQLiteDatabase db, int newTdcId) {
		// Returns whole rows, id included, for one NEW_TDC_ID. SELECT * returns the columns in
		// table order: id, NEW_TDC_ID, APP_REF_ID, Article_id, Qty.
		return db.rawQuery("Select *  FROM "+TABLE_NAME+" WHERE " + NEW_TDC_ID+ " = " + newTdcId, null);
	}

	public Cursor GetProductwiseCount(SQLiteDatabase db, int articleId) {
		// Always returns one row: the Article_id and the total of its Qty texts, or two NULLs if
		// the id matches nothing. Text quantities make the total a float, so "4" plus "1" reads
		// back as 5.0.
		return db.rawQuery("Select "+Article_id+", SUM("+Qty+") FROM "+TABLE_NAME + " WHERE " + Article_id + " = " + articleId, null);
	}
}
