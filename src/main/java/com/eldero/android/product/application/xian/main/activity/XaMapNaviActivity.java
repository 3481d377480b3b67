/*
 * Full-screen walking or cycling navigation between two points that the launching Intent passes as
 * START and END LatLng extras, along with a TYPE string. onCreate connects the AMapNaviView and
 * the AMapNavi manager to this activity as their listener, then calculateRoute requests a walk or
 * ride route. When the manager reports success through onCalculateRouteSuccess(int[]), guidance
 * starts. Most listener callbacks are empty; only init failure, the int[] route result and the
 * view's cancel button act. The view's lifecycle is forwarded from onResume, onPause and
 * onDestroy, and onDestroy also stops guidance and unregisters the listener.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;

public class XaMapNaviActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {
    private AMapNaviView naviView;
    private AMapNavi naviManager;
    private LatLng startPoint;
    private LatLng endPoint;
    private String type;
    private NaviLatLng startNaviLatLng;
    private NaviLatLng endNaviLatLng;

    // TYPE为"1"时规划步行路线，否则规划骑行路线
    private void calculateRoute() {
        // The map LatLng values are converted to the navigation NaviLatLng type, so START and END
        // must both be present: a missing extra leaves the point null and this dereference throws.
        startNaviLatLng = new NaviLatLng(startPoint.latitude, startPoint.longitude);
        endNaviLatLng = new NaviLatLng(endPoint.latitude, endPoint.longitude);
        // TYPE must also be present, because calling equals on a null type throws.
        if (type.equals("1")) {
            boolean result = naviManager.calculateWalkRoute(startNaviLatLng, endNaviLatLng);
            // Only a false return is handled here; guidance is started later by
            // onCalculateRouteSuccess(int[]).
            if (result == false) {
                ToastUtils.showToast("抱歉，无法为您步行规划路线！");
            }
        } else {
            boolean result = naviManager.calculateRideRoute(startNaviLatLng, endNaviLatLng);
            if (result == false) {
                ToastUtils.showToast("抱歉，无法为您骑行规划路线！");
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xa_map_navi_activity);
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The navigation view receives the saved state here, and the lifecycle calls that follow
        // in onResume, onPause and onDestroy depend on this first call.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        Intent intent = getIntent();
        startPoint = intent.getParcelableExtra("START");
        endPoint = intent.getParcelableExtra("END");
        type = intent.getStringExtra("TYPE");
        naviManager = AMapNavi.getInstance(getApplicationContext());
        // The listener is registered before calculateRoute runs, so the route result callbacks
        // reach this activity.
        naviManager.addAMapNaviListener(this);
        naviManager.setUseInnerVoice(true);
        //此行代码可以进行模拟导航的测试
        naviManager.setEmulatorNaviSpeed(60);
        calculateRoute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        naviView.onDestroy();
        // Guidance is stopped and this activity is removed as listener, so the navigation manager
        // no longer calls back into a destroyed activity.
        naviManager.stopNavi();
        naviManager.removeAMapNaviListener(this);
    }

    @Override
    public void onInitNaviFailure() {
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
    }


    /**
     * These overloads that take a result object do nothing; only the int[] overload of
     * onCalculateRouteSuccess starts guidance.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // Without a computed path there is nothing to follow, so guidance is not started.
        if (naviManager.getNaviPath() == null) {
            return;
        }
        naviManager.startNavi(1);
    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onNaviSetting() {

    }

    /**
     * Cancelling from the navigation view closes the activity, and onDestroy then stops guidance.
     */
    @Override
    public void onNaviCancel() {
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded so the navigation view follows the activity lifecycle.
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    public void onNaviViewLoaded() {
    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLockMap(boolean b) {

    }
}
