/*
 * Robolectric tests of the customer-facing screens, driven through the DriverTestCase helpers
 * (click, next, row, answer) against the running test service held in service. They cover the stop
 * list on OrderList, off-trip orders for existing and new customers, the review screens of saved
 * customers, geotag search, odd or failed service replies and the no-internet screen. Several
 * tests start from DeliveryTest.loadedTrip or openTripHome, some first make fault rewrite one
 * operation's reply, and the upload tests read back what the app sent through saved.
 * newCustomerForm and searchCustomers are shared by more than one test.
 */
package com.sydevo.jival.driver;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevo.jival.driver.adapter.CustomerList;
import com.sydevo.jival.driver.dataModel.TripDetailCustomerwiseModel;
import com.sydevo.jival.driver.dataModel.TripDetailModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerTest extends DriverTestCase {

    /**
     * Reads back what the app uploaded for trip 5001. It calls the named operation with TH_ID 5001
     * and parses ReturnValue, which arrives as JSON text, into an array.
     */
    static JSONArray saved(String operation) throws Exception {
        return new JSONArray(call(operation, new JSONObject().put("TH_ID", 5001)).getString("ReturnValue"));
    }

    /**
     * On the stop list the count label must match the group count, and typing part of a name must
     * narrow the list. The plain CustomerList adapter must toggle a row's product panel. The phone
     * button starts no activity while the service is up, and opens the dialer once it is stopped.
     */
    @Test
    public void customerListSearchesAndCalls() throws Exception {
        // The service's ErrorMessage "null" comes as text.
        fault("RequestCall", TEXT_NULL);
        OrderList orders = DeliveryTest.loadedTrip();
        ExpandableListView stops = DeliveryTest.stops(orders);
        int all = stops.getExpandableListAdapter().getGroupCount();
        assertEquals(String.valueOf(all), ((TextView) orders.findViewById(R.id.assign_count)).getText().toString());
        // The last stop is chosen so that the filter has to drop every other stop. Its first five
        // letters must be unique within this trip, or the count of 1 fails, and a name shorter
        // than five letters would make substring throw.
        String name = ((TripDetailCustomerwiseModel) stops.getExpandableListAdapter().getGroup(all - 1)).TDC_Customer_Name;

        ((EditText) orders.findViewById(R.id.et_search_order_list)).setText(name.substring(0, 5));
        idle();
        assertEquals(1, stops.getExpandableListAdapter().getGroupCount());
        assertEquals(name, ((TripDetailCustomerwiseModel) stops.getExpandableListAdapter().getGroup(0)).TDC_Customer_Name);

        // The plain list adapter of the same rows opens and closes a row's product panel.
        ListView plain = new ListView(orders);
        plain.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The single filtered stop goes in with an empty article list, so the row is built from
        // the customer alone.
        plain.setAdapter(new CustomerList(orders, new ArrayList<TripDetailModel>(), new ArrayList<>(Arrays.asList(
                (TripDetailCustomerwiseModel) stops.getExpandableListAdapter().getGroup(0)))));
        View plainRow = plain.getAdapter().getView(0, null, plain);
        plainRow.findViewById(R.id.btn_down).performClick();
        assertEquals(View.VISIBLE, plainRow.findViewById(R.id.ll_product).getVisibility());
        plainRow.findViewById(R.id.btn_up).performClick();
        assertEquals(View.GONE, plainRow.findViewById(R.id.ll_product).getVisibility());

        // getGroupView with no convert view builds a fresh row detached from the list, so its
        // phone button is clicked directly.
        View row = stops.getExpandableListAdapter().getGroupView(0, false, null, stops);
        row.findViewById(R.id.btn_phn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The service bridges the call, so the phone's dialer stays closed.
        assertNull(shadowOf(orders).getNextStartedActivity());

        // With the service stopped the app falls back to the dialer. The service is started again
        // at the end, so that the field again refers to a running one.
        service.stop();
        row.findViewById(R.id.btn_phn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_DIAL, shadowOf(orders).getNextStartedActivity().getAction());
        service = driverservice.DriverService.start(0);
    }

    /**
     * Off-trip order for an existing customer. The first search result is picked, one article gets
     * quantity 3 and the first payment mode is chosen. Saving without an amount must be refused
     * with the enter-amount toast, and saving with 200 must return to OrderList. The upload is
     * then read back through GetAppNonTripExistCust.
     */
    @Test
    public void existingCustomerOrderIsSavedAndSent() throws Exception {
        OrderList orders = DeliveryTest.loadedTrip();
        click(orders, R.id.btn_add_customer);
        click(orders, R.id.btn_existing);
        SearchExistingCustomer search = next(orders, SearchExistingCustomer.class);
        row(search, R.id.lv_user, 0).findViewById(R.id.ll_geo_data).performClick();
        CustomerForTripDetail visit = next(search, CustomerForTripDetail.class);
        click(visit, R.id.tv_ot_add_article);
        answer(DialogInterface.BUTTON_POSITIVE);
        ((EditText) row(visit, R.id.lv_ot_article_detail, 0).findViewById(R.id.et_delivery_quantity)).setText("3");
        click(visit, R.id.btn_next_trip_detail);
        row(visit, R.id.payment_grid, 0).findViewById(R.id.radiobtn).performClick();
        click(visit, R.id.btn_save_trip_detail);
        assertEquals(visit.getString(R.string.enter_amount_paid), ShadowToast.getTextOfLatestToast());

        ((EditText) visit.findViewById(R.id.tv_paid_amount)).setText("200");
        click(visit, R.id.btn_save_trip_detail);
        next(visit, OrderList.class);

        JSONObject sent = saved("GetAppNonTripExistCust").getJSONObject(0);
        // The sent CUSTOMER_ID must equal the one in AddCustomer.customerGeoData.
        // ExistCustomerArticle arrives as JSON text, hence the second parse.
        assertEquals(AddCustomer.customerGeoData.CM_Customer_ID, sent.getInt("CUSTOMER_ID"));
        assertEquals(200, sent.getInt("PAYMENT_COLLECTION"));
        assertEquals(3, new JSONArray(sent.getString("ExistCustomerArticle")).getJSONObject(0).getInt("Qty"));
    }

    @Test
    public void newCustomerIsSavedAndSent() throws Exception {
        // The save reply's ErrorMessage is made the text null, yet the app must still treat the
        // save as done, as the Data Saved toast shows.
        fault("SaveAppNonTripNEWCustomer", TEXT_NULL);
        OrderList orders = DeliveryTest.loadedTrip();
        click(orders, R.id.btn_add_customer);
        click(orders, R.id.btn_new);
        AddNewCustomer add = next(orders, AddNewCustomer.class);
        click(add, R.id.input_customer_entity_type);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Private", ((EditText) add.findViewById(R.id.input_customer_entity_type)).getText().toString());
        click(add, R.id.input_customer_type);
        answer(DialogInterface.BUTTON_POSITIVE);
        ((EditText) add.findViewById(R.id.input_first_name)).setText("Anil");
        ((EditText) add.findViewById(R.id.input_last_name)).setText("Rao");
        ((EditText) add.findViewById(R.id.input_first_contact_person)).setText("Anil Rao");
        // The first tap on the address step is made without a contact number, so it must be
        // refused with the error label before the number is typed.
        click(add, R.id.btn_address_detail);
        assertEquals(View.VISIBLE, add.findViewById(R.id.error_contact_number).getVisibility());
        assertEquals(add.getString(R.string.enter_contact_number), ((TextView) add.findViewById(R.id.error_contact_number)).getText().toString());

        ((EditText) add.findViewById(R.id.input_contact_number)).setText("9988776655");
        click(add, R.id.btn_address_detail);
        ((EditText) add.findViewById(R.id.input_area)).setText("Domlur");
        ((EditText) add.findViewById(R.id.input_address)).setText("12 Main Road");
        ((EditText) add.findViewById(R.id.input_zip_code)).setText("560071");
        click(add, R.id.tv_add_article);
        answer(DialogInterface.BUTTON_POSITIVE);
        click(add, R.id.tv_add_article);
        answer(DialogInterface.BUTTON_POSITIVE);
        View line = row(add, R.id.lv_new_article_detail, 0);
        ((EditText) line.findViewById(R.id.et_delivery_quantity)).setText("2");
        // The row scrolls away and its view shows the second article.
        ListView articles = (ListView) add.findViewById(R.id.lv_new_article_detail);
        // The first row's view is recycled for position 1. The quantity 2 must stay with the first
        // article, as the read-back at index 0 checks.
        articles.getAdapter().getView(1, line, articles);
        click(add, R.id.btn_add_customer);
        assertEquals("Data Saved", ShadowToast.getTextOfLatestToast());
        next(add, OrderList.class);

        JSONObject sent = saved("GetAppNonTripNEWCustomer").getJSONObject(0);
        assertEquals("9988776655", sent.getString("CONTACT_NUMBER"));
        assertEquals("Private", sent.getString("CUSTOMER_ENTITY_TYPE"));
        assertEquals("Retailer", sent.getString("CUSTOMER_TYPE"));
        assertEquals(2, new JSONArray(sent.getString("NEWCustomerArticle")).getJSONObject(0).getInt("Qty"));
        // Exactly one customer is stored for the trip, so a single tap saved it once.
        assertEquals(1, saved("GetAppNonTripNEWCustomer").length());
    }

    /**
     * Seeds the service directly with three new customers and two existing-customer visits. The
     * new customers have a full location, then an empty Longitude, then no location at all. The
     * visits are customer 1009 with an empty Latitude and Longitude 77.64, and customer 1006 with
     * neither. Only the first new customer may open a map; every other review screen must toast
     * that no location is available.
     */
    @Test
    public void savedCustomersComeBackForReview() throws Exception {
        JSONArray articles = new JSONArray().put(new JSONObject().put("APP_REF_ID", "0").put("Article_id", 201).put("Qty", 4));
        JSONObject meena = new JSONObject().put("TH_ID", 5001).put("FIRST_CONTACT", "Meena")
                .put("CUSTOMER_ENTITY_TYPE", "Private").put("CUSTOMER_TYPE", "Retail").put("FIRST_NAME", "Meena")
                .put("LAST_NAME", "Iyer").put("CONTACT_PERSON", "Meena").put("CONTACT_NUMBER", "9000011111")
                .put("AREA", "Domlur").put("ADDRESS", "4 Lake View").put("CITY", "Bengaluru").put("COUNTRY_ID", 1)
                .put("STATE_ID", 10).put("ZIP_CODE", "560071").put("CREATED_BY", DRIVER_USER).put("NEWCustomerArticle", articles)
                .put("Latitude", "12.9611").put("Longitude", "77.6387");
        call("SaveAppNonTripNEWCustomer", meena);
        // put changes meena itself, so each later save repeats the earlier fields. The second
        // keeps Latitude 12.9611 but has an empty Longitude, and the third has a new number and no
        // coordinates.
        call("SaveAppNonTripNEWCustomer", meena.put("CONTACT_NUMBER", "9000022222").put("Longitude", ""));
        // Saved before the phone had a location: the service holds none.
        meena.remove("Latitude");
        meena.remove("Longitude");
        call("SaveAppNonTripNEWCustomer", meena.put("CONTACT_NUMBER", "9000033333"));
        JSONObject visited = new JSONObject().put("TH_ID", 5001).put("CUSTOMER_ID", 1009).put("INDENT_ID", 0)
                .put("GEO_LOCATION_ID", -1).put("SHOP_ID", 1).put("ROUTE_ID", 11).put("SEQUENCE", "0").put("SEQUENCE_TYPE", " ")
                .put("BUSINESS_TYPE", "OT").put("CREATED_BY", DRIVER_USER).put("PAYMENT_COLLECTION", 75).put("PAYMENT_MODE_ID", 1)
                .put("PAYMENT_MODE", "CASH").put("PAYMENT_REF", "").put("PAYMENT_DATE", "").put("Latitude", "").put("Longitude", "77.64")
                .put("ExistCustomerArticle", articles).put("ExistCustomerReturn", new JSONArray());
        call("SaveAppNonTripExistCustomer", visited);
        // A customer of another route, visited before the phone had a location: the trip holds no address for it.
        visited.remove("Latitude");
        visited.remove("Longitude");
        call("SaveAppNonTripExistCustomer", visited.put("CUSTOMER_ID", 1006));
        StartCreateTrip home = openTripHome();

        click(home, R.id.bt_new_Customer);
        NewCustomersSavedDetails newOnes = next(home, NewCustomersSavedDetails.class);
        click(newOnes, R.id.bt_warehouse);
        // Only the started intent is checked; the summary screen itself is not driven.
        assertEquals(WarehouseSummary.class.getName(), shadowOf(newOnes).getNextStartedActivity().getComponent().getClassName());
        row(newOnes, R.id.lv_new_customer_saved_list, 0).findViewById(R.id.ll_new_customer_saved_list).performClick();
        NewCustomerDetail newOne = next(newOnes, NewCustomerDetail.class);
        assertEquals("9000011111", ((TextView) newOne.findViewById(R.id.tv_contact_number)).getText().toString());
        assertEquals(1, ((ListView) newOne.findViewById(R.id.lv_article_detail_list)).getAdapter().getCount());
        click(newOne, R.id.bt_nav);
        // The geo URI starts with the seeded latitude 12.9611, so navigation used the stored
        // coordinates.
        assertTrue(shadowOf(newOne).getNextStartedActivity().getData().toString().startsWith("geo:12.96"));
        click(newOne, R.id.bt_call);
        answer(DialogInterface.BUTTON_POSITIVE);
        // As on the stop list, a confirmed call starts no activity while the service is up.
        assertNull(shadowOf(newOne).getNextStartedActivity());
        row(newOnes, R.id.lv_new_customer_saved_list, 1).findViewById(R.id.ll_new_customer_saved_list).performClick();
        NewCustomerDetail halfPlaced = next(newOnes, NewCustomerDetail.class);
        click(halfPlaced, R.id.bt_nav);
        // A latitude with an empty longitude still counts as no location.
        assertEquals("There is no location available ", ShadowToast.getTextOfLatestToast());
        row(newOnes, R.id.lv_new_customer_saved_list, 2).findViewById(R.id.ll_new_customer_saved_list).performClick();
        NewCustomerDetail unplaced = next(newOnes, NewCustomerDetail.class);
        // The toast is reset so that the same text cannot be left over from the customer before.
        ShadowToast.reset();
        click(unplaced, R.id.bt_nav);
        assertEquals("There is no location available ", ShadowToast.getTextOfLatestToast());

        click(home, R.id.btn_Exist_customer);
        ExistCustomersSavedDetails existing = next(home, ExistCustomersSavedDetails.class);
        click(existing, R.id.bt_warehouse);
        assertEquals(WarehouseSummary.class.getName(), shadowOf(existing).getNextStartedActivity().getComponent().getClassName());
        ListView visits = (ListView) existing.findViewById(R.id.lv_exist_customer_saved_list);
        View shown = visits.getAdapter().getView(0, null, visits);
        // Scrolled into the view of the first row, the second customer shows what a fresh row shows.
        String fresh = ((TextView) visits.getAdapter().getView(1, null, visits).findViewById(R.id.tv_customer_name)).getText().toString();
        assertEquals(fresh, ((TextView) visits.getAdapter().getView(1, shown, visits).findViewById(R.id.tv_customer_name)).getText().toString());
        row(existing, R.id.lv_exist_customer_saved_list, 0).findViewById(R.id.ll_exist_customer_saved_list).performClick();
        ExistCustomerDetail visit = next(existing, ExistCustomerDetail.class);
        // The name label ends with the customer ID, here 1009 from the first seeded visit.
        assertTrue(((TextView) visit.findViewById(R.id.tv_customer_name)).getText().toString().endsWith("- 1009"));
        // PAYMENT_COLLECTION 75 is shown with the Rs. prefix.
        assertEquals("Rs. 75", ((TextView) visit.findViewById(R.id.tv_payment_amount)).getText().toString());
        click(visit, R.id.bt_nav);
        // An empty Latitude with Longitude 77.64 still gives no navigation.
        assertEquals("There is no location available ", ShadowToast.getTextOfLatestToast());
        click(visit, R.id.bt_call);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(visit).getNextStartedActivity());
        row(existing, R.id.lv_exist_customer_saved_list, 1).findViewById(R.id.ll_exist_customer_saved_list).performClick();
        ExistCustomerDetail unplacedVisit = next(existing, ExistCustomerDetail.class);
        ShadowToast.reset();
        click(unplacedVisit, R.id.bt_nav);
        assertEquals("There is no location available ", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the geotag search from the trip home, types the text and taps the search icon. The
     * caller reads the results from lv_customer.
     */
    static GeotagCustomerList searchCustomers(String text) {
        StartCreateTrip home = openTripHome();
        click(home, R.id.btn_geotag);
        GeotagCustomerList search = next(home, GeotagCustomerList.class);
        ((EditText) search.findViewById(R.id.et_search_customer)).setText(text);
        click(search, R.id.iv_search);
        return search;
    }

    @Test
    public void driverFindsACustomerToGeotagAndSeesItsLocations() {
        // The test service must hold exactly one customer matching mehta. Tapping that customer
        // must open the location list headed by the name in GeotagCustomerList.sel_customer, with
        // one location.
        GeotagCustomerList search = searchCustomers("mehta");
        ListView found = (ListView) search.findViewById(R.id.lv_customer);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);

        GeotagGeolocationList locations = next(search, GeotagGeolocationList.class);
        assertEquals(GeotagCustomerList.sel_customer.customer_name, ((TextView) locations.findViewById(R.id.tv_customer_name)).getText().toString());
        assertEquals(1, ((ListView) locations.findViewById(R.id.lv_geolocation)).getAdapter().getCount());
    }

    @Test
    public void geotagSearchWithoutMatchSaysSo() {
        // The first search for mehta puts a row in the list, so the search with no match can be
        // checked for leaving it in place.
        GeotagCustomerList search = searchCustomers("mehta");
        ((EditText) search.findViewById(R.id.et_search_customer)).setText("zzzz");
        click(search, R.id.iv_search);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_record).getVisibility());
        // The row of the earlier search is still shown and still opens its customer.
        ((ListView) search.findViewById(R.id.lv_customer)).performItemClick(null, 0, 0);
        next(search, GeotagGeolocationList.class);
    }

    /** The new customer form filled in as a driver does it, with one article of 2, ready to add. */
    static AddNewCustomer newCustomerForm(OrderList orders) {
        // Unlike newCustomerIsSavedAndSent, no first contact person or zip code is filled. The
        // upload test still reaches the service with this form, so the form accepts it.
        click(orders, R.id.btn_add_customer);
        click(orders, R.id.btn_new);
        AddNewCustomer add = next(orders, AddNewCustomer.class);
        click(add, R.id.input_customer_entity_type);
        answer(DialogInterface.BUTTON_POSITIVE);
        click(add, R.id.input_customer_type);
        answer(DialogInterface.BUTTON_POSITIVE);
        ((EditText) add.findViewById(R.id.input_first_name)).setText("Anil");
        ((EditText) add.findViewById(R.id.input_last_name)).setText("Rao");
        ((EditText) add.findViewById(R.id.input_contact_number)).setText("9988776655");
        click(add, R.id.btn_address_detail);
        ((EditText) add.findViewById(R.id.input_area)).setText("Domlur");
        ((EditText) add.findViewById(R.id.input_address)).setText("12 Main Road");
        click(add, R.id.tv_add_article);
        answer(DialogInterface.BUTTON_POSITIVE);
        ((EditText) row(add, R.id.lv_new_article_detail, 0).findViewById(R.id.et_delivery_quantity)).setText("2");
        return add;
    }

    @Test
    public void newCustomerUploadStopsAtARefusalOrAFailedReply() throws Exception {
        // A one-element array, because the lambda can only change captured state through an
        // object. It counts the save replies, so each step can check that exactly one upload was
        // tried.
        int[] replies = {0};
        // The service refuses the first customer without flagging an exception, then answers no JSON.
        fault("SaveAppNonTripNEWCustomer", json -> replies[0]++ == 0
                ? json.replace("\"ErrorMessage\":null", "\"ErrorMessage\":\"Contact number exists\"") : NOT_JSON.apply(json));
        AddNewCustomer add = newCustomerForm(DeliveryTest.loadedTrip());
        click(add, R.id.btn_add_customer);
        // A non-null ErrorMessage alone, with no exception flagged, must be shown and stop the
        // upload, with the latest dialog closed.
        assertEquals("Contact number exists", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, replies[0]);

        // After the refusal the app still returns to OrderList, from which a fresh form is filled
        // for the second try.
        add = newCustomerForm(next(add, OrderList.class));
        click(add, R.id.btn_add_customer);
        // The reply that is not JSON only has to produce a toast containing Service, not a fixed
        // text.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Service"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, replies[0]);
        next(add, OrderList.class);
    }

    /**
     * Missing lookup data must give an explanatory dialog rather than an empty picker. The second
     * half checks that a customer download that is not JSON ends in a toast with no dialog left
     * open.
     */
    @Test
    public void offTripCustomerScreensSurviveMissingData() throws Exception {
        // The trip's download finds no entity types, so neither they nor the customer types are stored.
        fault("GetEntityType", json -> json.replaceAll("\"ReturnValue\":\".*\"", "\"ReturnValue\":\"[]\""));
        openTripHome();
        AddNewCustomer add = start(AddNewCustomer.class);
        click(add, R.id.input_customer_entity_type);
        assertEquals("No Entity Type available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        click(add, R.id.input_customer_type);
        assertEquals("No Customer Type available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);

        fault("App_GetCustomerForTrip", NOT_JSON);
        // isNew is static, so it is set back in finally; otherwise a failing start would leave it
        // false for the tests that follow.
        AddCustomer.isNew = false;
        try {
            start(AddCustomer.class);
        } finally {
            AddCustomer.isNew = true;
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Service"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * With Wi-Fi disconnected the trip home sends the driver to NoInternet. Retry toasts No
     * Internet until the connection is back, and then finishes the screen.
     */
    @Test
    public void noConnectionShowsNoInternetUntilOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        setState(connectivity, NetworkInfo.State.DISCONNECTED);
        loggedIn(DRIVER, DRIVER_USER, DRIVER_MOBILE);
        StartCreateTrip home = next(start(PhoneVerification.class), StartCreateTrip.class);
        NoInternet offline = next(home, NoInternet.class);
        click(offline, R.id.btn_retry);
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());

        setState(connectivity, NetworkInfo.State.CONNECTED);
        click(offline, R.id.btn_retry);
        assertTrue(offline.isFinishing());
    }

    /**
     * Only CONNECTED is reported as connected; every other state maps to the DISCONNECTED detailed
     * state. Both values are set on the one Wi-Fi network.
     */
    static void setState(ConnectivityManager connectivity, NetworkInfo.State state) {
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // The device has Wi-Fi alone (DriverTestCase).
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }
}
