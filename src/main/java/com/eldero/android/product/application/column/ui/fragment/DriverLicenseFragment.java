/*
 * Displays a driver's licence and the holder photo for one ID number, using the shared card
 * presenter, whose results come back through the CardInfoView callbacks. Two requests start
 * separately: initView asks for a file token, and initData asks for the licence. The licence list
 * fills the text fields, or shows the empty state and a toast when nothing came back. A non-empty
 * token leads to loadUserCards; the first entry's outer URL, joined with the token, is fetched on
 * a new thread, which then sends message 123 to the handler. The photo path does not depend on the
 * licence result.
 */
package com.eldero.android.product.application.column.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.my.mvp.CardInfoEntity;
import com.eldero.android.product.application.xian.my.mvp.CardInfoPresenter;
import com.eldero.android.product.application.xian.my.mvp.CardInfoPresenterImpl;
import com.eldero.android.product.application.xian.my.mvp.CardInfoView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Shows one driver's licence for the ID number passed to newInstance. Card data arrives through
 * showDriverLicense, and the photo through showFileToken and then showCards.
 */
public class DriverLicenseFragment extends BaseFragment<CardInfoPresenter> implements CardInfoView {
  @ViewInject(R.id.name) private TextView name;
  @ViewInject(R.id.sex) private TextView sex;
  @ViewInject(R.id.born) private TextView born;
  @ViewInject(R.id.adress) private TextView adress;
  @ViewInject(R.id.lingzheng) private TextView lingzheng;
  @ViewInject(R.id.carmode) private TextView carmode;
  @ViewInject(R.id.card_rl) private RelativeLayout card_rl;
  @ViewInject(R.id.jiashi_youxiaoqi) private TextView jiashi_youxiaoqi;
  /**
   * jiazaizhong is shown from initData until showDriverLicense hides it; nodata_rl is made visible
   * only when that list is empty.
   */
  @ViewInject(R.id.jiazaizhong) private RelativeLayout jiazaizhong;
  @ViewInject(R.id.nodata_rl) private RelativeLayout nodata_rl;
  @ViewInject(R.id.user_img) ImageView imageView;

  /**
   * Holds the first entry of the last non-empty list given to showDriverLicense.
   */
  private CardInfoEntity.ResourceEntity cardBean;
  /**
   * Stays "" when the fragment has no arguments, and initData then still passes that empty value
   * to loadDriverLicense.
   */
  private String idCard = "";
  /**
   * Each showCards call with a non-empty list first resets this to "", then sets the full photo
   * URL only when outerurl is non-empty.
   */
  private String imageUrl;
  /**
   * Set from showFileToken. It is appended to the photo URL as tokenId, so it must be set before
   * showCards builds that URL.
   */
  private String token = "";

  /**
   * No method of this class assigns either field; downloadBitmap returns bitmap as it stands.
   */
  Bitmap photo;
  Bitmap bitmap;

  /**
   * Receives message 123 from the download thread that downloadBitmap starts.
   */
  @SuppressLint("HandlerLeak")
  private Handler handler = new CardDetailBitmapHandler(this);

  /**
   * Stores the ID under the key "idcard", which initView reads back, so the two keys must stay the
   * same.
   */
  public static DriverLicenseFragment newInstance(String idcard) {
    Bundle bundle = new Bundle();
    bundle.putString("idcard", idcard);
    DriverLicenseFragment driverLicenseFragment = new DriverLicenseFragment();
    driverLicenseFragment.setArguments(bundle);
    return driverLicenseFragment;
  }

  /**
   * Assigns the presenter field that initView and initData call; both calls would throw if it were
   * left null.
   */
  @Override
  public void setPresenter() {
    presenter = new CardInfoPresenterImpl();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.jiashi_layout;
  }

