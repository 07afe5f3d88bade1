/*
 * Stores location and contact rows in the Customer_geo_data table, keyed by CM_Customer_ID, which
 * is not unique, with all eighteen fields as text. addinnformation maps each CustomerGeoDataModel
 * field to its column. getinformation returns every row, getGeoDataDetail collapses rows to one
 * per CM_Customer_ID, and getGeoList returns the rows of one customer. getCustomer returns
 * customers not yet listed in Save_app_non_trip_exist_customer, and deletequery empties the table.
 * Every data method works on a database passed in by the caller.
 */
package com.sydevo.jival.driver.Db_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydevo.jival.driver.dataModel.CustomerGeoDataModel;
import com.sydevo.jival.driver.extras.db_class;

public class Geo_Data_Handler extends SQLiteOpenHelper {


	// TABLE INFORMATION //
	public static final String TABLE_NAME = "Customer_geo_data";
	public static final String CM_Customer_ID= "CM_Customer_ID";
	public static final String CM_Customer_Name= "CM_Customer_Name";
	public static final String GL_Address= "GL_Address";
	public static final String GL_Area = "GL_Area";
	public static final String GL_City = "GL_City";
	public static final String GL_Contact_Email= "GL_Contact_Email";
	public static final String GL_Contact_Mobile= "GL_Contact_Mobile";
	/**
	 * The trailing space is only whitespace in SQL text, so the column that is created and read is
	 * GL_Contact_First_Name.
	 */
	public static final String GL_Contact_First_Name= "GL_Contact_First_Name ";
	public static final String GL_Contact_Last_Name= "GL_Contact_Last_Name";
	public static final String GL_Description= "GL_Description";
	public static final String GL_Zip_Code= "GL_Zip_Code";
	public static final String GL_State= "GL_State";
	public static final String RM_Shop_Description= "RM_Shop_Description";
	public static final String RM_Route_Description= "RM_Route_Description";
	public static final String GL_Geo_Location_ID= "GL_Geo_Location_ID";
	public static final String RM_Shop_ID= "RM_Shop_ID";
	public static final String RM_Route_ID= "RM_Route_ID";
	public static final String CA_Open_Invoice= "CA_Open_Invoice";


	private static final int DATABASE_VERSION = 8;
	public static final String CREATE_QUERY = "CREATE TABLE if not exists "
			+ TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ CM_Customer_ID + " TEXT, "+CM_Customer_Name + " TEXT, "+GL_Address + " TEXT, "+GL_Area
			+ " TEXT, "+GL_City + " TEXT, "+GL_Contact_Email + " TEXT, "+GL_Contact_Mobile + " TEXT, "+GL_Contact_First_Name+ " TEXT, "
			+GL_Contact_Last_Name + " TEXT, "+GL_Description + " TEXT, "+GL_Zip_Code + " TEXT, "+GL_State + " TEXT, "
			+RM_Shop_Description + " TEXT, "+RM_Route_Description + " TEXT, "+GL_Geo_Location_ID + " TEXT, "
			+RM_Shop_ID + " TEXT, "+RM_Route_ID+ " TEXT, "+CA_Open_Invoice + " TEXT );";


	private static final String Delete_QUERY = "DELETE FROM " + TABLE_NAME;


	public Geo_Data_Handler(Context context) {
		super(context, db_class.DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_QUERY);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int i, int i2) {
		
	}
	
