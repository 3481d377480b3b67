/*
 * Shows a half-screen AMap map with a tab strip of search categories below it, and draws the
 * current category's search results as markers. The category list and hot-key list are loaded by
 * IDs passed in the intent, and fine-location permission is requested when the view is set up. The
 * first non-null location fix centres the map and builds one MapSearchFragment per category, using
 * that position, inside a ViewPager tied to the TabLayout. Each fragment reports its results
 * through a listener bundle, and only results whose table ID matches currentFragment redraw the
 * markers. Keywords typed in the field, or returned from MapHotKeyActivity, are passed to
 * currentFragment.search.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.norlario.android.utilslibrary.ClickUtils;
import com.norlario.android.utilslibrary.ScreenUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.product.R;
import com.eldero.android.product.application.map.adapter.MapInfoWindowAdapter;
import com.eldero.android.product.application.area.MapSearchFragment;
import com.eldero.android.product.application.home.banner.CardListAdapter;
import com.eldero.android.product.application.home.banner.ColumnListView;
import com.eldero.android.product.application.home.banner.HomePresenter;
import com.eldero.android.product.application.xian.main.base.XaBaseActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnModel;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.light.mvp.WeatherEntity;
import com.eldero.android.product.base.channel.adapter.ColumnTabAdapter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * Acts as the HomePresenter's ColumnListView, but only showColumnList does any work. The other
 * view callbacks and onMapClick have empty bodies.
 */
public class XaMapActivity extends XaBaseActivity<HomePresenter> implements ColumnListView, AMap.OnMyLocationChangeListener, AMap.OnMapClickListener {




    @ViewInject(R.id.ll_back)
    private RelativeLayout backLayout;

    @ViewInject(R.id.search_et)
    TextView searchText;

    @ViewInject(R.id.banshi_mapview)
    private MapView mapView;

    @ViewInject(R.id.home_search_img)
    private ImageView searchImage;

    @ViewInject(R.id.column_tl)
    private TabLayout tabLayout;

    @ViewInject(R.id.column_vp)
    private ViewPager viewPager;

    /**
     * Fetched from mapView once in initView, guarded by a null check, and used for all camera
     * moves and marker drawing.
     */
    AMap aMap;

    private MyLocationStyle locationStyle;

    /**
     * Replaced with a new adapter over the latest data each time a fragment delivers results.
     */
    CardListAdapter markerManager;

    /**
     * Refreshed on every non-null location callback. Each fragment keeps the position that held
     * when showColumnList ran.
     */
    private LatLng currentLatLng;
    private ColumnModel columnModel;  //分类数据
    private ColumnTabAdapter pagerAdapter;
    private ProgressDialog progressDialog = null;
    String searchKeyword = "";
    private final String title="";
    List<ColumnEntity.ResourceEntity> columnList = new ArrayList<>();  //存放栏目列表的变量
    private List<ColumnEntity.ResourceEntity> hotKeyList = new ArrayList<>();  //存放栏目列表的变量

    List<Fragment> fragments;
    List<String> tabTitles;

    /**
     * True until the first non-null location fix, so centring the camera and building the tabs
     * happen only once.
     */
    private boolean isFirstLatin = true;
    private RxPermissions permissions;
    private String columnId = "";
    private String hotKeyId = "";
    /**
     * Set to the first fragment when the tabs are built. search() and the result filter in
     * showColumnList both go through this field.
     */
    MapSearchFragment currentFragment;  //当前页面的fragment

    String keyword = "";
    /**
     * A later result with the same title replaces the earlier list.
     */
    Map<String, ArrayList> resultsByTitle = new HashMap<>();  //以标题为key，列表为data的缓存集合。

    /**
     * Enables the my-location layer, which is what makes AMap call onMyLocationChange. Compass is
     * on, zoom buttons are off, and info windows use MapInfoWindowAdapter.
     */
    private void initMap() {
        locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(5);
        aMap.setMyLocationStyle(locationStyle);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setInfoWindowAdapter(new MapInfoWindowAdapter(this));
        aMap.setOnInfoWindowClickListener(marker -> Log.e("onInfoWindowClick", "ionInfoWindowClick"));

    }

