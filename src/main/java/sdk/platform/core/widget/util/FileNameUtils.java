package sdk.platform.core.widget.util;

import java.util.UUID;

public class FileNameUtils {
    /** A new unique file name without extension. */
    public static String generateName() {
        // Time in ms plus 8 random hex chars, so names made in the same millisecond still differ.
        return System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }
}
