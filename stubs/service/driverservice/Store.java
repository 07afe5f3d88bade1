/*
 * Keeps a trip moving through fixed states: createTrip makes it CREATED, updateTripDriver makes it
 * ASSIGNED, confirmTrip makes it CONFIRMED once it has a driver, and saveAppFinishFinalTrip makes
 * it COMPLETED only from CONFIRMED, while cancelTrip works from any open state. A trip's stops and
 * order lines are built once, when it is created or seeded, from the indents that run on its date.
 * After that, saveAppTripFinalize rewrites the lines and recomputes each stop's totals from them,
 * and header rows sum the same lines. Once finalLoadCount marks the loads FINAL, saveLoadCount and
 * deleteLoadCount refuse that trip.
 */
package driverservice;

import driverservice.Req.Fault;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.logging.Logger;

/**
 * The stand-in's data and rules: the static data set (shops, drivers, routes, vehicles, warehouses,
 * articles, customers with locations, indents and returnables, lookup lists) and what the calls
 * change in memory (trips with their stops and order lines, loads, non-trip visits, OTPs).
 * One method per SOAP operation; each returns the ReturnValue (JSONArray, JSONObject, Boolean,
 * Integer, String or null) or throws a {@link Fault}. Callers serialise access.
 */
final class Store {

    static final Logger LOG = Logger.getLogger("driverservice");

    private static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final String[] DAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    private static final String[] DAY_KEYS = {"CPI_Monday_Delivery", "CPI_Tuesday_Delivery", "CPI_Wednesday_Delivery",
            "CPI_Thursday_Delivery", "CPI_Friday_Delivery", "CPI_Saturday_Delivery", "CPI_Sunday_Delivery"};

    /** A trip header with its stops, order lines and loads. */
    static final class Trip {
        int id, routeId, shopId, driverId, vehicleId, capacity, assignSeq;
        LocalDate date;
        String status = "CREATED", driverName = "", vehicleDesc = "", createdBy = "", indentIds = "";
        Integer actualDelivered, actualReturns;
        String completeTime = "", latitude = "", longitude = "";
        final List<JSONObject> stops = new ArrayList<JSONObject>();
        final List<JSONObject> lines = new ArrayList<JSONObject>();
        final List<JSONObject> loads = new ArrayList<JSONObject>();

        boolean active() {
            return !"CANCELLED".equals(status) && !"COMPLETED".equals(status);
        }

        boolean loadFinal() {
            for (JSONObject l : loads) if (l.optInt("LOAD_OPTION_ID") == 3) return true;
            return false;
        }

        String number() {
            return "TRP" + COMPACT.format(date) + id;
        }
    }

    private final LocalDate today;
    private final Map<Integer, JSONObject> shops, drivers, routes, vehicles, warehouses, articles, customers;
    private final Map<Integer, JSONObject> locations = new LinkedHashMap<Integer, JSONObject>();
    private final Map<Integer, JSONObject> locationCustomer = new HashMap<Integer, JSONObject>();
    private final List<JSONObject> indents = new ArrayList<JSONObject>();
    private final JSONArray paymentModes, reasons, countries, states, entityTypes, customerTypes;

    private final Map<Integer, Trip> trips = new LinkedHashMap<Integer, Trip>();
    private final List<JSONObject> existVisits = new ArrayList<JSONObject>();
    private final List<JSONObject> newCustomers = new ArrayList<JSONObject>();
    private final Map<String, String> otps = new HashMap<String, String>();
    private final Random random = new SecureRandom();
    private int nextTrip = 5001, nextStop = 70001, nextLine = 90001, nextLoad = 1, nextRef = 1, assignSeq;

    Store(JSONObject data, LocalDate today) throws JSONException {
        this.today = today;
        shops = index(data.getJSONArray("shops"), "ShopId");
        drivers = index(data.getJSONArray("drivers"), "EmployeeId");
        routes = index(data.getJSONArray("routes"), "RouteId");
        vehicles = index(data.getJSONArray("vehicles"), "VehicleId");
        warehouses = index(data.getJSONArray("warehouses"), "WarehouseId");
        articles = index(data.getJSONArray("articles"), "ArticleId");
        customers = index(data.getJSONArray("customers"), "CustomerId");
        for (JSONObject c : customers.values()) {
            JSONArray ls = c.getJSONArray("Locations");
            for (int i = 0; i < ls.length(); i++) {
                JSONObject l = ls.getJSONObject(i);
                locations.put(l.getInt("GeoLocationId"), l);
                locationCustomer.put(l.getInt("GeoLocationId"), c);
            }
        }
        JSONArray ind = data.getJSONArray("indents");
        for (int i = 0; i < ind.length(); i++) indents.add(ind.getJSONObject(i));
        paymentModes = data.getJSONArray("paymentModes");
        reasons = data.getJSONArray("missDeliveryReasons");
        countries = data.getJSONArray("countries");
        states = data.getJSONArray("states");
        entityTypes = data.getJSONArray("entityTypes");
        customerTypes = data.getJSONArray("customerTypes");

        JSONArray ts = data.optJSONArray("trips");
        for (int i = 0; ts != null && i < ts.length(); i++) {
            JSONObject s = ts.getJSONObject(i);
            JSONObject route = routes.get(s.getInt("RouteId"));
            Trip t = new Trip();
            t.id = s.getInt("TH_ID");
            t.routeId = route.getInt("RouteId");
            t.shopId = route.getInt("ShopId");
            String d = s.optString("Date", "today");
            t.date = "today".equalsIgnoreCase(d) ? today : LocalDate.parse(d);
            t.status = s.optString("Status", "ASSIGNED");
            t.createdBy = s.optString("CreatedBy", "");
            if (s.has("DriverId")) {
                JSONObject dr = drivers.get(s.getInt("DriverId"));
                t.driverId = dr.getInt("EmployeeId");
                t.driverName = dr.getString("FirstName") + " " + dr.getString("LastName");
                t.assignSeq = ++assignSeq;
            }
            if (s.has("VehicleId")) setVehicle(t, vehicles.get(s.getInt("VehicleId")), null);
            nextTrip = Math.max(nextTrip, t.id + 1);
            buildOrders(t);
            trips.put(t.id, t);
        }
    }

    private static Map<Integer, JSONObject> index(JSONArray rows, String key) throws JSONException {
        Map<Integer, JSONObject> m = new LinkedHashMap<Integer, JSONObject>();
        for (int i = 0; i < rows.length(); i++) m.put(rows.getJSONObject(i).getInt(key), rows.getJSONObject(i));
        return m;
    }

