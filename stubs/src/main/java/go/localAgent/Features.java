// Stand-in for the native library that the bindings load: named feature flags kept in insertion order.
package go.localAgent;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import org.json.JSONException;
import org.json.JSONObject;

public class Features {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean getBool(String name) throws Exception { return values.get(name) instanceof Boolean b && b; }
    public long getCount() throws Exception { return values.size(); }
    public long getInt(String name) throws Exception { return values.get(name) instanceof Number n ? n.longValue() : 0; }
    public String getString(String name) throws Exception { return values.get(name) instanceof String s ? s : ""; }
    public boolean hasKey(String name) throws Exception { return values.containsKey(name); }
    public void remove(String name) throws Exception { values.remove(name); }
    public void setBool(String name, boolean value) throws Exception { values.put(name, value); }
    public void setInt(String name, long value) throws Exception { values.put(name, value); }
    public void setString(String name, String value) throws Exception { values.put(name, value); }

    public StringArray getKeys() throws Exception {
        return new StringArray(values.keySet().toArray(new String[0]));
    }

    /** A JSON object with the names in insertion order. */
    public byte[] marshalJSON() throws Exception {
        StringJoiner j = new StringJoiner(",", "{", "}");
        values.forEach((k, v) -> j.add(JSONObject.quote(k) + ":" + JSONObject.valueToString(v)));
        return j.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Replaces the contents with those of a JSON object. */
    public void unmarshalJSON(byte[] b) throws Exception {
        try {
            load(new JSONObject(new String(b, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new Exception("features: not a JSON object: " + e.getMessage());
        }
    }

    void load(JSONObject o) {
        values.clear();
        for (String k : o.keySet()) values.put(k, o.get(k));
    }

    JSONObject json() {
        return new JSONObject(values);
    }
}
