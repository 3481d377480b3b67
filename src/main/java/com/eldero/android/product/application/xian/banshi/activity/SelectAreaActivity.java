/*
 * Lets the user pick an area from a list loaded by the presenter. initData asks
 * BanshiPresenterImpl for the list, and showArea splits it by type into sAreas, xAreas and qAreas,
 * each shown in its own AutoFlowLayout through an AreaAdapter. The three click listeners read
 * those package-private lists and the selection fields, save the choice to preferences, post it on
 * the RxBus "area" channel and finish the screen. The stored area is read back from preferences at
 * setup and again in every adapter view.
 */
package com.eldero.android.product.application.xian.banshi.activity;

import com.norlario.android.utilslibrary.NetworkUtils;
import com.norlario.android.utilslibrary.SpUtils;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiPresenter;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiPresenterImpl;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiView;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaActivity extends BaseActivity<BanshiPresenter> implements BanshiView,View.OnClickListener {
    // 所有区域数据
    private List<AreaEntity> areaEntities = new ArrayList<>();
    private AutoFlowLayout gridviewS,gridviewX,gridviewQ;
    private LinearLayout topLeftBack;

    String selectedAreaName;//选中区域名称
    /**
     * Read once in initView; the click listeners compare each tap against it, so it stays the area
     * stored when the screen opened.
     */
    String savedAreaName;//当前保存的区域名称
    String selectedAreaCode;
    String selectedAreaIid;

    /**
     * Filled by showArea from entries of type "0", "1" and "2" respectively, and indexed by the
     * tapped position in SAreaClickListener, XAreaClickListener and QAreaClickListener.
     */
    List<AreaEntity> sAreas = new ArrayList<>();
    List<AreaEntity> xAreas = new ArrayList<>();
    List<AreaEntity> qAreas = new ArrayList<>();

    private List<AreaEntity> adapterAreas = new ArrayList<>();
    /**
     * Replaced by the "Type" intent extra in initView and returned unchanged in every posted
     * bundle.
     */
    String type = "";


    /**
     * The type passed here is the "Type" extra that initView reads back.
     */
    public static void intetnActivity(Activity context, String type){
        Intent local = new Intent(context, SelectAreaActivity.class);
        local.putExtra("Type",type);
        context.startActivity(local);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.select_area_activity;
    }


    @Override
    protected void initData() {
        presenter.loadAreaList();
    }

    @Override
    protected void initView() {
        // Falls back to a fixed default name when nothing is stored yet; AreaAdapter uses the same
        // default when highlighting.
        savedAreaName = SpUtils.getDefaultInstance().getString("area_name","西安市");
        type = getIntent().getStringExtra("Type");
        gridviewS = (AutoFlowLayout) findViewById(R.id.area_gridview_s);
        gridviewX = (AutoFlowLayout) findViewById(R.id.area_gridview_x);
        gridviewQ = (AutoFlowLayout) findViewById(R.id.area_gridview_q);
        topLeftBack = (LinearLayout) findViewById(R.id.top_left_back);
        topLeftBack.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_back:
                finish();
            default:
                break;
        }
    }

    @Override
    public void setPresenter() {
        presenter = new BanshiPresenterImpl();
    }

    /**
     * Clears the three lists first, so a repeated delivery replaces entries rather than adding to
     * them. For types "0","1","1","2","3" the result is one entry in sAreas, two in xAreas and one
     * in qAreas, and the "3" entry is dropped. Adapters and listeners are attached only when the
     * list has entries, so an empty list leaves the layouts as they were.
     */
    @Override
    public void showArea(List<AreaEntity> lists) {
        areaEntities = lists;
        sAreas.clear();
        xAreas.clear();
        qAreas.clear();
        // getType() is called on every entry, so an entry with a null level would throw.
        if (areaEntities.size() > 0 && !"".equals(areaEntities)) {
            for (AreaEntity areaEntity : areaEntities) {
                if (areaEntity.getType().equals("0")) {
                    sAreas.add(areaEntity);
                } else if(areaEntity.getType().equals("1")){
                    xAreas.add(areaEntity);
                } else if(areaEntity.getType().equals("2")){
                    qAreas.add(areaEntity);
                }
            }

            gridviewS.setAdapter(new AreaAdapter(sAreas));
            gridviewX.setAdapter(new AreaAdapter(xAreas));
            gridviewQ.setAdapter(new AreaAdapter(qAreas));

            gridviewS.setOnItemClickListener(new SAreaClickListener(this));
            gridviewX.setOnItemClickListener(new XAreaClickListener(this));
            gridviewQ.setOnItemClickListener(new QAreaClickListener(this));
        }

    }

    /**
     * Of the callbacks from here down, only showRefreshError does anything; the rest have empty
     * bodies.
     */
    public void showTopMessage(String msg) {

    }

    public void showBannerList(List<InfoEntity> lists) {

    }

    @Override
    public void showRefreshList(List<InfoEntity> lists, String area) {

    }

    @Override
    public void showMoreInfoList(List<InfoEntity> lists, String area) {

    }

    @Override
    public void showSceneList(List<InfoEntity> lists) {

    }

    @Override
    public void showDeptThemeList(List<AreaEntity> lists, String area) {

    }

    @Override
    public void showMoreError() {

    }

    @Override
    public void showRefreshError() {
        // Only an offline device gets a toast; any other refresh failure passes without notice.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.net_error);
        }
    }

    public void showLocalList(List<InfoEntity> lists) {

    }

    public void showLocalBanner(List<InfoEntity> lists) {

    }

    public void showSearchList(List<InfoEntity> lists) {

    }

    public void showSearchMore(List<InfoEntity> lists) {

    }

    /**
     * Each position gets a newly inflated view with no parent, so no reused view carries an old
     * highlight. The stored area name is read from preferences on every call, and the matching
     * entry gets the selected background and theme text color.
     */
    class AreaAdapter extends FlowAdapter {
        public AreaAdapter(List<AreaEntity> allChannels) {
            super(allChannels);
            adapterAreas = allChannels;
        }

        @Override
        public View getView(int position) {
            View convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.area_item_layout,null);
            TextView text = convertView.findViewById(R.id.areatv);
            //设置当前行内容
            text.setText(adapterAreas.get(position).getName());
            if(adapterAreas.get(position).getName().equals(SpUtils.getDefaultInstance().getString("area_name","西安市"))){
                text.setBackgroundResource(R.drawable.area_selected_bg_new);
                text.setTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.app_theme_color));
            }
            return convertView;
        }
    }

}
