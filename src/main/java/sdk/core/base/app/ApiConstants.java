package sdk.core.base.app;

/**
 * Settings of the JS-SDK signature check.
 */
public class ApiConstants {
    /** The app's channel, set by JsSdkInitializer. */
    public static String channel;
    /** The signature check runs unless this is off. */
    public static boolean checkEnabled = true;
    /** Address of the signature check. */
    public static String sdkKey;

    /**
     * sdkKey stays null until this runs; calling it again sets the same address.
     */
    public static void init() {
        sdkKey = "http://portal.example/jmopen/interfaces/jssdkvalidity.do";
    }
}