    // ---------------------------------------------------------------- login

    Object getOtp(Req r) throws JSONException {
        String mobile = mobile(r.reqStr("MobileNumber"));
        if (driverByMobile(mobile) == null) throw new Fault("Mobile number is not registered");
        String code = String.valueOf(1000 + random.nextInt(9000));
        otps.put(mobile, code);
        LOG.info("OTP for " + mobile + ": " + code);
        return true;
    }

    Object verifyOtp(Req r) throws JSONException {
        String mobile = mobile(r.reqStr("MobileNumber"));
        String otp = r.str("Otp");
        String code = otps.get(mobile);
        JSONObject d = driverByMobile(mobile);
        if (d == null || code == null || otp == null || !code.equals(otp.trim())) throw new Fault("Invalid OTP");
        otps.remove(mobile);
        JSONObject row = new JSONObject();
        row.put("EmployeeId", d.getInt("EmployeeId"));
        row.put("UserId", d.getInt("UserId"));
        row.put("FirstName", d.getString("FirstName"));
        row.put("LastName", d.getString("LastName"));
        row.put("MobileNumber", d.getString("MobileNumber"));
        return new JSONArray().put(row);
    }

    /** The last 10 digits of a phone number, so "+91 98765 43210" and "9876543210" agree. */
    private static String mobile(String s) {
        String digits = s.replaceAll("[^0-9]", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private JSONObject driverByMobile(String mobile) throws JSONException {
        for (JSONObject d : drivers.values()) if (d.getString("MobileNumber").equals(mobile)) return d;
        return null;
    }

    // ---------------------------------------------------------------- trip creation

    Object getDriverRoutes(Req r) throws JSONException {
        JSONObject d = drivers.get(r.reqInt("TH_Driver_Employee_ID"));
        JSONArray out = new JSONArray();
        if (d == null) return out;
        JSONArray ids = d.getJSONArray("RouteIds");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject route = routes.get(ids.getInt(i));
            JSONObject row = new JSONObject();
            row.put("RMRouteID", String.valueOf(route.getInt("RouteId")));
            row.put("RMRouteDescription", route.getString("Description"));
            row.put("ShopId", String.valueOf(route.getInt("ShopId")));
            row.put("ShopName", shops.get(route.getInt("ShopId")).getString("ShopName"));
            row.put("RMRouteStartTime", route.getString("StartTime"));
            row.put("RMRouteEndTime", route.getString("EndTime"));
            out.put(row);
        }
        return out;
    }

    Object getVehiclesForTrip(Req r) throws JSONException {
        int shop = r.reqInt("Shop_ID");
        JSONArray out = new JSONArray();
        for (JSONObject v : vehicles.values()) {
            if (v.getInt("ShopId") != shop) continue;
            JSONObject row = new JSONObject();
            row.put("VM_Vehicle_ID", String.valueOf(v.getInt("VehicleId")));
            row.put("VM_Vehicle_Description", v.getString("Description"));
            row.put("Shop_ID", String.valueOf(shop));
            row.put("VM_Capacity_Value", v.getInt("Capacity"));
            out.put(row);
        }
        return out;
    }

    Object createTrip(Req r) throws JSONException {
        int routeId = r.reqInt("TH_RouteIDs"), shopId = r.reqInt("TH_Shop_ID");
        LocalDate date = date(r, "TH_Trip_Date");
        JSONObject route = routes.get(routeId);
        if (route == null) throw new Fault("Unknown route " + routeId);
        if (route.getInt("ShopId") != shopId) throw new Fault("Route " + routeId + " does not belong to shop " + shopId);
        if (!findTrips(routeId, shopId, date).isEmpty())
            throw new Fault("A trip already exists for route " + routeId + " on " + date);
        Trip t = new Trip();
        t.id = nextTrip++;
        t.routeId = routeId;
        t.shopId = shopId;
        t.date = date;
        t.createdBy = r.str("Created_By", "");
        buildOrders(t);
        trips.put(t.id, t);
        return true;
    }

    Object retriveTripHeader(Req r) throws JSONException {
        int routeId = r.reqInt("TH_RouteIDs"), shopId = r.reqInt("TH_Shop_ID");
        JSONArray out = new JSONArray();
        for (Trip t : findTrips(routeId, shopId, date(r, "TH_Trip_Date"))) out.put(header(t));
        return out;
    }

    private List<Trip> findTrips(int routeId, int shopId, LocalDate date) throws JSONException {
        List<Trip> out = new ArrayList<Trip>();
        for (Trip t : trips.values())
            if (t.routeId == routeId && t.shopId == shopId && t.date.equals(date) && !"CANCELLED".equals(t.status)) out.add(t);
        return out;
    }

    Object updateTripDriver(Req r) throws JSONException {
        Trip t = activeTrip(r.reqInt("TH_ID"));
        if ("CONFIRMED".equals(t.status)) throw new Fault("Trip " + t.id + " is already confirmed");
        JSONObject d = drivers.get(r.reqInt("Driver_ID"));
        if (d == null) throw new Fault("Unknown driver " + r.reqInt("Driver_ID"));
        JSONObject v = vehicles.get(r.reqInt("VM_Vehicle_ID"));
        if (v == null || v.getInt("ShopId") != t.shopId) throw new Fault("Vehicle " + r.reqInt("VM_Vehicle_ID") + " is not available for this shop");
        t.driverId = d.getInt("EmployeeId");
        String name = r.str("Driver_Description");
        t.driverName = name == null || name.trim().isEmpty() ? d.getString("FirstName") + " " + d.getString("LastName") : name.trim();
        setVehicle(t, v, r.str("VM_Vehicle_Description"));
        t.status = "ASSIGNED";
        t.assignSeq = ++assignSeq;
        return true;
    }

    private static void setVehicle(Trip t, JSONObject v, String description) throws JSONException {
        t.vehicleId = v.getInt("VehicleId");
        t.vehicleDesc = description == null || description.trim().isEmpty() ? v.getString("Description") : description.trim();
        t.capacity = v.getInt("Capacity");
    }

    /** The driver's open trips (not cancelled, not completed), most recently assigned first. */
    Object getDriverAssignedTrip(Req r) throws JSONException {
        int emp = r.reqInt("TH_Driver_Employee_ID");
        List<Trip> mine = new ArrayList<Trip>();
        for (Trip t : trips.values()) if (t.driverId == emp && t.active()) mine.add(t);
        Collections.sort(mine, new Comparator<Trip>() {
            public int compare(Trip a, Trip b) {
                return a.assignSeq != b.assignSeq ? b.assignSeq - a.assignSeq : b.id - a.id;
            }
        });
        JSONArray out = new JSONArray();
        for (Trip t : mine) out.put(header(t));
        return out;
    }

    Object confirmTrip(Req r) throws JSONException {
        Trip t = activeTrip(r.reqInt("TH_ID"));
        Integer shop = r.optInt("TH_Shop_ID");
        if (shop != null && shop != t.shopId) throw new Fault("Trip " + t.id + " does not belong to shop " + shop);
        if (t.driverId == 0) throw new Fault("Trip " + t.id + " has no driver");
        t.status = "CONFIRMED";
        return true;
    }

    Object cancelTrip(Req r) throws JSONException {
        Trip t = trip(r.reqInt("TH_ID"));
        if (!t.active()) throw new Fault("Trip " + t.id + " is already " + t.status.toLowerCase());
        t.status = "CANCELLED";
        return true;
    }

    Object saveAppFinishFinalTrip(Req r) throws JSONException {
        Trip t = trip(r.reqInt("TH_ID"));
        if ("COMPLETED".equals(t.status)) throw new Fault("Trip " + t.id + " is already completed");
        if (!"CONFIRMED".equals(t.status)) throw new Fault("Trip " + t.id + " is not confirmed");
        t.completeTime = r.str("Trip_Complete_Time", STAMP.format(LocalDateTime.now()));
        t.latitude = r.str("Latitude", "");
        t.longitude = r.str("Longitude", "");
        t.actualDelivered = r.optInt("TH_Actual_Delivered");
        t.actualReturns = r.optInt("TH_Actual_Returns");
        t.status = "COMPLETED";
        for (JSONObject line : t.lines) line.put("TD_Trip_Completed", "Y");
        return true;
    }

    private Trip trip(int id) {
        Trip t = trips.get(id);
        if (t == null) throw new Fault("Unknown trip " + id);
        return t;
    }

    private Trip activeTrip(int id) {
        Trip t = trip(id);
        if (!t.active()) throw new Fault("Trip " + id + " is " + t.status.toLowerCase());
        return t;
    }

    private static LocalDate date(Req r, String key) {
        String s = r.reqStr(key);
        try {
            if (s.length() >= 10 && s.charAt(2) == '/') return LocalDate.parse(s.substring(0, 10), US_DATE);
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (DateTimeParseException e) {
            throw new Fault(key + " must be a date like 2024-03-14");
        }
    }

    // ---------------------------------------------------------------- trip content

    /** Makes the stops and order lines of a trip from its route's indents valid on the trip date. */
    private void buildOrders(Trip t) throws JSONException {
        List<String> allIndents = new ArrayList<String>();
        int seq = 0;
        for (JSONObject loc : locationsOnRoute(t.routeId)) {
            int geo = loc.getInt("GeoLocationId");
            Map<Integer, Integer> qty = new LinkedHashMap<Integer, Integer>();
            List<String> ids = new ArrayList<String>();
            int freq = 0;
            for (JSONObject ind : indents) {
                if (ind.getInt("GeoLocationId") != geo || !runsOn(ind, t.date)) continue;
                ids.add(String.valueOf(ind.getInt("IndentId")));
                freq = Math.max(freq, ind.getJSONArray("Days").length());
                JSONArray as = ind.getJSONArray("Articles");
                for (int i = 0; i < as.length(); i++) {
                    int a = as.getJSONObject(i).getInt("ArticleId");
                    Integer q = qty.get(a);
                    qty.put(a, (q == null ? 0 : q) + as.getJSONObject(i).getInt("Qty"));
                }
            }
            if (qty.isEmpty()) continue;
            allIndents.addAll(ids);
            JSONObject cust = locationCustomer.get(geo);
            JSONObject stop = new JSONObject();
            stop.put("TDC_ID", nextStop++);
            stop.put("TDC_Trip_Header_ID", t.id);
            stop.put("TH_Trip_Number", t.number());
            stop.put("TDC_Sequence", ++seq);
            stop.put("TDC_Route_ID", t.routeId);
            stop.put("TDC_Route_Description", routes.get(t.routeId).getString("Description"));
            stop.put("TDC_Customer_ID", cust.getInt("CustomerId"));
            stop.put("TDC_Customer_Code", cust.getString("Code"));
            stop.put("TDC_Customer_Name", cust.getString("Name"));
            stop.put("TDC_Address", loc.getString("Address"));
            stop.put("TDC_Area", loc.getString("Area"));
            stop.put("GL_Contact_Mobile", loc.getString("Mobile"));
            stop.put("TD_CPIDD_Indent_ID", join(ids));
            stop.put("CA_Open_Invoice", String.valueOf(loc.getInt("OpenInvoice")));
            stop.put("TD_CPIDD_Frequency", String.valueOf(freq));
            stop.put("GeoLocationId", String.valueOf(geo));
            for (String k : new String[]{"TDC_Article_Qty", "TDC_Actual_Order_Qty", "TDC_Planned_Delivery_Qty",
                    "TDC_Actual_Delivered_Qty", "TDC_Delivered_Cost_Free", "TDC_Planned_Return_Qty",
                    "TDC_Actual_Return_Qty", "TDC_Defective_Returned"}) stop.put(k, 0);
            stop.put("NEW_CUST_TRIP", "N");
            stop.put("IS_Sequence_Change", "N");
            stop.put("IS_Quantity_Change", "N");
            stop.put("IS_Trip_Change", "N");
            stop.put("IS_reconcile", "N");
            stop.put("Default_Flag", "Y");
            stop.put("CM_Delete_Flag", "N");
            t.stops.add(stop);
            for (Map.Entry<Integer, Integer> e : qty.entrySet()) {
                boolean returnable = articles.get(e.getKey()).getBoolean("Returnable");
                int held = returnable ? held(geo, e.getKey()) : 0;
                t.lines.add(newLine(t, stop, e.getKey(), e.getValue(), held, freq));
            }
            totals(t, stop);
        }
        t.indentIds = join(allIndents);
    }

    private JSONObject newLine(Trip t, JSONObject stop, int articleId, int planned, int plannedReturn, int freq) throws JSONException {
        JSONObject a = articles.get(articleId);
        int geo = Integer.parseInt(stop.getString("GeoLocationId"));
        JSONObject line = new JSONObject();
        line.put("TD_Trip_Detail_ID", nextLine++);
        line.put("TDC_ID", stop.getInt("TDC_ID"));
        line.put("TDC_Trip_Header_ID", t.id);
        line.put("TDC_Customer_ID", stop.getInt("TDC_Customer_ID"));
        line.put("TDC_Customer_Name", stop.getString("TDC_Customer_Name"));
        line.put("TD_Business_Type", shops.get(t.shopId).getString("BusinessType"));
        line.put("TD_Shop_ID", t.shopId);
        line.put("TD_Date", tripDate(t));
        line.put("TD_Article_ID", articleId);
        line.put("TD_Article_Code", a.getString("Code"));
        line.put("TD_Article_Name", a.getString("Name"));
        line.put("TD_Article_Description", a.getString("Description"));
        line.put("TD_Article_Short_Text", a.getString("ShortText"));
        // Both start at the plan: the app counts them against the load and as the units to scan
        // (delivered, then collected), and the driver corrects them on delivery.
        line.put("TD_Actual_Delivered_Qty", planned);
        line.put("TD_Actual_Return_Qty", plannedReturn);
        line.put("TD_Article_Qty", planned);
        line.put("TD_Actual_Order_Qty", planned);
        line.put("TD_Planned_Delivery_Qty", planned);
        line.put("TD_Delivered_Cost_Free", 0);
        line.put("TD_Planned_Return_Qty", plannedReturn);
        line.put("TD_Defective_Returned", 0);
        line.put("TD_Trip_Completed", "N");
        line.put("TD_CPIDD_Frequency", freq);
        line.put("TD_Schedule_Shift_Request", "N");
        line.put("TD_Schedule_Shifted", "N");
        line.put("TDC_Geo_Location_ID", geo);
        line.put("TDC_Geo_Location", locations.get(geo).getString("Description"));
        for (String k : new String[]{"Defective", "Lost", "CostFree", "CollectedAmount", "PayModeId"}) line.put(k, 0);
        line.put("PayMode", "");
        line.put("RefNum", "");
        line.put("RefDate", "");
        line.put("IsReturnable", a.getBoolean("Returnable") ? "Y" : "N");
        line.put("IsDeliverable", "Y");
        line.put("TDC_PAYMENT_COLLECTION", 0);
        line.put("TDC_PAYMENT_MODE_ID", 0);
        line.put("TDC_PAYMENT_MODE", "");
        line.put("TDC_PAYMENT_REF", "");
        line.put("TDC_PAYMENT_DATE", "");
        line.put("TRD_DEFECTIVE_Qty", 0);
        line.put("TRD_LOST_QTY", 0);
        line.put("ReceiptId", 0);
        line.put("CreatedBy", t.createdBy.matches("[0-9]{1,9}") ? Integer.parseInt(t.createdBy) : 0);
        line.put("Excess_Return", 0);
        line.put("APP_LAST_UPDATE_DATE", "");
        line.put("TDC_Latitude", "");
        line.put("TDC_Longitude", "");
        line.put("App_remark", "");
        line.put("TDC_App_field1", "");
        line.put("TDC_App_field2", "");
        line.put("Reason_id", 0);
        return line;
    }

    /** Recomputes a stop's quantity totals from its order lines. */
    private static void totals(Trip t, JSONObject stop) throws JSONException {
        int n = 0, planned = 0, delivered = 0, free = 0, plannedRet = 0, returned = 0, defective = 0;
        for (JSONObject l : t.lines) {
            if (l.getInt("TDC_ID") != stop.getInt("TDC_ID")) continue;
            n++;
            planned += l.getInt("TD_Planned_Delivery_Qty");
            delivered += l.getInt("TD_Actual_Delivered_Qty");
            free += l.getInt("CostFree");
            plannedRet += l.getInt("TD_Planned_Return_Qty");
            returned += l.getInt("TD_Actual_Return_Qty");
            defective += l.getInt("TD_Defective_Returned");
        }
        stop.put("TDC_Article_Qty", n);
        stop.put("TDC_Actual_Order_Qty", planned);
        stop.put("TDC_Planned_Delivery_Qty", planned);
        stop.put("TDC_Actual_Delivered_Qty", delivered);
        stop.put("TDC_Delivered_Cost_Free", free);
        stop.put("TDC_Planned_Return_Qty", plannedRet);
        stop.put("TDC_Actual_Return_Qty", returned);
        stop.put("TDC_Defective_Returned", defective);
    }

    private List<JSONObject> locationsOnRoute(int routeId) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject l : locations.values()) if (l.getInt("RouteId") == routeId) out.add(l);
        Collections.sort(out, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return a.optInt("RouteStopId") - b.optInt("RouteStopId");
            }
        });
        return out;
    }

    private static boolean runsOn(JSONObject indent, LocalDate d) throws JSONException {
        if (d.isBefore(LocalDate.parse(indent.getString("FromDate")))) return false;
        if (!indent.isNull("ToDate") && d.isAfter(LocalDate.parse(indent.getString("ToDate")))) return false;
        return days(indent)[d.getDayOfWeek().getValue() - 1];
    }

    private static boolean[] days(JSONObject indent) throws JSONException {
        boolean[] on = new boolean[7];
        JSONArray ds = indent.getJSONArray("Days");
        for (int i = 0; i < ds.length(); i++)
            for (int k = 0; k < 7; k++) if (DAYS[k].equalsIgnoreCase(ds.getString(i))) on[k] = true;
        return on;
    }

    private int held(int geo, int articleId) throws JSONException {
        JSONArray rs = locations.get(geo).optJSONArray("Returnables");
        for (int i = 0; rs != null && i < rs.length(); i++)
            if (rs.getJSONObject(i).getInt("ArticleId") == articleId) return rs.getJSONObject(i).getInt("Qty");
        return 0;
    }

    private static String tripDate(Trip t) {
        return US_DATE.format(t.date) + " 00:00:00";
    }

    private static String join(List<String> parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) b.append(b.length() == 0 ? "" : ",").append(p);
        return b.toString();
    }

    /** The 49-key header row of a trip. */
    private JSONObject header(Trip t) throws JSONException {
        JSONObject shop = shops.get(t.shopId), route = routes.get(t.routeId);
        int articleCount = 0, plannedReturns = 0, delivered = 0, returned = 0;
        Map<Integer, Boolean> seen = new HashMap<Integer, Boolean>();
        for (JSONObject l : t.lines) {
            if (seen.put(l.getInt("TD_Article_ID"), true) == null) articleCount++;
            plannedReturns += l.getInt("TD_Planned_Return_Qty");
            delivered += l.getInt("TD_Actual_Delivered_Qty");
            returned += l.getInt("TD_Actual_Return_Qty");
        }
        JSONObject h = new JSONObject();
        h.put("TH_ID", t.id);
        h.put("TH_Trip_Number", t.number());
        h.put("TH_Trip_Date", tripDate(t));
        h.put("TH_Business_Type", shop.getString("BusinessType"));
        h.put("TH_Shop_ID", t.shopId);
        h.put("TH_Shop_Description", shop.getString("ShopName"));
        h.put("TH_Route_ID", t.routeId);
        h.put("TH_Route_Description", route.getString("Description"));
        h.put("TH_Route_Start_Time", route.getString("StartTime"));
        h.put("TH_Route_End_Time", route.getString("EndTime"));
        h.put("TH_Number_Of_Articles", articleCount);
        h.put("TH_Actual_Orders", t.stops.size());
        h.put("TH_Planned_Returns", plannedReturns);
        h.put("TH_Vehicle_ID", t.vehicleId);
        h.put("TH_Vehicle_Description", t.vehicleDesc);
        h.put("TH_Capacity_Value", t.capacity);
        h.put("TH_Driver_Employee_ID", t.driverId);
        h.put("TH_Driver_Last_Name", t.driverName);
        h.put("TH_Parent_Trip_ID", 0);
        h.put("TH_Parent_Trip_Number", "");
        h.put("TH_Child_Trip_Numbers", "");
        h.put("TH_Trip_Status", t.status);
        h.put("TH_Trip_Completed", "COMPLETED".equals(t.status));
        h.put("TH_Active_Flag", t.active());
        h.put("TH_Manual_Count_Entered", false);
        h.put("TH_Manual_Count", 0);
        h.put("TH_Trip_DateFormat", t.date.toString());
        for (String k : new String[]{"CPI_Customer_Name", "TD_Address", "TD_Area", "CPI_Deliver_To_Registered_Address",
                "CPI_First_Name", "CPI_Last_Name", "CPI_Phone", "CPI_Address"}) h.put(k, "");
        h.put("Created_by", t.createdBy);
        h.put("Indent_IDs", t.indentIds);
        h.put("overWrite", "N");
        h.put("TH_Actual_Returns", t.actualReturns != null ? t.actualReturns : returned);
        h.put("TH_Actual_Delivered", t.actualDelivered != null ? t.actualDelivered : delivered);
        h.put("IS_RECONCILED", false);
        h.put("CM_ID", shop.getInt("CountryId"));
        h.put("SM_ID", shop.getInt("StateId"));
        h.put("DM_ID", shop.getInt("DistrictId"));
        h.put("PM_ID", shop.getInt("PincodeId"));
        h.put("CM_NAME", shop.getString("CountryName"));
        h.put("SM_NAME", shop.getString("StateName"));
        h.put("DM_NAME", shop.getString("DistrictName"));
        h.put("PM_PINCODE", shop.getString("Pincode"));
        return h;
    }

    Object getTripArticleWiseDetails(Req r) throws JSONException {
        Trip t = trip(r.reqInt("TH_ID"));
        Map<Integer, int[]> sums = new TreeMap<Integer, int[]>();
        for (JSONObject l : t.lines) {
            int[] s = sums.get(l.getInt("TD_Article_ID"));
            if (s == null) sums.put(l.getInt("TD_Article_ID"), s = new int[4]);
            s[0] += l.getInt("TD_Planned_Delivery_Qty");
            s[1] += l.getInt("TD_Planned_Return_Qty");
            s[2] += l.getInt("TD_Actual_Delivered_Qty");
            s[3] += l.getInt("TD_Actual_Return_Qty");
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<Integer, int[]> e : sums.entrySet()) {
            JSONObject row = new JSONObject();
            row.put("TD_Article_ID", e.getKey());
            row.put("TD_Article_Name", articles.get(e.getKey()).getString("Name"));
            row.put("TD_Planned_Delivery_Qty", e.getValue()[0]);
            row.put("TD_Planned_Return_Qty", e.getValue()[1]);
            row.put("TD_Actual_Delivered_Qty", e.getValue()[2]);
            row.put("TD_Actual_Return_Qty", e.getValue()[3]);
            out.put(row);
        }
        return out;
    }

    Object getTripCustomerDetail(Req r) throws JSONException {
        return new JSONArray(trip(r.reqInt("TH_ID")).stops);
    }

    Object getAppFinalizeTripOrderDetail(Req r) throws JSONException {
        Integer id = r.optInt("TDC_Trip_Header_ID");
        if (id == null) id = r.optInt("TH_ID");
        if (id == null) throw new Fault("TDC_Trip_Header_ID is required");
        return new JSONArray(trip(id).lines);
    }

    /** Upserts the delivered, returned and paid values per (TDC_ID, ARTICLE_ID); idempotent. */
    Object saveAppTripFinalize(Req r) throws JSONException {
        Trip t = trip(r.reqInt("TH_ID"));
        if ("CANCELLED".equals(t.status)) throw new Fault("Trip " + t.id + " is cancelled");
        JSONArray orders = r.arr("Orders");
        if (orders == null) throw new Fault("Orders is required");
        List<Req> rows = new ArrayList<Req>();
        for (int i = 0; i < orders.length(); i++) {
            Req o = Req.at(orders, i, "Orders");
            if (stop(t, o.reqInt("TDC_ID")) == null) throw new Fault("TDC_ID " + o.reqInt("TDC_ID") + " is not a stop of trip " + t.id);
            if (!articles.containsKey(o.reqInt("ARTICLE_ID"))) throw new Fault("Unknown article " + o.reqInt("ARTICLE_ID"));
            rows.add(o);
        }
        for (Req o : rows) {
            JSONObject stop = stop(t, o.reqInt("TDC_ID"));
            int article = o.reqInt("ARTICLE_ID");
            JSONObject line = null;
            for (JSONObject l : t.lines)
                if (l.getInt("TDC_ID") == stop.getInt("TDC_ID") && l.getInt("TD_Article_ID") == article) line = l;
            if (line == null) {
                line = newLine(t, stop, article, 0, 0, Integer.parseInt(stop.getString("TD_CPIDD_Frequency")));
                t.lines.add(line);
            }
            int defective = o.optInt("DEFECTIVE_QTY", 0), lost = o.optInt("LOST_QTY", 0), free = o.optInt("FREE_COST_QTY", 0);
            int paid = o.optInt("COLLECTED_AMT", 0), modeId = o.optInt("PAYMENT_MODE_ID", 0);
            String mode = o.str("PAYMENT_MODE", ""), ref = o.str("REF_NUMBER", ""), refDate = o.str("REF_DATE", "");
            line.put("TD_Actual_Delivered_Qty", o.optInt("ACTUAL_DELIVERED", 0));
            line.put("TD_Actual_Return_Qty", o.optInt("ACTUAL_RETURN", 0) - defective);
            line.put("TD_Defective_Returned", defective);
            line.put("Defective", defective);
            line.put("TRD_DEFECTIVE_Qty", defective);
            line.put("Lost", lost);
            line.put("TRD_LOST_QTY", lost);
            line.put("CostFree", free);
            line.put("TD_Delivered_Cost_Free", free);
            line.put("TDC_PAYMENT_COLLECTION", paid);
            line.put("CollectedAmount", paid);
            line.put("TDC_PAYMENT_MODE_ID", modeId);
            line.put("PayModeId", modeId);
            line.put("TDC_PAYMENT_MODE", mode);
            line.put("PayMode", mode);
            line.put("TDC_PAYMENT_REF", ref);
            line.put("RefNum", ref);
            line.put("TDC_PAYMENT_DATE", refDate);
            line.put("RefDate", refDate);
            line.put("Reason_id", o.optInt("Reason_ID", 0));
            line.put("TDC_Latitude", o.str("TDC_Latitude", ""));
            line.put("TDC_Longitude", o.str("TDC_Longitude", ""));
            line.put("APP_LAST_UPDATE_DATE", o.str("APP_LAST_UPDATE_DATE", ""));
        }
        for (JSONObject stop : t.stops) totals(t, stop);
        return true;
    }

    private static JSONObject stop(Trip t, int tdcId) throws JSONException {
        for (JSONObject s : t.stops) if (s.getInt("TDC_ID") == tdcId) return s;
        return null;
    }

    /** The route's customer locations (GeoData), their indents (IndentData) and returnables held (ReturnData). */
    Object appGetCustomerForTrip(Req r) throws JSONException {
        Integer routeId = r.optInt("TH_Route_ID");
        if (routeId == null && r.optInt("TH_ID") != null) routeId = trip(r.optInt("TH_ID")).routeId;
        if (routeId == null) throw new Fault("TH_Route_ID is required");
        JSONObject route = routes.get(routeId);
        if (route == null) throw new Fault("Unknown route " + routeId);
        JSONObject shop = shops.get(route.getInt("ShopId"));
        JSONArray geo = new JSONArray(), ind = new JSONArray(), ret = new JSONArray();
        for (JSONObject loc : locationsOnRoute(routeId)) {
            int geoId = loc.getInt("GeoLocationId");
            JSONObject c = locationCustomer.get(geoId);
            JSONObject g = new JSONObject();
            g.put("CM_Customer_ID", c.getInt("CustomerId"));
            g.put("CM_Customer_Name", c.getString("Name"));
            g.put("GL_Geo_Location_ID", geoId);
            g.put("GL_Description", loc.getString("Description"));
            g.put("GL_Address", loc.getString("Address"));
            g.put("GL_Area", loc.getString("Area"));
            g.put("GL_City", loc.getString("City"));
            g.put("GL_State", loc.getString("State"));
            g.put("GL_Zip_Code", loc.getString("ZipCode"));
            g.put("GL_Contact_First_Name", loc.getString("ContactFirstName"));
            g.put("GL_Contact_Last_Name", loc.getString("ContactLastName"));
            g.put("GL_Contact_Mobile", loc.getString("Mobile"));
            g.put("GL_Contact_Email", loc.getString("Email"));
            g.put("RM_Shop_ID", shop.getInt("ShopId"));
            g.put("RM_Shop_Description", shop.getString("ShopName"));
            g.put("RM_Route_ID", routeId);
            g.put("RM_Route_Description", route.getString("Description"));
            g.put("CA_Open_Invoice", loc.getInt("OpenInvoice"));
            geo.put(g);
            for (JSONObject in : indents) if (in.getInt("GeoLocationId") == geoId) indentRows(in, c, loc, route, shop, ind);
            JSONArray rs = loc.optJSONArray("Returnables");
            for (int i = 0; rs != null && i < rs.length(); i++) {
                int a = rs.getJSONObject(i).getInt("ArticleId");
                JSONObject row = new JSONObject();
                row.put("AM_Article_ID", a);
                row.put("AM_Article_Name", articles.get(a).getString("Name"));
                row.put("CA_OPENING_QTY", rs.getJSONObject(i).getInt("Qty"));
                row.put("CUSTOMER_ID", c.getInt("CustomerId"));
                row.put("GEO_LOCATION_ID", geoId);
                ret.put(row);
            }
        }
        JSONObject out = new JSONObject();
        out.put("ReturnData", ret.toString());
        out.put("IndentData", ind.toString());
        out.put("GeoData", geo.toString());
        return out;
    }

    private void indentRows(JSONObject in, JSONObject c, JSONObject loc, JSONObject route, JSONObject shop, JSONArray out) throws JSONException {
        boolean[] on = days(in);
        boolean infinite = in.isNull("ToDate");
        JSONArray as = in.getJSONArray("Articles");
        for (int i = 0; i < as.length(); i++) {
            int a = as.getJSONObject(i).getInt("ArticleId");
            JSONObject row = new JSONObject();
            row.put("CPI_Indent_ID", in.getInt("IndentId"));
            row.put("CPI_Indent_Title", in.getString("Title"));
            row.put("CPI_Customer_ID", c.getInt("CustomerId"));
            row.put("CPI_Customer_Code", c.getString("Code"));
            row.put("CPI_Customer_Name", c.getString("Name"));
            row.put("CPI_Shop_ID", shop.getInt("ShopId"));
            row.put("CPI_Shop_Description", shop.getString("ShopName"));
            row.put("CPI_Geo_Location_ID", loc.getInt("GeoLocationId"));
            row.put("CPI_Geo_Location", loc.getString("Description"));
            row.put("CPI_Route_ID", route.getInt("RouteId"));
            row.put("CPI_Route_Description", route.getString("Description"));
            row.put("CPI_Route_Stop_ID", loc.getInt("RouteStopId"));
            row.put("CPI_Route_Stop", loc.getString("RouteStop"));
            row.put("CPI_From_Date", US_DATE.format(LocalDate.parse(in.getString("FromDate"))) + " 00:00:00");
            row.put("CPI_To_Date", infinite ? "" : US_DATE.format(LocalDate.parse(in.getString("ToDate"))) + " 00:00:00");
            row.put("CPI_Business_Type", shop.getString("BusinessType"));
            row.put("CPI_Repetitions", true);
            row.put("CPI_Frequency", true);
            row.put("CPI_Infinite_Future", infinite);
            for (int k = 0; k < 7; k++) row.put(DAY_KEYS[k], on[k]);
            row.put("CPIA_Article_ID", a);
            row.put("CPIA_Article_Name", articles.get(a).getString("Name"));
            row.put("CPIA_Article_Qty", as.getJSONObject(i).getInt("Qty"));
            out.put(row);
        }
    }

    // ---------------------------------------------------------------- loading

    Object getTripWareHouse(Req r) throws JSONException {
        int shop = r.reqInt("TD_Shop_ID");
        JSONArray out = new JSONArray();
        for (JSONObject w : warehouses.values()) {
            if (w.getInt("ShopId") != shop) continue;
            JSONObject row = new JSONObject();
            row.put("Warehouse_ID", w.getInt("WarehouseId"));
            row.put("Warehouse_Name", w.getString("Name"));
            out.put(row);
        }
        return out;
    }

    Object getArticle(Req r) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject a : articles.values()) {
            JSONObject row = new JSONObject();
            row.put("Article_ID", a.getInt("ArticleId"));
            row.put("Article_Name", a.getString("Name"));
            row.put("Article_Code", a.getString("Code"));
            row.put("IsReturnable", a.getBoolean("Returnable") ? "Y" : "N");
            out.put(row);
        }
        return out;
    }

    /** Load_count_ID 0 inserts one load row per LoadList element; otherwise updates that load's quantity. */
    Object saveLoadCount(Req r) throws JSONException {
        Trip t = activeTrip(r.reqInt("Trip_Header_ID"));
        if (t.loadFinal()) throw new Fault("The load of trip " + t.id + " is final");
        int loadId = r.optInt("Load_count_ID", 0);
        JSONArray list = r.arr("LoadList");
        if (list == null) throw new Fault("LoadList is required");
        if (loadId > 0) {
            JSONObject load = load(t, loadId);
            if (list.length() == 0) throw new Fault("LoadList is empty");
            int qty = Req.at(list, 0, "LoadList").reqInt("Quantity");
            if (qty < 0) throw new Fault("Quantity must not be negative");
            load.put("Quantity", qty);
            load.put("Count", String.valueOf(qty));
            return 1;
        }
        List<Req> rows = new ArrayList<Req>();
        for (int i = 0; i < list.length(); i++) {
            Req e = Req.at(list, i, "LoadList");
            if (!articles.containsKey(e.reqInt("Article_ID"))) throw new Fault("Unknown article " + e.reqInt("Article_ID"));
            JSONObject w = warehouses.get(e.reqInt("Warehouse_ID"));
            if (w == null || w.getInt("ShopId") != t.shopId) throw new Fault("Warehouse " + e.reqInt("Warehouse_ID") + " is not a warehouse of this shop");
            if (e.reqInt("Quantity") < 0) throw new Fault("Quantity must not be negative");
            rows.add(e);
        }
        String now = STAMP.format(LocalDateTime.now());
        for (Req e : rows) {
            JSONObject l = new JSONObject();
            l.put("Trip_Header_ID", t.id);
            l.put("Load_ID", nextLoad++);
            l.put("Article_ID", e.reqInt("Article_ID"));
            l.put("Article_Name", articles.get(e.reqInt("Article_ID")).getString("Name"));
            l.put("Warehouse_ID", e.reqInt("Warehouse_ID"));
            l.put("Warehouse_Name", warehouses.get(e.reqInt("Warehouse_ID")).getString("Name"));
            l.put("Quantity", e.reqInt("Quantity"));
            l.put("Count", String.valueOf(e.reqInt("Quantity")));
            l.put("Defect_Quantity", 0);
            l.put("Lost_Quantity", 0);
            l.put("Load_Date", now);
            l.put("Is_Loaded", r.str("Is_Loaded", "N"));
            l.put("Is_Un_Loaded", "N");
            l.put("LOAD_OPTION_ID", 1);
            l.put("LOAD_OPTION_VALUE", "LOAD");
            l.put("LOAD_UNOPTION_ID", 0);
            l.put("LOAD_UNOPTION_VALUE", "");
            l.put("editLoad", 1);
            t.loads.add(l);
        }
        return 1;
    }

    Object deleteLoadCount(Req r) throws JSONException {
        Trip t = activeTrip(r.reqInt("TripHeaderId"));
        if (t.loadFinal()) throw new Fault("The load of trip " + t.id + " is final");
        t.loads.remove(load(t, r.reqInt("LoadId")));
        return true;
    }

    Object finalLoadCount(Req r) throws JSONException {
        Trip t = activeTrip(r.reqInt("TripHeaderId"));
        if (r.optInt("LoadOptionId", 3) != 3) throw new Fault("LoadOptionId must be 3");
        if (t.loads.isEmpty()) throw new Fault("Trip " + t.id + " has no loads to finalise");
        for (JSONObject l : t.loads) {
            l.put("LOAD_OPTION_ID", 3);
            l.put("LOAD_OPTION_VALUE", "FINAL");
            l.put("editLoad", 0);
        }
        return 1;
    }

    /** The trip's load rows, or null (sent as JSON null) when it has none. */
    Object getLoadCounts(Req r) throws JSONException {
        Trip t = trip(r.reqInt("TH_ID"));
        return t.loads.isEmpty() ? null : new JSONArray(t.loads);
    }

    private static JSONObject load(Trip t, int loadId) throws JSONException {
        for (JSONObject l : t.loads) if (l.getInt("Load_ID") == loadId) return l;
        throw new Fault("Unknown load " + loadId + " for trip " + t.id);
    }

    // ---------------------------------------------------------------- non-trip customers

    Object saveAppNonTripExistCustomer(Req r) throws JSONException {
        Trip t = trip(r.reqInt("TH_ID"));
        int customer = r.reqInt("CUSTOMER_ID");
        if (!customers.containsKey(customer)) throw new Fault("Unknown customer " + customer);
        int ref = nextRef;
        String articleList = children(r, "ExistCustomerArticle", ref), returnList = children(r, "ExistCustomerReturn", ref);
        JSONObject v = new JSONObject();
        v.put("APP_REF_ID", nextRef++);
        v.put("TH_ID", t.id);
        v.put("CUSTOMER_ID", customer);
        v.put("INDENT_ID", r.optInt("INDENT_ID", 0));
        v.put("GEO_LOCATION_ID", r.optInt("GEO_LOCATION_ID", -1));
        v.put("SHOP_ID", r.optInt("SHOP_ID", t.shopId));
        v.put("ROUTE_ID", r.optInt("ROUTE_ID", t.routeId));
        v.put("SEQUENCE", r.str("SEQUENCE", "0"));
        v.put("SEQUENCE_TYPE", r.str("SEQUENCE_TYPE", " "));
        v.put("BUSINESS_TYPE", r.str("BUSINESS_TYPE", "OT"));
        v.put("CREATED_BY", r.str("CREATED_BY", ""));
        v.put("Latitude", nullable(r.str("Latitude")));
        v.put("Longitude", nullable(r.str("Longitude")));
        v.put("PAYMENT_COLLECTION", r.optInt("PAYMENT_COLLECTION", 0));
        v.put("PAYMENT_MODE_ID", r.optInt("PAYMENT_MODE_ID", 0));
        v.put("PAYMENT_MODE", r.str("PAYMENT_MODE", ""));
        v.put("PAYMENT_REF", r.str("PAYMENT_REF", ""));
        v.put("PAYMENT_DATE", r.str("PAYMENT_DATE", ""));
        v.put("ExistCustomerArticle", articleList);
        v.put("ExistCustomerReturn", returnList);
        existVisits.add(v);
        return true;
    }

    Object saveAppNonTripNEWCustomer(Req r) throws JSONException {
        Trip t = trip(r.reqInt("TH_ID"));
        r.reqStr("FIRST_NAME");
        r.reqStr("CONTACT_NUMBER");
        int ref = nextRef;
        String articleList = children(r, "NEWCustomerArticle", ref);
        JSONObject c = new JSONObject();
        c.put("APP_REF_ID", nextRef++);
        c.put("TH_ID", t.id);
        for (String k : new String[]{"FIRST_CONTACT", "CUSTOMER_ENTITY_TYPE", "CUSTOMER_TYPE", "FIRST_NAME", "LAST_NAME",
                "CONTACT_PERSON", "CONTACT_NUMBER", "AREA", "ADDRESS", "CITY"}) c.put(k, r.str(k, ""));
        c.put("COUNTRY_ID", r.optInt("COUNTRY_ID", 0));
        c.put("STATE_ID", r.optInt("STATE_ID", 0));
        c.put("ZIP_CODE", r.str("ZIP_CODE", ""));
        c.put("CREATED_BY", r.str("CREATED_BY", ""));
        c.put("Latitude", nullable(r.str("Latitude")));
        c.put("Longitude", nullable(r.str("Longitude")));
        c.put("NEWCustomerArticle", articleList);
        newCustomers.add(c);
        return true;
    }

    Object getAppNonTripExistCust(Req r) throws JSONException {
        return byTrip(existVisits, r.reqInt("TH_ID"));
    }

    Object getAppNonTripNEWCustomer(Req r) throws JSONException {
        return byTrip(newCustomers, r.reqInt("TH_ID"));
    }

    private static JSONArray byTrip(List<JSONObject> records, int th) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject o : records) if (o.getInt("TH_ID") == th) out.put(o);
        return out;
    }

    /** An {Article_id, Qty} child list, checked and kept as the JSON text the callers re-parse. */
    private String children(Req r, String key, int ref) throws JSONException {
        JSONArray in = r.arr(key), out = new JSONArray();
        for (int i = 0; in != null && i < in.length(); i++) {
            Req e = Req.at(in, i, key);
            int a = e.reqInt("Article_id");
            if (!articles.containsKey(a)) throw new Fault("Unknown article " + a + " in " + key);
            JSONObject row = new JSONObject();
            row.put("APP_REF_ID", String.valueOf(ref));
            row.put("Article_id", a);
            row.put("Qty", e.optInt("Qty", 0));
            out.put(row);
        }
        return out.toString();
    }

    private static Object nullable(String s) {
        return s == null ? JSONObject.NULL : s;
    }

    Object requestCall(Req r) throws JSONException {
        String agent = r.reqStr("agent_number"), customer = r.reqStr("customer_number");
        LOG.info("Call requested from " + agent + " to " + customer);
        return "[]";
    }

    /** Up to count "id-name" items of customers whose name or code contains the text, ignoring case. */
    List<String> customerAutoComplete(String prefix, int count) {
        String p = prefix == null ? "" : prefix.trim().toLowerCase();
        List<String> out = new ArrayList<String>();
        for (JSONObject c : customers.values()) {
            if (out.size() >= count) break;
            if (c.optString("Name").toLowerCase().contains(p) || c.optString("Code").toLowerCase().contains(p))
                out.add(c.optInt("CustomerId") + "-" + c.optString("Name"));
        }
        return out;
    }

    // ---------------------------------------------------------------- lookup lists

    Object getPaymentModes(Req r) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < paymentModes.length(); i++) {
            JSONObject m = paymentModes.getJSONObject(i), row = new JSONObject();
            row.put("Payment_id", m.getInt("Payment_id"));
            row.put("Payment_type", m.getString("Payment_type"));
            row.put("payment_amount", "0");
            row.put("Trip_ref_id", 0);
            out.put(row);
        }
        return out;
    }

    Object getMissDeliveryReason(Req r) throws JSONException {
        return rows(reasons, null, "reason_id", "I", "reason_name", "S", "IsPayment", "S");
    }

    Object getEntityType(Req r) throws JSONException {
        return rows(entityTypes, null, "ConfigId", "I", "ConfigType", "S");
    }

    Object getCustomerType(Req r) throws JSONException {
        return rows(customerTypes, null, "ConfigId", "I", "ConfigType", "S");
    }

    Object getFillCountry(Req r) throws JSONException {
        return rows(countries, null, "CountryId", "I", "CountryName", "S");
    }

    Object getFillState(Req r) throws JSONException {
        return rows(states, r.reqInt("CountryId"), "StateId", "I", "StateName", "S", "CountryId", "I");
    }

    /** Copies the given keys (pairs of name and type, I or S) of each data row; country filters on CountryId. */
    private static JSONArray rows(JSONArray src, Integer country, String... keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < src.length(); i++) {
            JSONObject s = src.getJSONObject(i), row = new JSONObject();
            if (country != null && s.getInt("CountryId") != country) continue;
            for (int k = 0; k < keys.length; k += 2)
                row.put(keys[k], "I".equals(keys[k + 1]) ? (Object) s.getInt(keys[k]) : s.getString(keys[k]));
            out.put(row);
        }
        return out;
    }
}
