package app.location.amap;

/**
 * Settings of the shared Retrofit client and the image picker.
 */
public class ApiConstants {
    /** Retrofit needs a base URL; every call passes its own absolute address. */
    public static String baseUrl = "http://portal.example/";
    /** Models (Build.MODEL) whose picker hides the camera entry. */
    public static String[] blockedDevices = {};
}
