/*
 * Displays a social security card, its insurance status and the holder photo for one ID number,
 * using the shared card presenter through the CardInfoView callbacks. initView requests a file
 * token and sets up the proof row's click, and initData requests the card. If the first entry has
 * a name, the card and the proof row are shown and loadParticipation is called; its result sets
 * the status text and replaces cardBean. Otherwise the empty state and a toast appear. The photo
 * path runs separately: SocialSecurityImageTask fetches the first outer URL, and
 * DriverLicenseHandler shows the result.
 */
package com.eldero.android.product.application.column.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.my.activity.CanBaoInfoActivity;
import com.eldero.android.product.application.xian.my.mvp.CardInfoEntity;
import com.eldero.android.product.application.xian.my.mvp.CardInfoPresenter;
import com.eldero.android.product.application.xian.my.mvp.CardInfoPresenterImpl;
import com.eldero.android.product.application.xian.my.mvp.CardInfoView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Shows the social security card for the ID passed to newInstance. Insurance status arrives
 * through showParticipation, and the photo through showFileToken and showCards.
 */
public class SocialSecurityFragment extends BaseFragment<CardInfoPresenter> implements CardInfoView {
  @ViewInject(R.id.name) private TextView name;
  /**
   * bzh_no shows the idCard taken from the arguments, and bzh_no1 shows the entry's
   * shebao_cardnum.
   */
  @ViewInject(R.id.bzh_no) private TextView bzh_no;
  @ViewInject(R.id.bzh_no1) private TextView bzh_no1;
  @ViewInject(R.id.state) private TextView state;
  @ViewInject(R.id.card_rl) private RelativeLayout card_rl;
  @ViewInject(R.id.jiazaizhong) private RelativeLayout jiazaizhong;
  /**
   * initData hides canbao_rl, and only showSocialSecurity makes it visible, after it has set
   * cardBean from an entry that has a name.
   */
  @ViewInject(R.id.canbao_rl) private RelativeLayout canbao_rl;
  @ViewInject(R.id.nodata_rl) private RelativeLayout nodata_rl;
  /**
   * Only DriverLicenseHandler writes to this view, setting the processed photo on it.
   */
  @ViewInject(R.id.user_img) ImageView userImage;

  /**
   * Passed to the insurance-proof screen on click. It is null until showSocialSecurity or
   * showParticipation sets it.
   */
  private CardInfoEntity.ResourceEntity cardBean;
  private String idCard = "";
  private String imageUrl;
  /**
   * Set in showFileToken and appended to the photo URL as tokenId.
   */
  private String token = "";

  /**
   * SocialSecurityImageTask sets bitmap. DriverLicenseHandler reads it and stores the processed
   * copy in photo.
   */
  Bitmap photo;
  Bitmap bitmap;

  /**
   * Created together with the fragment, so it is bound to the creating thread's looper and handles
   * message 123 from the download thread there.
   */
  @SuppressLint("HandlerLeak")
  private Handler handler = new DriverLicenseHandler(this);

