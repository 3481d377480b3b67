/*
 * Displays one person's ID card details and picture, driven by presenter callbacks in a fixed
 * order. initView reads the ID number and asks for a file token, and initData shows the loading
 * overlay and asks for the card record; showIdCard then hides the overlay and fills the text
 * fields. The picture is a separate chain. showFileToken saves a non-empty token and requests the
 * user's cards, and showCards builds an image address from the first card plus the token.
 * loadBitmap downloads it on a new thread, and IdCardBitmapHandler then cleans and shows it on the
 * handler's thread.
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
 * Shows one ID card record; data arrives through a chain of presenter callbacks that starts with
 * loadIdCard.
 */
public class IdCardFragment extends BaseFragment<CardInfoPresenter> implements CardInfoView {

    @ViewInject(R.id.rl_1)
    private RelativeLayout infoLayout;

    @ViewInject(R.id.rl_2)
    private RelativeLayout contentLayout;

    @ViewInject(R.id.name)
    private TextView nameText;

    @ViewInject(R.id.sex)
    private TextView sexText;

    @ViewInject(R.id.mz)
    private TextView nationText;

    @ViewInject(R.id.born_year)
    private TextView yearText;

    @ViewInject(R.id.born_mon)
    private TextView monthText;

    @ViewInject(R.id.born_day)
    private TextView dayText;

    @ViewInject(R.id.adress)
    private TextView addressText;

    @ViewInject(R.id.cardnum)
    private TextView cardNumText;

    @ViewInject(R.id.qfjg)
    private TextView issuingAuthorityText;

    @ViewInject(R.id.youxiaoqi)
    private TextView validityText;

    @ViewInject(R.id.jiazaizhong)
    private RelativeLayout loadingLayout;

    /**
     * Package-visible so IdCardBitmapHandler can set the picture.
     */
    @ViewInject(R.id.user_img)
    ImageView avatarView;

    @ViewInject(R.id.nodata_rl)
    private RelativeLayout emptyLayout;

    private CardInfoEntity.ResourceEntity cardInfo;
    /**
     * Stays empty when the fragment has no arguments, and is then sent as is to loadIdCard.
     */
    private String idCard = "";
    /**
     * Empty until showFileToken runs; showCards appends it to the image address.
     */
    private String tokenId = "";
    private String outerUrl;

    /**
     * Written by IdCardBitmapHandler with the copy of downloadedBitmap that has its white
     * background removed.
     */
    Bitmap displayBitmap;

    public static IdCardFragment newInstance(String idCard) {
        Bundle bundle = new Bundle();
        bundle.putString("idcard", idCard);
        IdCardFragment fragment = new IdCardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.idcard_layout;
    }

    @Override
    protected void initData() {
        loadingLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        // Called after initView has read the id number from the arguments; the overlay stays up
        // until showIdCard.
        presenter.loadIdCard(idCard);
    }

    @Override
    protected void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object, with margins of 20 pixels left, top and right, is shared by both card
        // layouts.
        layoutParams.setMargins(20, 20, 20, 0);
        infoLayout.setLayoutParams(layoutParams);
        contentLayout.setLayoutParams(layoutParams);
        Bundle bundle = getArguments();
        if (bundle != null) {
            idCard = bundle.getString("idcard","");
            // The token request happens only when arguments exist, so without them the picture
            // chain is not started here.
            presenter.loadFileToken();
        }
    }

    @Override
    public void setPresenter() {
        presenter = new CardInfoPresenterImpl();
    }

    @Override
    public void showCards(List<CardInfoEntity.ResourceEntity> list) {
        if (list.size() > 0) {
            // Only the first card's outerurl is used; an empty one leaves outerUrl empty and loads
            // nothing.
            outerUrl = "";
            String url1 = list.get(0).getOuterurl();
            if (!url1.equals("")) {
                // Needs the token from showFileToken to have arrived first, otherwise an empty tokenId
                // is appended.
                outerUrl = url1 + "&tokenId=" + tokenId + "&type=show";
                //显示网络图片
                loadBitmap(outerUrl);
                // The image is read once the download thread has finished.
            }
        }
    }

    /**
     * Filled by IdCardBitmapTask on the download thread and read by IdCardBitmapHandler
     * afterwards.
     */
    Bitmap downloadedBitmap;

    public Bitmap loadBitmap(String url) {
        new Thread(() -> {
            new IdCardBitmapTask(this, url).run();
            // Sent only after run returns, so the handler sees the finished download or the
            // unchanged field.
            bitmapHandler.sendEmptyMessage(123);
        }).start();
        return downloadedBitmap;
    }

    @SuppressLint("HandlerLeak")
    private Handler bitmapHandler = new IdCardBitmapHandler(this);

    @Override
    public void showSocialSecurity(List<CardInfoEntity.ResourceEntity> list) {

    }

    @Override
    public void showIdCard(List<CardInfoEntity.ResourceEntity> list) {
        // The overlay is hidden on both the found and the empty path.
        loadingLayout.setVisibility(View.GONE);
        if (list.size() > 0) {
            cardInfo = list.get(0);
            infoLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            nameText.setText(cardInfo.getName());
            // Each text field is set only when its value is not the empty string; otherwise the
            // layout's own text stays.
            if (!"".equals(cardInfo.getSex())) {
                sexText.setText(cardInfo.getSex());
            }
            if (!"".equals(cardInfo.getMz())) {
                nationText.setText(cardInfo.getMz());
            }
            if (!"".equals(cardInfo.getAddress())) {
                addressText.setText(cardInfo.getAddress());
            }
            if (!"".equals(cardInfo.getCsrq())) {
                // The birth date is split at fixed positions, so a value like AAAABBCC shows AAAA,
                // BB and CC; it needs at least eight characters.
                yearText.setText(cardInfo.getCsrq().substring(0, 4));
                monthText.setText(cardInfo.getCsrq().substring(4, 6));
                dayText.setText(cardInfo.getCsrq().substring(6, 8));
            }
            if (!"".equals(cardInfo.getIdcard())) {
                cardNumText.setText(cardInfo.getIdcard());
            }
            if (!"".equals(cardInfo.getFzjg())) {
                issuingAuthorityText.setText(cardInfo.getFzjg());
            }
            if (!"".equals(cardInfo.getYouxiaoqi_s()) && !"".equals(cardInfo.getYouxiaoqi_e())) {
                // Start and end of validity are joined with a double dash and shown only when both
                // are non-empty.
                validityText.setText(cardInfo.getYouxiaoqi_s() + "——" + cardInfo.getYouxiaoqi_e());
            }
        } else {
            // An empty list shows the no-data layout and a toast saying no ID card information was
            // found.
            emptyLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            String msg = "未查询到您的身份证信息";
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void showParticipation(List<CardInfoEntity.ResourceEntity> list) {

    }

    @Override
    public void showHealthCard(List<CardInfoEntity.ResourceEntity> list) {

    }

    @Override
    public void showFileToken(String tokenId) {
        this.tokenId = tokenId;
        // An empty token ends the picture chain here, because the user's cards are not requested.
        if (!tokenId.equals("")) {
            presenter.loadUserCards(idCard);
        }
    }

    @Override
    public void showVehicleLicense(List<CardInfoEntity.ResourceEntity> list) {

    }

    @Override
    public void showDriverLicense(List<CardInfoEntity.ResourceEntity> list) {

    }
}
