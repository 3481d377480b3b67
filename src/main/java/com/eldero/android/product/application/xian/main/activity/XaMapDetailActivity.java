/*
 * Shows the details of one place on an AMap map. It reads the place's title, address, phone,
 * hours, material list and coordinates from the launching Intent, fills the text views, drops a
 * marker at the destination and centres the camera there at zoom 15. The arrow row lets the user
 * hand the destination to an installed external map app. If no such app is installed, it opens a
 * travel-mode dialog instead, which starts XaMapNaviActivity or XaBusRouteActivity with START and
 * END extras. The activity registers itself as an AMapNavi listener in onResume: a calculated
 * route is drawn on one reused RouteOverLay and shows the navigation button, and a failed
 * calculation hides that button. The origin, destination and travelType fields are shared by all
 * these paths, and the MapView lifecycle is forwarded by hand.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.norlario.android.utilslibrary.DensityUtils;
import com.norlario.android.utilslibrary.ScreenUtils;
import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.map.adapter.MapInfoWindowAdapter;
import com.eldero.android.product.application.xian.main.base.XaBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * Implements two navigation callback interfaces, but only onCalculateRouteSuccess(int[]) and
 * onCalculateRouteFailure(int) do any work. Every other callback is empty or returns null.
 */
public class XaMapDetailActivity extends XaBaseActivity implements INaviInfoCallback, AMapNaviListener {


    /**
     * Its height is replaced in initView with two thirds of the screen width. Its onCreate,
     * onResume, onPause, onSaveInstanceState and onDestroy are forwarded from this activity's own
     * lifecycle methods.
     */
    @ViewInject(R.id.map_view)
    private MapView mapView;
    @ViewInject(R.id.top_title)
    private TextView topTitle;
    @ViewInject(R.id.banshi_title)
    private TextView titleView;
    @ViewInject(R.id.banshi_address)
    private TextView addressView;
    @ViewInject(R.id.banshi_phone)
    private TextView phoneView;
    /**
     * Tapping this row calls showMapDialog, which picks between the external-app sheet and the
     * travel-mode dialog.
     */
    @ViewInject(R.id.jiantou_rl)
    private RelativeLayout arrowLayout;
    @ViewInject(R.id.time)
    private TextView timeView;
    @ViewInject(R.id.ll_back)
    private RelativeLayout backLayout;

    //办事材料列
    @ViewInject(R.id.matter_ll)
    private LinearLayout matterLayout;
    //知办材料列
    @ViewInject(R.id.kb_matter_ll)
    private LinearLayout kbMatterLayout;
    //导航
    @ViewInject(R.id.map_navi)
    private TextView naviButton;

    /**
     * Only dismissed, through dismissProgress, which checks it for null first.
     */
    private ProgressDialog progressDialog;

    /**
     * Fetched from mapView the first time initData runs. The null check keeps setupMap and the
     * overlay creation to one run, even if initData is called again.
     */
    private AMap aMap;
    private MarkerOptions markerOptions;
    private Marker marker;
    private String title ;
    private String address;
    private String tel;
    /**
     * Read from the "LatLng" extra. It is reused for the marker, every camera recentre, the
     * coordinates handed to external apps and the END extra of launched screens.
     */
    private LatLng destination;
    /**
     * Read from the "MYLatLng" extra and passed on as the START extra to the navigation and bus
     * screens.
     */
    private LatLng origin;
    private String workTime;
    Poi myPoi;
    Poi destPoi;
    /**
     * The shared AMapNavi singleton. It is fetched in initView, fetched again with this listener
     * added in onResume, and has the listener removed before destroy in onDestroy.
     */
    private AMapNavi naviInstance;
    private String matter;
    /**
     * Rebuilt in initData from the matter extra and rendered by refreshMatters. It is cleared
     * first, so the items never accumulate.
     */
    private List<String> matterList = new ArrayList<>();

