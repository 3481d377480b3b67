/*
 * Displays a medical insurance card and the holder photo for one ID number, using the shared card
 * presenter through the CardInfoView callbacks. initView requests a file token and initData
 * requests the card, and the two results are handled separately. The card list fills the text
 * fields, or shows the empty state and a toast. A non-empty token leads to loadUserCards. The
 * first card's outer URL, joined with the token, is fetched on a new thread by
 * MedicalInsuranceImageTask, and message 123 then lets MedicalInsuranceHandler put the picture,
 * with its white background removed, on imageView.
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
 * Shows the medical insurance card for the ID given. Card data arrives through showHealthCard,
 * and the photo through showFileToken and showCards.
 */
public class MedicalInsuranceFragment extends BaseFragment<CardInfoPresenter> implements CardInfoView {
  @ViewInject(R.id.name) private TextView name;
  @ViewInject(R.id.sex) private TextView sex;
  @ViewInject(R.id.born) private TextView born;
  @ViewInject(R.id.yibaoNo) private TextView yibaoNo;
  @ViewInject(R.id.idcard) private TextView idcard;
  @ViewInject(R.id.card_rl) private RelativeLayout card_rl;
  /**
   * jiazaizhong is shown from initData until showHealthCard hides it; nodata_rl is made visible
   * only when that list is empty.
   */
  @ViewInject(R.id.jiazaizhong) private RelativeLayout jiazaizhong;
  @ViewInject(R.id.nodata_rl) private RelativeLayout nodata_rl;
  /**
   * Only MedicalInsuranceHandler writes to this view, setting the processed photo on it.
   */
  @ViewInject(R.id.user_img) ImageView imageView;

  /**
   * The first entry of the last non-empty list given to showHealthCard.
   */
  private CardInfoEntity.ResourceEntity cardBean;
  /**
   * Stays "" without arguments, and initData then still passes "" to loadHealthCard.
   */
  private String idCard = "";
  private String imageUrl;
  /**
   * Set in showFileToken and appended to the photo URL as tokenId.
   */
  private String token = "";

  /**
   * MedicalInsuranceImageTask sets bitmap after a download. MedicalInsuranceHandler reads it and
   * stores the processed result in photo.
   */
  Bitmap photo;
  Bitmap bitmap;

  /**
   * Created together with the fragment, so it is bound to the looper of the thread that creates it
   * and handles message 123 there.
   */
  @SuppressLint("HandlerLeak")
  private Handler handler = new MedicalInsuranceHandler(this);

  /**
   * Stores the ID under "idcard", the key that initView reads back.
   */
  public static MedicalInsuranceFragment newInstance(String idcard) {
    Bundle bundle = new Bundle();
    bundle.putString("idcard", idcard);
    MedicalInsuranceFragment medicalInsuranceFragment = new MedicalInsuranceFragment();
    medicalInsuranceFragment.setArguments(bundle);
    return medicalInsuranceFragment;
  }

  @Override
  public void setPresenter() {
    presenter = new CardInfoPresenterImpl();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.yibao_layout;
  }

  @Override
  protected void initView() {
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Margins are in pixels: 20 on the left, top and right, and none at the bottom.
    layoutParams.setMargins(20, 20, 20, 0);
    card_rl.setLayoutParams(layoutParams);
    Bundle bundle = getArguments();
    // Without arguments, no token is requested and the photo is never loaded.
    if (bundle != null) {
      idCard = bundle.getString("idcard", "");
      presenter.loadFileToken();
    }

  }

  @Override
  protected void initData() {
    card_rl.setVisibility(View.GONE);
    jiazaizhong.setVisibility(View.VISIBLE);
    // The card stays hidden until showHealthCard runs.
    presenter.loadHealthCard(idCard);
  }

  @Override
  public void showSocialSecurity(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

  }


  @Override
  public void showVehicleLicense(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

  }

  @Override
  public void showParticipation(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

  }

  @Override
  public void showDriverLicense(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

  }

  @Override
  public void showIdCard(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

  }

  @Override
  public void showHealthCard(final List<CardInfoEntity.ResourceEntity> cardBeanList) {
    jiazaizhong.setVisibility(View.GONE);
    // Only the first entry is shown, and a null list would throw at size().
    if (cardBeanList.size() > 0) {
      cardBean = cardBeanList.get(0);
      card_rl.setVisibility(View.VISIBLE);
      name.setText(cardBean.getName());
      // A field is skipped only when its value equals "", so null values still reach setText.
      if (!"".equals(cardBean.getSex())) {
        sex.setText(cardBean.getSex());
      }
      if (!"".equals(cardBean.getCsrq())) {
        born.setText(cardBean.getCsrq());
      }
      if (!"".equals(cardBean.getSocial_card())) {
        yibaoNo.setText(cardBean.getSocial_card());
      }
      if (!"".equals(cardBean.getIdcard())) {
        idcard.setText(cardBean.getIdcard());
      }
    } else {
      // Hides the card and shows the empty view. The loading view was already hidden above, on
      // both branches.
      nodata_rl.setVisibility(View.VISIBLE);
      card_rl.setVisibility(View.GONE);
      ToastUtils.showToast("未查询到您的医保卡信息");
    }
  }

  @Override
  public void showFileToken(final String fileToken) {
    // fileToken must not be null, since equals is called on it. An empty token ends the photo
    // flow.
    token = fileToken;
    if (!token.equals("")) {
      presenter.loadUserCards(idCard);
    }


  }

  /**
   * Runs the image task on a new thread and sends message 123 once run returns, including after a
   * caught failure. The value returned is bitmap at the moment of the call, before the thread
   * runs; showCards ignores it.
   */
  public Bitmap downloadBitmap(String str) {
    new Thread(() -> {
      new MedicalInsuranceImageTask(this, str).run();
      handler.sendEmptyMessage(123);
    }).start();
    return bitmap;
  }

  @Override
  public void showCards(final List<CardInfoEntity.ResourceEntity> cardBeanList) {
    // Only the first entry's outerurl is used, and an empty list or empty outerurl starts no
    // download. The local cardBean hides the field, so the health card entry kept there is not
    // touched.
    if (cardBeanList.size() > 0) {

      CardInfoEntity.ResourceEntity cardBean = cardBeanList.get(0);
      String outerurl = cardBean.getOuterurl();
      imageUrl = "";
      if (!outerurl.equals("")) {
        // Example: outerurl "a?b=1" and token "t9" give "a?b=1&tokenId=t9&type=show".
        imageUrl = outerurl + "&tokenId=" + token + "&type=show";
        downloadBitmap(imageUrl);
        // The handler looks at bitmap once the download thread has finished and shows it only if
        // it is not null.
      }
    }

  }


}
