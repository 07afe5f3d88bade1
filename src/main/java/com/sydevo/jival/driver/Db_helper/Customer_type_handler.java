/*
 * Keeps ConfigType and ConfigId text pairs in the Customer_type table of the app's shared SQLite
 * database file. The insert, query and delete methods all work on a SQLiteDatabase that the caller
 * opens and passes in. The class never opens or closes one itself, so transactions and closing
 * stay with the caller.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.CustomerTypeAndEntityModel;
import com.sydevo.jival.driver.extras.db_class;

public class Customer_type_handler extends SQLiteOpenHelper {


	// TABLE INFORMATION //
	public static final String TABLE_NAME = "Customer_type";
	public static final String ConfigType = "ConfigType";
	public static final String ConfigId = "ConfigId";


	/**
	 * onCreate runs only when the database file is first created, and onUpgrade does nothing, so
	 * raising this number alone neither adds nor changes the table.
	 */
	private static final int DATABASE_VERSION = 8;
	public static final String CREATE_QUERY = "CREATE TABLE if not exists "
			+ TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ ConfigType + " TEXT , " +ConfigId + " TEXT );";
	/**
	 * Removes every row but keeps the table, and AUTOINCREMENT ids keep counting up from the
	 * highest one already used.
	 */
	private static final String Delete_QUERY = "DELETE FROM " + TABLE_NAME;


	public Customer_type_handler(Context context) {
		super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_QUERY);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int i, int i2) {
		
	}
	
	public void addinnformation(CustomerTypeAndEntityModel customerTypeAndEntityModel,
                                SQLiteDatabase db) {

		ContentValues values = new ContentValues();


		values.put(ConfigType, customerTypeAndEntityModel.ConfigType);
		values.put(ConfigId,customerTypeAndEntityModel.ConfigId);

		db.insert(TABLE_NAME, null, values);
	}
	
	public Cursor getinformation(SQLiteDatabase db) {
		String[] columns = { ConfigType,ConfigId };
		return db.query(TABLE_NAME, columns, null, null, null, null, null);
	}
	
	public void deletequery(SQLiteDatabase db) {
		db.execSQL(Delete_QUERY);
	}
}
