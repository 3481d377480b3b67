/*
 * Gives the statistics SDK a per-install id kept in private SharedPreferences, and reads a whole
 * stream into a UTF-8 string.
 */
package stats.count.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class CountUtils {
    /** An id made once per installation and kept. */
    public static String getUniqueId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("count_sdk", Context.MODE_PRIVATE);
        // The "" default marks a missing id, so the first call generates one.
        String id = sp.getString("unique_id", "");
        if (id.isEmpty()) {
            // A random UUID with its dashes removed gives 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply() writes in the background. The id is returned at once and stays the same on
            // later calls.
            sp.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads 4096-byte chunks until read returns -1 at end of stream.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        // The bytes are decoded as UTF-8 after the whole stream is read.
        return out.toString("UTF-8");
    }
}
