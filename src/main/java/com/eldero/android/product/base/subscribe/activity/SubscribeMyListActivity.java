/*
 * Shows the user's subscribed resources in a SingleLayoutListView with refresh and load-more
 * turned off. The toolbar's right button and the add button both open SubscribeListActivity with
 * logId. initData asks the presenter for the list and for resources with an empty class id, and it
 * reloads the list whenever a subscribe event arrives on RxBus. A long press stores the row in
 * selectedPosition and opens a dialog to pin, unpin or unsubscribe. The presenter's reply through
 * refreshItem or resetItem closes that dialog, and refreshItem also drops the stored row. A normal
 * tap copies the row into a ColumnEntity.ResourceEntity and opens WrapFragmentActivity.
 */
package com.eldero.android.product.base.subscribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.event.BusEvent;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.subscribe.adapter.MySubscribeAdapter;
import com.eldero.android.product.base.subscribe.mvp.SubscribeClassResponse;
import com.eldero.android.product.base.subscribe.mvp.SubscribePresenter;
import com.eldero.android.product.base.subscribe.mvp.SubscribePresenterImpl;
import com.eldero.android.product.base.subscribe.mvp.SubscribeResourceResponse;
import com.eldero.android.product.base.subscribe.mvp.SubscribeView;
import com.eldero.android.product.view.TopToolBar;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * @description: 订阅列表主页
 **/
public class SubscribeMyListActivity extends BaseActivity<SubscribePresenter> implements SubscribeView {

    @ViewInject(R.id.my_subscribe_info_list)
    public SingleLayoutListView listview;
    private MySubscribeAdapter adapter;

    @ViewInject(R.id.top_toolbar)
    private TopToolBar topToolbar;

    @ViewInject(R.id.my_subscribe_progressbar)
    private ProgressBar progressBar;

    @ViewInject(R.id.nodata_layout)
    private LinearLayout noDataLayout;

    @ViewInject(R.id.my_subscribe_add)
    private TextView addButton;

