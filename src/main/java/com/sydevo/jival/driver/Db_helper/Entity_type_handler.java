/*
 * Holds ConfigType and ConfigId text pairs in the Entity_type table, using
 * CustomerTypeAndEntityModel for the rows it writes. Callers pass an open SQLiteDatabase to every
 * data method, and nothing here opens the database, closes it or wraps a transaction.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.CustomerTypeAndEntityModel;
import com.sydevo.jival.driver.extras.db_class;

public class Entity_type_handler extends SQLiteOpenHelper {


	// TABLE INFORMATION //
	public static final String TABLE_NAME = "Entity_type";
	public static final String ConfigType = "ConfigType";
	public static final String ConfigId = "ConfigId";


	private static final int DATABASE_VERSION = 8;
	public static final String CREATE_QUERY = "CREATE TABLE if not exists "
			+ TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ ConfigType + " TEXT , " +ConfigId + " TEXT );";
	private static final String Delete_QUERY = "DELETE FROM " + TABLE_NAME;


	public Entity_type_handler(Context context) {
		super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes running CREATE_QUERY again harmless when the table is already there.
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

		// insert returns the new row id, or -1 on error, and that value is not passed back to the
		// caller.
		db.insert(TABLE_NAME, null, values);
	}
	
	public Cursor getinformation(SQLiteDatabase db) {
		String[] columns = { ConfigType,ConfigId };
		// There is no ORDER BY, so row order is not guaranteed. Column 0 is ConfigType and column
		// 1 is ConfigId, and the caller must close the cursor.
		return db.query(TABLE_NAME, columns, null, null, null, null, null);
	}
	
	public void deletequery(SQLiteDatabase db) {
		db.execSQL(Delete_QUERY);
	}
}
