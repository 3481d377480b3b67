/*
 * Settings screen backed by the default SpUtils store. It keeps three keys: issetting_pushopen
 * (default true), issetting_saveflowopen (default false) and font_pos (default 1, an index into
 * R.array.article_fontsize). initView restores the saved values and wires the controls, then
 * initData shows the current font label. Rows for subscriptions, messages, favourites and offline
 * downloads just open their screens.
 */
package com.eldero.android.product.application.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.base.favorite.activity.FavoriteActivity;
import com.eldero.android.product.base.message.activity.MessageActivity;
import com.eldero.android.product.base.offlineDownLoad.activity.OfflineMyList;
import com.eldero.android.product.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.view.TopToolBar;
import com.norlario.android.utilslibrary.SpUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 设置：推送开关、省流量模式、正文字号
 */
public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.top_toolbar)
    private TopToolBar topToolBar;
    @ViewInject(R.id.setting_push_cb)
    private CheckBox pushCheckBox;
    @ViewInject(R.id.setting_saveflow_cb)
    private CheckBox saveFlowCheckBox;
    @ViewInject(R.id.setting_font_rl)
    private RelativeLayout fontLayout;
    @ViewInject(R.id.setting_font_tv)
    private TextView fontText;
    @ViewInject(R.id.setting_subscribe_tv)
    private TextView subscribeText;
    @ViewInject(R.id.setting_message_tv)
    private TextView messageText;
    @ViewInject(R.id.setting_favorite_tv)
    private TextView favoriteText;
    @ViewInject(R.id.setting_offline_tv)
    private TextView offlineText;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void setPresenter() {
    }

    @Override
    protected void initView() {
        topToolBar.setOnLeftClickListener(this::finish);
        // The saved state is restored before the listeners are attached, so restoring it doesn't
        // write the same value back.
        pushCheckBox.setChecked(SpUtils.getDefaultInstance().getBoolean("issetting_pushopen", true));
        saveFlowCheckBox.setChecked(SpUtils.getDefaultInstance().getBoolean("issetting_saveflowopen", false));
        pushCheckBox.setOnCheckedChangeListener((v, checked) -> SpUtils.getDefaultInstance().put("issetting_pushopen", checked));
        saveFlowCheckBox.setOnCheckedChangeListener((v, checked) -> SpUtils.getDefaultInstance().put("issetting_saveflowopen", checked));
        // The dialog pre-selects the saved index. Picking an entry stores its index, refreshes the
        // label through showFontSize and closes the dialog, so the label always matches the stored
        // font_pos.
        fontLayout.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("正文字号")
                .setSingleChoiceItems(R.array.article_fontsize, SpUtils.getDefaultInstance().getInt("font_pos", 1), (dialog, which) -> {
                    SpUtils.getDefaultInstance().put("font_pos", which);
                    showFontSize();
                    dialog.dismiss();
                })
                .show());
        subscribeText.setOnClickListener(v -> {
            // With no logged-in user, an empty login id is passed rather than null.
            UserInfoEntity user = new LoginManager(this, null).getCurrentUser();
            SubscribeMyListActivity.intent(this, user == null ? "" : user.getLoginid());
        });
        messageText.setOnClickListener(v -> startActivity(new Intent(this, MessageActivity.class)));
        favoriteText.setOnClickListener(v -> startActivity(new Intent(this, FavoriteActivity.class)));
        offlineText.setOnClickListener(v -> startActivity(new Intent(this, OfflineMyList.class)));
    }

    @Override
    protected void initData() {
        showFontSize();
    }

    private void showFontSize() {
        // Looks up the label by the stored index. With nothing stored, index 1 gives the array's
        // second entry.
        fontText.setText(getResources().getStringArray(R.array.article_fontsize)[SpUtils.getDefaultInstance().getInt("font_pos", 1)]);
    }
}