    /**
     * Reuses a single dialog instance. Because it is cancelable, the user can dismiss it before
     * the tabs appear.
     */
    private void showProgressDialog() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("正在搜索");
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }






    /**
     * On ACTION_DOWN, hides the keyboard and the search cursor if the touch lands outside the
     * focused EditText, then dispatches normally. Other actions go straight to the window, and
     * fall back to onTouchEvent only if no view consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                searchText.setCursorVisible(false); //取消ei文本编辑框里面的光标
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * The "ID" extra selects the category list that becomes the tabs. The "HOT_KEY_ID" extra
     * selects the list handed to MapHotKeyActivity.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initData() {
        columnModel = new ColumnModel();
        columnId = getIntent().getStringExtra("ID");
        hotKeyId = getIntent().getStringExtra("HOT_KEY_ID");
        columnList = columnModel.queryResourceList(columnId);
        hotKeyList = columnModel.queryResourceList(hotKeyId);


    }

    /**
     * Forwards the saved state to MapView before it is resized or queried. It then wires the
     * permission request, map listeners, the click handlers and the "map" RxBus subscription, all
     * bound to the activity lifecycle.
     */
    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    @Override
    protected void initView(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);


        permissions = new RxPermissions(this);

        permissions.request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .compose(XaMapActivity.this.bindToLifecycle()).subscribe((rx.functions.Action1<Boolean>) granted -> {
            // A denial only shows an explanatory dialog. The map still loads, but no location fix
            // means no tabs are built.
            if (!granted) {
                new AlertDialog.Builder(XaMapActivity.this).setMessage("办事地图需要使用网络卫星定位权限，保障此功能正常使用，请到‘设置-应用管理-" + getString(R.string.app_name) + "-权限管理’中设置！").setPositiveButton("知道了", (dialog, which) -> dialog.dismiss()).show();
            }
        });
        // The map is half as tall as the screen is wide; on a 1080-pixel-wide screen it is 540
        // pixels high.
        int height = ScreenUtils.getScreenWidth() / 2;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        mapView.setLayoutParams(linearParams);
        if (aMap == null) {
            aMap = mapView.getMap();
            initMap();
        }


        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapClickListener(this);
        backLayout.setOnClickListener(view -> finish());
        // Fast double taps are dropped. The chosen keyword or entity comes back through
        // onActivityResult under request code 100.
        searchText.setOnClickListener(view -> {
            if(ClickUtils.isFastDoubleClick())
                return;
            MapHotKeyActivity.intentActivity(XaMapActivity.this, (ArrayList) hotKeyList);
        });
        // A blank or whitespace-only field triggers no search from the icon.
        searchImage.setOnClickListener(view -> {
            String item=searchText.getText().toString().trim();
            if (!item.equals(""))
                search();
        });
        RxBus.getInstance().observe("map").compose(this.bindToLifecycle()).subscribe(new MapDataReceiver(this));
        tabLayout.addOnTabSelectedListener(new TabSwitchListener(XaMapActivity.this));
    }




    /**
     * Uses the focused EditText's bounds in the window. For a box at left 20, top 100, size
     * 300×50, a tap at (150,120) returns false and one at (150,400) returns true. Because the
     * comparisons are strict, a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 carries a category entity: any tab whose spec equals it is selected, its name
        // fills the field, and a search runs. Result 300 carries plain text to search for.
        if (requestCode == 100 && resultCode == 200) {
            if (data != null) {
                ColumnEntity.ResourceEntity entity = data.getParcelableExtra("ENTITY");
                for (int i = 0; i < columnList.size(); i++) {
                    if (columnList.get(i).getSpec().equals(entity.getSpec())) {   //更新tab选中项
                        tabLayout.getTabAt(i).select();
                    }
                }
                searchText.setText(entity.getResourceName());
                search();
            }
        } else if (requestCode == 100 && resultCode == 300) {
            if (data != null) {
                String str = data.getStringExtra("STR");
                searchText.setText(str);
                search();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * On the first fix, the progress dialog is shown, the camera zooms to level 15 and centres on
     * the fix, and then the tabs are built. showColumnList dismisses the dialog again.
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (isFirstLatin) {
                showProgressDialog();
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                isFirstLatin = false;
                showColumnList(columnList);
            }
        } else {
            Log.e("amap", "定位失败");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Reached from dispatchTouchEvent when no view consumed a non-down event. Only ACTION_DOWN
     * with a focused view that has a window token hides the keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (XaMapActivity.this.getCurrentFocus() != null
                    && XaMapActivity.this.getCurrentFocus().getWindowToken() != null) {
                searchText.setCursorVisible(false);
                imm.hideSoftInputFromWindow(XaMapActivity.this
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void setPresenter() {
        this.presenter = new HomePresenter();
    }  //初始化presenter

    @Override
    public void showAppList(List<ColumnEntity.ResourceEntity> appList) {

    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> infoList) {

    }

    @Override
    public void showBannerList(List<InfoListEntity.InfoEntity> localList) {

    }

    public void showLocalList(List<InfoListEntity.InfoEntity> localList) {

    }

    public void showMoreError() {

    }

    public void showFWList(List<ColumnEntity.ResourceEntity> localList) {

    }

    @Override
    public void showDisList(List<ColumnEntity.ResourceEntity> localList) {

    }

    @Override
    public void showDeptList(List<ColumnEntity.ResourceEntity> localList) {

    }

    /**
     * Does nothing for a null or empty list. Without a location fix it only shows a toast, so the
     * pager stays empty.
     */
    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> localList) {
        dismissProgressDialog();
        if (localList != null && localList.size() > 0) {
            columnList = localList;
            fragments = new ArrayList<>();
            tabTitles = new ArrayList<>();
            if (currentLatLng != null) {
                for (ColumnEntity.ResourceEntity e : localList) {
                    MapSearchFragment fragment = MapSearchFragment.newInstance(e.getSpec(), currentLatLng);
                    // Results are drawn only when no current fragment exists or the bundle's
                    // TABLEID matches it, so a late reply from another tab cannot replace the
                    // visible markers. aMap.clear() removes the previous markers before the new
                    // set is added.
                    fragment.setListener(bundle -> {
                        String title = bundle.getString("TITLE");
                        ArrayList data = bundle.getParcelableArrayList("DATA");
                        String tableId = bundle.getString("TABLEID", "");
                        if (currentFragment == null) {  //当前页面的fragment为空则直接加入到data即可
                            resultsByTitle.put(title, data);
                            markerManager = new CardListAdapter(aMap, data);
                            aMap.clear();
                            markerManager.addMarkers();
                            markerManager.showMarkers();
                        } else if (currentFragment != null && tableId.equals(currentFragment.getTableId())) {
                            resultsByTitle.put(title, data);
                            markerManager = new CardListAdapter(aMap, data);
                            aMap.clear();
                            markerManager.addMarkers();
                            markerManager.showMarkers();
                        }
                    });
                    tabTitles.add(e.getResourceName());
                    fragments.add(fragment);
                }
                // The list is non-empty here, so the first tab's fragment becomes current.
                if (fragments != null && fragments.size() > 0)
                    currentFragment = (MapSearchFragment) fragments.get(0);
                pagerAdapter = new ColumnTabAdapter(this.getSupportFragmentManager(), this, fragments, tabTitles);
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
            } else {
                ToastUtils.showToast("暂未获取到定位信息");
            }

        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.xa_map_activity;
    }

    /**
     * Hides the keyboard, then sends the trimmed text to the current fragment. Empty text shows a
     * toast instead, and nothing happens if no fragment exists yet.
     */
    private void search() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
        searchKeyword = searchText.getText().toString().trim();

        if (!"".equals(searchKeyword)) {
            searchKeyword = searchKeyword.trim();
            if (currentFragment != null) {
                currentFragment.search(searchKeyword);
            }
        } else {
            ToastUtils.showToast(getString(R.string.search_toast_one));
        }
    }

    @Override
    public void showColumnListerror() {

    }

    @Override
    public void showWeather(WeatherEntity weatherEntity) {

    }
}
