/*
 * Drives the driver app's delivery screens end to end under Robolectric, then checks what the
 * screens show and what the service has stored. The tests click views and press dialog buttons
 * through the DriverTestCase helpers. Most tests begin with loadedTrip, open a stop with openStop,
 * and move forward one screen at a time with next, which builds the activity that the previous
 * screen started last. Static fields of the app's screens, such as OrderList.customer and
 * Payment.Selected_Payment_mode_name, carry state between screens, and the tests read them right
 * after the screen that sets them. serviceLines and serviceTotal query the service directly to
 * confirm what a stop's saved order lines hold.
 */
package com.sydevo.jival.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.sydevo.jival.driver.Db_helper.Trip_Order_Detail_handler;
import com.sydevo.jival.driver.dataModel.TripDetailCustomerwiseModel;
import com.sydevo.jival.driver.dataModel.TripOrderModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * DriverTestCase sets AsyncTasks to run as soon as they start, so a click followed by an idle of
 * the main looper plays out a whole chain of service calls before the next assertion.
 */
public class DeliveryTest extends DriverTestCase {

    /** A confirmed trip with every article loaded, on its customer list. */
    static OrderList loadedTrip() {
        // TripTest confirms and loads a trip and leaves the warehouse summary screen; starting
        // delivery raises a confirmation dialog, which the positive answer below accepts.
        WarehouseSummary summary = TripTest.load(TripTest.confirmTrip(), 7, "200");
        click(summary, R.id.btn_start_delivery);
        answer(android.content.DialogInterface.BUTTON_POSITIVE);
        // next idles the looper, checks that OrderList is the screen the summary started last, and
        // builds it from that intent.
        return next(summary, OrderList.class);
    }

    static ExpandableListView stops(OrderList orders) {
        // The cast assumes lv_orders is an ExpandableListView with one stop per group.
        return (ExpandableListView) orders.findViewById(R.id.lv_orders);
    }

    static StatusUpdate openStop(OrderList orders, int position) {
        ExpandableListView list = stops(orders);
        // Builds a fresh group view from the adapter instead of using a row on screen, then clicks
        // its ll_main area; tests read OrderList.customer just after this and take it to be the
        // stop opened here.
        list.getExpandableListAdapter().getGroupView(position, false, null, list).findViewById(R.id.ll_main).performClick();
        return next(orders, StatusUpdate.class);
    }

