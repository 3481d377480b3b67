/*
 * Shows the user's "mine" page: a header with the signed-in user's masked name, avatar and
 * certification state, and below it a RecyclerView of menu entries built from a column list loaded
 * through ColumnPresenter. initData starts the column load and reads the current user from
 * LoginManager, and the RxBus "login" and "loginout" events re-read that user. showColumnList
 * turns the flat column list into a two-level menu of title-plus-grid groups or single rows, and
 * taps on those entries open native screens or web pages. Certification runs in steps:
 * verifyRealName, then UserModel.initFaceVerify, then startFaceCertify, and showColumnMessage
 * handles the result code and refetches the user.
 */
package com.eldero.android.product.application.column.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.norlario.android.utilslibrary.BarUtils;
import com.norlario.android.utilslibrary.ScreenUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.activity.SettingActivity;
import com.eldero.android.product.application.callback.ColumnListView;
import com.eldero.android.product.application.callback.ColumnPresenter;
import com.eldero.android.product.application.callback.ColumnPresenterImpl;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.application.xian.main.activity.ShareWebViewActivity;
import com.eldero.android.product.application.xian.my.activity.MyComplaintActivity;
import com.eldero.android.product.application.xian.my.activity.MyOpinionListActivity;
import com.eldero.android.product.application.xian.my.login.activity.XaUserLoginActivity;
import com.eldero.android.product.application.xian.opinion.MyOpinionActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.base.user.mvp.UserModel;
import com.eldero.android.product.util.StringMasker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MineFragment extends BaseFragment<ColumnPresenter> implements ColumnListView {

    @ViewInject(R.id.status_bar_view)
    private View statusBarView;

    @ViewInject(R.id.setting_iv)
    ImageView settingButton;
    @ViewInject(R.id.user_avatar_linear)
    private LinearLayout avatarLinear;
    @ViewInject(R.id.mine_user_avatar)
    private ImageView avatarImage;
    @ViewInject(R.id.home_right_user_name)
    private TextView userNameText;
    @ViewInject(R.id.user_avatar_rl)
    private RelativeLayout avatarLayout;
    @ViewInject(R.id.renzheng_tv)
    private TextView renzhengText;
    @ViewInject(R.id.renzheng_iv)
    private ImageView renzhengIcon;
    @ViewInject(R.id.renzheng_ll)
    private LinearLayout renzhengLayout;

    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerView;

    @ViewInject(R.id.jiazaizhong)
    RelativeLayout loadingLayout;
    @ViewInject(R.id.nodata_rl)
    private RelativeLayout noDataLayout;


    /**
     * Sub-adapters in display order; showColumnList replaces this list on each load, and the add
     * methods append to it.
     */
    private List<DelegateAdapter.Adapter> columnItems;
    private DelegateAdapter adapter;
    /**
     * Parent id that marks top-level entries in showColumnList; it comes from the fragment
     * arguments and is "" when absent.
     */
    private String channelId;
    private LoginManager userManager;
    /**
     * Null while nobody is signed in; click handlers use this to choose between the login screen
     * and the requested page.
     */
    UserInfoEntity userInfo;//用户信息
    private Handler handler;
    UserModel userModel ;

    /**
     * Stores the channel id under "CHANNEL_ID", the key initData reads back.
     */
    public static MineFragment newInstance(String channelId) {

        Bundle args = new Bundle();
        args.putString("CHANNEL_ID", channelId);
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * 发起实名认证
     */
    private void verifyRealName() {
        // Without both name and ID number nothing happens, with no message, and the loading
        // overlay stays hidden.
        if (StringUtils.isEmpty(userInfo.getName()) || StringUtils.isEmpty(userInfo.getIdcard())) {
            return;
        }
        // The overlay stays visible until startFaceCertify hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        userModel.initFaceVerify(userInfo.getName(), userInfo.getIdcard(), new ValidateCallback(this));
    }

    private void refreshCertifyState() {
        // Level "2" is the certified state: it sets the certified text and icon here, and the
        // row's click handler ignores taps in this state.
        final String levelval = userInfo.getUserLevel();
        renzhengText.setText("2".equals(levelval) ? "实名认证用户" : "点击认证 >");
        renzhengIcon.setVisibility("2".equals(levelval) ? View.VISIBLE : View.GONE);
    }

    private void refreshUserInfo(){
        userInfo = userManager.getCurrentUser();
        if (userInfo != null) {
            // An empty name falls back to the masked login id; otherwise the masked name is shown.
            if(userInfo.getName().equals("")){
                userNameText.setText(StringMasker.maskAllExceptFirstTwo(userInfo.getLoginid()));
            }else {
                userNameText.setText(StringMasker.maskAllExceptLastChar(userInfo.getName()));
            }

            // Only xa_type "1" shows the certification row; any other type gets the alternate
            // avatar and no row.
            if (userInfo.getXa_type().equals("1")){
                avatarImage.setImageResource(R.drawable.geren_img);
                renzhengLayout.setVisibility(View.VISIBLE);
                refreshCertifyState();
            }else {
                avatarImage.setImageResource(R.drawable.faren_img);
                renzhengLayout.setVisibility(View.GONE);
            }

        } else {
            avatarLinear.setVisibility(View.VISIBLE);
            userNameText.setText("立即登录");
            renzhengLayout.setVisibility(View.GONE);
            avatarImage.setImageResource(R.drawable.mine_user_avatar);
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_mine_fragment;
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        // The presenter load starts before the overlay is shown, and either showColumnList or
        // showColumnsLoaded hides it again.
        channelId = getArguments().getString("CHANNEL_ID", "");
        presenter.loadColumns(channelId);
        loadingLayout.setVisibility(View.VISIBLE);
        // The handler must exist before LoginManager is built because it is passed to the
        // constructor; on MSG_SAVE_OK it re-reads the user and refreshes only the certification
        // row. Returning false leaves the message unconsumed.
        handler = new Handler(msg -> {
            if (msg.what == LoginManager.MSG_SAVE_OK) {
                userInfo = userManager.getCurrentUser();
                refreshCertifyState();
            }
            return false;
        });
        userManager = new LoginManager(getActivity(), handler);
        refreshUserInfo();
        // bindToLifecycle ends both subscriptions with the fragment, so a login or logout
        // elsewhere re-runs refreshUserInfo only while the fragment is alive.
        RxBus.getInstance().observe("login").compose(bindToLifecycle()).subscribe(event -> {
            refreshUserInfo();
        });
        RxBus.getInstance().observe("loginout").compose(bindToLifecycle()).subscribe(event -> {
            refreshUserInfo();
        });

    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenterImpl();
    }

    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> list) {
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        // The old sub-adapters are detached and the adapter is set again before rebuilding, so a
        // reload never stacks groups from an earlier response.
        adapter.removeAdapters(columnItems);
        recyclerView.removeAllViews();
        columnItems = new LinkedList<>();
        recyclerView.setAdapter(adapter);
        if (list != null && list.size() > 0) {
            // 组列
            List<ColumnEntity.ResourceEntity> topEntities = new ArrayList<>();
            // Two levels are built: entries whose parid equals channelId are top-level, and each
            // top-level entry collects entries whose parid is its resourceId. With channelId "A"
            // and list X(par A), Y(par X), Z(par A), X becomes a title plus a grid of Y and Z
            // becomes a single row. Deeper entries are never shown, and order follows the list.
            for (ColumnEntity.ResourceEntity myColumn : list) {
                if (channelId.equals(myColumn.getParid())) {
                    topEntities.add(myColumn);
                }
            }
            for (ColumnEntity.ResourceEntity topEntity : topEntities) {
                List<ColumnEntity.ResourceEntity> childEntities = new ArrayList<>();
                String resourceId = topEntity.getResourceId();
                for (ColumnEntity.ResourceEntity myColumn : list) {
                    if (resourceId.equals(myColumn.getParid())) {
                        childEntities.add(myColumn);
                    }
                }
                if (childEntities.size() > 0) {
                    addColumnGroup(topEntity.getResourceName(), childEntities);
                } else {
                    addColumnItem(topEntity);
                }
            }
            // Sub-adapters are handed over once, after all groups are built.
            adapter.setAdapters(columnItems);
        } else {
            // A null or empty list shows the no-data view, whose click retries the load.
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        //布局设置
        statusBarView.getLayoutParams().height = BarUtils.getStatusBarHeight();
        // The header height is 7/15 of the screen width, for example 1080 px wide gives 504 px.
        avatarLayout.getLayoutParams().height = ScreenUtils.getScreenWidth()*7/15;
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps the pooled views per view type: one for type 0 and six each for types 1 and 2.
        viewPool.setMaxRecycledViews(0, 1);
        viewPool.setMaxRecycledViews(1, 6);
        viewPool.setMaxRecycledViews(2, 6);
        adapter = new DelegateAdapter(layoutManager,true);
        recyclerView.setAdapter(adapter);
        columnItems = new LinkedList<>();
        //控件监听
        avatarLinear.setOnClickListener(v -> {
            if (userInfo == null) {
                Intent intent = new Intent(getActivity(), XaUserLoginActivity.class);
                startActivity(intent);
            } else {
                String url ;
                // xa_type "1" requests the person profile page, and every other type requests the
                // legal profile page.
                if (userInfo.getXa_type().equals("1")){
                  url = UrlConstants.miniProgramBaseUrl + "xianSecondPhase/html/myData.html?userid="+userInfo.getId()+"&type=person";
                }else {
                     url = UrlConstants.miniProgramBaseUrl + "xianSecondPhase/html/myData.html?userid="+userInfo.getId()+"&type=legal";
                }
                ShareWebViewActivity.intentActivity(getActivity(), url, "个人信息", "", "", "1");
            }
        });
        settingButton.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
        });
        renzhengLayout.setOnClickListener(v -> {
            // Already-certified users (level "2") get no action; others start verifyRealName.
            if ("2".equals(userInfo.getUserLevel())) {
                return;
            }
            verifyRealName();
        });
        noDataLayout.setOnClickListener(v -> {
            // Retry only runs with a non-empty channel id, since an empty id cannot select any
            // top-level entries.
            if (!StringUtils.isEmpty(channelId)) {
                // 重新加载
                ((ColumnPresenter) presenter).loadColumns(channelId);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Package-private, so code outside this class in the same package can invoke it with the
     * certify id and URL; it hides the overlay and passes both values to the verification service,
     * whose result FaceVerifyCallback receives.
     */
    void startFaceCertify(String certifyId, String certifyUrl) {
        loadingLayout.setVisibility(View.GONE);
        JSONObject userParams = new JSONObject();
        userParams.put("url", certifyUrl);
        userParams.put("certifyId", certifyId);
        ServiceFactory.build().startService(getActivity(), userParams, new FaceVerifyCallback(this));
    }

    /**
     * Adds a title row followed by a grid of the children; grid taps go to login when signed out,
     * or else openMenuPage with the tapped title.
     */
    private void addColumnGroup(String title, List<ColumnEntity.ResourceEntity> columnSet) {
        TitleAdapter titleAdapter = new TitleAdapter(title, getActivity());
        columnItems.add(titleAdapter);
        GridAdapter gridAdapter = new GridAdapter(columnSet);
        columnItems.add(gridAdapter);
        gridAdapter.setListener(title1 -> {
            if (userInfo == null) {
                Intent intent = new Intent(getActivity(), XaUserLoginActivity.class);
                startActivity(intent);
            } else {
                openMenuPage(title1);
            }


        });
    }

    /**
     * Adds a childless top-level entry as one row. Its tap is matched against fixed titles to pick
     * a native screen or web page, and unknown titles show the not-available toast.
     */
    private void addColumnItem(final ColumnEntity.ResourceEntity column) {
        ColumnAdapter columnAdapter = new ColumnAdapter(column);
        columnItems.add(columnAdapter);
        columnAdapter.setListener(title -> {
            if (userInfo == null) {
                Intent intent = new Intent(getActivity(), XaUserLoginActivity.class);
                startActivity(intent);
            } else {

                if ("我的咨询".equals(title)) {
                    MyOpinionListActivity.intentActivity(getActivity(), "3");
                } else if ("我的投诉".equals(title)) {
                    Intent intent = new Intent(getActivity(), MyComplaintActivity.class);
                    startActivity(intent);
                } else if ("意见反馈".equals(title)) {
                    Intent intent = new Intent(getActivity(), MyOpinionActivity.class);
                    startActivity(intent);
                }else if ("我的快递".equals(title)) {
                    String url = "http://gov-service.example/jmportal/H5/appSceneid/html/wdkd.html";
                    ShareWebViewActivity.intentActivity(getActivity(), url, title, "", "", "1");
                }else if ("我的地址".equals(title)) {
                    // The address page takes both the customer number and the user id.
                    String url = UrlConstants.miniProgramBaseUrl + "xianSecondPhase/html/addressManage.html?customer_no="+userInfo.getUser_no()+"&userid="+userInfo.getId();
                    ShareWebViewActivity.intentActivity(getActivity(), url, title, "", "", "1");
                } else {
                    ToastUtils.showToast("暂未开放此功能，请下载最新版本");
                }
            }

        });
    }


    @Override
    public void showColumnsLoaded(List<ColumnEntity.ResourceEntity> r) {
        // Shows a data-error toast and the retryable no-data view; the list argument is not read.
        ToastUtils.showToast("获取数据异常");
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showColumnMessage(String s) {
        loadingLayout.setVisibility(View.GONE);
        // Only result "0" counts as success; it refetches the user details so the certification
        // row can update when the handler receives MSG_SAVE_OK.
        if ("0".equals(s)) {
            ToastUtils.showToast("认证成功");
            userManager.fetchUserDetail(userInfo.getId(),userInfo.getXa_type(),userInfo.getLoginid());
        } else {
            ToastUtils.showToast("认证失败");
        }
    }

    /**
     * Maps a grid title to a web page URL built from the current user's fields and opens it in
     * ShareWebViewActivity with the title as the page caption.
     */
    private void openMenuPage(String title) {
        String url;
        switch (title) {
            case "社保":

                url = "http://gov-service.example/jmportal/H5/xasb/index.html";


                break;
            case "公积金":
                url = "http://gov-service.example/jmportal/H5/xagjj/index.html";

                break;
            case "我的办件":

                url = UrlConstants.miniProgramBaseUrl + "xianSecondPhase/html/wdbj.html?id="+userInfo.getId();

                break;
            case "我的预约":
                url = UrlConstants.miniProgramBaseUrl + "xianSecondPhase/html/myReservation.html?userid="+userInfo.getId()+"&cardId="+userInfo.getIdcard()+"&customer_id="+userInfo.getUser_no();

                break;
            case "我的证照库":
                url = UrlConstants.miniProgramBaseUrl + "xianSecondPhase/html/myLicenseAndFile.html?id="+userInfo.getUser_no()+"&type=0"+"&isoperation=0";

                break;
            case "我的资料库":
                url = UrlConstants.miniProgramBaseUrl + "xianSecondPhase/html/myLicenseAndFile.html?id="+userInfo.getUser_no()+"&type=1"+"&isoperation=0";

                break;
            case "我的收藏":
                // The area code comes from default shared preferences, and its stored fallback is
                // used when "area_code" was never saved.
                String code = SpUtils.getDefaultInstance().getString("area_code", "610100000000");
                url="http://gov-service.example/jmportal/H5/myCollect/index.html"+"?userType="+userInfo.getXa_type()+"&userid="+userInfo.getId()+"&areacode="+code;

                break;
            case "我的评价":

                url = UrlConstants.evaluatePageUrl + "?userId="+userInfo.getUser_no()+"&pageSize=10";

                break;
            // Titles without a page show the not-available toast.
            default:
                url="";
                ToastUtils.showToast("暂未开放此功能，请下载最新版本");
        }
        ShareWebViewActivity.intentActivity(getActivity(), url, title, "", "", "1");
    }


}