	public void addinnformation(CustomerGeoDataModel customerGeoDataModel,
                                SQLiteDatabase db) {

		ContentValues values = new ContentValues();

		values.put(CM_Customer_ID, customerGeoDataModel.CM_Customer_ID);
		values.put(CM_Customer_Name, customerGeoDataModel.CM_Customer_Name);
		values.put(GL_Address,customerGeoDataModel.GL_Address);
		values.put(GL_Area, customerGeoDataModel.GL_Area);
		values.put(GL_City,customerGeoDataModel.GL_City);
		values.put(GL_Contact_Email, customerGeoDataModel.GL_Contact_Email);
		values.put(GL_Contact_Mobile,customerGeoDataModel.GL_Contact_Mobile);
		values.put(GL_Contact_First_Name,customerGeoDataModel.GL_Contact_First_Name);
		values.put(GL_Contact_Last_Name, customerGeoDataModel.GL_Contact_Last_Name);
		values.put(GL_Description, customerGeoDataModel.GL_Description);
		values.put(GL_Zip_Code,customerGeoDataModel.GL_Zip_Code);
		values.put(GL_State,customerGeoDataModel.GL_State);
		values.put(RM_Shop_Description,customerGeoDataModel.RM_Shop_Description);
		values.put(RM_Route_Description,customerGeoDataModel.RM_Route_Description);
		values.put(GL_Geo_Location_ID, customerGeoDataModel.GL_Geo_Location_ID);
		values.put(RM_Shop_ID, customerGeoDataModel.RM_Shop_ID);
		values.put(RM_Route_ID, customerGeoDataModel.RM_Route_ID);
		values.put(CA_Open_Invoice, customerGeoDataModel.CA_Open_Invoice);



		// A null field value is stored as SQL NULL, and the row id returned by insert is dropped.
		db.insert(TABLE_NAME, null, values);
	}
	
	public Cursor getinformation(SQLiteDatabase db) {
		String[] columns = { CM_Customer_ID, CM_Customer_Name,GL_Address,GL_Area,GL_City,GL_Contact_Email,GL_Contact_Mobile,
				GL_Contact_First_Name,GL_Contact_Last_Name,GL_Description,GL_Zip_Code,GL_State,RM_Shop_Description,
				RM_Route_Description,GL_Geo_Location_ID,RM_Shop_ID,RM_Route_ID,CA_Open_Invoice };
		// Columns come back in array order, from 0 for CM_Customer_ID to 17 for CA_Open_Invoice,
		// and id is not included.
		return db.query(TABLE_NAME, columns, null, null, null, null, null);
	}
	
	public void deletequery(SQLiteDatabase db) {
		db.execSQL(Delete_QUERY);
	}


	/**
	 * GROUP BY yields one row per distinct CM_Customer_ID, and all NULL ids form a single group.
	 * The other columns are not aggregated, so SQLite takes them from one arbitrary row of the
	 * group. For example, two rows for customer C1 with different GL_Address values give one C1
	 * row carrying either address.
	 */
	public Cursor getGeoDataDetail(SQLiteDatabase db) {
		return db.rawQuery("Select " +CM_Customer_ID+","+CM_Customer_Name+", "+GL_Address+", "+GL_Area+", "+GL_City+", "+GL_Contact_Email+", "+GL_Contact_Mobile+", "+
				GL_Contact_First_Name+", "+GL_Contact_Last_Name+", "+GL_Description+", "+GL_Zip_Code+", "+GL_State+", "+
				RM_Shop_Description+", "+RM_Route_Description+", "+GL_Geo_Location_ID+", "+RM_Shop_ID+", "+RM_Route_ID+
				", "+CA_Open_Invoice+" FROM "+Geo_Data_Handler.TABLE_NAME +" GROUP BY " + CM_Customer_ID, null);
	}

	/**
	 * The * includes the unique id column, so DISTINCT merges no rows and every stored row of the
	 * customer comes back. The id is bound as a text argument and compared exactly with
	 * CM_Customer_ID.
	 */
	public Cursor getGeoList(SQLiteDatabase db, String customerId) {
		String selectQuery = "SELECT DISTINCT * FROM "+TABLE_NAME +" WHERE "+CM_Customer_ID
				+" = ?";
		// String.valueOf on a null customerId gives the text "null". That matches only a stored id of
		// "null", never a NULL column.
		return db.rawQuery(selectQuery, new String[]{String.valueOf(customerId)});
	}
	public Cursor getCustomer(SQLiteDatabase db) {
		// customers that have no saved non-trip entry yet
		String selectQuery = "SELECT  * FROM "+TABLE_NAME +" WHERE "+CM_Customer_ID
				+" NOT IN ( SELECT CUSTOMER_ID FROM Save_app_non_trip_exist_customer )" ;
		// Save_app_non_trip_exist_customer must exist in this database with a CUSTOMER_ID column,
		// or rawQuery throws SQLiteException. Under SQL NOT IN rules, a single NULL CUSTOMER_ID
		// there makes the result empty, and rows with a NULL CM_Customer_ID are never returned.
		return db.rawQuery(selectQuery, null);
	}
}
