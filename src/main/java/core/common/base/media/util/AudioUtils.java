package core.common.base.media.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AudioUtils {
    /** Milliseconds as m:ss. */
    public static String formatDuration(int millis) {
        // Truncates to whole seconds, so 65999 gives 1:05. Minutes are not capped: 3600000 gives
        // 60:00.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** A file name from the current time. */
    public static String generateFileName() {
        // Second resolution, so two names made within one second are equal.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
