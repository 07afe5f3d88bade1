package com.sydevo.jival.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.sydevo.jival.driver.extras.SoapCall;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import driverservice.DriverService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the stand-in service, started on a free port
 * for each test. The app's AsyncTasks run as soon as they are started, so idling the main looper
 * plays a whole chain of calls out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DriverTestCase {

    /** Driver 101 of the data set, who has a trip assigned. */
    static final String DRIVER = "101";
    static final String DRIVER_USER = "5101";
    static final String DRIVER_MOBILE = "9876543210";

    /** A reply that is no JSON at all, as from a failing web server. */
    static final UnaryOperator<String> NOT_JSON = json -> "Service Unavailable";
    /** A successful reply whose ErrorMessage is the text "null" instead of JSON null. */
    static final UnaryOperator<String> TEXT_NULL = json -> json.replace("\"ErrorMessage\":null", "\"ErrorMessage\":\"null\"");

    DriverService service;
    /** Operation name and what a faulty service makes of the JSON text of its replies. */
    private final Map<String, UnaryOperator<String>> faults = new HashMap<>();
    private HttpServer faultyService;

    @Before
    public void startService() {
        service = DriverService.start(0);
        System.setProperty(SoapCall.SERVICE_PROPERTY, "http://127.0.0.1:" + service.getPort());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The driver has allowed what the app asks for at run time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A Wi-Fi-only device, on Wi-Fi: it has no mobile radio.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void stopService() {
        System.clearProperty(SoapCall.SERVICE_PROPERTY);
        service.stop();
        if (faultyService != null) {
            faultyService.stop(0);
        }
    }

    /**
     * From now on the app reaches the service through a faulty one that hands on every call and
     * changes the JSON text of the operation's replies with the fault.
     */
    void fault(String operation, UnaryOperator<String> fault) throws Exception {
        faults.put(operation, fault);
        if (faultyService != null) {
            return;
        }
        faultyService = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        faultyService.createContext("/", exchange -> {
            byte[] request = readAll(exchange.getRequestBody());
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + service.getPort()
                    + exchange.getRequestURI().getPath()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", exchange.getRequestHeaders().getFirst("SOAPAction"));
            connection.getOutputStream().write(request);
            String reply = new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
            Matcher result = Pattern.compile("<(\\w+)Result>(.*)</\\1Result>", Pattern.DOTALL).matcher(reply);
            if (result.find() && faults.containsKey(result.group(1))) {
                String json = result.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
                String changed = faults.get(result.group(1)).apply(json);
                reply = reply.substring(0, result.start(2)) + changed.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + reply.substring(result.end(2));
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        faultyService.start();
        System.setProperty(SoapCall.SERVICE_PROPERTY, "http://127.0.0.1:" + faultyService.getAddress().getPort());
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** The preferences a login leaves, so PhoneVerification goes straight on. */
    static void loggedIn(String employeeId, String userId, String mobile) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LoginScreenShown", "Yes").putString("EmpId", employeeId)
                .putString("userId", userId).putString("firstName", "Ravi").putString("lastName", "Kumar")
                .putString("DriverMobileNumber", mobile).commit();
    }

    /** Opens the app as a logged-in driver 101 and returns the trip home it lands on. */
    static StartCreateTrip openTripHome() {
        loggedIn(DRIVER, DRIVER_USER, DRIVER_MOBILE);
        PhoneVerification login = Robolectric.buildActivity(PhoneVerification.class).setup().get();
        return next(login, StartCreateTrip.class);
    }

    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen the given one opened last, checking that it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was opened from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The row the list's adapter makes for the position, as the driver sees it. */
    static View row(Activity activity, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** Presses the given button of the dialog shown last. */
    static void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(button).performClick();
        }
        idle();
    }

    static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    /** Calls the service directly, as a check of what it now holds. */
    static JSONObject call(String operation, JSONObject request) throws Exception {
        String reply = new SoapCall(request.toString(), "http://service/Services/AppService.asmx",
                "http://tempuri.org/", operation, "http://tempuri.org/" + operation).Call();
        return new JSONObject(reply);
    }
}
