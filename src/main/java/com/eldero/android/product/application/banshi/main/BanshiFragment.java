/*
 * Builds the service screen as one RecyclerView driven by a vlayout DelegateAdapter with three
 * stacked sections: a top type selector and two BanshiColumnAdapter columns (kinds 1 and 2).
 * initViews reads the saved area from preferences, configures the list, subscribes to "area"
 * events on RxBus and calls loadData. loadData builds the sections and asks the presenter for
 * department themes and the scene list. The presenter answers through the BanshiView callbacks:
 * showDeptThemeList fills a column's area filter and requests its first page, which
 * showRefreshList hands to the matching column. reloadData tears the sections down and runs
 * loadData again whenever the area or the selected tabs are reset.
 */
package com.eldero.android.product.application.banshi.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.norlario.android.utilslibrary.BarUtils;
import com.norlario.android.utilslibrary.DensityUtils;
import com.norlario.android.utilslibrary.JLog;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.banshi.adapter.BanshiColumnAdapter;
import com.eldero.android.product.application.banshi.adapter.BanshiTopAdapter;
import com.eldero.android.product.application.banshi.adapter.DeptAdapter;
import com.eldero.android.product.application.banshi.adapter.DeptListAdapter;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.application.xian.banshi.activity.SelectAreaActivity;
import com.eldero.android.product.application.xian.banshi.activity.Xa_SearchInfoActivity;
import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiPresenterImpl;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiView;
import com.eldero.android.product.application.xian.main.activity.ShareWebViewActivity;
import com.eldero.android.product.application.xian.main.base.BaseLazyFragment;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * The click handlers receive this fragment, and they sit in the same package, so the
 * package-private fields and methods (typeCode, page indexes, dept adapters, reloadData,
 * scrollToCenter) are reachable from them.
 */
public class BanshiFragment extends BaseLazyFragment<BanshiPresenterImpl> implements BanshiView {

  @ViewInject(R.id.status_bar)
  View statusBar;
  @ViewInject(R.id.banshi_rv)
  RecyclerView recyclerView;
  @ViewInject(R.id.ll_area)
  LinearLayout areaLayout;
  @ViewInject(R.id.tv_area)
  TextView areaText;
  @ViewInject(R.id.top_title_tv)
  TextView titleText;
  @ViewInject(R.id.search_rl)
  RelativeLayout searchLayout;
  @ViewInject(R.id.banshi_progressbar)
  ProgressBar progressBar;

  /**
   * Section adapters in display order: top selector, first column, second column. reloadData
   * replaces this with a fresh list so that loadData's adds start from empty.
   */
  private List<DelegateAdapter.Adapter> sectionAdapters;
  private DelegateAdapter delegateAdapter;
  /**
   * Null between reloadData clearing them and loadData recreating them; showDeptThemeList checks
   * for null before using them.
   */
  private BanshiColumnAdapter firstSection;
  private BanshiColumnAdapter secondSection;

  //栏目相关
  String typeCode = "1";

  //栏目选中
  int firstPageIndex = 0;
  /**
   * Selected tab index of each column. Both are passed to every setInfoData call and reset to 0
   * whenever the area changes.
   */
  int secondPageIndex = 0;

  //区域相关
  private String areaName;

  /**
   * areaId is sent to loadDeptTheme, while areaCode is sent to the scene list and info list
   * requests; both come from preferences or from an area event.
   */
  private String areaId;

  String areaCode;

  /**
   * Area name at the last reload. onHiddenChanged compares it with areaName to decide whether to
   * rebuild when the fragment is shown again.
   */
  private String lastAreaName;

  /**
   * Never assigned in this class. reloadData sets them to null, and showRefreshList only moves
   * their selection when they are non-null.
   */
  DeptAdapter firstDeptAdapter;
  DeptListAdapter secondDeptListAdapter;

  /**
   * After showDeptThemeList these point at firstAreaItems and secondAreaItems themselves, not at
   * copies.
   */
  List<AreaEntity> firstAreaList = new ArrayList<AreaEntity>();
  List<AreaEntity> secondAreaList = new ArrayList<AreaEntity>();

  private List<AreaEntity> firstAreaItems = new ArrayList<>();
  private List<AreaEntity> secondAreaItems = new ArrayList<>();

  /**
   * showRefreshList replaces these references with the presenter's lists, so a later clear()
   * empties that list object.
   */
  private List<InfoEntity> firstInfoList = new ArrayList<>();
  private List<InfoEntity> secondInfoList = new ArrayList<>();

  /**
   * Type from the last area event. "2" reloads as soon as the event arrives; "1" defers the reload
   * until the fragment is next shown with a changed area name.
   */
  private String selectedType = "";

