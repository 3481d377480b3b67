/*
 * Two-pane screen that lists subscription classes in a ListView and shows the resources of the
 * selected class in a RecyclerView. initData shows the progress bar and asks the presenter for the
 * user's subscriptions and for the classes. showClassList then selects the first class and loads
 * its resources, and tapping another class loads that class instead. Row actions go through
 * SubscribeItemListener to presenter.updateSubscription with userId, and the presenter answers
 * through refreshItem or resetItem. refreshItem also posts a subscribe event on RxBus, which
 * SubscribeMyListActivity observes to reload its list.
 */
package com.eldero.android.product.base.subscribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.product.R;
import com.eldero.android.product.base.subscribe.adapter.ClassifyAdapter;
import com.eldero.android.product.base.subscribe.adapter.SubscribeAdapter;
import com.eldero.android.product.base.subscribe.mvp.SubscribeClassResponse;
import com.eldero.android.product.base.subscribe.mvp.SubscribePresenter;
import com.eldero.android.product.base.subscribe.mvp.SubscribePresenterImpl;
import com.eldero.android.product.base.subscribe.mvp.SubscribeResourceResponse;
import com.eldero.android.product.base.subscribe.mvp.SubscribeView;
import com.eldero.android.product.view.TopToolBar;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * @description: 订阅列表
 **/
public class SubscribeListActivity extends BaseActivity<SubscribePresenter> implements SubscribeView{

    @ViewInject(R.id.subscribe_classify_listview)
    private ListView classifyListView;
    private ClassifyAdapter classifyAdapter;

    @ViewInject(R.id.subscribe_info_listview)
    private RecyclerView infoListView;
    private SubscribeAdapter infoAdapter;

    @ViewInject(R.id.top_toolbar)
    private TopToolBar topToolbar;

    @ViewInject(R.id.subscribe_progressbar)
    private ProgressBar progressBar;

    @ViewInject(R.id.subscribe_nodata)
    private TextView noDataView;

    //当前选中的分类
    private int selectedIndex = 0;

    //订阅操作时需要传递的用户id
    String userId;

    //启动当前Activity
    public static void intent(Activity activity, String userId){
        Intent intent = new Intent();
        // The user id travels under the LOGID_ID extra, which initView reads back into userId.
        intent.putExtra("LOGID_ID", userId);
        intent.setClass(activity, SubscribeListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
        progressBar.setVisibility(View.VISIBLE);
        presenter.loadMySubscriptions();
        presenter.loadClasses();
    }

    @Override
    protected void initView() {

        userId = getIntent().getStringExtra("LOGID_ID");

        //分类列表
        classifyAdapter = new ClassifyAdapter(this);
        classifyListView.setAdapter(classifyAdapter);

        //内容列表
        infoListView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        infoListView.setItemAnimator(new DefaultItemAnimator());
        infoAdapter = new SubscribeAdapter();
        infoListView.setAdapter(infoAdapter);

        //设置列表点击事件
        classifyListView.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            // The class id comes from the adapter's data at the tapped index, and the highlight
            // moves to that row only after the request is started.
            presenter.loadClassResources(classifyAdapter.getData().get(selectedIndex).getClassid());
            classifyAdapter.setSelectedPosition(selectedIndex);
        });

        //设置订阅列表条目的订阅事件
        infoAdapter.setItemActionListener(new SubscribeItemListener(this));

        //左侧点击事件
        topToolbar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.subscribe_infolist;
    }

    @Override
    public void setPresenter() {
        presenter = new SubscribePresenterImpl();
    }

    @Override
    public void showClassList(List<SubscribeClassResponse.SubscribeClassItem> list) {
        //默认显示第一个分类下面的列表
        selectedIndex = 0;

        // A null or empty list leaves the adapters untouched and starts no resource request;
        // showErrorView below then shows the no-data text if the class adapter is still empty.
        if (list != null && list.size() > 0){
            //分类列表
            classifyAdapter.setData(list,selectedIndex);
            //获取当前分类下面的资源
            presenter.loadClassResources(list.get(selectedIndex).getClassid());

            presenter.loadResources(list.get(selectedIndex).getClassid());
        }
        // Runs on every call, not only on failure: it hides the progress bar and toggles the
        // no-data text by class count, so 3 classes hide it and 0 shows it.
        showErrorView();
    }

    @Override
    public void showResourceList(List<SubscribeResourceResponse.SubscribeResourceItem> list) {
        // Hides the progress bar that initData showed, once resources arrive.
        progressBar.setVisibility(View.GONE);
        infoAdapter.setData(list);
    }

    @Override
    public void showMyList(List<SubscribeResourceResponse.SubscribeResourceItem> list) {

    }

    @Override
    public void showErrorMessage(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void showErrorView() {
        progressBar.setVisibility(View.GONE);
        // Emptiness is judged by the class list, not the resource list.
        if (classifyAdapter.getData().size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshItem(int id, int position) {
        //更新条目的订阅状态
        infoAdapter.subscribeItem(id,position);

        //发送订阅变更事件
        RxBus.getInstance().post("subscribe",null);
    }

    @Override
    public void resetItem(int id, int position) {
        infoAdapter.unsubscribeItem(id,position);
    }
}