    /** The service's order lines of a stop. */
    static JSONArray serviceLines(int tdcId) throws Exception {
        // Fetches every finalized order line of trip header 5001 at once; ReturnValue is a JSON
        // array held as a string, which is why it is parsed a second time.
        JSONArray all = new JSONArray(call("GetAppFinalizeTripOrderDetail",
                new JSONObject().put("TDC_Trip_Header_ID", 5001)).getString("ReturnValue"));
        JSONArray lines = new JSONArray();
        // Keeps the lines whose TDC_ID matches, in service order; an id with no lines gives an
        // empty array.
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("TDC_ID") == tdcId) lines.put(all.getJSONObject(i));
        }
        return lines;
    }

    /** A quantity summed over the service's order lines of a stop. */
    static int serviceTotal(int tdcId, String key) throws Exception {
        JSONArray lines = serviceLines(tdcId);
        int total = 0;
        // getInt throws if a line lacks the key; for a stop whose lines hold 2 and 3 under the key
        // the total is 5, and a stop with no lines sums to 0.
        for (int i = 0; i < lines.length(); i++) total += lines.getJSONObject(i).getInt(key);
        return total;
    }

    static void choose(Activity activity, int listId, int position, int radioId) {
        // row builds a new view for the position through the adapter, so the click reaches that
        // position's listener without any scrolling.
        row(activity, listId, position).findViewById(radioId).performClick();
    }

    /** Delivers the first stop's first article with the given delivered and returned quantities. */
    static Payment deliver(OrderList orders, String delivered, String returned) {
        // Always opens the first stop and edits only the first article row, so other articles keep
        // the quantities they already had.
        StatusUpdate stop = openStop(orders, 0);
        click(stop, R.id.btn_deliver);
        Delivered_Status_Update_detail deliver = next(stop, Delivered_Status_Update_detail.class);
        // The quantities go into a row the adapter builds, so they count only as far as that row's
        // own listeners pass them on to the article data.
        View line = row(deliver, R.id.lv_Prod_col_del_List, 0);
        ((EditText) line.findViewById(R.id.et_del_qty)).setText(delivered);
        ((EditText) line.findViewById(R.id.et_col_qty)).setText(returned);
        // If btn_next starts nothing, or starts a screen other than Payment, next fails the test.
        click(deliver, R.id.btn_next);
        return next(deliver, Payment.class);
    }

    @Test
    public void driverDeliversWithReturnsPaysCashAndSyncs() throws Exception {
        OrderList orders = loadedTrip();
        Payment payment = deliver(orders, "2", "1");
        // Captured before saving, so the checks below query the stop that was actually delivered.
        int tdcId = OrderList.customer.TDC_ID;
        ((EditText) payment.findViewById(R.id.tv_paid_amount)).setText("150");
        // Position 0 of the payment grid is expected to be cash; the click sets the static mode
        // name that the next line checks.
        choose(payment, R.id.payment_grid, 0, R.id.radiobtn);
        assertEquals("CASH", Payment.Selected_Payment_mode_name);
        click(payment, R.id.btn_save_payment);
        // Saving goes through the sync splash screen, which opens a fresh OrderList once its
        // upload has run.
        UpdateStatusSplashScreen sync = next(payment, UpdateStatusSplashScreen.class);
        OrderList after = next(sync, OrderList.class);

        // The 2 delivered and 1 returned typed on the first article become that line's actual
        // quantities, the 150 becomes its payment collection, and Reason_id stays -1 on a
        // delivered line.
        JSONObject first = serviceLines(tdcId).getJSONObject(0);
        assertEquals(2, first.getInt("TD_Actual_Delivered_Qty"));
        assertEquals(1, first.getInt("TD_Actual_Return_Qty"));
        assertEquals(150, first.getInt("TDC_PAYMENT_COLLECTION"));
        assertEquals(-1, first.getInt("Reason_id"));
        // The delivered tab counts the stop and lists it as its first group.
        click(after, R.id.ll_tab_delivered);
        assertEquals("1", ((TextView) after.findViewById(R.id.deliver_count)).getText().toString());
        assertEquals(tdcId, ((com.sydevo.jival.driver.dataModel.TripDetailCustomerwiseModel)
                stops(after).getExpandableListAdapter().getGroup(0)).TDC_ID);

        // A finished stop opens with its deliver button hidden; its detail screen repeats the 150
        // paid, formatted as Rs with one decimal, and the cash mode.
        StatusUpdate done = openStop(after, 0);
        assertEquals(View.GONE, done.findViewById(R.id.btn_deliver).getVisibility());
        click(done, R.id.btn_view_detail);
        DeliveredDetail detail = next(done, DeliveredDetail.class);
        assertEquals("Rs 150.0", ((TextView) detail.findViewById(R.id.tv_paid_amount)).getText().toString());
        assertEquals("CASH", ((TextView) detail.findViewById(R.id.tv_payment_mode)).getText().toString());
    }

    @Test
    public void chequeWithoutNumberIsRefused() {
        Payment payment = deliver(loadedTrip(), "1", "");
        ((EditText) payment.findViewById(R.id.tv_paid_amount)).setText("150");
        // Position 1 of the payment grid is cheque, which reveals the reference fields in ll_ref.
        choose(payment, R.id.payment_grid, 1, R.id.radiobtn);
        assertEquals("CHEQUE", Payment.Selected_Payment_mode_name);
        assertEquals(View.VISIBLE, payment.findViewById(R.id.ll_ref).getVisibility());
        // No cheque number was entered, so saving is refused with a toast and no screen is
        // started.
        click(payment, R.id.btn_save_payment);

        assertEquals(payment.getString(R.string.enter_cheque_detail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(payment).getNextStartedActivity());
    }

    @Test
    public void driverMarksAStopUndeliveredWithAReason() throws Exception {
        OrderList orders = loadedTrip();
        StatusUpdate stop = openStop(orders, 0);
        // Read once the stop is open and before any save, so it names the stop that is marked
        // undelivered.
        int tdcId = OrderList.customer.TDC_ID;
        click(stop, R.id.btn_undelivered);
        Undelivered_status_reason reason = next(stop, Undelivered_status_reason.class);
        // Submitting before a reason is chosen is refused with a toast.
        click(reason, R.id.btn_update_undelivered);
        assertEquals("Select reason", ShadowToast.getTextOfLatestToast());

        ListView reasons = (ListView) reason.findViewById(R.id.lv_undelivered_reason);
        // Row reuse check: a row made for position 1 and clicked, then rebound to position 0, must
        // not still show its radio checked.
        View reused = reasons.getAdapter().getView(1, null, reasons);
        reused.findViewById(R.id.tv_reason_undelivered).performClick();
        reasons.getAdapter().getView(0, reused, reasons);
        assertFalse(((RadioButton) reused.findViewById(R.id.tv_reason_undelivered)).isChecked());
        // Picks the second reason with a freshly built row; its label is kept to compare with the
        // detail screen.
        choose(reason, R.id.lv_undelivered_reason, 1, R.id.tv_reason_undelivered);
        String reasonName = ((RadioButton) row(reason, R.id.lv_undelivered_reason, 1).findViewById(R.id.tv_reason_undelivered)).getText().toString();
        ((EditText) reason.findViewById(R.id.et_remarks)).setText("Shop shut");
        click(reason, R.id.btn_update_undelivered);
        OrderList after = next(next(reason, UpdateStatusSplashScreen.class), OrderList.class);

        // The reason id the screen keeps in its static field is the one the service stored on the
        // stop's first line.
        assertEquals(Undelivered_status_reason.Selected_reason_id, serviceLines(tdcId).getJSONObject(0).getInt("Reason_id"));
        click(after, R.id.ll_tab_undelivered);
        assertEquals("1", ((TextView) after.findViewById(R.id.undeliver_count)).getText().toString());

        // An undelivered stop opens with the undelivered button hidden; its detail screen shows
        // the chosen reason and the remark.
        StatusUpdate done = openStop(after, 0);
        assertEquals(View.GONE, done.findViewById(R.id.btn_undelivered).getVisibility());
        click(done, R.id.btn_view_detail);
        UndeliveredDetail detail = next(done, UndeliveredDetail.class);
        assertEquals(reasonName, ((TextView) detail.findViewById(R.id.tv_undelivered_reason)).getText().toString());
        assertEquals("Shop shut", ((EditText) detail.findViewById(R.id.et_remarks)).getText().toString());
    }

    @Test
    public void driverDeliversByBarcode() throws Exception {
        StatusUpdate stop = openStop(loadedTrip(), 0);
        int tdcId = OrderList.customer.TDC_ID;
        // The planned returns summed over the stop's lines before any scan set how many codes the
        // collect screen expects.
        int planned = serviceTotal(tdcId, "TD_Planned_Return_Qty");
        click(stop, R.id.btn_deliver_barcode);
        ScancodeDelivered delivered = next(stop, ScancodeDelivered.class);
        // count_overall holds the number of units to scan once the screen opens; scanning D-1 up
        // to D-(units-1) leaves the count one short.
        int units = ScancodeDelivered.count_overall;
        assertTrue(units > 0);
        for (int i = 1; i < units; i++) {
            scan(delivered, "D-" + i);
        }
        // An empty typed code adds nothing, so the delivered count stays at units - 1; with units
        // = 3, two scans leave it at 2.
        type(delivered, "");
        assertEquals(units - 1, ScancodeDelivered.count_delivered);
        // Typing D-0 completes the count, and that reveals the next button.
        type(delivered, "D-0");
        assertEquals(View.VISIBLE, delivered.findViewById(R.id.btn_next_barcode).getVisibility());
        click(delivered, R.id.btn_barcode_detail);
        ScannedBarcodeList list = next(delivered, ScannedBarcodeList.class);
        // The scanned list has one row per code, whether it was scanned or typed.
        assertEquals(units, ((ListView) list.findViewById(R.id.lv_barcode)).getAdapter().getCount());

        click(delivered, R.id.btn_next_barcode);
        // Returns are counted the same way with C- codes: one short after the scans and the empty
        // entry, then complete after C-0.
        ScancodeCollected collected = next(delivered, ScancodeCollected.class);
        assertTrue(planned > 0);
        assertEquals(planned, ScancodeCollected.count_overall);
        for (int i = 1; i < planned; i++) {
            scan(collected, "C-" + i);
        }
        type(collected, "");
        assertEquals(planned - 1, ScancodeCollected.count_return);
        type(collected, "C-0");
        assertEquals(planned, ScancodeCollected.count_return);
        assertEquals(View.VISIBLE, collected.findViewById(R.id.btn_next_barcode).getVisibility());
        click(collected, R.id.btn_next_barcode);
        Payment payment = next(collected, Payment.class);
        ((EditText) payment.findViewById(R.id.tv_paid_amount)).setText("100");
        choose(payment, R.id.payment_grid, 0, R.id.radiobtn);
        click(payment, R.id.btn_save_payment);
        next(next(payment, UpdateStatusSplashScreen.class), OrderList.class);
        // Each scanned return and each delivered unit adds one to the stop's saved actual totals,
        // so the sums match planned and units.
        int returned = serviceTotal(tdcId, "TD_Actual_Return_Qty");
        assertEquals(planned, returned);
        assertEquals(units, serviceTotal(tdcId, "TD_Actual_Delivered_Qty"));
    }

    @Test
    public void deliveryScreenKeepsEachArticlesQuantities() {
        StatusUpdate stop = openStop(loadedTrip(), 0);
        // The stop's order came with 2 defective items returned on each article.
        new Trip_Order_Detail_handler(stop).getWritableDatabase().execSQL(
                "UPDATE Trip_order_detail SET TD_Defective_Returned = 2 WHERE TDC_ID = ?", new Object[]{OrderList.customer.TDC_ID});
        // The defective count is changed in the local table before the delivery screen opens, so
        // that screen reads the new value.
        click(stop, R.id.btn_deliver);
        Delivered_Status_Update_detail deliver = next(stop, Delivered_Status_Update_detail.class);
        ListView lines = (ListView) deliver.findViewById(R.id.lv_Prod_col_del_List);
        // The screen edits the entries of the shared CustomerArticlelist in place, so this model
        // reflects what is typed in its row.
        TripOrderModel first = OrderList.CustomerArticlelist.get(0);
        // The delivered quantity is noted before the row is rebound, so a write into the wrong
        // article is caught below.
        int delivered = first.TD_Actual_Delivered_Qty;
        View line = lines.getAdapter().getView(0, null, lines);
        // 3 collected, defective ones included, leave 1 good; one more is 2 good of 4 collected.
        ((EditText) line.findViewById(R.id.et_col_qty)).setText("3");
        assertEquals(1, first.TD_Actual_Return_Qty);
        line.findViewById(R.id.btn_qty_col_add).performClick();
        assertEquals(2, first.TD_Actual_Return_Qty);
        assertEquals("4", ((EditText) line.findViewById(R.id.et_col_qty)).getText().toString());

        // The row view reused for the second article leaves the first article's quantities alone.
        lines.getAdapter().getView(1, line, lines);
        ((EditText) line.findViewById(R.id.et_del_qty)).setText("1");
        assertEquals(delivered, first.TD_Actual_Delivered_Qty);
        assertEquals(2, first.TD_Actual_Return_Qty);

        // An added article has no trip detail line of the service yet.
        click(deliver, R.id.btn_add_item);
        // Confirming the add-article dialog appends the new article at the end of
        // CustomerArticlelist.
        answer(DialogInterface.BUTTON_POSITIVE);
        List<TripOrderModel> now = OrderList.CustomerArticlelist;
        assertEquals(0, now.get(now.size() - 1).TD_Trip_Detail_ID);
    }

    @Test
    public void customerListKeepsItsRowsWhileSearchingAndStartsLocationOnceAllowed() {
        OrderList orders = loadedTrip();
        ExpandableListView list = stops(orders);
        TripDetailCustomerwiseModel first = (TripDetailCustomerwiseModel) list.getExpandableListAdapter().getGroup(0);
        // A stop stored with empty coordinates has no location to navigate to.
        first.Latitude = "";
        first.Longitude = "";
        // The navigate button comes from a freshly built group view; with both coordinates empty,
        // clicking it only shows a toast.
        list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.btn_nav).performClick();
        assertEquals("There is no location available ", ShadowToast.getTextOfLatestToast());

        // Two searches typed quickly, then the text cut back: the rows shown change only when a
        // search's result is put on screen.
        List<Runnable> searches = new ArrayList<>();
        // Queues each search AsyncTask instead of running it, so the test chooses when each one
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(searches::add);
        EditText search = (EditText) orders.findViewById(R.id.et_search_order_list);
        // Two prefixes of the first stop's name, five and then six characters long, start two
        // searches; a name shorter than six characters makes substring throw.
        search.setText(first.TDC_Customer_Name.substring(0, 5));
        search.setText(first.TDC_Customer_Name.substring(0, 6));
        // Running the first search and then idling posts its result, which fixes the group count
        // taken as shown.
        searches.get(0).run();
        idle();
        int shown = list.getExpandableListAdapter().getGroupCount();
        search.setText("a");
        // The second search runs, but the looper is not idled, so its result is never put on
        // screen and the count must stay as it was.
        searches.get(1).run();
        assertEquals(shown, list.getExpandableListAdapter().getGroupCount());
        // Restores immediate execution as DriverTestCase set it, then flushes the looper before
        // the permission checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        idle();

        // Location refused at first, then allowed when the screen asks again.
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        Application app = RuntimeEnvironment.getApplication();
        // Withdraws the location permissions granted in setup and makes the app expect to show a
        // rationale.
        shadowOf(app).denyPermissions(location);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(location[0], true);
        OrderList asking = start(OrderList.class);
        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        // After a refusal the test presses the positive button of the latest dialog, and the
        // request is then answered with both permissions granted.
        asking.onRequestPermissionsResult(101, location, new int[]{denied, denied});
        shadowOf(app).grantPermissions(location);
        answer(DialogInterface.BUTTON_POSITIVE);
        asking.onRequestPermissionsResult(101, location, new int[]{granted, granted});
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Once both are granted, the screen registers itself as a location listener.
        assertTrue(shadowOf(locations).getRequestLocationUpdateListeners().contains(asking));
    }

    @Test
    public void tripOverviewShowsNoonAndMidnightStartsAndOutlivesAFailedArticleList() throws Exception {
        // Only the article list reply is broken, so the trip overview has to cope with a body that
        // is not JSON.
        fault("GetTripArticleWiseDetails", NOT_JSON);
        StartCreateTrip home = openTripHome();
        // The start time is stored as 24-hour text; 12:15:00 shows as 12:15PM and 00:05:00 as
        // 12:05AM, so noon and the hour after midnight both show as 12.
        StartCreateTrip.tripHeader.TH_Route_Start_Time = "12:15:00";
        click(home, R.id.btn_start_trip);
        TripOverview overview = next(home, TripOverview.class);
        assertEquals("12:15PM", ((TextView) overview.findViewById(R.id.tv_trip_time)).getText().toString());
        // The failed list leaves a toast that mentions Service and no progress dialog still
        // showing.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Service"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        StartCreateTrip.tripHeader.TH_Route_Start_Time = "00:05:00";
        // A second overview, started directly, reads the changed static trip header.
        assertEquals("12:05AM", ((TextView) start(TripOverview.class).findViewById(R.id.tv_trip_time)).getText().toString());
    }

    /** The visit screen of the existing customer in the given row of the search off the trip. */
    static CustomerForTripDetail visit(OrderList orders, int row) {
        // An existing customer is added through the search screen; clicking a row's ll_geo_data
        // opens the visit for that customer.
        click(orders, R.id.btn_add_customer);
        click(orders, R.id.btn_existing);
        SearchExistingCustomer search = next(orders, SearchExistingCustomer.class);
        row(search, R.id.lv_user, row).findViewById(R.id.ll_geo_data).performClick();
        return next(search, CustomerForTripDetail.class);
    }

    /** Adds an article with 3 delivered, pays 200 in the first mode and saves the visit. */
    static void order(CustomerForTripDetail visit) {
        // Adds one article through the dialog and sets its delivered quantity before moving on to
        // payment.
        click(visit, R.id.tv_ot_add_article);
        answer(DialogInterface.BUTTON_POSITIVE);
        ((EditText) row(visit, R.id.lv_ot_article_detail, 0).findViewById(R.id.et_delivery_quantity)).setText("3");
        click(visit, R.id.btn_next_trip_detail);
        row(visit, R.id.payment_grid, 0).findViewById(R.id.radiobtn).performClick();
        ((EditText) visit.findViewById(R.id.tv_paid_amount)).setText("200");
        click(visit, R.id.btn_save_trip_detail);
    }

    @Test
    public void existingCustomerVisitKeepsEachRowsQuantitiesAndShowsFailedSaves() throws Exception {
        // Row views reused for other rows keep each row's quantity: returns, indent and one-time articles.
        CustomerForTripDetail visit = visit(loadedTrip(), 2);
        // Row 2 of the search is expected to be customer 1003, the customer
        // AddCustomer.customerGeoData holds once the visit opens.
        assertEquals(1003, AddCustomer.customerGeoData.CM_Customer_ID);
        ListView returns = (ListView) visit.findViewById(R.id.lv_returnable_detail_ot);
        // One row view is bound to position 0, then 1, then 0 again; each typed return quantity
        // must stay with its own model.
        View line = returns.getAdapter().getView(0, null, returns);
        EditText returned = (EditText) line.findViewById(R.id.ws_et_qty);
        returned.setText("2");
        returns.getAdapter().getView(1, line, returns);
        returned.setText("1");
        returns.getAdapter().getView(0, line, returns);
        assertEquals("2", returned.getText().toString());
        assertEquals(2, CustomerForTripDetail.returnDatalist.get(0).returnQty);
        assertEquals(1, CustomerForTripDetail.returnDatalist.get(1).returnQty);
        // 12345678901 is beyond int range, so the first return quantity becomes 0.
        returned.setText("12345678901");
        assertEquals(0, CustomerForTripDetail.returnDatalist.get(0).returnQty);

        Spinner indents = (Spinner) visit.findViewById(R.id.spinner_indent);
        // The listener is called directly, as if the first indent had been chosen.
        indents.getOnItemSelectedListener().onItemSelected(indents, null, 0, 0);
        ListView planned = (ListView) visit.findViewById(R.id.lv_article_detail);
        int quantity = CustomerForTripDetail.indentDatalist.get(0).CPIA_Article_Qty;
        View indentLine = planned.getAdapter().getView(0, null, planned);
        // Rebinding the row to position 1 must not write position 1's quantity into position 0's
        // model.
        planned.getAdapter().getView(1, indentLine, planned);
        assertEquals(quantity, CustomerForTripDetail.indentDatalist.get(0).CPIA_Article_Qty);
        EditText indentQuantity = (EditText) indentLine.findViewById(R.id.et_delivery_quantity);
        indentQuantity.setText("12345678901");
        // The indent row now shows position 1, so an overflowing text falls back to that article's
        // stored quantity.
        assertEquals(String.valueOf(CustomerForTripDetail.indentDatalist.get(1).CPIA_Article_Qty), indentQuantity.getText().toString());

        // Two articles are added so that rows 0 and 1 exist for the reuse check.
        click(visit, R.id.tv_ot_add_article);
        answer(DialogInterface.BUTTON_POSITIVE);
        click(visit, R.id.tv_ot_add_article);
        answer(DialogInterface.BUTTON_POSITIVE);
        ListView articles = (ListView) visit.findViewById(R.id.lv_ot_article_detail);
        View article = articles.getAdapter().getView(0, null, articles);
        EditText articleQuantity = (EditText) article.findViewById(R.id.et_delivery_quantity);
        articleQuantity.setText("4");
        articles.getAdapter().getView(1, article, articles);
        assertEquals(4, CustomerForTripDetail.addArticlelistOT.get(0).CPIA_Article_Qty);
        articleQuantity.setText("12345678901");
        // On the one-time article list an overflowing quantity is replaced by 0 in the field
        // itself.
        assertEquals("0", articleQuantity.getText().toString());

        // The first replies carry "null" as text: the visit is still sent once, and saved.
        AtomicInteger calls = new AtomicInteger();
        // calls counts each SaveAppNonTripExistCustomer reply that passes the faulty service;
        // replies after the third go unchanged, so a count of 1 shows the app made only one
        // attempt.
        fault("SaveAppNonTripExistCustomer", json -> calls.incrementAndGet() > 3 ? json : TEXT_NULL.apply(json));
        order(visit);
        OrderList orders = next(visit, OrderList.class);
        assertEquals(1, calls.get());
        assertEquals("Data Saved", ShadowToast.getTextOfLatestToast());

        // An error message without the exception flag ends the upload and is shown.
        calls.set(0);
        fault("SaveAppNonTripExistCustomer", json -> calls.incrementAndGet() > 3 ? json
                : json.replace("\"ErrorMessage\":null", "\"ErrorMessage\":\"Trip closed\""));
        // The next visit uses row 0 of the search, reached from the refreshed list.
        visit = visit(orders, 0);
        order(visit);
        orders = next(visit, OrderList.class);
        assertEquals(1, calls.get());
        assertEquals("Trip closed", ShadowToast.getTextOfLatestToast());

        // A reply that is no JSON is shown as a failure and frees the screen.
        fault("SaveAppNonTripExistCustomer", NOT_JSON);
        visit = visit(orders, 0);
        order(visit);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Service"));
        next(visit, OrderList.class);
    }

    /** A scan as zxing returns it to the screen that asked for it. */
    static void scan(Activity screen, String code) {
        click(screen, R.id.btn_scan_barcode);
        // The scan button starts zxing for a result; the test returns RESULT_OK with the code
        // under Intents.Scan.RESULT, then idles so the result handler's work runs.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        idle();
    }

    /** A code typed into the barcode field and saved with the button beside it. */
    static void type(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.tv_barcode)).setText(code);
        // btn_barcodetxt submits the typed text even when it is empty.
        click(screen, R.id.btn_barcodetxt);
    }

    /** Marks the stop first on the assigned tab undelivered for the first reason. */
    static OrderList markUndelivered(OrderList orders) {
        // Always uses the first assigned stop and the first reason, so repeated calls empty the
        // assigned tab one stop at a time.
        StatusUpdate stop = openStop(orders, 0);
        click(stop, R.id.btn_undelivered);
        Undelivered_status_reason reason = next(stop, Undelivered_status_reason.class);
        choose(reason, R.id.lv_undelivered_reason, 0, R.id.tv_reason_undelivered);
        click(reason, R.id.btn_update_undelivered);
        return next(next(reason, UpdateStatusSplashScreen.class), OrderList.class);
    }

    @Test
    public void driverFinishesATripWithEveryStopDone() throws Exception {
        OrderList orders = loadedTrip();
        // Finishing while stops are still pending is refused with a toast on the finish screen.
        click(orders, R.id.bt_complete_trip);
        CompleteTrip early = next(orders, CompleteTrip.class);
        click(early, R.id.btn_finish_trip);
        assertEquals("Deliver or mark undelivered every assigned order first", ShadowToast.getTextOfLatestToast());
        // The trip is read now because the driver has no assigned trip left to read once the trip
        // is finished.
        JSONObject trip = TripTest.assignedTrips(DRIVER).getJSONObject(0);

        Payment payment = deliver(orders, "2", "1");
        int tdcId = OrderList.customer.TDC_ID;
        ((EditText) payment.findViewById(R.id.tv_paid_amount)).setText("150");
        choose(payment, R.id.payment_grid, 0, R.id.radiobtn);
        click(payment, R.id.btn_save_payment);
        orders = next(next(payment, UpdateStatusSplashScreen.class), OrderList.class);
        // The delivered total is taken now, to compare with the header's TH_Actual_Delivered after
        // the finish.
        int delivered = serviceTotal(tdcId, "TD_Actual_Delivered_Qty");
        // Each pass marks one remaining stop undelivered and reopens OrderList from the sync
        // screen.
        while (stops(orders).getExpandableListAdapter().getGroupCount() > 0) {
            orders = markUndelivered(orders);
        }
        click(orders, R.id.bt_complete_trip);
        CompleteTrip finish = next(orders, CompleteTrip.class);
        assertEquals("0", ((TextView) finish.findViewById(R.id.tv_pending_count)).getText().toString());
        // Only one payment was taken, so the payment summary has a single row.
        assertEquals(1, ((ListView) finish.findViewById(R.id.lv_payment_summary)).getAdapter().getCount());
        click(finish, R.id.btn_finish_trip);

        StartCreateTrip home = next(finish, StartCreateTrip.class);
        assertEquals(0, TripTest.assignedTrips(DRIVER).length());
        // The header is looked up by the route, shop and trip date of the trip read before the
        // finish.
        JSONObject header = new JSONArray(call("RetriveTripHeader", new JSONObject().put("TH_RouteIDs", trip.getInt("TH_Route_ID"))
                .put("TH_Shop_ID", trip.getInt("TH_Shop_ID")).put("TH_Trip_Date", trip.getString("TH_Trip_Date"))).getString("ReturnValue")).getJSONObject(0);
        assertEquals(delivered, header.getInt("TH_Actual_Delivered"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_create_trip).getVisibility());
    }
}
