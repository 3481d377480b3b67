/*
 * Builds a pull-to-refresh page of columns for one category id. A hidden banner header sits at
 * index 0 of columnContainer, and the presenter's column list decides what is appended after it.
 * In showColumnList, each column's resource type picks a path. Type 1 adds a titled row and
 * requests the component page. Type 2 calls presenter.loadInfoList, while showInfoList fills the
 * banner pages and dots. Type 3 reserves a slot in sectionViews that showAppList later fills with
 * a grid view. initData and pull to refresh both call presenter.refreshColumns with the same
 * cateId. The current area starts from saved SpUtils values and changes with RxBus 'area' events.
 */
package com.eldero.android.product.application.banner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.BarUtils;
import com.norlario.android.utilslibrary.DensityUtils;
import com.norlario.android.utilslibrary.NetworkUtils;
import com.norlario.android.utilslibrary.ScreenUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.xian.banshi.activity.SelectAreaActivity;
import com.eldero.android.product.application.xian.banshi.activity.Xa_SearchInfoActivity;
import com.eldero.android.product.application.xian.main.activity.LifeFwAllActiviy;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.light.grid.LightGridHelper;
import com.eldero.android.product.base.light.mvp.LightPresenter;
import com.eldero.android.product.base.light.mvp.LightPresenterImpl;
import com.eldero.android.product.base.light.mvp.LightView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ServiceListFragment extends BaseFragment<LightPresenter> implements LightView {

  @ViewInject(R.id.status_bar)
  View statusBar;

  @ViewInject(R.id.service_refresh_layout)
  private SmartRefreshLayout refreshLayout;
  @ViewInject(R.id.add_grad_view)
  private LinearLayout columnContainer;
  @ViewInject(R.id.ll_area)
  LinearLayout areaLayout;
  @ViewInject(R.id.tv_area)
  TextView areaTv;
  @ViewInject(R.id.top_title_tv)
  TextView titleTv;

  @ViewInject(R.id.search_rl)
  RelativeLayout searchLayout;

  @ViewInject(R.id.rl_wuwangluo)
  private RelativeLayout noNetworkLayout;
  @ViewInject(R.id.no_wife)
  private Button retryButton;
  @ViewInject(R.id.scrollview)
  private NestedScrollView scrollView;

  private LightGridHelper gridHelper;

  TextView countTv;
  private RelativeLayout bannerLayout;
  private AutoScrollViewPager bannerPager;
  private LinearLayout dotsLayout;

  // 栏目ID
  String cateId;

  /**
   * Holds the fragment only weakly; created in initView, and all its pending callbacks and
   * messages are removed in onDestroy.
   */
  private WeakHandler handler;

  /**
   * These start from the saved SpUtils values in initView and are replaced by each 'area' event
   * received from RxBus.
   */
  private String areaCode;
  private String areaName;
  private String areaId;

  // 装小圆点的集合
  ArrayList<TextView> dotViews = new ArrayList<>();

  // 当前页下标
  int currentPage = 0;

  /**
   * Holds the list from the last non-empty showColumnList call. showAppList searches it to find
   * which column an app list belongs to, and its size decides whether grid titles are hidden.
   */
  private List<ColumnEntity.ResourceEntity> columns = new ArrayList<>();
  /**
   * Keyed by column resource id. A null value marks a type 3 column whose grid has not arrived
   * yet; refreshSections skips nulls, so the slot appears only once showAppList stores a view.
   */
  private Map<String, View> sectionViews = new HashMap<>();

  /**
   * 初始化banner
   */
  private void initBanner() {
    // Inflated with columnContainer as parent but not attached, so the root gets the container's
    // layout params before addView inserts it.
    View headerView = LayoutInflater.from(getActivity())
        .inflate(R.layout.infolist_item_viewpager2, columnContainer, false);

    bannerPager =
        headerView.findViewById(R.id.infolist_banner_viewpager);
    bannerLayout = headerView.findViewById(R.id.infolist_banner_rl);
    dotsLayout = headerView.findViewById(R.id.dian);

    bannerPager.setOffscreenPageLimit(3);
    // The height is a third of the screen width; for example, a 1080 px wide screen gives a 360 px
    // tall banner.
    bannerPager.getLayoutParams().height = (ScreenUtils.getScreenWidth()) / 3;

    // Stays hidden until showInfoList receives at least one entry.
    bannerLayout.setVisibility(View.GONE);

    bannerPager.setInterval(UrlConstants.bannerInterval);
    bannerPager.setSlideBorderMode(1);

    // Inserted at index 0. showColumnList and refreshSections both keep index 0, so the banner
    // header survives every rebuild.
    columnContainer.addView(headerView, 0);
  }

  /**
   * 请求组件页接口
   */
  private void loadBanner() {
    String bannerUrl =
        UrlBuilder.getInstance().buildCompPageUrl(UrlConstants.channelCode);

    RequestParams requestParams = new RequestParams(bannerUrl);
    // Asynchronous GET; the response is handled by ServiceCountCallback, which is given this
    // fragment.
    x.http().get(requestParams, new ServiceCountCallback(this));
  }

  /**
   * 更新界面布局
   */
  private void refreshSections() {
    // Keeps the first two children (the banner header and the view after it) and drops the rest
    // before the sections are re-appended; with two or fewer children nothing is removed.
    if (columnContainer.getChildCount() > 2) {
      columnContainer.removeViews(2, columnContainer.getChildCount() - 2);
    }

    // On-screen order follows the HashMap's iteration order, not the order in which the columns
    // were listed.
    for (Map.Entry<String, View> entry : sectionViews.entrySet()) {
      if (entry.getValue() != null) {
        // Removing first keeps addView from throwing IllegalStateException when the view still has
        // a parent, and moves an attached view to the end.
        columnContainer.removeView(entry.getValue());
        columnContainer.addView(entry.getValue());
      }
    }
  }

  @Override
  protected void initData() {
    // Runs first, so an overriding subclass can prepare state before the presenter is asked for
    // data.
    beforeInit();
    presenter.loadColumnList(cateId);
    presenter.refreshColumns(cateId);

    // 重新加载按钮监听
    retryButton.setOnClickListener(new BannerClickListener(this));

    // Starts in the online state; showColumnListerror shows the no-network layout only when the
    // device is offline.
    noNetworkLayout.setVisibility(View.GONE);
    scrollView.setVisibility(View.VISIBLE);
  }

  @Override
  protected void initView() {
    statusBar.getLayoutParams().height = BarUtils.getStatusBarHeight();
    // Saved area values, with fixed defaults used when nothing has been stored yet.
    areaName = SpUtils.getDefaultInstance().getString("area_name", "西安市");
    areaCode = SpUtils.getDefaultInstance().getString("area_code", "610100000000");
    areaId =  SpUtils.getDefaultInstance().getString("area_iid", "1");
    titleTv.setText("生活");
    areaTv.setText(areaName);
    handler = new WeakHandler(this);
    //设置栏目标示
    Bundle bundle =getArguments();
    if (null!=bundle){
      // A missing CATE_ID gives an empty string; with no arguments bundle at all, cateId stays
      // null, and that value is still passed to the presenter.
      cateId =  bundle.getString("CATE_ID", "");
    }
    gridHelper = new LightGridHelper(getActivity());

    // 初始化轮播图
    initBanner();
    areaLayout.setOnClickListener(view -> {
      SelectAreaActivity.intetnActivity(getActivity(), "1");
    });
    // bindToLifecycle ends the subscription with the fragment's lifecycle. Each event's data must
    // be a Bundle because it is cast directly; the three fields and the label change, but nothing
    // is reloaded.
    RxBus.getInstance()
        .observe("area")
        .compose(bindToLifecycle())
        .subscribe((s) -> {
          Bundle bundleSelect = (Bundle) s.data;
          areaName = bundleSelect.getString("area_name");
          areaId = bundleSelect.getString("area_iid");
          areaCode = bundleSelect.getString("area_code");
          areaTv.setText(areaName);

        });
    searchLayout.setOnClickListener(v -> {
      Intent intent = new Intent(getActivity(), Xa_SearchInfoActivity.class);
      intent.putExtra("from", "1");
      startActivity(intent);
    });
    refreshLayout.setRefreshHeader(new MaterialHeader(getContext()).setColorSchemeColors(getResources().getColor(R.color.app_theme_color)));
    refreshLayout.setHeaderHeight(200f);
    refreshLayout.setDragRate(1f);
    // Pull to refresh re-requests only the columns; showColumnList or showColumnListerror then
    // calls finishRefresh to stop the header.
    refreshLayout.setOnRefreshListener((refreshLayout)->{
      presenter.refreshColumns(cateId);
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.service_list_fragment;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // A null token removes every pending callback and message on this handler.
    if(handler != null){
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void setPresenter() {
    this.presenter = new LightPresenterImpl();
  }

  @Override
  public void showAppList(List<ColumnEntity.ResourceEntity> entities) {
    if (entities == null || entities.size() <= 0) {
      return;
    }

    // A static flag on LightGridHelper, so it applies to every helper: titles are hidden when this
    // fragment has zero or one column.
    LightGridHelper.hideTitle = columns.size() <= 1;

    for (ColumnEntity.ResourceEntity columnEntity : columns) {
      // An app list is matched to its column by its first entry's parid. For example, column id
      // '12' receives a list whose first item has parid '12'.
      if (columnEntity.getResourceId().equals(entities.get(0).getParid())) {
        sectionViews.put(columnEntity.getResourceId(),
            gridHelper.createItemView(columnEntity, entities));
      }
    }

    refreshSections();
  }

  @Override
  public void showColumnList(List<ColumnEntity.ResourceEntity> entities) {
    // Stops the refresh header and restores the content before the empty check, so an empty answer
    // still ends the refresh.
    refreshLayout.finishRefresh();
    noNetworkLayout.setVisibility(View.GONE);
    scrollView.setVisibility(View.VISIBLE);
    // Removes every child after the banner header at index 0; all rows are then rebuilt from the
    // new list.
    columnContainer.removeViews(1, columnContainer.getChildCount() - 1);
    if (entities == null || entities.size() <= 0) {
      return;
    }

    this.columns = entities;
    for (ColumnEntity.ResourceEntity columnEntity : columns) {
      // Types '1', '2' and '3' each start different requests; any other type is ignored.
      if ("1".equals(columnEntity.getResourceType())) {
        addColumnView(columnEntity);
        loadBanner();
      } else if ("2".equals(columnEntity.getResourceType())) {
        presenter.loadInfoList(columnEntity.getResourceId());
      } else if ("3".equals(columnEntity.getResourceType())) {
        // Reserves the slot before the app list is requested.
        sectionViews.put(columnEntity.getResourceId(), null);
        presenter.loadAppList(columnEntity.getResourceId());
        presenter.loadAppColumns(columnEntity.getResourceId());
      }
    }
  }

  @Override
  public void showColumnListerror() {
    refreshLayout.finishRefresh(false);
    // With a connection, the current content stays visible; only an offline device gets the retry
    // overlay.
    if (!NetworkUtils.isConnected()) {
      noNetworkLayout.setVisibility(View.VISIBLE);
      scrollView.setVisibility(View.GONE);
    }
  }

  public static ServiceListFragment newInstance(String cateId) {
    Bundle args = new Bundle();
    args.putString("CATE_ID", cateId);
    ServiceListFragment fragment = new ServiceListFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public void showInfoList(List<InfoListEntity.InfoEntity> entities) {
    if (entities != null && entities.size() > 0) {
      bannerLayout.setVisibility(View.VISIBLE);

      // A new adapter replaces the previous one on each call, and the items are set after it is
      // attached to the pager.
      BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(getActivity());
      bannerPager.setAdapter(bannerAdapter);
      bannerAdapter.setItems(entities);
      //添加底部的小圆点
      if (entities.size() > 1) {
        addDots(entities.size());
      }
      bannerPager.addOnPageChangeListener(new BannerPageChangeListener(this, bannerAdapter));
    }
  }

  private void addColumnView(final ColumnEntity.ResourceEntity columnEntity) {
    View view = LayoutInflater.from(getActivity())
        .inflate(R.layout.light_column_item, columnContainer, false);

    TextView columnTitleText = view.findViewById(R.id.class_title);
    // countTv always points at the last type 1 row added; each row keeps its own click listener.
    countTv = view.findViewById(R.id.count_tv);

    columnTitleText.setText(columnEntity.getResourceName());

    columnContainer.addView(view);

    countTv.setOnClickListener(view1 -> {
      Intent intent = new Intent(getActivity(), LifeFwAllActiviy.class);
      // The screen receives the column's spec, not its resource id, under CATE_ID.
      intent.putExtra("CATE_ID",columnEntity.getSpec());
      startActivity(intent);
    });
  }

  /**
   * Rebuilds the dots, one per banner page, and highlights the one at currentPage modulo size.
   * Each dot is 10 dp by 2 dp with a 4 dp right margin. dotViews is cleared first, so it holds
   * only the dots on screen.
   */
  public void addDots(int size) {
    dotsLayout.removeAllViews();
    dotViews.clear();
    for (int i = 0; i < size; i++) {
      //动态添加小圆点到布局里面去
      if (getActivity() != null) {
        // 单位dp
        int width = DensityUtils.dp2px(2.0F);

        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            width * 5, width);
        layoutParams.setMargins(0, 0, width * 2, 0);
        textView.setLayoutParams(layoutParams);

        // For example, currentPage 7 with 3 pages highlights dot 1.
        if (i == currentPage % size) {
          textView.setBackgroundResource(R.drawable.banner_dian_bg_true);
        } else {
          textView.setBackgroundResource(R.drawable.banner_dian_bg_false);
        }
        dotViews.add(textView);
        dotsLayout.addView(textView);
      }
    }
  }

  /**
   * References the fragment only through a WeakReference, so a queued message does not keep it
   * alive; it adds no message handling of its own.
   */
  private static class WeakHandler extends Handler {
    private WeakReference<ServiceListFragment> fragmentWeakReference;

    private WeakHandler(ServiceListFragment fragment) {
      this.fragmentWeakReference = new WeakReference<>(fragment);
    }
  }

  /**
   * Empty hook called at the start of initData; subclasses can override it.
   */
  public void beforeInit(){}
}
