/*
 * A stand-in for the driver app's SOAP service (AppService.asmx and CustomerSearchServices.asmx),
 * for tests and local runs. It answers every operation of extras/Url.java over a data set loaded at
 * start (system property driverservice.data, default stubs/service/data.json); all state is in
 * memory. OTPs are written to the "driverservice" log instead of being sent by SMS.
 * Run alone: java -cp <classes>:<org.json> driverservice.DriverService [port]
 */
package driverservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import driverservice.Req.Fault;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;

public final class DriverService implements HttpHandler {

    static final String APP_PATH = "/Services/AppService.asmx";
    static final String SEARCH_PATH = "/Services/CustomerSearchServices.asmx";
    static final String AUTO_COMPLETE = "K_CUSTOMER_CODE_AUTO_COMPLETE";
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\""
            + SOAP_NS + "\"><soap:Body>";
    private static final String XML_TAIL = "</soap:Body></soap:Envelope>";

    /** Operations whose ReturnValue is a boolean: on an error they send false instead of null. */
    private static final Set<String> BOOLEAN_OPS = new HashSet<String>(Arrays.asList("GetOtp", "CreateTrip",
            "UpdateTripDriver", "ConfirmTrip", "CancelTrip", "DeleteLoadCount", "SaveAppTripFinalize",
            "SaveAppNonTripExistCustomer", "SaveAppNonTripNEWCustomer", "SaveAppFinishFinalTrip"));

    private final Store store;
    private final HttpServer server;
    private final ExecutorService executor;

