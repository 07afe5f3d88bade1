package com.sydevo.jival.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.sydevo.jival.driver.extras.db_class;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TripHomeTest extends DriverTestCase {

    static int count(String sql) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(db_class.DATABASE_NAME, 0, null);
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }

    @Test
    public void assignedTripLoadsIntoTheTripHome() {
        StartCreateTrip home = openTripHome();

        assertEquals("Indiranagar Morning", ((TextView) home.findViewById(R.id.tv_route_name)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tv_trip_num)).getText().length() > 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_start_trip).getVisibility());
        assertEquals(1, count("SELECT COUNT(*) FROM Trip_header WHERE TH_ID = '5001'"));
        assertTrue(count("SELECT COUNT(*) FROM Trip_detail_customerwise WHERE ORDER_STATUS = 'A'") >= 3);
        assertTrue(count("SELECT COUNT(*) FROM Trip_order_detail") >= 3);
        assertTrue(count("SELECT COUNT(*) FROM Payment_detail") > 0);
        assertTrue(count("SELECT COUNT(*) FROM State_names") > 0);
    }
}