  /**
   * The order matters: sections are added top, first, second so their positions match, and
   * setAdapters must come after all the adds. Results of both presenter requests arrive in the
   * show* callbacks, which hide the progress bar shown here.
   */
  private void loadData() {
    initAllSection();
    initFirstSection();
    initSecondSection();
    delegateAdapter.setAdapters(sectionAdapters);
    presenter.loadDeptTheme(typeCode, areaId, "2");
    presenter.loadSceneList(typeCode, areaCode, "1");
    progressBar.setVisibility(View.VISIBLE);
  }

  /**
   * Removes the old sections, drops the column and dept adapter references, and starts a new
   * adapter list. Without the new LinkedList, loadData would add the new sections next to the old
   * ones.
   */
  final void reloadData() {
    delegateAdapter.removeAdapters(sectionAdapters);
    firstSection = null;
    secondSection = null;

    firstDeptAdapter = null;
    secondDeptListAdapter = null;

    recyclerView.removeAllViews();

    sectionAdapters = new LinkedList<DelegateAdapter.Adapter>();
    // Setting the same DelegateAdapter again makes the RecyclerView drop its current item views,
    // so the rebuilt sections bind fresh.
    recyclerView.setAdapter(delegateAdapter);

    loadData();
  }

  private void initFirstSection() {
    // The int argument selects the column kind (1 here, 2 for the second section). The handler
    // gets this fragment so it can act on clicks.
    firstSection = new BanshiColumnAdapter(new LinearLayoutHelper(), getActivity(), 1, typeCode);
    sectionAdapters.add(firstSection);
    firstSection.setItemClickListener(new PersonalDeptHandler(this));
  }

  private void initSecondSection() {
    secondSection = new BanshiColumnAdapter(new LinearLayoutHelper(), getActivity(), 2, typeCode);
    sectionAdapters.add(secondSection);
    secondSection.setItemClickListener(new LegalDeptHandler(this));
  }

  private void initAllSection() {
    BanshiTopAdapter topAdapter = new BanshiTopAdapter(new LinearLayoutHelper(), typeCode);
    sectionAdapters.add(topAdapter);
    topAdapter.setListener(new TopTypeSelectHandler(this));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.banshi_main_fragment;
  }

  /**
   * Left empty: data loads eagerly from initViews, not on first visibility.
   */
  @Override
  protected void lazyLoad() {

  }

  @Override
  protected void onUserVisible() {

  }

  @Override
  public void onUserInvisible() {

  }

