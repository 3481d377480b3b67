/*
 * Bridges a ShareSDK platform authorization to UserLoginCallback. When authorization completes, it
 * builds a UserInfoEntity from the platform's stored account data and tags it with the type given
 * at construction. Cancel and error report fixed texts.
 */
package com.eldero.android.product.base.user.mvp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ThirdPartyLoginListener implements PlatformActionListener {

    final UserModel        model;
    final UserLoginCallback listener;
    final String type;

    ThirdPartyLoginListener(UserModel model, UserLoginCallback listener, String type) {
        this.model = model;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onCancel(Platform plat, int action) {
        listener.onFailed("取消授权");
    }
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // Unlike LoginCallback, this passes the built user to onUserLoaded and does not save it
        // through the model.
        UserInfoEntity entity=new UserInfoEntity();
        entity.setLoginid(plat.getDb().getUserId());
        entity.setName(plat.getDb().get("nickname"));
        entity.setHeadurl(plat.getDb().getUserIcon());
        entity.setType(type);
    listener.onUserLoaded(entity);
    }
    @Override
    public void onError(Platform plat, int action, Throwable t) {
        listener.onFailed("授权失败");
    }

}
