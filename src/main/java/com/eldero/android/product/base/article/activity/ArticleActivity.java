/*
 * Opens one article screen. The static intentArticle helpers pack the article entity and display
 * options into Intent extras, and initView reads those same keys back into a new ArticleFragment.
 * A misspelled key on either side simply yields null. Back presses become an "article" event on
 * RxBus rather than being handled here.
 */
package com.eldero.android.product.base.article.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.product.R;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.webview.client.ArticleFragment;
import com.eldero.android.product.view.TopToolBar;

import org.xutils.view.annotation.ViewInject;

public class ArticleActivity extends BaseActivity {

    /**
     * INFO_TYPE, VIDEO_URL and VIDEO_IMG are left unset here, so initView hands null for each to
     * the fragment.
     */
    public static void intentArticle(Context context, InfoListEntity.InfoEntity info, String from) {
        Intent intent = new Intent();
        intent.putExtra("INFO_ENTITY", info);
        intent.putExtra("FROM", from);
        intent.setClass(context, ArticleActivity.class);
        // Launches marked "push" get NEW_TASK, which Android requires when the context is not an
        // Activity. They also get CLEAR_TOP, so activities above an existing ArticleActivity in
        // the task are closed.
        if ("push".equals(from)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    public static void intentArticle(Context context, InfoListEntity.InfoEntity info, String infoType,
                                     String videoUrl, String videoImg, String from) {
        Intent intent = new Intent();
        intent.putExtra("INFO_ENTITY", info);
        intent.putExtra("INFO_TYPE", infoType);
        intent.putExtra("VIDEO_URL", videoUrl);
        intent.putExtra("VIDEO_IMG", videoImg);
        intent.putExtra("FROM", from);
        intent.setClass(context, ArticleActivity.class);
        if ("push".equals(from)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @ViewInject(R.id.top_toolbar)
    private TopToolBar toolbar;


    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    @Override
    protected void initView() {
        // The toolbar that comes with the wrap_activity layout is hidden on this screen.
        toolbar.setVisibility(View.GONE);
        String from = getIntent().getStringExtra("FROM");
        // INFO_ENTITY must hold a Parcelable InfoEntity, because the result of getParcelableExtra
        // is cast to that type.
        ArticleFragment articleFragment = ArticleFragment.newInstance(
                (InfoListEntity.InfoEntity) getIntent().getParcelableExtra("INFO_ENTITY"),
                getIntent().getStringExtra("RESOURCE_ID"),
                getIntent().getStringExtra("INFO_TYPE"),
                getIntent().getStringExtra("VIDEO_URL"),
                getIntent().getStringExtra("VIDEO_IMG"),
                from);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so whatever already sits in wrap_fl is swapped for this
        // fragment.
        transaction.replace(R.id.wrap_fl, articleFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back does not close the activity here; RxBus
        // subscribers receive the key "article" with a null payload.
        RxBus.getInstance().post("article", null);
    }


}
