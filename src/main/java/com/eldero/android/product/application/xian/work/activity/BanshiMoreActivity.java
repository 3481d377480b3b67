/*
 * Shows a paged list of service items for one department or theme, where tapping an item opens a
 * guide web page. initView reads the launch extras, loads page 1 through BanshiPresenterImpl and
 * wires up pull-to-refresh and load-more. The presenter answers through the BanshiView callbacks,
 * which replace or extend loadedItems and hand it to the adapter as displayItems. pageNumber and
 * pageAdvanced track paging together: a load-more moves pageNumber forward, and a failed one moves
 * it back. An item tap asks the presenter for scenes, and showSceneList builds the page address
 * from the first scene and the current user, if any.
 */
package com.eldero.android.product.application.xian.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.ClickUtils;
import com.norlario.android.utilslibrary.JLog;
import com.norlario.android.utilslibrary.NetworkUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiPresenterImpl;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiView;
import com.eldero.android.product.application.xian.main.activity.ShareWebViewActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 其他内容的跟多
 */
public class BanshiMoreActivity extends BaseActivity<BanshiPresenterImpl> implements BanshiView{
    private BanshiMoreActivity.InfoListAdapter adapter;
    @ViewInject(R.id.infolist)
    SingleLayoutListView infoLv;
    @ViewInject(R.id.home_progressbar)
    ProgressBar infoPb;
    private List<InfoListEntity.InfoEntity> loadedItems = new ArrayList<>();    //存储从服务器获取到的所有资讯列表数据
    private List<InfoListEntity.InfoEntity> displayItems = new ArrayList<>();   //存储ListView中显示的数据，用作适配器数据源
    @ViewInject(R.id.home_nodata_tv)
    TextView nodataTv;
    /**
     * Overwritten in initView by the stored area code, so this initial value is not used for
     * requests.
     */
    private String areaCode = "1";
    private String title = "";
    /**
     * One-based number of the page most recently requested; refresh sets it back to 1.
     */
    private int pageNumber=1;
    // A load-more moved pageNumber on and has not been answered yet.
    private boolean pageAdvanced;
    private String themeType;
    private String code;
    private String type;
    @ViewInject(R.id.top_title_tv)
    TextView txt_title;

    @ViewInject(R.id.ll_back)
    RelativeLayout img_left_back;


    /**
     * The extra keys here must match the ones initView reads. deptthemeType becomes themeType,
     * where "1" means department and any other value means theme.
     */
    public static void intentActivity(Activity activity, String deptthemeType, String code,String type,String title) {
        Intent intent = new Intent();
        intent.setClass(activity, BanshiMoreActivity.class);
        intent.putExtra("DEPTTHEME_TYPE", deptthemeType);
        intent.putExtra("CODE",code);
        intent.putExtra("TYPE",type);
        intent.putExtra("Title",title);
        activity.startActivity(intent);
    }
    @Override
    protected void initData() {

    }



    @Override
    protected int getContentViewId() {
        return R.layout.banshi_more_activity;
    }