    /**
     * Adapter index of the last long-pressed row; refreshItem removes this index rather than the
     * position it is given.
     */
    private int selectedPosition;
    /**
     * Holds the most recent action dialog; refreshItem and resetItem dismiss it, so they rely on a
     * long press having created it.
     */
    private AlertDialog dialog;
    private String logId;
    public static void intent(Activity activity, String userId){
        Intent intent = new Intent();
        intent.putExtra("LOGID_ID", userId);
        intent.setClass(activity, SubscribeMyListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.subscribe_my_infolist;
    }

    @Override
    public void setPresenter() {
        //创建presenter对象
        presenter = new SubscribePresenterImpl();
    }

    @Override
    protected void initData() {
        presenter.refreshList();
        presenter.loadResources("");

        //接收订阅变更事件后刷新
        RxBus.getInstance().observe("subscribe").compose(bindToLifecycle()).subscribe((BusEvent busEvent) ->{
            presenter.refreshList();
        });
    }

    @Override
    protected void initView() {
        logId = getIntent().getStringExtra("LOGID_ID");

        //左侧点击事件
        topToolbar.setOnLeftClickListener(this::onBackPressed);

        //右侧点击事件
        topToolbar.setOnRightClickListener(()->{
            //跳转到可订阅的列表页面，需要传递登录用户id
            SubscribeListActivity.intent(this,logId);
        });

        progressBar.setVisibility(View.VISIBLE);

        // Refresh and load-more are all off, so the list changes only through the adapter and the
        // presenter callbacks.
        listview.setCanLoadMore(false);
        listview.setAutoLoadMore(false);
        listview.setCanRefresh(false);

        adapter = new MySubscribeAdapter(this);
        listview.setAdapter(adapter);

        listview.setOnItemLongClickListener((parent, view, position, id) -> {
            //长按弹出操作框
            selectedPosition = position - 1;
            showActionDialog(adapter.getData().get(selectedPosition));
            return true;
        });

        listview.setOnItemClickListener((parent, view, position, id) -> {
            SubscribeResourceResponse.SubscribeResourceItem item = adapter.getData().get(position-1);

            //走到这里，说明已经订阅过了
            ColumnEntity.ResourceEntity entity = new ColumnEntity.ResourceEntity();
            entity.setResourceId(item.getResourceid());
            entity.setResourceName(item.getResourcename());
            entity.setResourceType(item.getResourcetype());
            entity.setCommonType(item.getCommontype());
            entity.setHudongType(item.getHudongtype());
            entity.setHudongUrl(item.getHudongurl());
            entity.setIslogin(item.getIslogin());
            entity.setBannerid(item.getBannerid());
            entity.setWeibotype(item.getWeibotype());
            // getIssearch is parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException here.
            entity.setIssearch(Integer.valueOf(item.getIssearch()));
            WrapFragmentActivity.intent(SubscribeMyListActivity.this,entity);
        });

        addButton.setOnClickListener(v->{
            SubscribeListActivity.intent(this,logId);
        });
    }

    @Override
    public void showClassList(List<SubscribeClassResponse.SubscribeClassItem> list) {

    }

    @Override
    public void showResourceList(List<SubscribeResourceResponse.SubscribeResourceItem> list) {
        if(list!=null && list.size()>0){
            // A non-empty resource list triggers moveToTop with the user's id; an empty one only
            // settles the progress bar and the no-data layout.
            presenter.moveToTop(logId);
        }else{
            showErrorView();
        }
    }

    @Override
    public void showMyList(List<SubscribeResourceResponse.SubscribeResourceItem> list) {
        adapter.setData(list);
        showErrorView();
    }

    @Override
    public void showErrorMessage(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void showErrorView() {
        // Hides the progress bar in every case and shows the no-data layout only when the adapter
        // holds no rows.
        progressBar.setVisibility(View.GONE);
        if (adapter.getData().size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshItem(int id, int position) {
        dialog.dismiss();
        // Removing by selectedPosition ties this to the row last long-pressed, which is the same
        // index the unsubscribe button passed to the presenter.
        adapter.getData().remove(selectedPosition);
        adapter.notifyDataSetChanged();
        showErrorView();
    }

    @Override
    public void resetItem(int id, int position) {
        dialog.dismiss();
    }

    /**
     * 长按列表项目之后弹出一个Dailog，其中包括“置顶”和“取消订阅”按钮
     *
     * @param bean
     */
    private void showActionDialog(SubscribeResourceResponse.SubscribeResourceItem bean) {
        dialog = new AlertDialog.Builder(this).create();//创建
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialog.show();

        if(dialogWindow == null) return;

        //加载弹出框的布局文件到Window
        dialogWindow.setContentView(R.layout.subscribe_dialog);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Width is 85% of the screen, so a screen 1080 px wide gives (int) 918.0 = 918 px.
        params.width = (int) (dm.widthPixels * 0.85);
        dialogWindow.setAttributes(params);

        TextView tv_title = (TextView) dialogWindow.findViewById(R.id.dialog_title);//标题
        TextView tv_stick = (TextView) dialogWindow.findViewById(R.id.dialog_stick);//操作-置顶
        TextView tv_cancle = (TextView) dialogWindow.findViewById(R.id.dialog_cancle);//操作-取消订阅
        ProgressBar progress = (ProgressBar) dialogWindow.findViewById(R.id.dialog_progressbar);

        tv_title.setText(bean.getResourcename());
        //“置顶”或者是“取消置顶”，根据topid是否为0来判断
        if (bean.getTopid() != 0) {
            tv_stick.setText(R.string.subscribe_top_cancle);
        } else {
            tv_stick.setText(R.string.subscribe_top);
        }
        tv_stick.setOnClickListener(v -> {
            if (bean.getTopid() != 0) {//取消置顶
                presenter.setTop(bean.getResourceid(), false);
            } else {//设置置顶
                presenter.setTop(bean.getResourceid(), true);
            }
            // The dialog closes right after the pin change and a list reload are requested; unlike
            // unsubscribe, this path does not wait for refreshItem or resetItem.
            presenter.refreshList();
            dialog.dismiss();
        });

        tv_cancle.setOnClickListener(v -> {
            // Outside touches no longer close the dialog, and the progress bar shows until
            // refreshItem or resetItem dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            progress.setVisibility(View.VISIBLE);

            //取消订阅
            presenter.updateSubscription(bean.getResourceid(),logId, 2,selectedPosition);
        });
    }
}
