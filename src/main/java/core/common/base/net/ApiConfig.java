package core.common.base.net;

/**
 * Same upload address as sdk.platform.core.util.ApiConstants.APP_KEY, so change both together.
 */
public class ApiConfig {
    /** Address recordings are uploaded to. */
    public static final String VOICE_UPLOAD_URL = "http://upload.example/jmopen/interfaces/jssdkfileup.do";
}
