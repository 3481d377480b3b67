package stats.count.sdk.core;

/**
 * COUNT_ENABLED is a compile-time constant, so callers reading it must be rebuilt after a change.
 */
public class ApiConstants {
    /** The counting web container asks for its statistics key before loading a page. */
    public static final boolean COUNT_ENABLED = true;
    /** Address that answers the statistics key and secret of a page. */
    public static final String CONFIG_URL = "http://portal.example/jmopen/interfaces/countconfig.do";
}