    private DriverService(Store store, int port) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "driverservice");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Loads the data set afresh, binds 127.0.0.1:port (0 = any free port) and starts serving. */
    public static DriverService start(int port) {
        String path = System.getProperty("driverservice.data", "stubs/service/data.json");
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            return new DriverService(new Store(new JSONObject(text), LocalDate.now()), port);
        } catch (IOException e) {
            throw new UncheckedIOException("driverservice: cannot start with data " + path, e);
        } catch (JSONException e) {
            throw new IllegalArgumentException("driverservice: bad data set " + path + ": " + e.getMessage(), e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        DriverService s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + s.getPort());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean app = APP_PATH.equalsIgnoreCase(path), search = SEARCH_PATH.equalsIgnoreCase(path);
            if (!app && !search) {
                send(ex, 404, "text/plain; charset=utf-8", "Not found: " + path);
            } else if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=utf-8", "POST a SOAP 1.1 envelope");
            } else {
                byte[] body = readAll(ex.getRequestBody());
                Element op;
                try {
                    op = operation(body);
                } catch (Exception e) {
                    send(ex, 500, "text/xml; charset=utf-8", XML_HEAD + "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                            + escape("Not a SOAP envelope: " + e.getMessage()) + "</faultstring></soap:Fault>" + XML_TAIL);
                    return;
                }
                // As an .asmx service, it takes the operation the SOAPAction header names.
                String action = ex.getRequestHeaders().getFirst("SOAPAction");
                if (action != null && !action.equals("\"http://tempuri.org/" + op.getLocalName() + "\"")) {
                    send(ex, 500, "text/xml; charset=utf-8", XML_HEAD + "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                            + escape("Server did not recognize the value of HTTP Header SOAPAction: " + action) + "</faultstring></soap:Fault>" + XML_TAIL);
                    return;
                }
                send(ex, 200, "text/xml; charset=utf-8", respond(search, op));
            }
        } catch (RuntimeException e) {
            Store.LOG.log(Level.WARNING, "request failed", e);
            send(ex, 500, "text/plain; charset=utf-8", "Internal error: " + e);
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    // ---------------------------------------------------------------- SOAP

    /** The operation element: the first element inside the envelope's Body. */
    private static Element operation(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element bodyEl = child(doc.getDocumentElement(), "Body");
        Element op = bodyEl == null ? null : child(bodyEl, null);
        if (op == null) throw new IllegalArgumentException("no operation element in soap:Body");
        return op;
    }

    /** The first child element with that local name (any name when null). */
    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName())))
                return (Element) n;
        return null;
    }

    private synchronized String respond(boolean search, Element op) {
        String name = op.getLocalName();
        if (search && AUTO_COMPLETE.equals(name)) return autoComplete(op);
        String json;
        try {
            Element param = child(op, null);
            String text = (param != null ? param.getTextContent() : op.getTextContent()).trim();
            JSONObject payload;
            try {
                payload = new JSONObject(text.isEmpty() ? "{}" : text);
            } catch (JSONException e) {
                throw new Fault("The request is not a JSON object");
            }
            json = envelope(null, search ? unknown(name) : call(name, new Req(payload)));
        } catch (Fault e) {
            Store.LOG.fine(name + ": " + e.getMessage());
            json = envelope(e.getMessage(), BOOLEAN_OPS.contains(name) ? false : null);
        } catch (JSONException e) {
            Store.LOG.log(Level.WARNING, name + " failed", e);
            json = envelope("Server error: " + e.getMessage(), BOOLEAN_OPS.contains(name) ? false : null);
        }
        return XML_HEAD + "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + escape(json)
                + "</" + name + "Result></" + name + "Response>" + XML_TAIL;
    }

    /**
     * The JSON envelope: ErrorMessage JSON null and IsExceptionOccured false on success, the text
     * and true on an error. Arrays and objects travel as a string holding their JSON (double-encoded).
     */
    private static String envelope(String error, Object value) {
        try {
            JSONObject env = new JSONObject();
            env.put("ErrorMessage", error == null ? JSONObject.NULL : error);
            env.put("IsExceptionOccured", error != null);
            env.put("ReturnValue", value == null ? JSONObject.NULL
                    : value instanceof JSONArray || value instanceof JSONObject ? value.toString() : value);
            return env.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object unknown(String op) {
        throw new Fault("Unknown operation " + op);
    }

    private Object call(String op, Req r) throws JSONException {
        switch (op) {
            case "GetOtp": return store.getOtp(r);
            case "VerifyOtp": return store.verifyOtp(r);
            case "GetDriverRoutes": return store.getDriverRoutes(r);
            case "GetVehiclesForTrip": return store.getVehiclesForTrip(r);
            case "CreateTrip": return store.createTrip(r);
            case "RetriveTripHeader": return store.retriveTripHeader(r);
            case "UpdateTripDriver": return store.updateTripDriver(r);
            case "GetDriverAssignedTrip": return store.getDriverAssignedTrip(r);
            case "GetTripArticleWiseDetails": return store.getTripArticleWiseDetails(r);
            case "GetTripCustomerDetail": return store.getTripCustomerDetail(r);
            case "GetAppFinalizeTripOrderDetail": return store.getAppFinalizeTripOrderDetail(r);
            case "App_GetCustomerForTrip": return store.appGetCustomerForTrip(r);
            case "ConfirmTrip": return store.confirmTrip(r);
            case "CancelTrip": return store.cancelTrip(r);
            case "GetTripWareHouse": return store.getTripWareHouse(r);
            case "GetArticle": return store.getArticle(r);
            case "SaveLoadCount": return store.saveLoadCount(r);
            case "DeleteLoadCount": return store.deleteLoadCount(r);
            case "FinalLoadCount": return store.finalLoadCount(r);
            case "GetLoadCounts": return store.getLoadCounts(r);
            case "GetPaymentModes": return store.getPaymentModes(r);
            case "getMissDeliveryReason": return store.getMissDeliveryReason(r);
            case "GetEntityType": return store.getEntityType(r);
            case "GetCustomerType": return store.getCustomerType(r);
            case "GetFillCountry": return store.getFillCountry(r);
            case "GetFillState": return store.getFillState(r);
            case "GetAppNonTripExistCust": return store.getAppNonTripExistCust(r);
            case "SaveAppNonTripExistCustomer": return store.saveAppNonTripExistCustomer(r);
            case "GetAppNonTripNEWCustomer": return store.getAppNonTripNEWCustomer(r);
            case "SaveAppNonTripNEWCustomer": return store.saveAppNonTripNEWCustomer(r);
            case "SaveAppTripFinalize": return store.saveAppTripFinalize(r);
            case "SaveAppFinishFinalTrip": return store.saveAppFinishFinalTrip(r);
            case "RequestCall": return store.requestCall(r);
            default: return unknown(op);
        }
    }

    /** K_CUSTOMER_CODE_AUTO_COMPLETE(prefixText, count): a string[] of "id-name" items, no JSON. */
    private String autoComplete(Element op) {
        Element prefix = child(op, "prefixText"), count = child(op, "count");
        int max = 10;
        try {
            if (count != null) max = Integer.parseInt(count.getTextContent().trim());
        } catch (NumberFormatException e) {
            max = 10;
        }
        List<String> items = store.customerAutoComplete(prefix == null ? "" : prefix.getTextContent(), max > 0 ? max : 10);
        StringBuilder b = new StringBuilder(XML_HEAD).append("<").append(AUTO_COMPLETE)
                .append("Response xmlns=\"http://tempuri.org/\"><").append(AUTO_COMPLETE).append("Result>");
        for (String item : items) b.append("<string>").append(escape(item)).append("</string>");
        return b.append("</").append(AUTO_COMPLETE).append("Result></").append(AUTO_COMPLETE).append("Response>")
                .append(XML_TAIL).toString();
    }

    static String escape(String s) {
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }
}