  /**
   * When the fragment is shown again, it rebuilds only if the area changed while hidden and the
   * last event carried Type "1". For example, if the area switched from A to B with Type "1",
   * lastAreaName becomes B, both indexes become 0, typeCode becomes "1" and the sections are
   * rebuilt. lastAreaName is first set in initViews.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      if (!lastAreaName.equals(areaName)) {
        if (selectedType.equals("1")) {
          lastAreaName = areaName;
          firstPageIndex = 0;
          secondPageIndex = 0;
          typeCode = "1";
          reloadData();
        }
      }
    }
  }

  /**
   * Stores args under RESOURCE_ID in the arguments bundle; nothing in this class reads it back.
   */
  public static BanshiFragment newInstance(String args) {
    Bundle bundle = new Bundle();
    bundle.putString("RESOURCE_ID", args);
    BanshiFragment fragment = new BanshiFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  @SuppressLint("CheckResult")
  protected void initViews(Bundle savedInstanceState) {
    // Sizes the spacer view to the system status bar height so the content starts below it.
    statusBar.getLayoutParams().height = BarUtils.getStatusBarHeight();
    // These defaults apply when no area has been saved to preferences.
    areaName = SpUtils.getDefaultInstance().getString("area_name", "西安市");
    areaCode = SpUtils.getDefaultInstance().getString("area_code", "610100000000");
    areaId = SpUtils.getDefaultInstance().getString("area_iid", "1");
    titleText.setText("办事");
    areaText.setText(areaName);
    // Baseline that onHiddenChanged compares against.
    lastAreaName = areaName;
    VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
    layoutManager.setRecycleOffset(5);
    recyclerView.setLayoutManager(layoutManager);
    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    recyclerView.setRecycledViewPool(viewPool);
    // View type 0 keeps at most one recycled view, and view type 1 keeps up to twenty.
    viewPool.setMaxRecycledViews(0, 1);
    viewPool.setMaxRecycledViews(1, 20);
    recyclerView.setHasFixedSize(true);
    // No item animator, so whole-section rebinds do not animate.
    recyclerView.setItemAnimator(null);
    recyclerView.setItemViewCacheSize(100);
    recyclerView.setDrawingCacheEnabled(true);
    recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    delegateAdapter = new DelegateAdapter(layoutManager, false);
    recyclerView.setAdapter(delegateAdapter);
    // Must exist before loadData, at the end of this method, adds sections to it.
    sectionAdapters = new LinkedList<DelegateAdapter.Adapter>();

    //点选切换地区
    areaLayout.setOnClickListener(v -> {
      SelectAreaActivity.intetnActivity(getActivity(), "2");
    });

    //接受切换区域的消息
    RxBus.getInstance()
        .observe("area")
        .compose(bindToLifecycle())
        .subscribe(busEvent -> {
          // Every event stores and shows the new area, but only Type "2" reloads here. Other types
          // leave the reload to onHiddenChanged, which handles "1". bindToLifecycle ends the
          // subscription with the fragment's lifecycle.
          Bundle bundle = (Bundle) busEvent.data;
          areaName = bundle.getString("area_name");
          areaId = bundle.getString("area_iid");
          areaCode = bundle.getString("area_code");
          selectedType = bundle.getString("Type");
          areaText.setText(areaName);
          if (selectedType.equals("2")) {
            firstPageIndex = 0;
            secondPageIndex = 0;
            typeCode = "1";
            reloadData();
          }

        });

    searchLayout.setOnClickListener(view -> {
      Intent intent = new Intent(getActivity(), Xa_SearchInfoActivity.class);
      intent.putExtra("from", "2");
      startActivity(intent);
    });

    // The first load happens here, after delegateAdapter and sectionAdapters exist.
    loadData();
  }

  @Override
  public void setPresenter() {
    presenter = new BanshiPresenterImpl();
  }


  @Override
  public void showDeptThemeList(List<AreaEntity> list, String departtype) {
    // Puts a "全部" entry with an empty code in front of the presenter's list, so a null or empty
    // result still gives a one-item filter; two departments in gives three items out. If the
    // column exists, it receives the filter and its first page is requested with empty filters,
    // tagged with the column number. Any departtype other than "1" goes to the second column.
    if ("1".equals(departtype)) {
      firstAreaItems.clear();
      AreaEntity areaEntity = new AreaEntity();
      areaEntity.setName("全部");
      areaEntity.setCode("");
      firstAreaItems.add(areaEntity);
      if (list != null && list.size() > 0) {
        for (int i = 0; i < list.size(); i++) {
          AreaEntity areaEntity1 = list.get(i);
          firstAreaItems.add(areaEntity1);
        }
      }
      firstAreaList = firstAreaItems;
      if (firstSection != null) {
        firstSection.setAreaData(firstAreaList, "1");
        presenter.loadRefreshInfoList(typeCode, areaCode, "", "", 1, UrlConstants.pageSize, "",
            "1");
      }
    } else {
      secondAreaItems.clear();
      AreaEntity areaEntity = new AreaEntity();
      areaEntity.setName("全部");
      areaEntity.setCode("");
      secondAreaItems.add(areaEntity);
      if (list != null && list.size() > 0) {
        for (int i = 0; i < list.size(); i++) {
          AreaEntity areaEntity1 = list.get(i);
          secondAreaItems.add(areaEntity1);
        }
      }
      secondAreaList = secondAreaItems;
      if (secondSection != null) {
        secondSection.setAreaData(secondAreaList, "2");
        presenter.loadRefreshInfoList(typeCode, areaCode, "", "", 1, UrlConstants.pageSize, "",
            "2");
      }

    }
  }


  @Override
  public void showArea(List<AreaEntity> areaList) {


  }


  @Override
  public void showMoreInfoList(List<InfoEntity> infoList, String code) {

  }

  @Override
  public void showMoreError() {
    progressBar.setVisibility(View.GONE);
    ToastUtils.showToast("服务器超时!");
  }

  @Override
  public void showRefreshList(List<InfoEntity> infoList, String code) {
    // Routes the page to the column named by code and re-selects the dept tab from the stored
    // index. A null or empty result clears that column's list instead; in that branch any code
    // other than "1" goes to the second column.
    progressBar.setVisibility(View.GONE);
    if (infoList != null && infoList.size() > 0) {
      if ("1".equals(code)) {
        // clear() empties the previous list object before the reference moves to the new one.
        firstInfoList.clear();
        firstInfoList = infoList;
        firstSection.setInfoData(firstInfoList, firstPageIndex, secondPageIndex, code);
        if (firstDeptAdapter != null) {
          firstDeptAdapter.setSelectedPosition(firstPageIndex);
        }
      } else if ("2".equals(code)) {
        secondInfoList.clear();
        secondInfoList = infoList;
        secondSection.setInfoData(secondInfoList, firstPageIndex, secondPageIndex, code);
        if (secondDeptListAdapter != null) {
          secondDeptListAdapter.setSelectedPosition(secondPageIndex);
        }

      }
    } else {
      if ("1".equals(code)) {
        firstInfoList.clear();
        firstSection.setInfoData(firstInfoList, firstPageIndex, secondPageIndex, code);
        if (firstDeptAdapter != null) {
          firstDeptAdapter.setSelectedPosition(firstPageIndex);
        }
      } else {
        secondInfoList.clear();
        secondSection.setInfoData(secondInfoList, firstPageIndex, secondPageIndex, "2");
        if (secondDeptListAdapter != null) {
          secondDeptListAdapter.setSelectedPosition(secondPageIndex);
        }

      }
    }
  }

  @Override
  public void showRefreshError() {

  }

  @Override
  public void showSceneList(List<InfoEntity> infoList) {
    // Opens the first scene in a web view. An empty infoId picks the scene-choose page; any other
    // value picks the item-detail page with scene id and item type. The local areaCode shadows the
    // field, so the URL carries the item's own area code rather than the selected one.
    progressBar.setVisibility(View.GONE);
    String title = infoList.get(0).getInfotitle();
    String infoid = infoList.get(0).getInfoId();
    String code = infoList.get(0).getCode();
    String subtitle = infoList.get(0).getResourceId();
    String areaCode = infoList.get(0).getAreacode();
    infoList.get(0).getIsappointment();

    // A null user selects the URL variants whose login id, user id and user type parameters are
    // left empty.
    UserInfoEntity user = new LoginManager(getContext(), null).getCurrentUser();

    if (infoid.equals("")) {
      if (user != null) {
        ShareWebViewActivity.intentActivity(getActivity(),
            "http://gov-portal.example/jmportal/H5/appSceneid/html/sceneChoose.html?id="
                + code
                + "&type=0&name="
                + title
                + "&loginname="
                + user.getLoginid()
                + "&userid="
                + user.getId()
                + "&areacode="
                + areaCode, "办事指南", "", "", "1");
        JLog.debug("dev",
            "http://gov-portal.example/jmportal/H5/appSceneid/html/sceneChoose.html?id=" + code + "&type=0&name="
                + title + "&loginname=" + user.getLoginid()
                + "&userid=" + user.getId()
                + "&areacode=" + areaCode);
      } else {
        ShareWebViewActivity.intentActivity(getActivity(),
            "http://gov-portal.example/jmportal/H5/appSceneid/html/sceneChoose.html?id=" + code + "&type=0&name="
                + title + "&loginname=" + "&userid="
                + "&areacode=" + areaCode, "办事指南", "", "", "1");
      }

    } else {
      if (user != null) {
        ShareWebViewActivity.intentActivity(getActivity(),
            "http://gov-portal.example/jmportal/H5/item-detail/index.html?id="
                + code
                + "&sceneid="
                + infoid
                + "&userid="
                + user.getId()
                + "&areacode="
                + areaCode
                + "&userType="
                + user.getXa_type()
                + "&itemType="
                + subtitle, "办事指南", "", "", "1");
        JLog.debug("dev",
            "http://gov-portal.example/jmportal/H5/item-detail/index.html?id=" + code + "&sceneid="
                + infoid
                + "&userid=" + user.getId()
                + "&areacode=" + areaCode
                + "&userType=" + user.getXa_type()
                + "&itemType=" + subtitle);
      } else {
        ShareWebViewActivity.intentActivity(getActivity(),
            "http://gov-portal.example/jmportal/H5/item-detail/index.html?id=" + code + "&sceneid="
                + infoid
                + "&userid="
                + "&areacode=" + areaCode
                + "&userType="
                + "&itemType=" + subtitle, "办事指南", "", "", "1");
      }

    }
  }


  /**
   * Centers the tapped item in a horizontal list. offsetWidth is the visible width minus the item
   * width, and the scroll is the item's left edge minus half of that, plus 5dp. For example, a
   * 1000px list, a 200px item and a left edge of 700 give an offset of 800 and a scroll of 300px
   * plus 5dp. The child index nowSelect - first needs the item to be on screen.
   */
  final void scrollToCenter(View view, int nowSelect, RecyclerView recyclerView,
      LinearLayoutManager layoutManager) {
    //将点击的view滚动到居中位置
    int width = view.getWidth();
    Rect rcParent = new Rect();
    recyclerView.getGlobalVisibleRect(rcParent);
    int offsetWidth = rcParent.right - rcParent.left - width;

    int first = layoutManager.findFirstVisibleItemPosition();
    View nowfirstView = recyclerView.getChildAt(nowSelect - first);

    //x轴滚动的距离
    int scrollWidth = nowfirstView.getLeft() - (offsetWidth / 2) + DensityUtils.dp2px(5.0F);
    recyclerView.smoothScrollBy(scrollWidth, 0);
  }

}
