package driverservice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request payload of the stand-in service, read leniently: the app sends the same id as a
 * number in one call and as a numeric string in another, so every int getter accepts both. A
 * missing or malformed value ends the operation with a {@link Fault}, which becomes an error reply.
 */
final class Req {

    /** A failed rule or a bad request; its message is sent back as ErrorMessage. */
    static final class Fault extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fault(String message) {
            super(message);
        }
    }

    final JSONObject o;

    Req(JSONObject o) {
        this.o = o;
    }

    /** The value of key as an int, or null when it is absent, JSON null or an empty string. */
    Integer optInt(String key) {
        Object v = o.opt(key);
        if (v == null || v == JSONObject.NULL) return null;
        double d;
        if (v instanceof Number) {
            d = ((Number) v).doubleValue();
        } else if (v instanceof String) {
            String s = ((String) v).trim();
            if (s.isEmpty()) return null;
            try {
                d = Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw new Fault(key + " must be a number");
            }
        } else {
            throw new Fault(key + " must be a number");
        }
        if (d != Math.rint(d) || Math.abs(d) > Integer.MAX_VALUE) throw new Fault(key + " must be a whole number");
        return (int) d;
    }

    int optInt(String key, int fallback) {
        Integer v = optInt(key);
        return v == null ? fallback : v;
    }

    int reqInt(String key) {
        Integer v = optInt(key);
        if (v == null) throw new Fault(key + " is required");
        return v;
    }

    /** The value of key as text (numbers as written), or null when absent or JSON null. */
    String str(String key) {
        Object v = o.opt(key);
        if (v == null || v == JSONObject.NULL) return null;
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    String str(String key, String fallback) {
        String v = str(key);
        return v == null ? fallback : v;
    }

    /** Text that must be present and not blank; returned trimmed. */
    String reqStr(String key) {
        String v = str(key);
        if (v == null || v.trim().isEmpty()) throw new Fault(key + " is required");
        return v.trim();
    }

    /** An array sent either as a nested JSON array or as a string holding one; null when absent. */
    JSONArray arr(String key) {
        Object v = o.opt(key);
        if (v == null || v == JSONObject.NULL) return null;
        if (v instanceof JSONArray) return (JSONArray) v;
        if (v instanceof String) {
            try {
                return new JSONArray((String) v);
            } catch (JSONException e) {
                // fall through to the fault below
            }
        }
        throw new Fault(key + " must be an array");
    }

    /** Element i of an array as a request of its own. */
    static Req at(JSONArray a, int i, String what) {
        JSONObject e = a.optJSONObject(i);
        if (e == null) throw new Fault(what + "[" + i + "] must be an object");
        return new Req(e);
    }
}
