package app.base.api.config;

/**
 * The final String constant is copied into calling classes when they are compiled.
 */
public class ApiConstants {
    /** Address the web containers' statistics are sent to. */
    public static final String STATISTICS_URL = "http://portal.example/jmopen/interfaces/statistics.do";
}