    private LatLonPoint defaultPoint = new LatLonPoint(108.948024, 34.263161);
    /**
     * One overlay, created against aMap with no path. It receives each successful path and is
     * removed from the map on every onResume.
     */
    private RouteOverLay routeOverLay;
    private SparseArray<RouteOverLay> routeOverlays = new SparseArray<RouteOverLay>();
    /**
     * These package names are checked by isAppInstalled to decide which rows the map sheet shows.
     * The first one is also set as the target package of its intent.
     */
    public static final String BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap";

    public static final String QQMAP_PACKAGENAME = "com.tencent.map";

    /**
     * Empty until the user picks walking or riding in showAlertDialog. The navigation button sends
     * whatever value is current at tap time, so a tap before any choice sends the empty string.
     */
    private String travelType = "";//出行方式：1 步行，2 骑行

    @Override
    protected int getContentViewId() {
        return R.layout.xa_map_detail_activity;
    }

    @Override
    protected void initData() {
        // The map and overlay are created here rather than in initView, so mapView.onCreate from
        // initView must already have run.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
            routeOverLay = new RouteOverLay(aMap, null, getApplicationContext());
        }
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        address = intent.getStringExtra("adress");
        tel = intent.getStringExtra("tel");
        workTime = intent.getStringExtra("worktime");

        destination = intent.getParcelableExtra("LatLng");
        origin = intent.getParcelableExtra("MYLatLng");
        matter = intent.getStringExtra("matter");

