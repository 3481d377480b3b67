package lib.common.core.base;

import com.norlario.android.utilslibrary.SpUtils;

public class UserHelper {
    /** Forgets the signed-in user kept in the "user_info" store. */
    public static void logout() {
        SpUtils.getInstance("user_info").remove("userinfo");
        SpUtils.getInstance("user_info").remove("type");
    }
}
