/*
 * Lists the vehicle licences held under one ID number. VehicleCardViewBuilder builds one view per
 * entry, and the views are stacked inside a scroll view. initView reads the ID from the arguments,
 * and initData requests the licences, keeping the scroll view hidden and the loading view shown
 * until showVehicleLicense runs. A non-empty result fills the container in list order, and an
 * empty one shows the no-data view and a toast. No token or photo is requested here.
 */
package com.eldero.android.product.application.column.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.my.mvp.CardInfoEntity;
import com.eldero.android.product.application.xian.my.mvp.CardInfoPresenter;
import com.eldero.android.product.application.xian.my.mvp.CardInfoPresenterImpl;
import com.eldero.android.product.application.xian.my.mvp.CardInfoView;
import com.eldero.android.product.application.xian.my.mvp.VehicleCardViewBuilder;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Lists every vehicle licence for the ID. Only showVehicleLicense reacts. The other callbacks are
 * left empty.
 */
public class DrivingRecordFragment extends BaseFragment<CardInfoPresenter> implements CardInfoView {
  @ViewInject(R.id.xingshi_main_view) private LinearLayout xingshi_main_view;
  @ViewInject(R.id.xingshi_sv) private ScrollView xingshi_sv;
  @ViewInject(R.id.jiazaizhong) private RelativeLayout jiazaizhong;
  @ViewInject(R.id.nodata_rl) private RelativeLayout nodata_rl;

  /**
   * Turns each entry into a view inside showVehicleLicense, so it must be created before results
   * arrive.
   */
  private VehicleCardViewBuilder adapter;
  /**
   * Stays "" when the fragment has no arguments, and initData then still sends that empty value to
   * loadVehicleLicense.
   */
  private String idCard = "";

  /**
   * Stores the ID under "idcard", the key that initView reads back.
   */
  public static DrivingRecordFragment newInstance(String idcard) {
    Bundle bundle = new Bundle();
    bundle.putString("idcard", idcard);
    DrivingRecordFragment drivingRecordFragment = new DrivingRecordFragment();
    drivingRecordFragment.setArguments(bundle);
    return drivingRecordFragment;
  }

  @Override
  public void setPresenter() {
    presenter = new CardInfoPresenterImpl();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.xingshi_layout;
  }

  @Override
  protected void initView() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      idCard = bundle.getString("idcard", "");
    }
  }

  @Override
  protected void initData() {
    // Built here, so it exists before loadVehicleLicense can deliver results.
    adapter = new VehicleCardViewBuilder(getActivity());

    xingshi_sv.setVisibility(View.GONE);
    jiazaizhong.setVisibility(View.VISIBLE);
    // Results arrive through showVehicleLicense.
    presenter.loadVehicleLicense(idCard);
  }

  @Override
  public void showSocialSecurity(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

  }

  @Override
  public void showDriverLicense(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

  }

  @Override
  public void showVehicleLicense(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

    // Cleared first, so a later delivery replaces the earlier views instead of adding to them.
    xingshi_main_view.removeAllViews();

    jiazaizhong.setVisibility(View.GONE);
    if (cardBeanList.size() > 0) {
      xingshi_sv.setVisibility(View.VISIBLE);

      // Adds one view per entry, in list order. A null list would already have thrown at size().
      for (int i = 0; i < cardBeanList.size(); i++) {
        View view = adapter.createView(cardBeanList.get(i));
        xingshi_main_view.addView(view);

      }
    } else {
      // The scroll view and its container are hidden, and the empty view is shown in their place.
      nodata_rl.setVisibility(View.VISIBLE);
      xingshi_main_view.setVisibility(View.GONE);
      xingshi_sv.setVisibility(View.GONE);
      ToastUtils.showToast("未查询到您的行驶证信息");
    }
  }

  @Override
  public void showParticipation(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

  }

  @Override
  public void showIdCard(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

  }

  @Override
  public void showHealthCard(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

  }

  @Override
  public void showFileToken(final String fileToken) {

  }

  @Override
  public void showCards(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

  }
}