    @Override
    protected void initView() {
        img_left_back.setOnClickListener(v -> onBackPressed());
        // The progress bar stays visible until the first list or error callback hides it.
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        // Read from SharedPreferences each time the view is set up; the fallback applies when no
        // area has been saved.
        areaCode = SpUtils.getDefaultInstance().getString("area_code","610100000000");
        Intent infoListIntent = this.getIntent();
        if(infoListIntent != null) {
            themeType = infoListIntent.getStringExtra("DEPTTHEME_TYPE");
            code = infoListIntent.getStringExtra("CODE");
            type = infoListIntent.getStringExtra("TYPE");
            title = infoListIntent.getStringExtra("Title");
            // For department lists ("1") code goes in the third argument with the fourth empty;
            // for any other value the two swap. themeType must be non-null.
            if (themeType.equals("1")){
                presenter.loadRefreshInfoList(type,areaCode,code,"",1, UrlConstants.pageSize,"",themeType);
            }else {
                presenter.loadRefreshInfoList(type,areaCode,"",code,1, UrlConstants.pageSize,"",themeType);
            }

        }
        txt_title.setText(title);
        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(true);
        infoLv.setAutoLoadMore(true);
        adapter = new BanshiMoreActivity.InfoListAdapter();
        infoLv.setAdapter(adapter);
        // A refresh always asks for page 1 and resets paging, so the next load-more asks for page
        // 2. Clearing pageAdvanced keeps a later error from stepping pageNumber back.
        infoLv.setOnRefreshListener(() -> {
            if (themeType.equals("1")){
                presenter.loadRefreshInfoList(type,areaCode,code,"",1, UrlConstants.pageSize,"",themeType);
            }else {
                presenter.loadRefreshInfoList(type,areaCode,"",code,1, UrlConstants.pageSize,"",themeType);
            }
            pageNumber = 1;
            pageAdvanced = false;
        });
        infoLv.setOnLoadListener(() -> {
            // The page advances only when items are already loaded. For example, with page 1
            // shown, pageNumber becomes 2 and page 2 is requested. With an empty list, page 1 is
            // requested again and pageAdvanced stays false.
            if (loadedItems.size() > 0) {
                pageNumber++;
                pageAdvanced = true;
            }
            // themeType：1为部门分类，2为主题分类
            if (themeType.equals("1")){
                presenter.loadMoreInfoList(type,areaCode,code,"",pageNumber, UrlConstants.pageSize,"",themeType);
            }else {
                presenter.loadMoreInfoList(type,areaCode,"",code,pageNumber,UrlConstants.pageSize,"",themeType);
            }
        });

        //条目点击事件
        infoLv.setOnItemClickListener((parent,itemView,position,id) -> {
            // Only filters fast clicks. Row taps are handled by the itemLayout listener set in
            // getView.
            if(ClickUtils.isFastClick()){
                return;
            }
        });
    }

    /**
     * 适配器
     */
    class InfoListAdapter extends BaseAdapter {
        /**
         * Keeps the given list itself rather than a copy, so afterwards displayItems and
         * loadedItems are the same object.
         */
        public void setItems(List<InfoListEntity.InfoEntity> items) {
            displayItems = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return displayItems.size();
        }

