/*
 * Saves payment rows, each with a type, a numeric Payment_id, an amount and a trip reference, in
 * the Payment_detail table. Rows are read back all at once or by Payment_id, and deletequery
 * empties the table. Every data method takes the caller's open database.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.PaymentModel;
import com.sydevo.jival.driver.extras.db_class;

public class Payment_detail_handler extends SQLiteOpenHelper {


	// TABLE INFORMATION //
	public static final String TABLE_NAME = "Payment_detail";
	public static final String Payment_type = "Payment_type";
	public static final String Payment_id = "Payment_id";
	public static final String payment_amount = "payment_amount";
	public static final String Trip_ref_id = "Trip_ref_id";


	private static final int DATABASE_VERSION = 8;
	/**
	 * Unlike the TEXT columns, Payment_id has INTEGER affinity, so integer text stored there
	 * becomes an integer and the numeric comparison in getPaymentMode matches it directly.
	 */
	public static final String CREATE_QUERY = "CREATE TABLE if not exists "
			+ TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ Payment_id + " Integer , "+payment_amount + " TEXT, "+Trip_ref_id + " TEXT, "+Payment_type + " TEXT );";


	private static final String Delete_QUERY = "DELETE FROM " + TABLE_NAME;


	public Payment_detail_handler(Context context) {
		super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_QUERY);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int i, int i2) {
		
	}
	
	public void addinnformation(PaymentModel paymentModel,
                                SQLiteDatabase db) {

		ContentValues values = new ContentValues();


		values.put(Payment_type, paymentModel.Payment_type);
		values.put(Payment_id,paymentModel.Payment_id);
		values.put(payment_amount,paymentModel.payment_amount);
		values.put(Trip_ref_id,paymentModel.Trip_ref_id);

		db.insert(TABLE_NAME, null, values);
	}
	
	public Cursor getinformation(SQLiteDatabase db) {
		// The select order differs from the table order: payment_amount is index 0, Payment_type
		// 1, Trip_ref_id 2 and Payment_id 3.
		String[] columns = { payment_amount,Payment_type,Trip_ref_id,Payment_id };
		return db.query(TABLE_NAME, columns, null, null, null, null, null);
	}
	
	public void deletequery(SQLiteDatabase db) {
		db.execSQL(Delete_QUERY);
	}


	public Cursor getPaymentMode(SQLiteDatabase db, int paymentId) {
		// Returns all columns of the matching rows, with id first. The column is not unique, so
		// several rows can share one Payment_id, and no match gives an empty cursor.
		String selectQuery = "SELECT * FROM  "+TABLE_NAME+"   WHERE   "+ Payment_id + " = " + paymentId;
		return db.rawQuery(selectQuery, null);
	}
}
