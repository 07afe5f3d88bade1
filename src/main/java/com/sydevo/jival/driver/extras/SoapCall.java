package com.sydevo.jival.driver.extras;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * One SOAP 1.1 call to the service (an .asmx web service). The operation element carries the
 * request in a single parameter, and the reply is the text of the operation's Result element:
 * for AppService a JSON envelope {ErrorMessage, IsExceptionOccured, ReturnValue}.
 * Neither call throws or returns null: a failure comes back as an envelope with
 * IsExceptionOccured true, which every caller already handles.
 */
public class SoapCall {

    /**
     * System property holding the service's base address, e.g. http://127.0.0.1:8080. When set,
     * every call goes there with its own path; the hosts in Url stay for a device.
     */
    public static final String SERVICE_PROPERTY = "driver.service.url";

    /** How many matches K_CUSTOMER_CODE_AUTO_COMPLETE may return. */
    private static final int AUTO_COMPLETE_COUNT = 10;

    private final String param;
    private final String soapAddress;
    private final String wsdlTargetNamespace;
    private final String operationName;
    private final String soapAction;

    public SoapCall(String param, String soapAddress, String wsdlTargetNamespace, String operationName, String soapAction) {
        this.param = param;
        this.soapAddress = soapAddress;
        this.wsdlTargetNamespace = wsdlTargetNamespace;
        this.operationName = operationName;
        this.soapAction = soapAction;
    }

    /**
     * Sends the JSON text as Url.Param and returns the JSON envelope the service answers. A reply
     * that is not a JSON object is a failed call too.
     */
    public String Call() {
        try {
            String reply = post("<" + Url.Param + ">" + escape(param) + "</" + Url.Param + ">");
            new JSONObject(reply);
            return reply;
        } catch (Exception e) {
            return "{\"ErrorMessage\":" + quote(String.valueOf(e.getMessage())) + ",\"IsExceptionOccured\":true,\"ReturnValue\":null}";
        }
    }

    /**
     * Sends the search text to K_CUSTOMER_CODE_AUTO_COMPLETE and returns the string[] it answers
     * as ksoap2 prints it, "anyType{string=12-Alpha; string=15-Beta; }", which GeotagCustomerList
     * takes apart. A failed call gives the empty list.
     */
    public String geoTaggingCall() {
        Url.AutoCustomer_list names = new Url.AutoCustomer_list();
        StringBuilder list = new StringBuilder("anyType{");
        try {
            String result = post("<" + names.prefixText + ">" + escape(param) + "</" + names.prefixText + ">"
                    + "<" + names.count + ">" + AUTO_COMPLETE_COUNT + "</" + names.count + ">");
            Matcher item = Pattern.compile("<string>(.*?)</string>", Pattern.DOTALL).matcher(result);
            while (item.find()) {
                list.append("string=").append(item.group(1)).append("; ");
            }
        } catch (Exception e) {
            // the empty list tells the screen that nothing was found
        }
        return list.append("}").toString();
    }

    private String post(String parameters) throws Exception {
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + operationName + " xmlns=\"" + wsdlTargetNamespace + "\">" + parameters + "</" + operationName + ">"
                + "</soap:Body></soap:Envelope>";
        HttpURLConnection connection = (HttpURLConnection) address().openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            OutputStream out = connection.getOutputStream();
            out.write(envelope.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("Service answered HTTP " + connection.getResponseCode());
            }
            String reply = read(connection.getInputStream());
            Matcher result = Pattern.compile("<(?:\\w+:)?" + operationName + "Result(?:\\s[^>]*)?>(.*?)</(?:\\w+:)?"
                    + operationName + "Result>", Pattern.DOTALL).matcher(reply);
            if (result.find()) {
                return unescape(result.group(1));
            }
            if (reply.contains("<" + operationName + "Result/>")) {
                return "";
            }
            throw new Exception("No " + operationName + "Result in the reply");
        } finally {
            connection.disconnect();
        }
    }

    private URL address() throws Exception {
        String base = System.getProperty(SERVICE_PROPERTY);
        if (base == null || base.isEmpty()) {
            return new URL(soapAddress);
        }
        return new URL(base.replaceAll("/+$", "") + new URL(soapAddress).getPath());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String text) {
        Matcher entity = Pattern.compile("&(lt|gt|quot|apos|amp|#x?[0-9a-fA-F]+);").matcher(text);
        StringBuffer out = new StringBuffer();
        while (entity.find()) {
            String name = entity.group(1);
            String value;
            if (name.equals("lt")) value = "<";
            else if (name.equals("gt")) value = ">";
            else if (name.equals("quot")) value = "\"";
            else if (name.equals("apos")) value = "'";
            else if (name.equals("amp")) value = "&";
            else if (name.startsWith("#x")) value = new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
            else value = new String(Character.toChars(Integer.parseInt(name.substring(1))));
            entity.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        entity.appendTail(out);
        return out.toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
