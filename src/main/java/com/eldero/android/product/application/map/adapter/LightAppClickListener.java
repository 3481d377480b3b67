/*
 * Decides what a tap on a service cell opens, branching on the adapter's type. Type "1" matches
 * the resource name against fixed names and opens either the map screen or a web page whose
 * address carries login and area parameters. Type "2" takes a web address out of the resource's
 * spec, and type "3" opens the all-services screen for the resource. The adapter's siteId, spec
 * and url fields are written here as scratch state.
 */
package com.eldero.android.product.application.map.adapter;

import android.content.Intent;
import android.view.View;

import com.norlario.android.utilslibrary.JLog;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.application.xian.main.activity.FwAllActiviy;
import com.eldero.android.product.application.xian.main.activity.ShareWebViewActivity;
import com.eldero.android.product.application.xian.main.activity.XaMapActivity;
import com.eldero.android.product.application.xian.my.login.activity.XaUserLoginActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

import java.util.ArrayList;

class LightAppClickListener implements View.OnClickListener{
    final ColumnEntity.ResourceEntity resource;
    final LightAppAdapter adapter;

    LightAppClickListener(LightAppAdapter adapter, ColumnEntity.ResourceEntity entity) {
        this.adapter = adapter;
        this.resource = entity;
    }

    @Override
    public void onClick(View v) {
        if(adapter.type.equals("1")){
            // Both values come from the default SharedPreferences through SpUtils, with fixed
            // defaults when nothing is stored.
            String cprid= SpUtils.getDefaultInstance().getString("area_code", "610100000000");
            String s= SpUtils.getDefaultInstance().getString("area_iid", "1");
            Intent intent = new Intent();
            // A null user means nobody is logged in; only the guide and appointment branches look
            // at it.
            LoginManager loginManager=new LoginManager(adapter.activity,null);
            UserInfoEntity userInfoEntity=loginManager.getCurrentUser();
            // Only light-app type "1" is handled; any other value leads to no action.
            if(resource.getLightapptype().equals("1")){
                if (resource.getResourceName().equals("办事地图")) {
                    // The map screen receives the adapter's id and hot-key id, which are null
                    // unless their setters were called.
                    intent=new Intent(adapter.activity, XaMapActivity.class);
                    intent.putExtra("ID",adapter.id);
                    intent.putExtra("HOT_KEY_ID",adapter.hotKeyId);
                    adapter.activity.startActivity(intent);
                } else if (resource.getResourceName().equals("办事进度")) {
                    ShareWebViewActivity.intentActivity(adapter.activity, resource.getLightappurl(), resource.getResourceName(), "0", resource.getIsshowtopview(), "1");
                } else if (resource.getResourceName().equals("办事指南")) {
                    // A logged-in user's login name and id go into the query; otherwise the same
                    // keys are sent empty, so the page still gets the area code and site id.
                    if(userInfoEntity!=null){
                        ShareWebViewActivity.intentActivity(adapter.activity, resource.getLightappurl()+"?source=4&loginname="+userInfoEntity.getLoginid()+
                                "&userid="+userInfoEntity.getId()+"&areacode="+cprid+"&siteid="+s, resource.getResourceName(), "0", resource.getIsshowtopview(), "0");
                    }else {
                        ShareWebViewActivity.intentActivity(adapter.activity, resource.getLightappurl()+"?&source=4&loginname=&userid=&areacode="+cprid+"&siteid="+s, resource.getResourceName(), "0", resource.getIsshowtopview(), "0");
                    }
                } else if (resource.getResourceName().equals("预约办事")) {
                    // This page needs a user: without one, the login screen opens with a toast
                    // asking the user to log in, and no page is opened.
                    if(userInfoEntity!=null){
                        adapter.siteId = SpUtils.getDefaultInstance().getString("area_iid", "1");
                        ShareWebViewActivity.intentActivity(adapter.activity, resource.getLightappurl()+"?areacode="+cprid+"&source=4&siteid="+adapter.siteId+"&loginname="+userInfoEntity.getLoginid()+
                                "&userid="+userInfoEntity.getId()+"&person="+userInfoEntity.getXa_type(), resource.getResourceName(), "0", resource.getIsshowtopview(), "1");
                        JLog.log("debug",resource.getLightappurl()+"?areacode="+cprid+"&source=4&siteid="+adapter.siteId+"&loginname="+userInfoEntity.getLoginid()+
                                "&userid="+userInfoEntity.getId()+"&person="+userInfoEntity.getXa_type());
                    }else {
                        Intent intent1=new Intent(adapter.activity, XaUserLoginActivity.class);
                        adapter.activity.startActivity(intent1);
                        ToastUtils.showToast("请先登录");

                    }
                } else {
                    ShareWebViewActivity.intentActivity(adapter.activity, resource.getLightappurl(), resource.getResourceName(), "0", resource.getIsshowtopview(), "1");
                }
            }

        }else if(adapter.type.equals("2")){
            if (!StringUtils.isEmpty(resource.getSpec())) {
                adapter.spec=resource.getSpec();

                String fg="\\{!!!\\}";
                // The spec holds fields separated by the literal "{!!!}", and the second field is
                // the address. For example, "name{!!!}page" splits to ["name", "page"], giving url
                // "page"; a spec with no separator yields one element and an empty url.
                String[] temp = adapter.spec.split(fg);
                if (temp.length >= 2) {
                    adapter.url = temp[1];
                } else {
                    adapter.url = "";
                }
                if (!StringUtils.isEmpty(adapter.url)) {
                    // Names containing either keyword get the stored area code added as a query
                    // parameter. Other pages pass "0" in place of the resource's top-view setting.
                    if(resource.getResourceName().contains("民政")||resource.getResourceName().contains("婚姻")){
                        ShareWebViewActivity.intentActivity(adapter.activity,adapter.url+"?areacode="+ SpUtils.getDefaultInstance().getString("area_code", "610100000000"), resource.getResourceName(), "0", resource.getIsshowtopview(), "1");

                    }else {
                        ShareWebViewActivity.intentActivity(adapter.activity, adapter.url, resource.getResourceName(), "0", "0", "1");

                    }

                } else {
                    // A spec with no usable address and a missing spec end in the same toast.
                    ToastUtils.showToast("暂无地址");
                }
            } else {
                ToastUtils.showToast("暂无地址");
            }

        }else if(adapter.type.equals("3")){
            ArrayList<ColumnEntity.ResourceEntity> childColumns = new ArrayList<ColumnEntity.ResourceEntity>();
            // An empty child list is passed, together with the resource's name and id and "2" as
            // the fourth argument.
            FwAllActiviy.intentActivity(adapter.activity,childColumns, resource.getResourceName(),"2",resource.getResourceId());
        }
    }
}
