package common.network.api.core;

import com.norlario.android.utilslibrary.SpUtils;

import lib.common.core.base.UserHelper;

/**
 * The signed-in user as the JS-SDK sees it: "userinfo" and "type" in the "user_info" store.
 */
public class LoginStats {
    /**
     * Overwrites both keys. UserHelper.logout removes these same key names, so they must stay in
     * step.
     */
    public static void record(String userInfo, int type) {
        SpUtils.getInstance("user_info").putString("userinfo", userInfo);
        SpUtils.getInstance("user_info").putInt("type", type);
    }

    public static void clear() {
        UserHelper.logout();
    }
}
