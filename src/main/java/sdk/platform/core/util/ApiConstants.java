package sdk.platform.core.util;

import com.norlario.android.utilslibrary.AppContextHolder;

/**
 * Settings of the image plugin.
 */
public class ApiConstants {
    /** Where picked images are compressed before upload. */
    public static final String CACHE_DIR = AppContextHolder.getAppContext().getCacheDir() + "/jssdk/";
    /** Address the picked files are uploaded to. */
    public static final String UPLOAD_URL = "http://upload.example/jmopen/interfaces/jssdkfileup.do";
}
