/*
 * Hosts fragments inside R.id.wrap_fl, picking what to show from which nested Bundle the launching
 * Intent carries. Each static intent overload packs its arguments into a Bundle under its own
 * extra key and starts this activity. initView reads all six keys and, for each one present, calls
 * the matching show method, which sets the toolbar title and adds a fragment. The from value, read
 * only for special-topic launches, makes back navigation open the home activity first when it
 * equals "push". The ColumnTabsFragment.ColumnHost callbacks are all empty.
 */
package com.eldero.android.product.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.feature.search.dept.DeptSearchFragment;
import com.eldero.android.product.application.column.ui.fragment.AllCardFragment;
import com.eldero.android.product.application.column.ui.fragment.DriverLicenseFragment;
import com.eldero.android.product.application.column.ui.fragment.DrivingRecordFragment;
import com.eldero.android.product.application.column.ui.fragment.IdCardFragment;
import com.eldero.android.product.application.column.ui.fragment.MedicalInsuranceFragment;
import com.eldero.android.product.application.column.ui.fragment.SocialSecurityFragment;
import com.eldero.android.product.application.xian.my.mvp.CardInfoEntity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.ui.ColumnTabsFragment;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity.ChannelsBean;
import com.eldero.android.product.base.infolist.view2.InfoListFragment;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.view.TopToolBar;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class WrapFragmentActivity extends BaseActivity implements ColumnTabsFragment.ColumnHost {

    /**
     * Outer extra keys, one per launch mode. The card-bag and card-detail modes use the literal
     * keys "BUNDLE_CARD" and "CARD_DETAIL" instead of constants.
     */
    public static final String BUNDLE_COLUMN = "BUNDLE_COLUMN";
    public static final String BUNDLE_CHANNEL = "BUNDLE_CHANNEL";
    public static final String BUNDLE_ZT = "BUNDLE_ZT";
    public static final String BUNDLE_SEARCH = "BUNDLE_SEARCH";
    /**
     * Nested bundles taken from the Intent in initView. Each stays null unless its mode's extra
     * was sent, and a show method runs only when its bundle is non-null.
     */
    private Bundle columnBundle;
    private Bundle channelBundle;
    private Bundle ztBundle;
    private Bundle searchBundle;
    private Bundle cardBundle;
    private Bundle cardDetailBundle;
    /**
     * Keys inside the nested bundles.
     */
    public static final String COLUMN_ENTITY = "COLUMN_ENTITY";
    public static final String CHANNEL_ENTITY = "CHANNEL_ENTITY";
    public static final String ZT_ID = "ZT_ID";

    public static final String ZT_NAME = "ZT_NAME";
    /**
     * Shared by two modes: in the special-topic bundle it holds the topic type (1 or 2), and in
     * the search bundle it holds the search type passed to DeptSearchFragment.
     */
    public static final String TYPE = "TYPE";
    public static final String FROM = "FROM";

    public static final String USER_TYPE = "USER_TYPE";
    public static final String SITE_ID = "SITE_ID";


    /**
     * Annotated for xUtils view injection; initView and every show method call methods on it.
     */
    @ViewInject(R.id.top_toolbar)
    private TopToolBar topToolBar;

    private String from;

    /**
     * 展示栏目Fragment
     */
    private void showColumn() {
        //获取栏目实体类
        ColumnEntity.ResourceEntity columnEntity = (ColumnEntity.ResourceEntity) columnBundle.getParcelable(COLUMN_ENTITY);
        // A bundle without the parcel returns before touching the toolbar, leaving the container
        // empty.
        if (columnEntity == null) {
            return;
        }
        topToolBar.setTitle(columnEntity.getResourceName());
        Fragment columnFragment = FragmentFactory.createColumnFragment(columnEntity);
        if (columnFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // add, not replace: the fragment is layered into wrap_fl, so if several modes arrive
            // in one Intent their fragments stack in the same container.
            transaction.add(R.id.wrap_fl, columnFragment);
            transaction.commit();
        }

    }

    private void showChannel() {
        ChannelsBean channelsBean = (ChannelsBean) channelBundle.getParcelable(CHANNEL_ENTITY);
        // Same early return as showColumn when the channel parcel is missing.
        if (channelsBean == null)
            return;
        topToolBar.setTitle(channelsBean.getName());
        Fragment channelFragment = FragmentFactory.createChannelFragment(channelsBean);
        if (channelFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.wrap_fl, channelFragment);
            transaction.commit();
        }
    }

    private void showSpecialTopic() {
        // getInt returns 0 when TYPE is absent. 0 matches neither case, so the title is still set
        // but no fragment is added.
        int zttype = ztBundle.getInt(TYPE);
        String columnId = ztBundle.getString(ZT_ID, "");
        topToolBar.setTitle(ztBundle.getString(ZT_NAME, ""));
        // onBackPressed reads the stored value.
        // It is only set for special-topic launches, so every other launch leaves it null and back
        // behaves normally.
        from = ztBundle.getString(FROM, "");
        Fragment fragment = null;
        switch (zttype) {
            case 1:
                fragment = ColumnTabsFragment.newInstance(columnId);
                break;
            case 2:
                // Empty commontype and issearch 0, which is the same fragment FragmentFactory's
                // default commontype branch would build for this id.
                fragment = InfoListFragment.newInstance(columnId, "", 0);
                break;

        }
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.wrap_fl, fragment);
            transaction.commit();
        }
    }


    private void showSearch() {
        String usertype = searchBundle.getString(USER_TYPE, "");
        String siteId = searchBundle.getString(SITE_ID, "");
        int type = searchBundle.getInt(TYPE);
        UserInfoEntity userInfoEntity = searchBundle.getParcelable("userInfoEntity");
        Fragment fragment = null;
        // Both branches build the same DeptSearchFragment with the type forwarded. Only the
        // toolbar title differs: type 1 against any other value, including the 0 that getInt
        // returns when TYPE is missing.
        if (1 == type) {
            //办事部门
            topToolBar.setTitle("办事部门");
            fragment = DeptSearchFragment.newInstance(usertype, siteId, type);
        } else {
            topToolBar.setTitle("办事主题");
            fragment = DeptSearchFragment.newInstance(usertype, siteId, type);
        }
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.wrap_fl, fragment);
            transaction.commit();
        }
    }

    private void showCardBag() {
        // The list is null if "cardInfoList" was never put, and it is handed to AllCardFragment
        // either way.
        ArrayList<CardInfoEntity.ResourceEntity> cardInfoList = cardBundle.getParcelableArrayList("cardInfoList");
        topToolBar.setTitle("我的卡包");
        Fragment fragment = null;
        fragment = AllCardFragment.newInstance(cardInfoList);

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.wrap_fl, fragment);
            transaction.commit();
        }
    }

    private void showCardDetail() {
        // type is a string code from "1" to "5". Null or any other value leaves the title unset
        // and adds no fragment.
        String type = cardDetailBundle.getString("type");
        String idcard = cardDetailBundle.getString("idcard");
        Fragment fragment = null;
        if ("1".equals(type)) {
            topToolBar.setTitle("居民身份证网上凭证");
            fragment = IdCardFragment.newInstance(idcard);
        }// 2.医保卡，3.社保卡，4.驾驶证，5.行驶证
        else if ("2".equals(type)) {
            topToolBar.setTitle("居民电子医保卡");
            fragment = MedicalInsuranceFragment.newInstance(idcard);
        } else if ("3".equals(type)) {
            topToolBar.setTitle("社保卡");
            fragment = SocialSecurityFragment.newInstance(idcard);
        } else if ("4".equals(type)) {
            topToolBar.setTitle("电子驾驶证");
            fragment = DriverLicenseFragment.newInstance(idcard);
        } else if ("5".equals(type)) {
            topToolBar.setTitle("电子行驶证");
            fragment = DrivingRecordFragment.newInstance(idcard);
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.wrap_fl, fragment);
            transaction.commit();
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        // All six extras are read, so an Intent carrying several bundles runs several show methods
        // in the order below. Their fragments stack, and the title set last wins.
        columnBundle = getIntent().getBundleExtra(BUNDLE_COLUMN);
        channelBundle = getIntent().getBundleExtra(BUNDLE_CHANNEL);
        ztBundle = getIntent().getBundleExtra(BUNDLE_ZT);
        searchBundle=getIntent().getBundleExtra(BUNDLE_SEARCH);
        cardBundle=getIntent().getBundleExtra("BUNDLE_CARD");
        cardDetailBundle=getIntent().getBundleExtra("CARD_DETAIL");
        if (columnBundle != null) {
            showColumn();
        }
        if (channelBundle != null) {
            showChannel();
        }
        if (ztBundle != null) {
            showSpecialTopic();
        }
        if(searchBundle != null){
            showSearch();
        }

        if(cardBundle != null){
            showCardBag();
        }

        //返回
        topToolBar.setOnLeftClickListener(this :: onBackPressed);

        if(cardDetailBundle != null){
            showCardDetail();
        }
    }

    @Override
    public void onBackPressed() {
        // The toolbar's left button is wired to this method in initView, so it follows the same
        // path as the system back key. For a pushed topic launch, the home activity, named by
        // class in UrlConstants.homeActivityName under this app's package, is started before super
        // finishes this screen.
        if ("push".equals(from)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), UrlConstants.homeActivityName));
            startActivity(intent);
        }
        super.onBackPressed();
    }

    /**
     * Column mode: the entity travels as a Parcelable and is read back in showColumn under
     * COLUMN_ENTITY.
     */
    public static void intent(Activity mContext, ColumnEntity.ResourceEntity columnEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(COLUMN_ENTITY, columnEntity);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_COLUMN, bundle);
        intent.setClass(mContext, WrapFragmentActivity.class);
        mContext.startActivity(intent);
    }

    public static void intent(Activity mContext, ChannelsBean channelsBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CHANNEL_ENTITY, channelsBean);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_CHANNEL, bundle);
        intent.setClass(mContext, WrapFragmentActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Takes a plain Context rather than an Activity, unlike the other overloads. With from "push",
     * FLAG_ACTIVITY_NEW_TASK starts the activity in a task of its own, and FLAG_ACTIVITY_CLEAR_TOP
     * closes any activities above an existing instance in that task.
     */
    public static void intent(Context mContext, String columnId, String columnname, int zttype, String from) {
        Bundle bundle = new Bundle();
        bundle.putString(ZT_ID, columnId);
        bundle.putString(ZT_NAME, columnname);
        bundle.putInt(TYPE, zttype);
        bundle.putString(FROM, from);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_ZT, bundle);
        intent.setClass(mContext, WrapFragmentActivity.class);
        if ("push".equals(from)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        mContext.startActivity(intent);
    }

    /**
     * Search mode: type 1 selects the first of the two titles in showSearch, and any other value
     * selects the second.
     */
    public static void intent(Activity mContext, String usertype, String siteid, int type) {
        Bundle bundle = new Bundle();
        bundle.putString(USER_TYPE, usertype);
        bundle.putString(SITE_ID, siteid);
        bundle.putInt(TYPE, type);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_SEARCH, bundle);
        intent.setClass(mContext, WrapFragmentActivity.class);
        mContext.startActivity(intent);
    }
    /**
     * Card-bag mode, keyed by the literal "BUNDLE_CARD". The list must be an ArrayList to use
     * putParcelableArrayList.
     */
    public static void intent(Activity mContext, ArrayList<CardInfoEntity.ResourceEntity>  cardInfoList) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("cardInfoList", cardInfoList);
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_CARD", bundle);
        intent.setClass(mContext, WrapFragmentActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Card-detail mode: type must be one of "1" to "5" for showCardDetail to add a fragment, and
     * idcard is passed straight to that fragment.
     */
    public static void intent(Activity mContext, String type, String idcard) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("idcard", idcard);
        Intent intent = new Intent();
        intent.putExtra("CARD_DETAIL", bundle);
        intent.setClass(mContext, WrapFragmentActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The ColumnHost callbacks below are empty, so calls a hosted ColumnTabsFragment makes through
     * them have no effect here.
     */
    @Override
    public void hideBottomView() {

    }

    @Override
    public void showBottomView() {

    }

    @Override
    public void setFragment(ColumnTabsFragment fragment) {

    }

    @Override
    public void setPresenter() {

    }
}
