/*
 * Tests that the trip home for assigned trip 5001 fills its views and the local SQLite tables, and
 * that each download failing in turn leaves no progress dialog showing. count reads one number
 * from the app's database and is also used by the other test classes. openTripHomeAfresh drops the
 * stored header so the next opening downloads everything again.
 */
package com.sydevo.jival.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.sydevo.jival.driver.extras.db_class;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TripHomeTest extends DriverTestCase {

    /**
     * Opens the app's database in mode 0 and returns column 0 of the first row. Every query used
     * here is an aggregate, which yields one row, so the result of moveToFirst is not checked.
     */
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
        // Trip 5001 must bring at least three customers with ORDER_STATUS 'A' and at least three
        // order lines.
        assertTrue(count("SELECT COUNT(*) FROM Trip_detail_customerwise WHERE ORDER_STATUS = 'A'") >= 3);
        assertTrue(count("SELECT COUNT(*) FROM Trip_order_detail") >= 3);
        assertTrue(count("SELECT COUNT(*) FROM Payment_detail") > 0);
        assertTrue(count("SELECT COUNT(*) FROM State_names") > 0);
    }

    /** Each download of the trip home, failing in turn, leaves no progress dialog blocking the screen. */
    @Test
    public void aFailedDownloadFreesTheTripHome() throws Exception {
        // A one-element array, because the lambdas may only capture effectively final locals yet
        // must see which operation fails at the moment.
        String[] failing = {null};
        String[] downloads = {"GetDriverAssignedTrip", "GetTripCustomerDetail", "GetAppFinalizeTripOrderDetail",
                "App_GetCustomerForTrip", "GetLoadCounts", "GetPaymentModes", "getMissDeliveryReason", "GetEntityType",
                "GetCustomerType", "GetFillCountry", "GetFillState", "GetAppNonTripExistCust", "GetAppNonTripNEWCustomer"};
        for (String operation : downloads) {
            // Each of the thirteen operations passes its reply through unchanged unless it is
            // named in failing[0], which gets NOT_JSON.
            fault(operation, json -> operation.equals(failing[0]) ? NOT_JSON.apply(json) : json);
        }
        failing[0] = "GetPaymentModes";
        // The error text for a broken reply, read once through GetPaymentModes while it is the
        // failing operation.
        String unavailable = call("GetPaymentModes", new JSONObject()).getString("ErrorMessage");
        for (String operation : downloads) {
            failing[0] = operation;
            // Cleared so that showedToast sees only this round's toasts.
            ShadowToast.reset();
            openTripHomeAfresh();
            assertFalse(operation, ShadowDialog.getLatestDialog().isShowing());
            // The two non-trip customer downloads fail without a word.
            assertTrue(operation, operation.startsWith("GetAppNonTrip") || ShadowToast.showedToast(unavailable));
        }
        // A load count that lacks its fields, the rest as served.
        failing[0] = null;
        // ReturnValue becomes "[{}]", a list of one object with no fields.
        fault("GetLoadCounts", json -> json.replace("\"ReturnValue\":null", "\"ReturnValue\":\"[{}]\""));
        openTripHomeAfresh();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** With no stored header the trip home downloads the whole trip again. */
    static void openTripHomeAfresh() {
        // IF EXISTS keeps the drop from failing when the table is already gone.
        RuntimeEnvironment.getApplication().openOrCreateDatabase(db_class.DATABASE_NAME, 0, null).execSQL("DROP TABLE IF EXISTS Trip_header");
        openTripHome();
    }
}
