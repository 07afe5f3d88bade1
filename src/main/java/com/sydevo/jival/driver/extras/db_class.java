package com.sydevo.jival.driver.extras;

import android.database.sqlite.SQLiteDatabase;

public class db_class {

    public  static String DATABASE_NAME = "USERINFO.DB";

    /**
     * Null until SQLiteDataBaseBuild runs; every use must follow that call.
     */
    static SQLiteDatabase sqLiteDatabase;

    public static void SQLiteDataBaseBuild(){
        sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(DATABASE_NAME,null);
    }

}
