/*
 * Runs column loading and user-info repair for a ColumnListView through UserModel. Loading takes
 * two requests: loadColumns asks for categories with a SiteColumnView, which on success calls
 * loadColumnsFor. Its ColumnListForwarder then delivers the resources to showColumnList. On
 * failure the view gets an empty list through showColumnsLoaded. Repair messages reach
 * showColumnMessage through DefaultColumnView.
 */
package com.eldero.android.product.application.callback;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.subscribe.mvp.SubscribeModel;
import com.eldero.android.product.base.user.mvp.UserModel;

import org.xutils.DbManager;
import org.xutils.x;

public class ColumnPresenterImpl extends BasePresenter<ColumnListView> implements ColumnPresenter {
    private final DbManager db = x.getDb(MyApplication.daoConfig);

    private UserModel userModel = new UserModel();
    private SubscribeModel subscribeModel = new SubscribeModel();

    @Override
    public void loadColumns(String firstColumn) {
        // 使用用户模块查询目标栏目，结果通过 SiteColumnView 回调
        userModel.loadCategories(firstColumn, new SiteColumnView(this, firstColumn));

    }

    /**
     * Also called by SiteColumnView, which passes the same id for both arguments.
     */
    public void loadColumnsFor(String siteId, String columnId) {
        // 根据 ID 继续查询栏目资源列表，结果直接推给视图
        userModel.loadResources(siteId, columnId, new ColumnListForwarder(this));
    }

    @Override
    public void loadRepair(String customerId, String userId, String operSys) {
        // 访问用户模块 requestRepair，提示信息经 DefaultColumnView 转给视图
        userModel.requestRepair(customerId, userId, operSys, new DefaultColumnView(this));
    }
}
