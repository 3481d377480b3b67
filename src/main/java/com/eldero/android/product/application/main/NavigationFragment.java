/*
 * Drives the drawer menu. It shows the cache size and handles the clear-cache, about, guide and
 * update entries. showCacheSize receives the size text and also dismisses any progress dialog left
 * by a clear-cache click, so the next size update closes that dialog. A single onClick handles all
 * four entries by view id.
 */
package com.eldero.android.product.application.main;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.AboutUsActivity;
import com.eldero.android.product.application.activity.HelpGuideActivity;
import com.eldero.android.product.application.callback.CachePresenter;
import com.eldero.android.product.application.callback.CacheSizeView;
import com.eldero.android.product.application.callback.CacheView;
import com.eldero.android.product.base.update.AppUpdater;

import org.xutils.view.annotation.ViewInject;

/**
 * ClassName:NavigationFragment
 * Description:抽屉菜单页
 */
public class NavigationFragment extends BaseFragment<CacheView> implements CacheSizeView, View.OnClickListener {

    @ViewInject(R.id.clear_cache_rl)
    private RelativeLayout clearCacheLayout;
    @ViewInject(R.id.cache_size_tv)
    private TextView cacheSizeText;
    @ViewInject(R.id.navigation_aboutus)
    private TextView aboutUsText;
    @ViewInject(R.id.navigation_guide)
    private TextView guideText;
    @ViewInject(R.id.navigation_updata)
    private TextView updateText;
    /**
     * Set only by the clear-cache click, and dismissed in showCacheSize.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_navigation;
    }


    @Override
    public void setPresenter() {
        presenter = new CachePresenter();
    }

    @Override
    public void initData() {
        // Requests the size once, when the data is first set up.
        presenter.refreshCacheSize();
    }

    /**
     * 刷新缓存显示界面
     */
    @Override
    public void showCacheSize(String cacheSize) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The returned string is shown as given.
        cacheSizeText.setText(cacheSize);
    }

    @Override
    public void initView() {
        // All four entries share the onClick method of this fragment.
        clearCacheLayout.setOnClickListener(this);
        aboutUsText.setOnClickListener(this);
        guideText.setOnClickListener(this);
        updateText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_cache_rl:
                // The success toast appears before clearing starts, and only when a size text is
                // showing.
                if (StringUtils.isNotEmpty(cacheSizeText.getText().toString())) {
                    ToastUtils.showToast(R.string.navigation_clearcache_success);
                }
                // The dialog is shown only while the activity has window focus. Without focus,
                // clearing still runs with no dialog.
                if (getActivity() != null && getActivity().hasWindowFocus()) {//因为依附于Activity
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage(getString(R.string.navigation_clearcache_loading));
                    progressDialog.show();
                }
                presenter.clearCache();
                break;
            case R.id.navigation_aboutus:
                AboutUsActivity.intent(getActivity());
                break;
            case R.id.navigation_guide:
                HelpGuideActivity.intent(getActivity());
                break;
            case R.id.navigation_updata:
                // The dialog stays null when the activity lacks focus, and the null is still
                // passed to AppUpdater.
                ProgressDialog updateDialog = null;
                if (getActivity() != null && getActivity().hasWindowFocus()) {
                    updateDialog = new ProgressDialog(getActivity());
                    updateDialog.setMessage(getString(R.string.please_wait));
                    updateDialog.show();
                }
                AppUpdater.getInstance().checkUpdate("about", getActivity(), updateDialog);
                break;
            default:
                break;
        }
    }
}
