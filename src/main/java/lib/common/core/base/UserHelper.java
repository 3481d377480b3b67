package lib.common.core.base;

import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.base.user.mvp.UserModel;
import com.norlario.android.utilslibrary.SpUtils;

public class UserHelper {
    /** Signs the user out: the "user_info" store, and the stored user as UserModel.logout forgets it. */
    public static void logout() {
        // Same store and keys that LoginStats.record writes.
        SpUtils.getInstance("user_info").remove("userinfo");
        SpUtils.getInstance("user_info").remove("type");
        // Built with null arguments only to read the current user; UserModel.logout runs only when
        // one exists.
        UserInfoEntity user = new LoginManager(null, null).getCurrentUser();
        if (user != null) new UserModel().logout(user.getType());
    }
}