        myPoi = new Poi("我的位置", origin, "");
        destPoi = new Poi(title, destination, "");
        // When the title is missing, only titleView gets the placeholder; topTitle keeps its
        // layout text.
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
            topTitle.setText(title);
        } else {
            titleView.setText("暂无");
        }
        if (!StringUtils.isEmpty(address)) {
            addressView.setText(address);
        } else {
            addressView.setText("暂无");
        }
        if (!StringUtils.isEmpty(tel)) {
            phoneView.setText(tel);
            // The phone string is split on "、", so "A、B" opens a dial sheet with two rows, A and
            // B.
            phoneView.setOnClickListener((View v) -> shwoTelDialog(tel.split("、")));
        } else {
            phoneView.setText("暂无");
        }
        if (!StringUtils.isEmpty(workTime)) {
            timeView.setText(workTime);
        } else {
            timeView.setText("暂无");
        }
        // A null or empty matter hides the material section entirely (the else branch below).
        if (!StringUtils.isEmpty(matter)) {
            matterList.clear();
            // String.split drops trailing empty strings, so a matter of just "、" or "、、" gives a
            // zero-length array and the section is hidden.
            String[] split = matter.split("、");

            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {

                    // Removes every newline and carriage return anywhere in the item, not only at
                    // its ends. For example, "A\r\nB" becomes "AB".
                    String replace = split[i].replaceAll("\n|\r", "");
                    matterList.add(replace);
                }
                refreshMatters();
            } else {
                kbMatterLayout.setVisibility(View.GONE);
            }

        } else {
            kbMatterLayout.setVisibility(View.GONE);
        }
        backLayout.setOnClickListener((View v) -> finish());
        arrowLayout.setOnClickListener((View v)-> showMapDialog());

        // Clears any earlier markers and overlays, so calling initData again does not leave
        // duplicate markers.
        aMap.clear();
        // The marker icon comes from the protected getBitmapDescriptor hook, which a subclass can
        // override.
        markerOptions = new MarkerOptions().position(destination).title(title)
                .icon(getBitmapDescriptor());
        marker = aMap.addMarker(markerOptions);

        // 显示信息窗口
        marker.showInfoWindow();// 设置默认信息窗口显示
        // 将marker 移动到可视区域的中心位置
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(destination));



        // Reads travelType when tapped, not when the listener is set, so a walking or riding
        // choice made later in showAlertDialog carries over.
        naviButton.setOnClickListener((View view) -> {
            Intent intentnavi3 = new Intent(this, XaMapNaviActivity.class);
            intentnavi3.putExtra("START", origin);
            intentnavi3.putExtra("END", destination);
            intentnavi3.putExtra("TYPE", travelType);
            startActivity(intentnavi3);
        });
    }

    /**
     * Overridable hook for the marker icon. This class returns null.
     */
    protected BitmapDescriptor getBitmapDescriptor() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // AMap's MapView needs onCreate with the saved state before its map is used. initData
        // calls getMap, so this forwarding has to come first.
        mapView.onCreate(savedInstanceState);

        // Integer division runs before the multiply. A 1080 px wide screen gives 1080/3 = 360,
        // times 2 = 720 px of map height; a 1000 px screen gives 333 × 2 = 666 px.
        int screenWidth = ScreenUtils.getScreenWidth()/3*2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth);
        mapView.setLayoutParams(layoutParams);
        //初始化导航
        naviInstance = AMapNavi.getInstance(getApplicationContext());
        naviInstance.setUseInnerVoice(true);
        naviInstance.setEmulatorNaviSpeed(150);
    }

    /**
     * Hides the zoom buttons and the my-location layer. It installs the shared info-window
     * adapter, whose window is opened for the marker in initData, and the click listener for that
     * window.
     */
    private void setupMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(false);
        aMap.setInfoWindowAdapter(new MapInfoWindowAdapter(this));
        aMap.setOnInfoWindowClickListener(new InfoWindowLogListener(this));
    }

    //知办材料列表数据
    private View createMatterItem(String nm){
        // Inflating with no parent means the item gets default layout params when it is added to
        // matterLayout.
        View inflate = LayoutInflater.from(this).inflate(R.layout.map_matter_item, null, false);
        TextView title = inflate.findViewById(R.id.title);
       title.setText(nm);
        return inflate;
    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    /**
     * Undoes the route view: it dismisses progress, tells the user, recentres on the destination
     * and hides the navigation button. Only a successful calculation shows that button again.
     */
    @Override
    public void onCalculateRouteFailure(int i) {
        dismissProgress();
        ToastUtils.showToast("路线计算失败");
        // 将marker 移动到可视区域的中心位置
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(destination));
        naviButton.setVisibility(View.GONE);
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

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

    /**
     * Reads the current path from naviInstance rather than from the route ids it receives. If that
     * path is null, the method returns right after dismissing progress, and the button visibility
     * is left unchanged.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        routeOverlays.clear();

        dismissProgress();
        AMapNaviPath path = naviInstance.getNaviPath();

        if (path == null) {
            return;
        }
        // The single overlay is reused, so each new path replaces the previous one instead of
        // stacking on it.
        routeOverLay.setAMapNaviPath(path);
        routeOverLay.addToMap();
        // Draws the route without traffic colouring. zoomToSpan then fits the whole path on screen
        // with 150 as the padding value.
        routeOverLay.setTrafficLine(false);
        routeOverLay.zoomToSpan(150,path);
        naviButton.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // The listener is removed before destroy, so the singleton makes no calls back into a
        // finished activity.
        naviInstance.removeAMapNaviListener(this);
        naviInstance.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        mapView.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
        // On every return to the screen, any drawn route is removed and the navigation button is
        // hidden until a new calculation succeeds.
        if (routeOverLay != null ) {
            routeOverLay.removeFromMap();
            naviButton.setVisibility(View.GONE);
        }
        // Gets the singleton again instead of reusing the field, then registers this activity as a
        // listener. This is the only place registration happens in this class.
        if (naviInstance != null) {
            naviInstance = AMapNavi.getInstance(getApplicationContext());
            naviInstance.addAMapNaviListener(this);
            naviInstance.setUseInnerVoice(true);
            naviInstance.setEmulatorNaviSpeed(150);
        }
        // 将marker 移动到可视区域的中心位置
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(destination));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState
        // (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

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
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void setPresenter() {

    }

    /**
     * 底部导航选择dialog
     */
    public void showAlertDialog() {
        // Centred dialog, 0.75 of the screen width wide. Its minimum height is 23% of the screen
        // height; on a 1920 px screen that is 441 px, since the cast drops .6.
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.map_detail_dialog, null);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView car = view.findViewById(R.id.driver);
        TextView walk = view.findViewById(R.id.walk);
        TextView ride = view.findViewById(R.id.ride);
        TextView bus = view.findViewById(R.id.bus);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.setMinimumHeight((int) (ScreenUtils.getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.75f); // 宽度为屏幕宽的0.75
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener((View v)->
             dialog.dismiss()
        );
        // Driving goes through the navi page; walking ("1") and riding ("2") open
        // XaMapNaviActivity, and the mode is kept in travelType for the navigation button.
        car.setOnClickListener(new NaviClickListener(this, dialog));
        // Sets travelType to "1" before launching, so later taps on the navigation button also
        // request walking.
        walk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                travelType = "1";
                Intent intent6 = new Intent(XaMapDetailActivity.this, XaMapNaviActivity.class);
                intent6.putExtra("START", origin);
                intent6.putExtra("END", destination);
                intent6.putExtra("TYPE", travelType);
                startActivity(intent6);

            }
        });

        // Sets travelType to "2", so later taps on the navigation button also request riding.
        ride.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                travelType = "2";
                Intent intent6 = new Intent(XaMapDetailActivity.this, XaMapNaviActivity.class);
                intent6.putExtra("START", origin);
                intent6.putExtra("END", destination);
                intent6.putExtra("TYPE", travelType);
                startActivity(intent6);

            }
        });

        // The bus choice leaves travelType unchanged and sends no TYPE extra; only START and END
        // go to XaBusRouteActivity.
        bus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent8 = new Intent(XaMapDetailActivity.this, XaBusRouteActivity.class);
                intent8.putExtra("START", origin);
                intent8.putExtra("END", destination);
                startActivity(intent8);
            }
        });
        dialog.show();
    }

    public void showMapDialog() {
        // Bottom sheet using the full screen width, with the same 23% minimum height and an
        // enter/exit animation.
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.map_select_dialog, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView gaodeTv = (TextView) view.findViewById(R.id.gaode_tv);
        TextView baiduTv = (TextView) view.findViewById(R.id.baidu_tv);
        TextView tecentTv = view.findViewById(R.id.tecent_tv);
        TextView lineTv = view.findViewById(R.id.line_two);
        TextView lineThree = view.findViewById(R.id.line_three);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.setMinimumHeight((int) (ScreenUtils.getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_VERTICAL;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.GeneralDialogAnimation);

        // Set true when at least one of the two external map apps is installed. Each app's row and
        // its divider line are shown or hidden together.
        boolean flag = false;
        if (isAppInstalled(this, BAIDUMAP_PACKAGENAME)) {
            baiduTv.setVisibility(View.VISIBLE);
            lineTv.setVisibility(View.VISIBLE);
            flag = true;
        } else {
            baiduTv.setVisibility(View.GONE);
            lineTv.setVisibility(View.GONE);
        }
        if (isAppInstalled(this, QQMAP_PACKAGENAME)) {
            tecentTv.setVisibility(View.VISIBLE);
            lineThree.setVisibility(View.VISIBLE);
            flag = true;
        } else {
            tecentTv.setVisibility(View.GONE);
            lineThree.setVisibility(View.GONE);
        }
        // With neither app installed, the sheet built above is never shown, and the travel-mode
        // dialog opens instead.
        if (!flag) {
            showAlertDialog();
            return;
        }
        cancel.setOnClickListener(new CloseDialogListener(this, dialog));
        gaodeTv.setOnClickListener(new AlertClickListener(this, dialog));
        baiduTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The destination's latitude and longitude travel as boxed doubles under "LAT" and
                // "LNG"; the open methods concatenate them into the URI.
                Map<String, Object> map = new HashMap<>();
                map.put("LAT", destination.latitude);
                map.put("LNG", destination.longitude);
                openBaiduMap(XaMapDetailActivity.this, map, address);
            }
        });
        tecentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Map<String, Object> map = new HashMap<>();
                map.put("LAT", destination.latitude);
                map.put("LNG", destination.longitude);
                openQqMap(XaMapDetailActivity.this, map, address);
            }
        });
        dialog.show();
    }

    /**
     * 打开百度地图
     */
    private static void openBaiduMap(Activity activity, Map<String, Object> map, String mAddress) {
        try {
            // The coordinates are sent as GCJ-02, the coordinate system AMap uses, so the target
            // app places the point where this map shows it.
            Uri uri = Uri.parse("baidumap://map/geocoder?location=" + map.get("LAT") + "," + map.get("LNG") + "&name=" + mAddress + "&coord_type=gcj02");
            Intent intent = new Intent();
            intent.setPackage(BAIDUMAP_PACKAGENAME);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            // A launch failure, such as no activity handling the URI, is only logged; the user
            // sees nothing.
            Log.e("MapDetail", e.getMessage());
        }

    }

    /**
     * 腾讯地图
     */
    private static void openQqMap(Activity activity, Map<String, Object> map, String mAddress) {
        try {
            // Asks for a driving route to the destination. No package is set on this intent, so
            // any app registered for the qqmap scheme can receive it.
            Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + mAddress +
                    "&tocoord=" + map.get("LAT") + "," + map.get("LNG") + "&referer={示例应用}");
            Intent intent = new Intent();
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("MapDetail", e.getMessage());
        }
    }

    /**
     * 拨打电话的
     * @param telArray
     */
    public void shwoTelDialog(String[] telArray) {
        // Full-width bottom sheet with one row per phone entry. For example, telArray ["A","B"]
        // adds two 50 dp rows under ll_tel.
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.map_tel_dialog, null);
        dialog.setContentView(view);

        dialog.setCanceledOnTouchOutside(true);
        view.setMinimumHeight((int) (ScreenUtils.getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_VERTICAL;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.GeneralDialogAnimation);

        TextView cancelTv = view.findViewById(R.id.cancel);
        LinearLayout linearLayout = view.findViewById(R.id.ll_tel);
        cancelTv.setOnClickListener((view1)->dialog.dismiss());
        for (int i = 0; i < telArray.length; i++) {
            View telView = View.inflate(this, R.layout.map_tel_item, null);
            TextView telTv = telView.findViewById(R.id.txt_tel);
            telTv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(50)));
            // Copied into a local on each pass so each row's click handler captures its own
            // number.
            String tel = telArray[i];

            telTv.setText(tel);
            telTv.setOnClickListener((view1) -> {
                Uri uri = Uri.parse("tel:" + tel);
                // ACTION_DIAL opens the dialer with the number filled in, but does not place the
                // call, so no call permission is needed.
                Intent startIntent = new Intent(Intent.ACTION_DIAL, uri);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startIntent);
                dialog.dismiss();
            });
            linearLayout.addView(telView);
        }
        dialog.show();
    }

    /**
     * 知办事项填充
     */
    private void refreshMatters(){
        // Removes earlier rows first, so refreshing with a rebuilt matterList does not duplicate
        // items.
        matterLayout.removeAllViews();
        int size = matterList.size();
        for (int i = 0; i < size; i++) {
            View item = createMatterItem(matterList.get(i));
            matterLayout.addView(item);
        }

    }

    /**
     * 判断是否安装目标应用
     * @param context 上下文
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    private boolean isAppInstalled(Context context, String packageName) {
        // Collects every installed package name and tests exact membership. On Android 11 and
        // later, the list only holds packages this app is allowed to see.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List packageNames = new ArrayList<>();
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String name = packageInfoList.get(i).packageName;
                packageNames.add(name);
            }
        }
        return packageNames.contains(packageName);
    }


    /**
     * 关闭进度条
     */

    private void dismissProgress(){
        // Safe to call from route callbacks even when no progress dialog exists.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }
}
