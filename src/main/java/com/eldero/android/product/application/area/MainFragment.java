/*
 * Builds a home screen whose sections come from a server column list. lazyLoad asks the
 * HomeContract presenter for columns and weather, and showColumnList clears mainContainer and
 * appends one inflated section per resource, chosen by its spec string, or stores hot-search
 * words. Later presenter callbacks such as showBannerList, showAppList and showWeather fill views
 * those sections created, so they depend on fields like bannerAdapter, hotAdapter and
 * weatherLayout being set first. Scrolling fades the top bar in over the banner, card clicks go
 * through a timed face-verification check, and RxBus subscriptions are bound to the fragment
 * lifecycle.
 */
package com.eldero.android.product.application.area;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.norlario.android.utilslibrary.BarUtils;
import com.norlario.android.utilslibrary.DensityUtils;
import com.norlario.android.utilslibrary.ClickUtils;
import com.norlario.android.utilslibrary.NetworkUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.ScreenUtils;
import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.platform.widget.MyGridView;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.map.adapter.LightAppAdapter;
import com.eldero.android.product.application.home.banner.ColumnListView;
import com.eldero.android.product.application.home.banner.HomeContract;
import com.eldero.android.product.application.home.banner.HomePresenter;
import com.eldero.android.product.application.home.banner.HotSearchModel;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.application.column.ui.adapter.CardPagerAdapter;
import com.eldero.android.product.application.view.CustomerScrollView;
import com.eldero.android.product.application.xian.banshi.activity.Xa_SearchInfoActivity;
import com.eldero.android.product.application.xian.main.activity.DisAllActiviy;
import com.eldero.android.product.application.xian.main.activity.FwAllActiviy;
import com.eldero.android.product.application.xian.main.activity.ShareWebViewActivity;
import com.eldero.android.product.application.xian.main.base.BaseLazyFragment;
import com.eldero.android.product.application.xian.my.mvp.CardInfoEntity;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.infolist.adapter.BannerPagerAdapter;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnModel;
import com.eldero.android.product.base.search.entity.HotsearchEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.light.mvp.WeatherEntity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.base.user.mvp.UserModel;
import com.eldero.android.product.util.TimeUtil;
import com.eldero.android.product.view.AgreementDialog;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MainFragment extends BaseLazyFragment<HomeContract> implements ColumnListView {
    @ViewInject(R.id.main_refresh_layout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.scrollview)
    private CustomerScrollView scrollView;
    @ViewInject(R.id.main_top_rl)
    private RelativeLayout topBar;
    /**
     * Gets a top padding equal to the status bar height in initViews, so its content sits below
     * the status bar.
     */
    @ViewInject(R.id.main_top_rl1)
    private RelativeLayout topBarOverlay;
    @ViewInject(R.id.ll_area)
    private LinearLayout areaLayout;
    /**
     * Parent of every dynamic section; showColumnList empties it before rebuilding, so sections
     * appear in the order the server lists them.
     */
    @ViewInject(R.id.ll_main)
    private LinearLayout mainContainer;
    @ViewInject(R.id.tv_area)
    TextView areaText;
    @ViewInject(R.id.top_right_rl)
    private RelativeLayout topRightLayout;
    /**
     * Shown by showColumnListerror and hidden again when loading starts or succeeds.
     */
    @ViewInject(R.id.rl_wuwangluo)
    private RelativeLayout noNetworkLayout;
    @ViewInject(R.id.no_wife)
    private Button retryButton;
    @ViewInject(R.id.info_progressbar)
    ProgressBar progressBar;

    TextView bannerTextView;

    /**
     * Holds the fragment weakly; its queued messages and callbacks are dropped in onDestroy.
     */
    private MainFragment.HomeHandler handler;

    private AutoScrollViewPager bannerPager;
    private BannerPagerAdapter bannerAdapter;
    private LinearLayout bannerDots;
    /**
     * One dot per banner item, rebuilt by updateIndicator(1) whenever a banner list with more than
     * one item arrives.
     */
    TextView[] bannerDotViews;

    /**
     * Set by addHotRecommendView and reused by showAppList and by the "mapsearch" and "MapClass"
     * branches of showColumnList.
     */
    private LightAppAdapter hotAdapter;

    /**
     * One dot per card, rebuilt by updateIndicator with any type other than 1.
     */
    TextView[] cardDotViews;

    /**
     * Filled from the "CATE_ID" argument in initViews and passed to every column request and
     * pull-to-refresh reload.
     */
    String cateId; // 当前栏目ID

    /**
     * Stores the column id under "CATE_ID", the same key initViews reads back; a missing argument
     * leaves cateId as "".
     */
    public static MainFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("CATE_ID", id);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

//    ===================== 地区 ====================
    String areaName = "";

//    ===================== 部门服务 ====================
    private List<ColumnEntity.ResourceEntity> deptList = new ArrayList<>();

//    ===================== 区县服务 ====================
    private List<ColumnEntity.ResourceEntity> disList = new ArrayList<>();

//    ===================== 天气 ====================
    private LinearLayout weatherLayout;
    private ImageView weatherIcon;
    private TextView temperatureText;
    private TextView weatherText;
    private TextView pmText;

    /**
     * Latest weather from showWeather. It is kept so addWeatherView can render it even if the
     * weather arrived before the weather section was built.
     */
    private WeatherEntity weatherInfo;

//    ===================== 我的卡包 ====================
    UserModel certificateModel; // 调用接口的mvp
    LoginManager userInfoProvider; // 登录信息的provider
    UserInfoEntity userInfo;  // 用户名和身份证
    private AutoScrollViewPager cardPager;
    /**
     * Current banner items; updateIndicator(1) sizes the dot array from it, so it must be non-null
     * when that runs.
     */
    List<InfoListEntity.InfoEntity> bannerList;
    List<CardInfoEntity.ResourceEntity> cardList = new ArrayList<> ();
    /**
     * Index of the highlighted dot; updateIndicator takes it modulo the list size, so a value of 5
     * with 3 items highlights dot 2.
     */
    int bannerIndex = 0;
    int cardIndex = 0;
    /**
     * Card index saved on click and read later by openCardDetail, possibly after face verification
     * has finished.
     */
    private int cardPosition;

    private LinearLayout cardDotsLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (intent != null) {
                String scanResult = intent.getStringExtra("SCAN_RESULT");
                ShareWebViewActivity.intentActivity(getActivity(), scanResult, "", "0", "0", "1");
            }

        }
    }

    /**
     * Read from the "SHOWYS" preference, which defaults to true, so the agreement dialog appears
     * until something stores false.
     */
    private boolean showAgreement = false;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment;
    }

    /**
     * Shows the progress bar and hides the error layout before requesting data; showColumnList or
     * showColumnListerror hides the progress bar again.
     */
    @Override
    protected void lazyLoad() {
        progressBar.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        // Only this initial load requests the column detail; pull-to-refresh repeats just the
        // column and weather requests.
        presenter.loadColumnDetail(cateId);
        presenter.loadColumn(cateId);
        presenter.loadWeather();

        // 点击重新加载
        retryButton.setOnClickListener(new ActionClickListener(this));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showAgreement = SpUtils.getDefaultInstance().getBoolean("SHOWYS", true);
        if (showAgreement) {
            AgreementDialog agreeDialog = new AgreementDialog(getActivity(), "“i西安”APP用户协议");
            agreeDialog.showDialog();
            agreeDialog.setDialogListener(new DialogDismissListener(this));
        }
        // The theme color is set and then made fully transparent with alpha 0; setupScrollListener
        // raises the alpha as the banner scrolls away.
        topBar.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
        setBackgroundAlpha(topBar, 0);

        int h = BarUtils.getStatusBarHeight();
        topBarOverlay.setPadding(0, h, 0, 0);

        // 选择地区
        if (SpUtils.getDefaultInstance().getString("area_name", "").equals("")) {
            // First run with no stored area writes default name, code and id together, so later
            // readers find a complete set. This branch leaves the areaName field as "".
            SpUtils.getDefaultInstance().putString("area_name", "西安市");
            SpUtils.getDefaultInstance().putString("area_code", "610100000000");
            SpUtils.getDefaultInstance().putString("area_iid", "1");
            areaText.setText("西安市");
        } else {
            areaName = SpUtils.getDefaultInstance().getString("area_name", "");
            areaText.setText(areaName);
        }

        topRightLayout.setVisibility(View.VISIBLE);

        // compose(bindToLifecycle()) ends this subscription with the fragment lifecycle, so events
        // stop reaching a destroyed fragment.
        RxBus.getInstance().observe("area").compose(bindToLifecycle()).subscribe(new AreaNameCallback(this));

        areaLayout.setOnClickListener(new OpenAreaClickListener(this));

        // The camera permission is requested on every tap; only when granted is CaptureActivity
        // started with request code 1, which onActivityResult matches.
        topRightLayout.setOnClickListener(v -> {
            new RxPermissions(getActivity()).request(new String[]{"android.permission.CAMERA"}).subscribe(granted -> {
                if (granted) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtils.showToast(R.string.refusing_authorization);

                }
            });


        });

        handler = new MainFragment.HomeHandler(this);

        // cateId is read here and used by lazyLoad and refresh, so it must be set before loading
        // begins.
        Bundle bundle = getArguments();
        if(bundle != null){
            cateId = bundle.getString("CATE_ID","");
        }

        certificateModel = new UserModel();
        userInfoProvider = new LoginManager(getActivity(), null);
        // Cached current user; requestCertificate and openCardDetail read its name and id card.
        userInfo = userInfoProvider.getCurrentUser();

        // Login and logout events are bound to the lifecycle, like the area subscription.
        RxBus.getInstance().observe("login").compose(bindToLifecycle()).subscribe(new UserInfoRefreshCallback(this));
        RxBus.getInstance().observe("loginout").compose(bindToLifecycle()).subscribe(new UserInfoReloadCallback(this));

        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()).setColorSchemeColors(this.getResources().getColor(R.color.app_theme_color)));
        // Header height 200 with drag rate 1 means the pull distance follows the finger one to
        // one.
        refreshLayout.setHeaderHeight(200);
        refreshLayout.setDragRate(1);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            ((HomeContract) presenter).loadColumn(cateId);
            ((HomeContract) presenter).loadWeather();
        });
    }

    /**
     * Removing all callbacks and messages with a null token clears anything still queued on the
     * handler once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * Auto-scroll is paused and resumed only when UrlConstants.autoLogin is true; bannerPager is
     * null if no banner section has been built yet.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (UrlConstants.autoLogin) {
            if (bannerPager != null){
                bannerPager.stopAutoScroll();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UrlConstants.autoLogin) {
            if (bannerPager != null){
                bannerPager.startAutoScroll();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setPresenter() {
        presenter = new HomePresenter();
    }

    /**
     * 顶部大图模块
     */

    private void addBannerSection(final ColumnEntity.ResourceEntity resourceObj) {
        // addBannerView must run first because it creates bannerPager, which the auto-scroll start
        // and adapter binding below use.
        addBannerView();
        if (UrlConstants.autoLogin) {
            bannerPager.startAutoScroll();
        }

        bannerAdapter = new BannerPagerAdapter(getActivity());
        bannerPager.setAdapter(bannerAdapter);

        // Looks up the banner column's child columns; only the first child feeds the banner.
        // Cached data is requested before a fresh load, and nothing is requested when there are no
        // children.
        List<ColumnEntity.ResourceEntity> resourceList = new ColumnModel().getColumnList(resourceObj.getResourceId());
        if (resourceList != null && resourceList.size() > 0) {

            ColumnEntity.ResourceEntity resource = resourceList.get(0);
            presenter.showCachedList(resource.getResourceId(), UrlConstants.gridColumns, true);
            presenter.loadBannerList(resource.getResourceId(), UrlConstants.gridColumns, true);
        }
    }


    /**
     * Inflates the banner block with no parent, sizes the pager to the screen, places the search
     * bar so it overlaps the banner's bottom edge, and appends the block to mainContainer.
     */
    public void addBannerView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_viewpager1, null);

        bannerPager = (AutoScrollViewPager) view.findViewById(R.id.infolist_banner_viewpager);
        // This interval is replaced further down by UrlConstants.bannerInterval.
        bannerPager.setInterval(1000);
        bannerPager.setOffscreenPageLimit(3);
        int width = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams parames = bannerPager.getLayoutParams();
        // Keeps a 25:14 aspect ratio; a 1080 px wide screen gives 1080 * 14 / 25 = 604 px (integer
        // division).
        int h = width * 14 / 25;
        parames.height = h;

        parames.width = width;
        bannerPager.setLayoutParams(parames);

        bannerTextView = (TextView) view.findViewById(R.id.infolist_banner_text);

        RelativeLayout textRes = (RelativeLayout) view.findViewById(R.id.infolist_banner_rl);
        RelativeLayout searchRes = (RelativeLayout) view.findViewById(R.id.main_search_rl);
        RelativeLayout searchRes1 = (RelativeLayout) view.findViewById(R.id.item_relative1);
        bannerDots = (LinearLayout) view.findViewById(R.id.dian);

        textRes.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(270f), DensityUtils.dp2px(60f));
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL, LinearLayout.LayoutParams.MATCH_PARENT);
        // Moves the search bar up by five sevenths of its own height from the banner bottom; at
        // density 3 the 60 dp bar is 180 px, 180 * 5 / 7 = 128, so with h = 604 the margin is 476.
        params1.topMargin = h - params1.height * 5 / 7;
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(20f));
        params2.topMargin = h - params1.height * 5 / 7;

        searchRes.setLayoutParams(params1);
        searchRes1.setLayoutParams(params2);

        // The listener is handed this fragment, the object that owns the bannerIndex and
        // bannerDotViews fields.
        bannerPager.addOnPageChangeListener(new HeaderPageListener(this));

        bannerPager.setInterval(UrlConstants.bannerInterval); // 轮播图默认速度
        bannerPager.setSlideBorderMode(1);
        searchRes.setOnClickListener((v) -> {
            Intent intent = new Intent(getActivity(), Xa_SearchInfoActivity.class);
            intent.putExtra("from", "1");
            startActivity(intent);
        });
        mainContainer.addView(view);

        // The scroll listener reads bannerPager's height, so it is attached only once the banner
        // exists.
        setupScrollListener();
    }

    /**
     * Needs bannerAdapter from addBannerSection. Dots are redrawn only for two or more items, so a
     * single-item or empty list keeps the previous dots.
     */
    @Override
    public void showBannerList(List<InfoListEntity.InfoEntity> result) {
        bannerList = result;
        if (bannerList != null && bannerList.size() > 1) {
            updateIndicator(1);
        }

        bannerAdapter.setInfos(bannerList);
        bannerPager.setCurrentItem(2);
    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> result) {

    }

    /**
     * 热门服务模块
     */

    private void addHotRecommendView(final ColumnEntity.ResourceEntity resourceObj) {
        // Inflated against mainContainer with attach false so layout params come from the parent,
        // then added explicitly at the end.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_hotcommend_view, this.mainContainer, false);
        GridView gridView = (MyGridView) view.findViewById(R.id.main_grid_view);

        // Kept in a field because showAppList and later spec branches of showColumnList update
        // this same adapter.
        hotAdapter = new LightAppAdapter(getActivity(), "1");
        gridView.setAdapter(hotAdapter);

        presenter.loadInfoList(resourceObj.getResourceId(), 1);
        presenter.loadBanner(resourceObj.getResourceId(), 1);

        this.mainContainer.addView(view);
    }

    @Override
    public void showAppList(List<ColumnEntity.ResourceEntity> resourceList) {
        if (resourceList != null && resourceList.size() > 0) {
            hotAdapter.setResources(resourceList, "1");
        }
    }

    /**
     * 热搜高频词模块
     */
    private void pushHotSearchList(List<HotsearchEntity> infoList, String hottype) {
        // Stores the hot-search words tagged with hottype, "c" or "d" in showColumnList.
        new HotSearchModel().saveHotSearch(infoList, hottype);
    }

    /**
     * 天气模块
     */
    private void addWeatherView() {
        // Builds the weather row and renders whatever weatherInfo already holds, so the result is
        // the same whichever of the column list or the weather response arrives first.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_weather_layout, null);

        weatherLayout = (LinearLayout) view.findViewById(R.id.ll_tianqi);
        weatherIcon = (ImageView) view.findViewById(R.id.img_tianqi);
        temperatureText = (TextView) view.findViewById(R.id.txt_wendu);
        weatherText = (TextView) view.findViewById(R.id.txt_tianqi);
        pmText = (TextView) view.findViewById(R.id.txt_pm25);

        weatherLayout.setOnClickListener(v -> {
            // Taps that isFastClick rejects are ignored, so one rapid double tap opens a single
            // page.
            if (ClickUtils.isFastClick()) return;
            // The page URL was stored by the "weather:" branch of showColumnList.
            ShareWebViewActivity.intentActivity(getActivity(), UrlConstants.weatherPageUrl, "空气质量", "0", "", "1");
        });

        updateWeatherView();
        this.mainContainer.addView(view);
    }

    /**
     * Returns early when the weather section has not been built; showWeather relies on this when
     * weather arrives first.
     */
    private void updateWeatherView() {
        if (weatherLayout == null) return;

        // With no weather data or an empty temperature the row is hidden and the text views keep
        // their old values.
        if (weatherInfo != null && !StringUtils.isEmpty(weatherInfo.getTemperature())) {
            weatherLayout.setVisibility(View.VISIBLE);
        } else {
            weatherLayout.setVisibility(View.GONE);
            return;
        }

        setWeatherIcon(weatherInfo.getWeather());

        temperatureText.setText(weatherInfo.getTemperature() + "℃");
        weatherText.setText(weatherInfo.getWeather());
        pmText.setText(weatherInfo.getPM());
    }

    /**
     * Each branch checks whether the label literal contains weatherText, and the first match in
     * this order wins; text not found in any label falls to the last branch. A null argument
     * throws from String.contains.
     */
    private void setWeatherIcon(String weatherText) {
        if ("晴".contains(weatherText)) {
            weatherIcon.setImageResource(R.drawable.weather_qing);
        } else if ("多云".contains(weatherText)) {
            weatherIcon.setImageResource(R.drawable.weather_duoyun);
        } else if ("阴".contains(weatherText)) {
            weatherIcon.setImageResource(R.drawable.weather_yin);
        } else if ("小雨".contains(weatherText)) {
            weatherIcon.setImageResource(R.drawable.weather_xiaoyu);
        } else if ("中雨".contains(weatherText)) {
            weatherIcon.setImageResource(R.drawable.weather_zhongyu);
        } else if ("阵雨".contains(weatherText)) {
            weatherIcon.setImageResource(R.drawable.weather_zhenyu);
        } else if ("雷阵雨".contains(weatherText)) {
            weatherIcon.setImageResource(R.drawable.weather_leizhenyu);
        } else if ("大雨".contains(weatherText)) {
            weatherIcon.setImageResource(R.drawable.weather_dayu);
        } else if ("暴雨".contains(weatherText)) {
            weatherIcon.setImageResource(R.drawable.weather_baoyu);
        } else if ("雨夹雪".contains(weatherText)) {
            weatherIcon.setImageResource(R.drawable.weather_yujiaxue);
        } else if ("小雪".contains(weatherText)) {
            weatherIcon.setImageResource(R.drawable.weather_xiaoxue);
        } else if ("中雪".contains(weatherText)) {
            weatherIcon.setImageResource(R.drawable.weather_zhongxue);
        } else if ("大雪".contains(weatherText)) {
            weatherIcon.setImageResource(R.drawable.weather_daxue);
        } else {
            weatherIcon.setImageResource(R.drawable.weather_qing);
        }
    }

    /**
     * 部门服务模块
     */
    private void addDeptView(final ColumnEntity.ResourceEntity resourceObj) {
        // Builds the department grid from locally cached child columns of resourceObj, showing at
        // most eight, and a "more" link that opens the full list.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_dept_view, this.mainContainer, false);
        GridView deptGridView = (MyGridView) view.findViewById(R.id.dept_grid_view);
        TextView deptTextView = (TextView) view.findViewById(R.id.dept_title_tv);
        RelativeLayout deptMoreLayout = (RelativeLayout) view.findViewById(R.id.dept_more_rl);
        TextView deptMoreTxt = (TextView) view.findViewById(R.id.dept_more_tv);

        LightAppAdapter deptGridViewAdapter = new LightAppAdapter(getActivity(), "2");
        deptGridView.setAdapter(deptGridViewAdapter);

        deptTextView.setText(resourceObj.getResourceName());
        // The full list is kept in deptList so the "more" click can pass every entry, not only the
        // eight shown.
        deptList = new ColumnModel().getColumnList(resourceObj.getResourceId());
        if (deptList != null && deptList.size() > 0) {
            int num = deptList.size();
            // The count reflects all entries; for 12 entries the label shows 12 while the grid
            // shows the first 8 through subList(0, 8).
            deptMoreTxt.setText("已入驻" + num + "家部门单位");
            if (num > 8) {
                deptGridViewAdapter.setResources(deptList.subList(0, 8), "2");
            } else {
                deptGridViewAdapter.setResources(deptList, "2");
            }
        }

        // Copies deptList into a new ArrayList before handing it to FwAllActiviy.
        deptMoreLayout.setOnClickListener(v -> {
            ArrayList<ColumnEntity.ResourceEntity> dataList = new ArrayList<ColumnEntity.ResourceEntity>();
            for (ColumnEntity.ResourceEntity source : deptList) {
                dataList.add(source);
            }
            FwAllActiviy.intentActivity(getActivity(), dataList, "部门服务", "1", "");
        });

        this.mainContainer.addView(view);

    }

    @Override
    public void showDeptList(List<ColumnEntity.ResourceEntity> resourceList) {

    }

    /**
     * 区县服务模块
     */
    private void addDisView(final ColumnEntity.ResourceEntity resourceObj) {
        // Same structure as addDeptView, but uses disList and opens DisAllActiviy from the "more"
        // link.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_dis_view, this.mainContainer, false);
        GridView disGridView = (MyGridView) view.findViewById(R.id.dis_grid_view);
        TextView disTextView = (TextView) view.findViewById(R.id.dis_title_tv);
        RelativeLayout disMoreLayout = (RelativeLayout) view.findViewById(R.id.dis_more_rl);
        TextView disMoreTxt = (TextView) view.findViewById(R.id.dis_more_tv);

        LightAppAdapter disGridViewAdapter = new LightAppAdapter(getActivity(), "2");
        disGridView.setAdapter(disGridViewAdapter);

        disTextView.setText(resourceObj.getResourceName());
        disList = new ColumnModel().getColumnList(resourceObj.getResourceId());
        if (disList != null && disList.size() > 0) {
            int num = disList.size();
            disMoreTxt.setText("已入驻" + num + "家区县级单位");
            if (num > 8) {
                // Like the department grid, only the first eight of the list are shown.
                disGridViewAdapter.setResources(disList.subList(0, 8), "3");
            } else {
                disGridViewAdapter.setResources(disList, "3");
            }
        }

        disMoreLayout.setOnClickListener(v -> {
            ArrayList<ColumnEntity.ResourceEntity> dataList = new ArrayList<ColumnEntity.ResourceEntity>();
            for (ColumnEntity.ResourceEntity source : disList) {
                dataList.add(source);
            }
            DisAllActiviy.intentActivity(getActivity(), dataList, "区县服务");
        });

        this.mainContainer.addView(view);

    }

    @Override
    public void showDisList(List<ColumnEntity.ResourceEntity> resourceList) {

    }

    @Override
    public void showColumnListerror() {
        // Ends the refresh after a 2000 ms delay and marks it as failed. The toast appears only
        // when offline, while the error layout is shown for any failure.
        refreshLayout.finishRefresh(2000, false);

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.net_error);
        }
        progressBar.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> resourceList) {
        refreshLayout.finishRefresh();
        progressBar.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        mainContainer.removeAllViews();

        if (resourceList != null && resourceList.size() > 0) {
            for (ColumnEntity.ResourceEntity resourceObj : resourceList) {
                if (resourceObj.getSpec().equals("HotRecommend")) {
                    addHotRecommendView(resourceObj);
                } else if (resourceObj.getSpec().equals("banner")) {
                    addBannerSection(resourceObj);
                } else if (resourceObj.getSpec().equals("e-certificate")) {
                    addCardView(resourceObj);
                } else if (resourceObj.getSpec().equals("DepartmentalService")) {
                    addDeptView(resourceObj);
                } else if (resourceObj.getSpec().equals("DistrictService")) {
                    addDisView(resourceObj);
                } else if (resourceObj.getSpec().startsWith("search://")) {
                    List<HotsearchEntity> hotsearchList = new ArrayList<HotsearchEntity>();
                    String[] split = resourceObj.getSpec().split("//");
                    for (int i = 1; i < split.length; i++) {
                        HotsearchEntity hotsearchbean = new HotsearchEntity();
                        hotsearchbean.setMack("c");
                        hotsearchbean.setHotname(split[i]);
                        hotsearchList.add(hotsearchbean);
                    }
                    pushHotSearchList(hotsearchList, "c");
                } else if (resourceObj.getSpec().startsWith("serversearch")) {
                    List<HotsearchEntity> hotsearchList = new ArrayList<HotsearchEntity>();
                    String[] split = resourceObj.getSpec().split("//");
                    for (int i = 1; i < split.length; i++) {
                        HotsearchEntity hotsearchbean = new HotsearchEntity();
                        hotsearchbean.setMack("d");
                        hotsearchbean.setHotname(split[i]);
                        hotsearchList.add(hotsearchbean);
                    }
                    pushHotSearchList(hotsearchList, "d");
                } else if (resourceObj.getSpec().startsWith("mapsearch")) {
                    // Writes into hotAdapter, so a HotRecommend resource must come earlier in the
                    // list or this call has no current adapter to use.
                    hotAdapter.setHotKeyId(resourceObj.getResourceId());
                } else if (resourceObj.getSpec().equals("MapClass")) {
                    hotAdapter.setId(resourceObj.getResourceId());
                } else if (resourceObj.getSpec().startsWith("weather:")) {
                    // substring(8) drops the 8-character "weather:" prefix, so "weather:" followed
                    // by a URL stores just the URL, which the weather row's click opens.
                    UrlConstants.weatherPageUrl = resourceObj.getSpec().substring(8);
                    addWeatherView();
                }

            }
        }
    }

    @Override
    public void showWeather(WeatherEntity info) {
        this.weatherInfo = info;
        updateWeatherView();
    }


    /**
     * 用户名和身份证都不为空时, 请求刷脸认证
     */
    private void requestCertificate() {
        // Starts face verification only when both name and id card are non-blank; otherwise the
        // click does nothing. The progress bar shown here is hidden again in startCertifyService.
        if(StringUtils.isBlank(userInfo.getName()) || StringUtils.isBlank(userInfo.getIdcard())){

        } else {
            progressBar.setVisibility(View.VISIBLE);
            SearchRequestCallback callback = new SearchRequestCallback(this);
            certificateModel.initFaceVerify(userInfo.getName(), userInfo.getIdcard(), callback);
        }
    }

    /**
     * Static entry that forwards the certify id and URL to the given fragment's
     * startCertifyService.
     */
    static void accessStartCertifyService(MainFragment fragment, String certifyId, String certifyUrl) {
        fragment.startCertifyService(certifyId, certifyUrl);
    }

    private void startCertifyService(String certifyId, String certifyUrl) {

        // Hides the progress bar shown by requestCertificate, then passes "url" and "certifyId" in
        // a fastjson object to the verification service.
        progressBar.setVisibility(View.GONE);

        // 初始化参数集合并传入获取的参数
        JSONObject params = new JSONObject();
        params.put("url", certifyUrl);
        params.put("certifyId", certifyId);

        // 对接认证服务并传入监听
        ServiceFactory.build().startService(getActivity(), params, new FaceVerifyCallback(this));
    }

    /**
     * 我的卡包模块
     */
    private void addCardView(final ColumnEntity.ResourceEntity resourceObj) {
        // Builds the card wallet: a card pager sized to the screen, default card entries,
        // indicator dots and a click rule that decides between face verification and opening the
        // card.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.main_card_view, this.mainContainer, false);
        cardPager = (AutoScrollViewPager) view.findViewById(R.id.card_viewpager);
        TextView titleText = (TextView) view.findViewById(R.id.card_tv);
        cardDotsLayout = (LinearLayout)view.findViewById(R.id.viewpager_dian);
        RelativeLayout moreLayout = (RelativeLayout) view.findViewById(R.id.card_more_rl);

        // Sizes and wires the pager before the adapter is set; its updateIndicator call draws dots
        // for whatever cardList holds at that moment.
        setupCardPager();

        CardPagerAdapter adapter = new CardPagerAdapter(getActivity());
        cardPager.setAdapter(adapter);

        titleText.setText(resourceObj.getResourceName());
        // Default entries replace cardList, and the dots are redrawn to match the new count.
        cardList = CardInfoEntity.getDefaultResources();
        updateIndicator(2);

        adapter.setCards(cardList);
        adapter.setOnCardClickListener(position -> {
            // The position is saved first because openCardDetail may run later, after
            // verification, and reads it from the field.
            cardPosition = position;
            // 判断当前时间与标记时间是否超过10分钟
            long checkTime = SpUtils.getDefaultInstance().getLong("CHECK_TIME", 0L);

            if (checkTime != 0L) {
                long res = TimeUtil.secondsSince(checkTime);
                // A stored mark is accepted when TimeUtil.secondsSince returns 0 to 600 (10 * 60):
                // 300 opens the card, while 700 or a negative value starts verification again.
                if (res < 0 || res > 10 * 60) {
                    // 10分钟之外, 重做人脸识别
                    requestCertificate();
                } else {
                    // 10分钟之内, 跳转到卡包详情
                    openCardDetail();
                }
            } else {
                // 没标记, 直接进行人脸识别
                requestCertificate();
            }
        });

        moreLayout.setOnClickListener(ItemView -> {
            ArrayList<CardInfoEntity.ResourceEntity> dataList = new ArrayList<CardInfoEntity.ResourceEntity>();
            if (cardList != null && cardList.size() > 0) {
                WrapFragmentActivity.intent(getActivity(), dataList);
            }
        });

        this.mainContainer.addView(view);
    }

    /**
     * The pager spans the screen width minus 30 dp with a 29:10 aspect; on a 1080 px screen at
     * density 3 that is 1080 - 90 = 990 wide and 990 * 10 / 29 = 341 tall.
     */
    private void setupCardPager() {
        cardPager.setOffscreenPageLimit(3);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels - JZUtils.dip2px(getActivity(), 30);
        ViewGroup.LayoutParams parames = cardPager.getLayoutParams();
        parames.width = width;
        parames.height = width*10/29;
        cardPager.setLayoutParams(parames);

        cardPager.addOnPageChangeListener(new DotPageListener(this));
        cardPager.setSlideBorderMode(1);
        updateIndicator(2);
    }

    /**
     * Type 1 redraws the banner dots and any other value redraws the card dots; each call clears
     * the old dots first. If getActivity() returns null, no dots are created and the array slots
     * stay null.
     */
    public void updateIndicator(int type) {
        if (type == 1) {
            bannerDots.removeAllViews();
            bannerDotViews = new TextView[bannerList.size()];
            for (int i = 0; i < bannerList.size(); i++) {
                if (getActivity() != null){
                    int h = DensityUtils.dp2px(1f);
                    TextView dian = new TextView(getActivity());

                    // Banner dots are 5 dp squares with a 5 dp gap on the right.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(h * 5, h * 5);
                    params.setMargins(0, 0, h * 5, 0);
                    dian.setLayoutParams(params);
                    bannerDotViews[i] = dian;
                    if (i == bannerIndex % bannerList.size()) {
                        bannerDotViews[i].setBackgroundResource(R.drawable.main_top_dian_true);
                    } else {
                        bannerDotViews[i].setBackgroundResource(R.drawable.main_top_dian_false);
                    }
                    bannerDots.addView(bannerDotViews[i]);
                }
            }
        } else {
            // Needs cardDotsLayout from addCardView and a non-null cardList.
            cardDotsLayout.removeAllViews();
            cardDotViews = new TextView[cardList.size()];
            for (int i = 0; i < cardList.size(); i++) {
                if (getActivity() != null){
                    int h = DensityUtils.dp2px(3f);
                    TextView dian = new TextView(getActivity());

                    // Card dots are 15 dp wide bars, 3 dp tall; only dots before the last get a 9
                    // dp right margin, so the row ends without trailing space.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(h * 5, h);
                    if(i<cardList.size()-1){
                        params.setMargins(0,0,h*3,0);
                    }
                    dian.setLayoutParams(params);
                    cardDotViews[i] = dian;
                    if (i == cardIndex % cardList.size()) {
                        cardDotViews[i].setBackgroundResource(R.drawable.card_dian_bg_true);
                    } else {
                        cardDotViews[i].setBackgroundResource(R.drawable.card_dian_bg_false);
                    }
                    cardDotsLayout.addView(cardDotViews[i]);
                }

            }
        }
    }

    /**
     * Opens the card at cardPosition using its type and the cached user's id card; cardPosition
     * must still be a valid index into cardList.
     */
    final void openCardDetail(){
        WrapFragmentActivity.intent(getActivity(), cardList.get(cardPosition).getType(), userInfo.getIdcard());
    }


    /**
     * Alpha runs from 0 (transparent) to 255 (opaque); a null view or a view without a background
     * is left unchanged.
     */
    public void setBackgroundAlpha(View view, int alpha) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.setAlpha(alpha);
        }
    }

    /**
     * Static so it holds no hidden reference to the fragment; the fragment is reachable only
     * through the WeakReference.
     */
    private static class HomeHandler extends Handler {

        private WeakReference<MainFragment> activityRef;

        private HomeHandler(MainFragment homeActivity) {
            activityRef = new WeakReference<>(homeActivity);
        }
    }

    /**
     * 根据滚动距离调整顶部栏背景透明度
     */
    private void setupScrollListener() {
        // Top bar alpha stays 0 up to 50 px of scroll, is 255 past the banner height minus 50 dp,
        // and rises linearly in between. With a 604 px banner at density 3, the upper limit is
        // 454, and scrollY 250 gives 255 * 200 / 404 = 126.
        scrollView.setListener((nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int bannerHeight = bannerPager.getHeight();
            int scrollHeight = bannerHeight - DensityUtils.dp2px(50);//需要滑动的距离
            int alpha = 0;//透明度
            if (nestedScrollView.getScrollY() <= 50) {
                //banner图还未完全消失
                alpha = 0;
            } else if ((nestedScrollView.getScrollY()) > (scrollHeight)) {
                //banner图已经完全消失
                alpha = 255;
            } else {
                //线性变化透明度
                alpha = 255 * (nestedScrollView.getScrollY() - 50) / (scrollHeight - 50);
            }
            // Clamps the computed value to the 0–255 range that setBackgroundAlpha expects.
            if (alpha <= 0) {
                MainFragment.this.setBackgroundAlpha(topBar, 0);
            } else if (alpha >= 255) {
                MainFragment.this.setBackgroundAlpha(topBar, 255);
            } else {
                MainFragment.this.setBackgroundAlpha(topBar, alpha);
            }

        });
    }

}
