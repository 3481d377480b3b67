// Stand-in data for AMap's cloud and bus searches: the places and bus lines of the data file xian.json beside this package, read from the class path.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ServiceData {
    public static final String RESOURCE = "/com/amap/api/services/xian.json";

    private static JSONObject data;

    private ServiceData() {
    }

    public static synchronized JSONObject get() throws AMapException {
        if (data == null) {
            try (InputStream in = ServiceData.class.getResourceAsStream(RESOURCE)) {
                if (in == null) {
                    throw new AMapException("missing " + RESOURCE);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                data = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new AMapException(e.toString());
            }
        }
        return data;
    }

    public static JSONArray array(String name) throws AMapException {
        JSONArray array = get().optJSONArray(name);
        return array == null ? new JSONArray() : array;
    }
}
