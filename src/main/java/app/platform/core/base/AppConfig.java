package app.platform.core.base;

/**
 * UPLOAD_URL is a compile-time constant, so callers embed its value when compiled.
 */
public class AppConfig {
    /** Address videos are uploaded to. */
    public static final String UPLOAD_URL = "http://upload.example/jmopen/interfaces/jssdkfileup.do";
}
