package com.sydevo.jival.driver.extras;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class db_class {

    public  static String DATABASE_NAME = "USERINFO.DB";

    /**
     * Null until SQLiteDataBaseBuild runs; every use must follow that call.
     */
    static SQLiteDatabase sqLiteDatabase;

    /**
     * Opens the app's own database file, the one the handlers use, under the context's database
     * folder.
     */
    public static void SQLiteDataBaseBuild(Context context){
        sqLiteDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
    }

}