  /**
   * Stores the ID under "idcard", the key that initView reads back.
   */
  public static SocialSecurityFragment newInstance(String idcard) {
    Bundle bundle = new Bundle();
    bundle.putString("idcard", idcard);
    SocialSecurityFragment fragment = new SocialSecurityFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void setPresenter() {
    presenter = new CardInfoPresenterImpl();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.shebao_layout;
  }

  @Override
  protected void initView() {
    // The click listener set below reads cardBean at click time, so it passes whatever
    // showSocialSecurity or showParticipation stored last.
    Bundle bundle = getArguments();
    // Without arguments, idCard stays "", and no token is requested, so no photo is loaded.
    if (bundle != null) {
      idCard = bundle.getString("idcard", "");
      presenter.loadFileToken();
    }
    // 参保证明点击事件
    canbao_rl.setOnClickListener(v -> CanBaoInfoActivity.intentActivity(getActivity(), cardBean));
  }

  @Override
  protected void initData() {

    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Margins are in pixels: 20 on the left, top and right. They are set here in initData, while
    // the other card fragments set them in initView.
    layoutParams.setMargins(20, 20, 20, 0);
    card_rl.setLayoutParams(layoutParams);

    // The card and the proof row stay hidden, and so cannot be clicked, until showSocialSecurity
    // shows them.
    card_rl.setVisibility(View.GONE);
    canbao_rl.setVisibility(View.GONE);
    jiazaizhong.setVisibility(View.VISIBLE);
    // Starts the flow that calls showSocialSecurity.
    presenter.loadSocialSecurity(idCard);
  }

  @Override
  public void showSocialSecurity(final List<CardInfoEntity.ResourceEntity> cardBeanList) {
    jiazaizhong.setVisibility(View.GONE);
    // Needs a non-empty list whose first entry passes the name check; otherwise the empty state is
    // shown. A null list would throw at size().
    if (cardBeanList.size() > 0 && !StringUtils.isBlank(cardBeanList.get(0).getName())) {
      cardBean = cardBeanList.get(0);
      if (!TextUtils.isEmpty(cardBean.getName())) {
        card_rl.setVisibility(View.VISIBLE);
        canbao_rl.setVisibility(View.VISIBLE);
        name.setText(cardBean.getName());
        // Shows the ID from the arguments, not a value taken from the entry.
        bzh_no.setText(idCard);
        bzh_no1.setText(cardBean.getShebao_cardnum());
      }
      // Requests the insurance status using the ID and this entry. The answer arrives through
      // showParticipation, which replaces cardBean.
      presenter.loadParticipation(idCard, cardBeanList.get(0));
    } else {
      nodata_rl.setVisibility(View.VISIBLE);
      card_rl.setVisibility(View.GONE);
      canbao_rl.setVisibility(View.GONE);
      ToastUtils.showToast("未查询到您的社保卡信息");
    }

  }

  @Override
  public void showDriverLicense(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

  }

  @Override
  public void showVehicleLicense(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

  }

  @Override
  public void showParticipation(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

    // The list must not be empty, because get(0) throws IndexOutOfBoundsException on an empty
    // list. Replacing cardBean makes a click on the proof row pass this entry.
    cardBean = cardBeanList.get(0);

    // Shows getShebao_personstate when getShebao_state is non-empty, and the fixed text "暂无"
    // otherwise.
    if (!StringUtils.isEmpty(cardBean.getShebao_state())) {
      state.setText(cardBean.getShebao_personstate());
    } else {
      state.setText("暂无");
    }

  }

  @Override
  public void showIdCard(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

  }

  @Override
  public void showHealthCard(final List<CardInfoEntity.ResourceEntity> cardBeanList) {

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


  @Override
  public void showCards(final List<CardInfoEntity.ResourceEntity> cardBeanList) {
    // Only the first entry's outerurl is used, and an empty list or empty outerurl starts no
    // download. The local cardBean leaves the field untouched.
    if (cardBeanList.size() > 0) {
      CardInfoEntity.ResourceEntity cardBean = cardBeanList.get(0);
      String outerurl = cardBean.getOuterurl();
      imageUrl = "";
      if (!outerurl.equals("")) {
        // Example: outerurl "a?b=1" and token "t9" give "a?b=1&tokenId=t9&type=show".
        imageUrl = outerurl + "&tokenId=" + token + "&type=show";
        downloadBitmap(imageUrl);
        // The handler reads bitmap once the download thread has finished.
      }
    }

  }

  /**
   * Runs SocialSecurityImageTask on a new thread and sends message 123 once run returns, even
   * after a caught failure, so DriverLicenseHandler checks bitmap again before using it. The value
   * returned is bitmap at the moment of the call, before the thread has run.
   */
  public Bitmap downloadBitmap(String str) {
    new Thread(() -> {
      new SocialSecurityImageTask(this, str).run();
      handler.sendEmptyMessage(123);
    }).start();
    return bitmap;
  }
}
