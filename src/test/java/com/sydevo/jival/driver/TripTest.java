/*
 * End-to-end Robolectric tests of a driver's trip: creating one by route and vehicle, reviewing,
 * confirming or cancelling assigned trip 5001, loading articles from warehouses, editing, deleting
 * and finalising loads, and the stock view. Replies altered through fault (NOT_JSON, REFUSED,
 * TEXT_NULL) check that the screens report a failed call and leave no progress dialog showing. The
 * helpers chain the screens in order: reviewTrip feeds confirmTrip, and its result feeds load.
 * loads and assignedTrips read the service's state back so the tests can compare it with what the
 * screens show.
 */
package com.sydevo.jival.driver;

import android.app.Activity;
import android.content.DialogInterface;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sydevo.jival.driver.adapter.LoadDetailArticleList;
import com.sydevo.jival.driver.adapter.WarehouseSummarylist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import com.sydevo.jival.driver.dataModel.RouteModel;
import com.sydevo.jival.driver.dataModel.VehicleModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.UnaryOperator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TripTest extends DriverTestCase {

    /**
     * ReturnValue is a string holding the array's JSON text, so it is parsed a second time; unlike
     * loads, a "null" value is not turned into an empty array here.
     */
    static JSONArray assignedTrips(String driver) throws Exception {
        JSONObject reply = call("GetDriverAssignedTrip", new JSONObject().put("TH_Driver_Employee_ID", driver));
        return new JSONArray(reply.getString("ReturnValue"));
    }

    @Test
    public void driverCreatesATripByRouteAndVehicle() throws Exception {
        loggedIn("102", "5102", "9123456780");
        // After loggedIn, starting PhoneVerification leads straight on to the trip home.
        StartCreateTrip home = next(start(PhoneVerification.class), StartCreateTrip.class);
        click(home, R.id.btn_create_trip);
        RouteSelection routes = next(home, RouteSelection.class);
        // Tapping the route name in row 0 picks that route before the recycling check and the
        // Create Trip tap.
        row(routes, R.id.lv_route_list, 0).findViewById(R.id.tv_route_name).performClick();
        assertRowsShowTheirOwnCheck(routes, R.id.lv_route_list, R.id.tv_route_name);
        click(routes, R.id.btn_create_trip);
        VehicleSelection vehicles = next(routes, VehicleSelection.class);
        row(vehicles, R.id.lv_Vehicle_list, 0).findViewById(R.id.tv_vehicle_name).performClick();
        assertRowsShowTheirOwnCheck(vehicles, R.id.lv_Vehicle_list, R.id.tv_vehicle_name);
        click(vehicles, R.id.btn_create_trip);

        TripOverview overview = next(vehicles, TripOverview.class);
        // The new trip is the first one the service lists for driver 102, and it must carry the
        // route and vehicle picked on the two screens.
        JSONObject trip = assignedTrips("102").getJSONObject(0);
        assertEquals(trip.getString("TH_Trip_Number"), ((TextView) overview.findViewById(R.id.tv_trip_num)).getText().toString());
        assertEquals(RouteSelection.SelectedRoute.RMRouteDescription, trip.getString("TH_Route_Description"));
        assertEquals(VehicleSelection.SelectedVehicle.VM_Vehicle_Description, trip.getString("TH_Vehicle_Description"));
    }

    /** The first row's item is checked; the row's view, recycled for the second item, is not. */
    static void assertRowsShowTheirOwnCheck(Activity activity, int listId, int buttonId) {
        ListView list = (ListView) activity.findViewById(listId);
        // A fresh view for position 0 is clicked, rebound to position 1 and then back to 0; the
        // check must follow the item, not stay on the recycled view. The adapter needs at least
        // two items.
        View view = list.getAdapter().getView(0, null, list);
        CompoundButton button = (CompoundButton) view.findViewById(buttonId);
        button.performClick();
        list.getAdapter().getView(1, view, list);
        assertFalse(button.isChecked());
        list.getAdapter().getView(0, view, list);
        assertTrue(button.isChecked());
    }

    @Test
    public void noRouteChosenGetsTheMessage() {
        RouteSelection routes = start(RouteSelection.class);
        // Cleared after the start, so the Create Trip tap runs with no route chosen.
        RouteSelection.SelectedRoute = null;
        click(routes, R.id.btn_create_trip);

        assertEquals(routes.getString(R.string.select_route), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(routes).getNextStartedActivity());
    }

    /** The failure was shown in a toast and no progress dialog is left blocking the screen. */
    static void assertFreed() {
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Reset so that the next assertFreed needs a toast of its own.
        ShadowToast.reset();
    }

    /** The call did its work, but the reply says it did not. */
    static final UnaryOperator<String> REFUSED = json -> json.replace("\"ReturnValue\":true", "\"ReturnValue\":false");

    @Test
    public void failedCallsLeaveTheRouteAndVehicleScreensUsable() throws Exception {
        loggedIn("102", "5102", "9123456780");
        // Both list downloads get broken replies, so each screen must report the failure and free
        // itself as it starts.
        fault("GetDriverRoutes", NOT_JSON);
        fault("GetVehiclesForTrip", NOT_JSON);
        start(RouteSelection.class);
        assertFreed();
        // The route list failed to load, so a route is set by hand for the vehicle screen and the
        // trip creation.
        RouteSelection.SelectedRoute = new RouteModel("Koramangala Loop", "12", "1", "Jival Indiranagar");
        VehicleSelection vehicles = start(VehicleSelection.class);
        assertFreed();

        // CreateTrip's reply now says false, which the screen reports as "Something went wrong".
        fault("CreateTrip", REFUSED);
        VehicleSelection.SelectedVehicle = new VehicleModel("KA01AB1234 Tata Ace", "301", "1");
        click(vehicles, R.id.btn_create_trip);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFreed();
    }

    /** RouteSelection's own trip creation frees the screen at whichever step fails. */
    @Test
    public void routeScreenTripCreationFreesTheScreenWhenAStepFails() throws Exception {
        loggedIn("102", "5102", "9123456780");
        RouteSelection routes = start(RouteSelection.class);
        ListView list = (ListView) routes.findViewById(R.id.lv_route_list);
        // Its fixed vehicle 100001 is none of the shop's, so UpdateTripDriver refuses the trip.
        RouteSelection.SelectedRoute = (RouteModel) list.getAdapter().getItem(0);
        // The screen's inner CreateTrip task is run directly, and idle lets it finish before the
        // checks.
        routes.new CreateTrip().execute();
        idle();
        assertFreed();

        // Next, RetriveTripHeader answers with a broken reply, tried with route item 1.
        fault("RetriveTripHeader", NOT_JSON);
        RouteSelection.SelectedRoute = (RouteModel) list.getAdapter().getItem(1);
        routes.new CreateTrip().execute();
        idle();
        assertFreed();

        fault("CreateTrip", REFUSED);
        // A route built by hand meets first a refused and then a broken CreateTrip reply; each
        // must end with the screen freed.
        RouteSelection.SelectedRoute = new RouteModel("HSR Evening", "14", "1", "Jival Indiranagar");
        routes.new CreateTrip().execute();
        idle();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFreed();

        fault("CreateTrip", NOT_JSON);
        routes.new CreateTrip().execute();
        idle();
        assertFreed();
    }

    /** The assigned trip 5001, from the trip home to the review of its customers. */
    static CustomerOverview reviewTrip() {
        StartCreateTrip home = openTripHome();
        // Start Trip on the trip home, then Customer Overview on the trip overview.
        click(home, R.id.btn_start_trip);
        TripOverview overview = next(home, TripOverview.class);
        click(overview, R.id.btn_customer_overview);
        return next(overview, CustomerOverview.class);
    }

    /** The assigned trip 5001, reviewed and confirmed. */
    static WarehouseSelection confirmTrip() {
        CustomerOverview customers = reviewTrip();
        click(customers, R.id.btn_confirm_load_trip);
        return next(customers, WarehouseSelection.class);
    }

    /** Loads 5 of the first article from the first warehouse and returns the summary. */
    static WarehouseSummary loadFirstArticle(WarehouseSelection warehouses) {
        return load(warehouses, 1, "5");
    }

    /** Loads the quantity of each of the first articles from the first warehouse. */
    static WarehouseSummary load(WarehouseSelection warehouses, int articles, String quantity) {
        // The first warehouse is always used; the article list needs at least as many rows as
        // articles.
        row(warehouses, R.id.lv_warehouse_list, 0).findViewById(R.id.radio_warehouse_name).performClick();
        // The slide, not a click, opens the article screen.
        slide(warehouses);
        WarehouseProductLoad load = next(warehouses, WarehouseProductLoad.class);
        // Rows 0 to articles-1 are each checked and given the same quantity, so load(w, 2, "5")
        // sets 5 on rows 0 and 1.
        for (int i = 0; i < articles; i++) {
            View article = row(load, R.id.lv_product_list, i);
            ((CheckBox) article.findViewById(R.id.tv_product_name)).setChecked(true);
            ((EditText) article.findViewById(R.id.et_qty)).setText(quantity);
        }
        click(load, R.id.btn_proceed);
        return next(load, WarehouseSummary.class);
    }

    /** Slides btn_load_trip to its end. */
    static void slide(WarehouseSelection warehouses) {
        // The SeekBar is the first child of the btn_load_trip group; progress set to its max is
        // what a full slide leaves.
        SeekBar slider = (SeekBar) ((ViewGroup) warehouses.findViewById(R.id.btn_load_trip)).getChildAt(0);
        slider.setProgress(slider.getMax());
    }

    /** The screen told the failure and left no progress dialog showing. */
    static void failureTold(String message) {
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // All dialogs shown so far are checked: other kinds may stay open, but no ProgressDialog
        // may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /** The error message of a call the faulty service answers with NOT_JSON. */
    static String failure(String operation) throws Exception {
        // Sent with an empty request and used only for faulted operations, whose ErrorMessage the
        // tests then expect in the screens' toasts.
        return call(operation, new JSONObject()).getString("ErrorMessage");
    }

    static JSONArray loads() throws Exception {
        // ReturnValue arrives as the string "null" when trip 5001 has no loads, which is read as
        // an empty array; otherwise it is the array's JSON text.
        String loads = call("GetLoadCounts", new JSONObject().put("TH_ID", 5001)).getString("ReturnValue");
        return loads.equals("null") ? new JSONArray() : new JSONArray(loads);
    }

    @Test
    public void failedCallsLeaveTheTripReviewUsable() throws Exception {
        // Reaches the review through the real screens first; the faults then hit a newly started
        // CustomerOverview.
        reviewTrip();
        fault("GetTripCustomerDetail", NOT_JSON);
        fault("ConfirmTrip", NOT_JSON);
        CustomerOverview customers = start(CustomerOverview.class);
        assertFreed();
        click(customers, R.id.btn_confirm_load_trip);
        assertFreed();
        assertNull(shadowOf(customers).getNextStartedActivity());
    }

    @Test
    public void driverConfirmsTheTrip() throws Exception {
        // TEXT_NULL is applied to these four replies; confirming must still reach warehouse
        // selection.
        for (String operation : new String[]{"GetTripCustomerDetail", "ConfirmTrip", "GetAppFinalizeTripOrderDetail", "App_GetCustomerForTrip"}) {
            fault(operation, TEXT_NULL);
        }
        confirmTrip();

        // Both the service and the local Trip_header must show the trip as CONFIRMED.
        assertEquals("CONFIRMED", assignedTrips(DRIVER).getJSONObject(0).getString("TH_Trip_Status"));
        assertEquals(1, TripHomeTest.count("SELECT COUNT(*) FROM Trip_header WHERE TH_Trip_Status = 'CONFIRMED'"));
    }

    @Test
    public void driverCancelsTheTrip() throws Exception {
        fault("GetTripCustomerDetail", TEXT_NULL);
        fault("CancelTrip", TEXT_NULL);
        CustomerOverview customers = reviewTrip();
        // A customer new to the trip is highlighted; its row view, recycled for another customer, is not.
        CustomerOverview.customer_list.get(0).NEW_CUST_TRIP = "Y";
        ListView list = (ListView) customers.findViewById(R.id.lv_customer_list);
        // A fresh view for customer 0, now marked new, is rebound to customer 1 and must lose the
        // highlight; the cast needs ll_main's background to be a ColorDrawable.
        View row = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, row, list);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) row.findViewById(R.id.ll_main).getBackground()).getColor());

        click(customers, R.id.btn_cancel_trip);
        // Cancel asks for confirmation; the positive answer must leave the driver with no assigned
        // trip, back on the trip home with Create Trip showing.
        answer(DialogInterface.BUTTON_POSITIVE);

        StartCreateTrip after = next(customers, StartCreateTrip.class);
        assertEquals(0, assignedTrips(DRIVER).length());
        assertEquals(View.VISIBLE, after.findViewById(R.id.btn_create_trip).getVisibility());
    }

    @Test
    public void driverLoadsArticlesFromAWarehouse() throws Exception {
        fault("GetTripWareHouse", TEXT_NULL);
        fault("GetDriverAssignedTrip", TEXT_NULL);
        WarehouseSelection warehouses = confirmTrip();
        // With TEXT_NULL on the warehouse and trip replies, no toast reading "null" may appear.
        assertNotEquals("null", ShadowToast.getTextOfLatestToast());
        WarehouseSummary summary = loadFirstArticle(warehouses);

        // The first load of trip 5001 must hold the 5 entered, from the picked warehouse, and the
        // summary must show one row with the same count.
        JSONObject load = loads().getJSONObject(0);
        assertEquals(5, load.getInt("Quantity"));
        assertEquals(WarehouseSelection.SelectedWarehouse.Warehouse_id, load.getInt("Warehouse_ID"));
        WarehouseSummarylist list = (WarehouseSummarylist) ((ListView) summary.findViewById(R.id.lv_warehouse_list)).getAdapter();
        assertEquals(1, list.getCount());
        assertEquals(load.getString("Count"), list.getItem(0).Count);
    }

    @Test
    public void driverEditsDeletesAndFinalisesLoads() throws Exception {
        WarehouseSummary summary = loadFirstArticle(confirmTrip());

        // A cleared quantity counts as 0.
        row(summary, R.id.lv_warehouse_list, 0).findViewById(R.id.edit_article).performClick();
        // idle lets the edit dialog appear before getLatestDialog reads it.
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.ws_et_qty)).setText("");
        // Minus on the emptied field followed by OK must still store 0, not a negative value.
        edit.findViewById(R.id.ws_btn_qty_minus).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, loads().getJSONObject(0).getInt("Quantity"));

        row(summary, R.id.lv_warehouse_list, 0).findViewById(R.id.edit_article).performClick();
        idle();
        edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.ws_et_qty)).setText("7");
        // Typing 7 and OK replaces the quantity, both in the service and in the summary row.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(7, loads().getJSONObject(0).getInt("Quantity"));
        ListView list = (ListView) summary.findViewById(R.id.lv_warehouse_list);
        assertEquals("7", ((WarehouseSummarylist) list.getAdapter()).getItem(0).Count);

        row(summary, R.id.lv_warehouse_list, 0).findViewById(R.id.delete_article).performClick();
        idle();
        // Confirming the delete leaves trip 5001 with no loads.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, loads().length());

        // Loaded again from a newly started WarehouseSelection; finalising must then set
        // LOAD_OPTION_ID to 3 on the first load.
        WarehouseSummary again = loadFirstArticle(start(WarehouseSelection.class));
        click(again, R.id.btn_final_load);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, loads().getJSONObject(0).getInt("LOAD_OPTION_ID"));

        // Start Delivery, once confirmed, opens OrderList.
        click(again, R.id.btn_start_delivery);
        answer(DialogInterface.BUTTON_POSITIVE);
        next(again, OrderList.class);
    }

    @Test
    public void loadQuantityShowsTheStockOnTheTruck() {
        WarehouseSelection warehouses = confirmTrip();
        click(warehouses, R.id.bt_Load_Qty);
        LoadQuantity empty = next(warehouses, LoadQuantity.class);
        // Before any load, the empty note shows.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_no_load).getVisibility());

        // 120 of the first article, loaded from a newly started warehouse screen.
        WarehouseSummary summary = load(start(WarehouseSelection.class), 1, "120");
        click(summary, R.id.bt_Load_Qty);
        LoadQuantity stock = next(summary, LoadQuantity.class);
        assertEquals(View.GONE, stock.findViewById(R.id.tv_no_load).getVisibility());
        View article = row(stock, R.id.lv_load_quantity, 0);
        assertEquals(((ListView) stock.findViewById(R.id.lv_load_quantity)).getAdapter().getCount(), 1);
        // 120 loaded less what the trip's stops are to get of it.
        int planned = TripHomeTest.count("SELECT SUM(TD_Actual_Delivered_Qty) FROM Trip_order_detail WHERE TD_Article_ID = "
                + loadsArticle());
        // planned sums TD_Actual_Delivered_Qty for the loaded article; if the stops plan 30 units,
        // the row must read "90 Units".
        assertEquals((120 - planned) + " Units", ((TextView) article.findViewById(R.id.tv_delivered_qty)).getText().toString());
        // The count each bind makes leaves no cursor open.
        Set<Object> before = openCloseGuards();
        ((LoadDetailArticleList) ((ListView) stock.findViewById(R.id.lv_load_quantity)).getAdapter()).GetProductwiseCount(loadsArticle());
        // Both count helpers run between the two snapshots of open guards.
        StartCreateTrip.getnewandExistarticlecountarticlewise(loadsArticle());
        Set<Object> opened = openCloseGuards();
        // removeAll keeps only guards the two calls opened and left open, so the set must be
        // empty.
        opened.removeAll(before);
        assertEquals(Collections.emptySet(), opened);
    }

    /**
     * The close guards open now, as objects: what a call leaves open is in the set after it and
     * not before, whatever guards of earlier screens the collector closes meanwhile.
     */
    private static Set<Object> openCloseGuards() {
        // A private static set in Robolectric's CloseGuard shadow, read by reflection; it is
        // copied under its own lock so it cannot change during the copy.
        Set<?> open = ReflectionHelpers.getStaticField(ShadowCloseGuard.class, "openCloseGuards");
        synchronized (open) {
            return new HashSet<>(open);
        }
    }

    @Test
    public void recycledRowsShowTheirOwnWarehouseAndArticle() throws Exception {
        WarehouseSelection warehouses = confirmTrip();
        ListView list = (ListView) warehouses.findViewById(R.id.lv_warehouse_list);
        View warehouse = row(warehouses, R.id.lv_warehouse_list, 0);
        warehouse.findViewById(R.id.radio_warehouse_name).performClick();
        // Warehouse row 0 is picked; its view rebound to row 1 must show unpicked, and rebound to
        // row 0 again must show picked.
        assertFalse(((RadioButton) list.getAdapter().getView(1, warehouse, list).findViewById(R.id.radio_warehouse_name)).isChecked());
        assertTrue(((RadioButton) list.getAdapter().getView(0, warehouse, list).findViewById(R.id.radio_warehouse_name)).isChecked());

        slide(warehouses);
        WarehouseProductLoad load = next(warehouses, WarehouseProductLoad.class);
        ListView articles = (ListView) load.findViewById(R.id.lv_product_list);
        View article = row(load, R.id.lv_product_list, 0);
        ((CheckBox) article.findViewById(R.id.tv_product_name)).setChecked(true);
        ((EditText) article.findViewById(R.id.et_qty)).setText("5");
        // Article 0's view, checked and set to 5, is rebound to article 1, which must show
        // unchecked with its quantity row hidden.
        View other = articles.getAdapter().getView(1, article, articles);
        assertFalse(((CheckBox) other.findViewById(R.id.tv_product_name)).isChecked());
        assertEquals(View.GONE, other.findViewById(R.id.ll_edit_qty).getVisibility());
        click(load, R.id.btn_proceed);
        next(load, WarehouseSummary.class);
        // Exactly one load of 5 shows the rebinding did not mark article 1.
        assertEquals(1, loads().length());
        assertEquals(5, loads().getJSONObject(0).getInt("Quantity"));

        // Resumed while its article load still runs, the screen is left with no dialog showing.
        List<Runnable> running = new ArrayList<>();
        // Tasks are queued instead of run, so the screen is paused and resumed while its article
        // load is still pending.
        ShadowPausedAsyncTask.overrideExecutor(running::add);
        Robolectric.buildActivity(WarehouseProductLoad.class).setup().pause().resume();
        // The direct executor is restored before the queued tasks run, so any task they start runs
        // at once; idle then lets their results reach the screen.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        running.forEach(Runnable::run);
        idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void aFinalisedRowStopsNewLoadsWhateverRowFollows() throws Exception {
        WarehouseSummary summary = load(confirmTrip(), 2, "5");
        click(summary, R.id.btn_final_load);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The service lists the finalised row first and a row of another option after it.
        fault("GetLoadCounts", json -> json.replaceFirst("(.*LOAD_OPTION_ID\\\\\":)3", "$11"));
        TripHomeTest.openTripHomeAfresh();
        // Opening the trip home afresh reads the altered counts; the finalised first row must
        // still set isLoadfinal.
        assertTrue(StartCreateTrip.isLoadfinal);

        WarehouseSelection warehouses = start(WarehouseSelection.class);
        row(warehouses, R.id.lv_warehouse_list, 0).findViewById(R.id.radio_warehouse_name).performClick();
        slide(warehouses);
        // With the loads final, the slide opens no article screen.
        assertNull(shadowOf(warehouses).getNextStartedActivity());
    }

    @Test
    public void warehouseAndArticleScreensTellAFailedCall() throws Exception {
        confirmTrip();
        fault("GetDriverAssignedTrip", NOT_JSON);
        fault("GetLoadCounts", NOT_JSON);
        WarehouseSelection warehouses = start(WarehouseSelection.class);
        // Read while GetLoadCounts is still broken; the same broken-reply message is then expected
        // for the warehouse and article faults too.
        String failed = failure("GetLoadCounts");
        failureTold(failed);
        fault("GetTripWareHouse", NOT_JSON);
        start(WarehouseSelection.class);
        failureTold(failed);

        // No articles came, and Proceed loads nothing.
        fault("GetLoadCounts", json -> json);
        // GetLoadCounts passes through again while GetArticle gets a broken reply, so the article
        // screen opens with no articles.
        fault("GetArticle", NOT_JSON);
        row(warehouses, R.id.lv_warehouse_list, 0).findViewById(R.id.radio_warehouse_name).performClick();
        slide(warehouses);
        WarehouseProductLoad load = next(warehouses, WarehouseProductLoad.class);
        failureTold(failed);
        click(load, R.id.btn_proceed);
        assertEquals(0, loads().length());

        fault("GetArticle", json -> json);
        // With articles back, saving a checked article meets a broken SaveLoadCount reply.
        fault("SaveLoadCount", NOT_JSON);
        load = start(WarehouseProductLoad.class);
        ((CheckBox) row(load, R.id.lv_product_list, 0).findViewById(R.id.tv_product_name)).setChecked(true);
        click(load, R.id.btn_proceed);
        failureTold(failed);
    }

    @Test
    public void loadSummaryTellsAFailedCall() throws Exception {
        WarehouseSummary summary = loadFirstArticle(confirmTrip());
        for (String operation : new String[] {"SaveLoadCount", "DeleteLoadCount", "FinalLoadCount", "GetLoadCounts"}) {
            fault(operation, NOT_JSON);
        }

        // Edit confirmed with OK while SaveLoadCount is broken.
        row(summary, R.id.lv_warehouse_list, 0).findViewById(R.id.edit_article).performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        String failed = failure("GetLoadCounts");
        failureTold(failed);
        row(summary, R.id.lv_warehouse_list, 0).findViewById(R.id.delete_article).performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        // A failed delete shows its own message, not the service's.
        failureTold("Item not deleted");
        ShadowToast.reset();
        // DeleteLoadCount is a static nested task, so the static context is pointed at this screen
        // before the task is run directly.
        WarehouseSummary.context = summary;
        new WarehouseSummary.DeleteLoadCount().execute();
        idle();
        failureTold("Item not deleted");

        // Finalising, and then a newly started summary, must each report the broken reply.
        click(summary, R.id.btn_final_load);
        answer(DialogInterface.BUTTON_POSITIVE);
        failureTold(failed);
        start(WarehouseSummary.class);
        failureTold(failed);
    }

    static int loadsArticle() {
        try {
            // Wraps checked exceptions in AssertionError, so the stock test, which declares none,
            // can call this inline.
            return loads().getJSONObject(0).getInt("Article_ID");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
