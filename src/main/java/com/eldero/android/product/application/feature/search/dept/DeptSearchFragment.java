/*
 * Fragment that shows either departments (type 1) or themes (any other type) in a grid. Tapping an
 * item asks BanshiPresenter for the first page of matching entries. showDeptThemeList fills the
 * grid, and the tap records selectedIndex. showRefreshList then opens a ShareWebViewActivity page
 * built from the chosen item, the user and the area, or shows a toast when nothing was found.
 * initView must read the arguments from newInstance before any request, because type, userType and
 * siteId decide which calls are made.
 */
package com.eldero.android.product.application.feature.search.dept;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.JLog;
import com.norlario.android.utilslibrary.NetworkUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.platform.widget.MyGridView;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiPresenter;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiPresenterImpl;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiView;
import com.eldero.android.product.application.xian.main.activity.ShareWebViewActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class DeptSearchFragment extends BaseFragment<BanshiPresenter> implements BanshiView {
    @ViewInject(R.id.search_grid_view)
    private MyGridView gridView;
    private UserInfoEntity userInfo;
    /**
     * Read from shared preferences in initView and sent with every request and every page URL.
     */
    String areaCode;
    /**
     * Derived from the logged-in user's xa_type in initView; stays null when nobody is logged in,
     * and in that case the URLs use role=0.
     */
    private String role;
    String userType = "";
    private String siteId = "";
    private String extra = "";
    /**
     * Items shown in the grid. showDeptThemeList replaces the whole list, and AreaAdapter and
     * showRefreshList read it live.
     */
    List<AreaEntity> areas = new ArrayList<>();
    /**
     * Position of the last tapped grid item, used by showRefreshList to name the item in the
     * opened page.
     */
    int selectedIndex;
    /**
     * Set to "1" when the last search returned entries and to "0" when it returned none.
     */
    private String hasData = "";
    /**
     * 1 selects department mode; any other value selects theme mode. The mode changes the opening
     * request, the search arguments, the URL type and the toast text.
     */
    int type;

    @Override
    protected int getLayoutId() {
        return R.layout.xa_search_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // If arguments exist but a key is missing, the defaults are empty strings and type 1. With
        // no arguments at all, type stays at 0, which selects theme mode.
        if (getArguments() != null) {
            userType = getArguments().getString("user_type", "");
            siteId = getArguments().getString("site_id", "");
            type = getArguments().getInt("type", 1);
        }
        // The fallback area code is used only when none has been stored.
        areaCode = SpUtils.getDefaultInstance().getString("area_code", "610100000000");
        // type picks the opening request: loadSceneList with the area code, or loadDeptTheme with
        // the site id.
        if (type == 1) {
            presenter.loadSceneList(userType, areaCode, "1");
        } else {
            presenter.loadDeptTheme(userType, siteId, "2");
        }
        userInfo = new LoginManager(getActivity(), null).getCurrentUser();
        // A null user means nobody is logged in. For a logged-in user, xa_type "1" gives role "0"
        // and any other value gives role "1".
        if(userInfo != null) {
            if (userInfo.getXa_type().equals("1")) {
                role = "0";
            } else {
                role = "1";
            }
        }
    }

    @Override
    public void setPresenter() {
        presenter = new BanshiPresenterImpl();
    }

    /**
     * Area, scene-list and load-more results need no handling here. Only theme lists, refresh
     * results and refresh errors change this screen.
     */
    @Override
    public void showArea(List<AreaEntity> data) {

    }

    @Override
    public void showDeptThemeList(List<AreaEntity> data, String msg) {
        // The list is replaced even when empty, but a new adapter is set only for a non-empty
        // result.
        areas = data;
        if (areas.size() > 0) {
            AreaAdapter areaAdapter = new AreaAdapter();
            gridView.setAdapter(areaAdapter);
        }
    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> data, String msg) {
        // hasData records whether the search found anything. In each of the four branches below it
        // decides between opening the page and showing a toast.
        if (data.size() == 0) {
            hasData = "0";
        } else {
            hasData = "1";
        }
        // The four branches come from logged in or not, times department or theme mode. A
        // logged-in user sends isLogin set to the user id plus the derived role; otherwise the URL
        // carries isLogin=0 and role=0.
        if (userInfo != null) {
            if (type == 1) {
                if (hasData.equals("1")) {
                    // Example: in department mode with selectedIndex 1, whose item has name N and
                    // code C, the URL is miniProgramBaseUrl +
                    // xianSecondPhase/html/getevents.html?name=N&type=dept&code=C&usertype=<userType>&isLogin=<user
                    // id>&role=<role>&areacode=<areaCode>. N is also passed as the page title.
                    ShareWebViewActivity.intentActivity(getActivity(), UrlConstants.miniProgramBaseUrl + "xianSecondPhase/html/getevents.html?name=" + areas.get(selectedIndex).getName() + "&type=dept&code=" + areas.get(selectedIndex).getCode() + "&usertype=" + userType + "&isLogin=" + userInfo.getId() + "&role=" + role + "&areacode=" + areaCode, areas.get(selectedIndex).getName(), "0", "0", "1");
                    // The same URL is logged under the tag tester; the theme-mode branches log
                    // nothing.
                    JLog.print("tester", UrlConstants.miniProgramBaseUrl + "xianSecondPhase/html/getevents.html?name=" + areas.get(selectedIndex).getName() + "&type=dept&code=" + areas.get(selectedIndex).getCode() + "&usertype=" + userType + "&isLogin=" + userInfo.getId() + "&role=" + role + "&areacode=" + areaCode);
                } else {
                    ToastUtils.showToast("此部门暂无数据哦\n请选择其他部门");
                }
            } else {
                if (hasData.equals("1")) {
                    // Theme mode differs only in type=theme and in its toast text.
                    ShareWebViewActivity.intentActivity(getActivity(), UrlConstants.miniProgramBaseUrl + "xianSecondPhase/html/getevents.html?name=" + areas.get(selectedIndex).getName() + "&type=theme&code=" + areas.get(selectedIndex).getCode() + "&usertype=" + userType + "&isLogin=" + userInfo.getId() + "&role=" + role + "&areacode=" + areaCode, areas.get(selectedIndex).getName(), "0", "0", "1");
                } else {
                    ToastUtils.showToast("此主题暂无数据哦\n请选择其他主题");
                }
            }
        } else {
            if (type == 1) {
                if (hasData.equals("1")) {
                    // Without a login the URL carries the fixed values isLogin=0 and role=0.
                    ShareWebViewActivity.intentActivity(getActivity(), UrlConstants.miniProgramBaseUrl + "xianSecondPhase/html/getevents.html?name=" + areas.get(selectedIndex).getName() + "&type=dept&code=" + areas.get(selectedIndex).getCode() + "&usertype=" + userType + "&isLogin=0&role=0&areacode=" + areaCode, areas.get(selectedIndex).getName(), "0", "0", "1");
                    JLog.print("tester", UrlConstants.miniProgramBaseUrl + "xianSecondPhase/html/getevents.html?name=" + areas.get(selectedIndex).getName() + "&type=dept&code=" + areas.get(selectedIndex).getCode() + "&usertype=" + userType + "&isLogin=0&role=0&areacode=" + areaCode);
                } else {
                    ToastUtils.showToast("此部门暂无数据哦\n请选择其他部门");
                }
            } else {
                if (hasData.equals("1")) {
                    ShareWebViewActivity.intentActivity(getActivity(), UrlConstants.miniProgramBaseUrl + "xianSecondPhase/html/getevents.html?name=" + areas.get(selectedIndex).getName() + "&type=theme&code=" + areas.get(selectedIndex).getCode() + "&usertype=" + userType + "&isLogin=0&role=0&areacode=" + areaCode, areas.get(selectedIndex).getName(), "0", "0", "1");
                } else {
                    ToastUtils.showToast("此主题暂无数据哦\n请选择其他主题");
                }
            }

        }
    }

    @Override
    public void showRefreshError() {
        // A failed refresh shows the network error toast only when there is no connection; other
        // failures show nothing.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.net_error);
        }
    }

    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> data, String msg) {
    }

    @Override
    public void showMoreError() {
    }

    @Override
    public void showSceneList(List<InfoListEntity.InfoEntity> data) {

    }

    /**
     * Adapter over the fragment's areas field, read live, so its count follows whatever list
     * showDeptThemeList last stored.
     */
    class AreaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int i) {
            return areas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            AreaViewHolder viewHolder;
            // A new cell inflates the layout and keeps its views in a holder in the tag, so
            // recycled cells skip findViewById.
            if (convertView == null) {
                viewHolder = new AreaViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.dept_theme_list_layout, viewGroup, false);
                viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_name_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AreaViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(areas.get(i).getName());
            // A new listener is bound on every call, so a recycled cell acts on its current
            // position i.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Department mode passes the item code in the argument after areaCode and an
                    // empty string in the next one; theme mode swaps the two. Both ask for page 1
                    // with UrlConstants.pageSize entries.
                    if (type == 1) {
                        presenter.loadSearchList(userType, areaCode, areas.get(i).getCode(), "", 1, UrlConstants.pageSize, "");
                    } else {
                        presenter.loadSearchList(userType, areaCode, "", areas.get(i).getCode(), 1, UrlConstants.pageSize, "");
                    }
                    // showRefreshList reads selectedIndex to name the item, so the search result
                    // must arrive after this assignment.
                    selectedIndex = i;
                }
            });
            return convertView;
        }

        private class AreaViewHolder {
            private TextView nameView = null;
            private RelativeLayout itemLayout = null;
        }
    }

    /**
     * Stores the arguments under the same keys initView reads back; the keys must match on both
     * sides.
     */
    public static DeptSearchFragment newInstance(String user_type, String site_id, int type) {

        Bundle args = new Bundle();
        args.putString("user_type", user_type);
        args.putString("site_id", site_id);
        args.putInt("type", type);
        DeptSearchFragment deptSearchFragment = new DeptSearchFragment();
        deptSearchFragment.setArguments(args);
        return deptSearchFragment;
    }
}
