package sdk.platform.core.util;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayUtils {
    /** The array the text holds; an empty one when it holds none. */
    public static JSONArray parseArray(String text) {
        try {
            // Malformed text yields an empty array, so callers can't tell it from a real empty
            // array.
            return new JSONArray(text);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
