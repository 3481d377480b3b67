/*
 * Shows the installed version name and runs a manual update check on tap. AppUpdater is a shared
 * instance, so this screen points its listener at the update text view while open and clears it in
 * onDestroy.
 */
package com.eldero.android.product.application.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.base.update.AppUpdater;
import com.eldero.android.product.view.TopToolBar;

import org.xutils.view.annotation.ViewInject;

/**
 * 关于我们：版本号与手动检查更新
 */
public class AboutUsActivity extends BaseActivity {

    @ViewInject(R.id.top_toolbar)
    private TopToolBar topToolBar;
    @ViewInject(R.id.aboutus_version_tv)
    private TextView versionText;
    @ViewInject(R.id.aboutus_update_tv)
    private TextView updateText;

    /**
     * Entry point for other screens, so callers need no knowledge of the Intent.
     */
    public static void intent(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void setPresenter() {
    }

    @Override
    protected void initView() {
        topToolBar.setOnLeftClickListener(this::finish);
        updateText.setOnClickListener(v -> {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.please_wait));
            dialog.show();
            // The listener is set before checkUpdate, so any status text the check reports lands
            // in updateText. The progress dialog is handed over to the check.
            AppUpdater.getInstance().setListener(updateText::setText);
            AppUpdater.getInstance().checkUpdate("about", this, dialog);
        });
    }

    @Override
    protected void initData() {
        try {
            // The lookup is for this app's own package. On failure the trace is printed and the
            // version text keeps its layout value.
            versionText.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops AppUpdater's reference to this screen's text view, so a later report can't reach a
        // destroyed activity.
        AppUpdater.getInstance().setListener(null);
    }
}
