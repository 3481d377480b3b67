/*
 * Searches AMap bus routes between two points passed by intent and lists the resulting paths.
 * initView creates the RouteSearch and registers this activity as its listener. initData converts
 * the START and END extras and starts an asynchronous bus query for the fixed city name, and
 * onBusRouteSearched fills the list or hides it. A progress dialog is shown for the search and
 * dismissed when the result arrives; only the bus callback does anything, while the drive, walk
 * and ride callbacks are empty.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.map.adapter.BusResultAdapter;
import com.eldero.android.product.application.xian.main.base.XaBaseActivity;
import com.eldero.android.product.util.RouteFormatter;

import org.xutils.view.annotation.ViewInject;

public class XaBusRouteActivity extends XaBaseActivity implements RouteSearch.OnRouteSearchListener {

    private Context context;
    private RouteSearch routeSearch;
    @ViewInject(R.id.bus_result_list)
    private ListView busResultList;
    @ViewInject(R.id.bus_result)
    private LinearLayout busResultLayout;
    @ViewInject(R.id.ll_back)
    private LinearLayout backLayout;
    private BusRouteResult busRouteResult;


    private LatLng startPoint;
    private LatLng endPoint;
    /**
     * Placeholder coordinates, replaced in initData by the converted intent points before any
     * search.
     */
    private LatLonPoint fromPoint = new LatLonPoint(39.942295, 116.335891);
    private LatLonPoint toPoint = new LatLonPoint(39.995576, 116.481288);
    /**
     * City name passed to every bus query.
     */
    private String cityName = "西安";

    private final int searchMode = 1;

    @Override
    public void setPresenter() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.bus_route_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        context = this.getApplicationContext();
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * Expects LatLng extras START and END; if either converted point is null, the search stops
     * with a toast instead of querying.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        startPoint = intent.getParcelableExtra("START");
        endPoint = intent.getParcelableExtra("END");
        fromPoint = RouteFormatter.toLatLonPoint(startPoint);
        toPoint = RouteFormatter.toLatLonPoint(endPoint);
        // Type 1 selects the bus query; 0 is passed as the query mode.
        searchRouteResult(1, 0);
        backLayout.setOnClickListener(v -> finish());
    }

    /**
     * The dialog is dismissed first on every outcome, and only code 1000 counts as success. A null
     * result, null path list or zero paths hides the list with a no-route toast; any other code
     * hides it and only logs the code.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        dismissProgressDialog();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    busResultLayout.setVisibility(View.VISIBLE);
                    busRouteResult = result;
                    BusResultAdapter busResultAdapter = new BusResultAdapter(this, busRouteResult);
                    busResultList.setAdapter(busResultAdapter);
                } else {
                    busResultLayout.setVisibility(View.GONE);
                    ToastUtils.showToast("对不起，未查询到公交路线");
                }
            } else {
                busResultLayout.setVisibility(View.GONE);
                ToastUtils.showToast("对不起，未查询到公交路线");
            }
        } else {
            busResultLayout.setVisibility(View.GONE);
            Log.i("BusRoute", "errorcode=" + errorCode);
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    private ProgressDialog progDialog = null;

    /**
     * 开始进行路径规划搜索
     *
     * @param type 1代表公交路线
     * @param mode 公交查询策略
     */
    public void searchRouteResult(int type, int mode) {
        // Null points return with a toast before the dialog is shown, so no spinner is opened for
        // them; type 1 sends an asynchronous bus query whose answer arrives in onBusRouteSearched.
        if (fromPoint == null) {
            ToastUtils.showToast("定位中，稍后再试...");
            return;
        }
        if (toPoint == null) {
            ToastUtils.showToast("未获取到目的地");
            return;
        }
        showProgressDialog();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                fromPoint, toPoint);
        if (type == 1) {
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, mode,
                    cityName, 0);
            routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
        }
    }

    /**
     * 显示进度框
     */
    private void showProgressDialog() {
        // One dialog is created lazily and reused for later searches; it is cancelable, so the
        // user can close it early, and the later dismiss then has no visible effect.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索公交路线");
        progDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void dismissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }
}