  @Override
  protected void initView() {
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Margins are in pixels: 20 on the left, top and right, and none at the bottom.
    layoutParams.setMargins(20, 20, 20, 0);
    card_rl.setLayoutParams(layoutParams);
    Bundle bundle = getArguments();
    // Without arguments, idCard stays "" and no token is requested, so no photo is ever loaded.
    if (bundle != null) {
      idCard = bundle.getString("idcard", "");
      presenter.loadFileToken();
    }
  }

  @Override
  protected void initData() {

    // The card stays hidden and the loading view stays shown until showDriverLicense replaces them.
    card_rl.setVisibility(View.GONE);
    jiazaizhong.setVisibility(View.VISIBLE);
    // Card data arrives through showDriverLicense; the photo follows from the token requested in
    // initView, through showFileToken, loadUserCards and showCards.
    presenter.loadDriverLicense(idCard);
  }

  @Override
  public void showSocialSecurity(final List<CardInfoEntity.ResourceEntity> cardBeanList) {
  }



  @Override
  public void showDriverLicense(final List<CardInfoEntity.ResourceEntity> cardBeanList) {
    jiazaizhong.setVisibility(View.GONE);
    // Only the first entry is shown, and later entries are ignored. A null list would throw at
    // size().
    if (cardBeanList.size() > 0) {
      cardBean = cardBeanList.get(0);
      card_rl.setVisibility(View.VISIBLE);
      name.setText(cardBean.getName());
      // A field is skipped only when its value equals "", so any other value, including null, is
      // passed to setText and replaces the layout's text.
      if (!"".equals(cardBean.getSex())) {
        sex.setText(cardBean.getSex());
      }
      if (!"".equals(cardBean.getCsrq())) {
        born.setText(cardBean.getCsrq());
      }
      if (!"".equals(cardBean.getAddress())) {
        adress.setText(cardBean.getAddress());
      }
      if (!"".equals(cardBean.getLingzhengRQ())) {
        lingzheng.setText(cardBean.getLingzhengRQ());
      }
      if (!"".equals(cardBean.getZjcx())) {
        carmode.setText(cardBean.getZjcx());
      }
      if (!"".equals(cardBean.getYouxiaoqi_s())) {
        jiashi_youxiaoqi.setText(cardBean.getYouxiaoqi_s());
      }
    } else {
      // The empty view takes the card's place. The loading view was already hidden above, on both
      // branches.
      nodata_rl.setVisibility(View.VISIBLE);
      card_rl.setVisibility(View.GONE);
      ToastUtils.showToast("未查询到您的驾驶证信息");
    }
  }

  @Override
  public void showVehicleLicense(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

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
    // fileToken must not be null, since equals is called on it. An empty token ends the photo flow
    // here, and a non-empty one asks for the user's cards with the same idCard.
    token = fileToken;
    if (!token.equals("")) {
      presenter.loadUserCards(idCard);
    }

  }

  /**
   * Starts a new thread that runs the download task and then sends message 123, so the handler
   * acts only after the task has returned. The value returned is bitmap as it stands at the call,
   * before that thread has run; showCards ignores it.
   */
  public Bitmap downloadBitmap(String urlString) {
    new Thread(() -> {
      new CardDetailBitmapTask(this, urlString).run();
      handler.sendEmptyMessage(123);
    }).start();
    return bitmap;
  }

  @Override
  public void showCards(final List<CardInfoEntity.ResourceEntity> cardBeanList) {
    // An empty list leaves imageUrl and the photo unchanged. The local cardBean hides the field,
    // so the licence entry kept there is not touched.
    if (cardBeanList.size() > 0) {
      CardInfoEntity.ResourceEntity cardBean = cardBeanList.get(0);
      String outerurl = cardBean.getOuterurl();
      imageUrl = "";
      if (!outerurl.equals("")) {
        // Example: outerurl "a?b=1" with token "t9" gives "a?b=1&tokenId=t9&type=show". The token
        // is appended as it is, with no encoding.
        imageUrl = outerurl + "&tokenId=" + token + "&type=show";
        downloadBitmap(imageUrl);
        // Message 123 asks the handler to show bitmap once the download thread has finished.
      }
    }
  }
}
