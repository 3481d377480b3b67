/*
 * Shows the notification message list with pull-to-refresh and automatic load-more, acting as the
 * view half of an InfoListPresenter. initData asks the presenter for local data and then a
 * refresh. The presenter answers through the four show* callbacks. Each callback ends the list's
 * refresh or load-more state and then replaces or extends the adapter's items. Load-more uses the
 * last shown item's time as its cursor, and leaving the screen releases any playing video.
 */
package com.eldero.android.product.base.message.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.base.InfoRouter;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.base.infolist.data.InfoListPresenter;
import com.eldero.android.product.base.infolist.data.InfoListPresenterImpl;
import com.eldero.android.product.base.infolist.data.InfoListView;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.view.TopToolBar;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 通知消息
 */
public class MessageActivity extends BaseActivity<InfoListPresenter> implements InfoListView {


    @ViewInject(R.id.top_toolbar)
    private TopToolBar toolbar;
    @ViewInject(R.id.infolist)
	SingleLayoutListView infoLv;
    private InfoListAdapter adapter;


    @Override
    protected int getContentViewId() {
        return R.layout.infolist_activity;
    }

    @Override
    protected void initData() {
        // Local data is requested before the refresh, and both answer through the InfoListView
        // callbacks below.
        presenter.loadLocal();
        presenter.refresh();
    }

    @Override
    protected void initView() {
        toolbar.setTitle("推送");
        toolbar.setOnLeftClickListener(this::onBackPressed);

        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(true);
        infoLv.setAutoLoadMore(true);
        adapter = new InfoListAdapter(this);
        infoLv.setAdapter(adapter);
        infoLv.setOnRefreshListener(() -> presenter.refresh());
        infoLv.setOnLoadListener(() -> {
            // With no items there is no last entry to take a cursor from, so the load-more state
            // is ended without calling the presenter.
            if (adapter.getInfoList().size() == 0){
                infoLv.onLoadMoreComplete();
                return;
            }
            // lastId holds the getTime() value of the last adapter item, and this is what loadMore
            // receives.
            String lastId = adapter.getInfoList().get(adapter.getCount()-1).getTime();
            presenter.loadMore(lastId);
        });

		infoLv.setOnItemClickListener((parent, view, position, id) -> {
			// The click position is shifted down by one before indexing the adapter list, so
			// position 1 opens the first entry.
			InfoRouter.openInfo(MessageActivity.this, adapter.getInfoList().get(position-1),"");
		});
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//通知界面关闭，视频正在播放，则销毁掉
        JZVideoPlayer.releaseAllVideos();
        // After every JZ video player is released, the adapter's own player is paused as well.
        adapter.pausePlayer();
	}

	@Override
    public void setPresenter() {
        presenter = new InfoListPresenterImpl();
    }

    public void showEmptyView() {
        // Each call inflates a new empty view and adds it to the list's parent, so calling it
        // again adds another copy.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.message_nodata_bg,infoLv,false);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        TextView msgTv = emptyView.findViewById(R.id.nodata_msg_tv);
        msgTv.setText(R.string.default_message_hint);

        // AdapterView.setEmptyView only toggles visibility, so the view must first be added to the
        // hierarchy; here it goes into the list's parent.
        ViewGroup vp = (ViewGroup) infoLv.getParent();
        vp.addView(emptyView);
        infoLv.setEmptyView(emptyView);

    }

    @Override
    public void showMoreError() {
        // The failed flag is set before load-more is completed, and showMoreInfoList clears it on
        // the next success.
        infoLv.setLoadFailed(true);
        infoLv.onLoadMoreComplete();
    }

    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> moreList) {
        infoLv.setLoadFailed(false);
        infoLv.onLoadMoreComplete();
        adapter.appendInfoList(moreList);
    }

    @Override
    public void showRefreshError() {
        infoLv.onRefreshComplete();
        // A failed refresh keeps any items already shown and only shows the empty view when the
        // list has nothing.
        if (adapter.getInfoList().size() == 0){
            showEmptyView();
        }
    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> latestList) {
        infoLv.onRefreshComplete();
        // A refresh replaces the adapter's items, while showMoreInfoList appends.
        adapter.setInfoList(latestList);
    }

}