        @Override
        public Object getItem(int position) {
            return displayItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            BanshiMoreActivity.ItemViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered; its holder rides in the
            // view tag so reused rows skip findViewById.
            if (convertView == null) {
                viewHolder = new BanshiMoreActivity.ItemViewHolder();
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.banshi_item, parent, false);
                viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.infolist_item_rl);
                viewHolder.titleView = (TextView) view.findViewById(R.id.infolist_item_title);
                viewHolder.sourceView = (TextView) view.findViewById(R.id.infolist_item_source);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (BanshiMoreActivity.ItemViewHolder) convertView.getTag();
            }
            viewHolder.titleView.setText(displayItems.get(position).getInfotitle());
            viewHolder.sourceView.setText(displayItems.get(position).getResName());
            // Set again on every bind so the listener captures the row's current position. The
            // progress bar shown here is hidden again in showSceneList.
            viewHolder.itemLayout.setOnClickListener(view1 -> {
                infoPb.setVisibility(View.VISIBLE);
                presenter.loadSceneList(displayItems.get(position));
            });
            return view;
        }
    }

    /**
     *  基础的控件操作
     */
    private class ItemViewHolder {
        private TextView titleView = null;
        private TextView sourceView = null;
        private RelativeLayout itemLayout = null;
    }

    @Override
    public void setPresenter() {
        presenter = new BanshiPresenterImpl();
    }


    @Override
    public void showArea(List<AreaEntity> areaList) {

    }

    @Override
    public void showDeptThemeList(List<AreaEntity> areaList, String type) {

    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> result, String cacheData) {
        // A refresh result ends both the refresh and any pending load-more indicator, and clears
        // the failed-load flag.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        infoLv.onLoadMoreComplete();
        // Replaces the whole list, so the next load-more appends to this page-1 data.
        loadedItems = result;
        adapter.setItems(loadedItems);
        if (loadedItems.size() > 0) {
            showDataState();
        } else {
            showEmptyState();
        }
    }

    @Override
    public void showRefreshError() {
        infoLv.onRefreshComplete();
        // On a refresh error the current rows stay; the state is chosen only by whether anything
        // is still shown.
        if (displayItems != null && displayItems.size() > 0) {
            showDataState();
        } else {
            showEmptyState();
        }
    }

    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> items, String cacheData) {
        // Any answer, even an empty one, counts as answered, so pageNumber keeps its advanced
        // value and the next load-more asks for the following page.
        pageAdvanced = false;
        if (items != null && items.size() > 0) {
            infoLv.setLoadFailed(false);
        } else {
            ToastUtils.showToast("没有更多内容");
            // A null or empty page marks loading as failed and shows a "no more" toast.
            infoLv.setLoadFailed(true);
        }
        infoLv.onLoadMoreComplete();
        if (items != null) {
            // Because setItems stored this same list as displayItems, appending here also changes
            // what the adapter shows. A null page adds nothing.
            loadedItems.addAll(items);
        }
        adapter.setItems(loadedItems);
    }

    /**
     * 加载更多请求错误提示
     */
    @Override
    public void showMoreError() {
        // Refresh, load-more and item errors all arrive here.
        infoLv.onRefreshComplete();
        infoLv.onLoadMoreComplete();
        // The advance is undone only when it has not been answered. For example, a load-more that
        // moved pageNumber from 2 to 3 and then failed goes back to 2, so a retry asks for page 3
        // again. Clearing the flag stops a second error from stepping back twice.
        if (pageAdvanced) {
            pageNumber--;
            pageAdvanced = false;
        }
        // The network toast appears only when the device is offline; other errors pass silently.
        if (!NetworkUtils.isConnected()) {  //没有网络
            ToastUtils.showToast(R.string.net_error);
        }
    }

    public void showSearchList(List<InfoListEntity.InfoEntity> items) {

    }

    public void showSearchMore(List<InfoListEntity.InfoEntity> items) {

    }

    public void showLocalList(List<InfoListEntity.InfoEntity> items) {

    }

    public void showLocalBanner(List<InfoListEntity.InfoEntity> items) {

    }

    public void showBannerList(List<InfoListEntity.InfoEntity> items) {

    }

    public void showTopMessage(String logintoken) {

    }

    @Override
    public void showSceneList(List<InfoListEntity.InfoEntity> list) {
        infoPb.setVisibility(View.GONE);
        // Only the first scene is used, so the list must hold at least one entry.
        String sceneName = list.get(0).getInfotitle();
        String sceneid = list.get(0).getInfoId();
        String id = list.get(0).getCode();
        String resourceId = list.get(0).getResourceId();
        // This local areaCode shadows the field, so the page gets the scene's own area code rather
        // than the stored one.
        String areaCode = list.get(0).getAreacode();
        list.get(0).getIsappointment();
        UserInfoEntity userInfo =  new LoginManager(this,null).getCurrentUser();
        // An empty scene id opens the scene-choice page. Otherwise the item-detail page opens with
        // the scene id and the resource id as itemType. User fields are sent empty when nobody is
        // logged in.
        if(sceneid.equals("")){
            if(userInfo!=null){
                ShareWebViewActivity.intentActivity(this,"http://service-portal.example/jmportal/H5/appSceneid/html/sceneChoose.html?id="+id+"&type=0&name="+sceneName+"&loginname="+userInfo.getLoginid()+"&userid="+userInfo.getId()+"&areacode="+areaCode,"办事指南","","","1");
                // Logs the same address under the "dev" tag, and only in the logged-in branch.
                JLog.log(new Object[]{"dev","http://service-portal.example/jmportal/H5/appSceneid/html/sceneChoose.html?id="+id+"&type=0&name="+sceneName+"&loginname="+userInfo.getLoginid()+"&userid="+userInfo.getId()+"&areacode="+areaCode});
            }else {
                ShareWebViewActivity.intentActivity(this,"http://service-portal.example/jmportal/H5/appSceneid/html/sceneChoose.html?id="+id+"&type=0&name="+sceneName+"&loginname=&userid=&areacode="+areaCode,"办事指南","","","1");
            }
        }else{
            if(userInfo!=null){
                ShareWebViewActivity.intentActivity(this,"http://service-portal.example/jmportal/H5/item-detail/index.html?id="+id+"&sceneid="+sceneid+"&userid="+userInfo.getId()+"&areacode="+areaCode+"&userType="+userInfo.getXa_type()+"&itemType="+resourceId,"办事指南","","","1");
            }else {
                ShareWebViewActivity.intentActivity(this,"http://service-portal.example/jmportal/H5/item-detail/index.html?id="+id+"&sceneid="+sceneid+"&userid=&areacode="+areaCode+"&userType=&itemType="+resourceId,"办事指南","","","1");
            }
        }

    }

    /**
     * 显示有数据的状态
     */
    private void showDataState() {
        // Both state helpers hide the progress bar and toast when offline; they differ only in the
        // visibility of the no-data text.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
    }

    /**
     * 显示无数据的状态
     */
    private void showEmptyState() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
    }
}
