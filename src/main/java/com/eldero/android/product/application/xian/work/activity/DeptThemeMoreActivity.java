/*
 * Screen that lists the department or theme categories passed to it in an Intent. Callers start it
 * through intentActivity, which packs the list and two type strings as extras. initData reads them
 * back, sets the title from deptType, copies the list into areaList, and hands it with deptType to
 * a DeptThemeAdapter on a vertical list. Item clicks go to an AreaClickListener bound to this
 * activity, and the back button finishes it.
 */
package com.eldero.android.product.application.xian.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.banshi.adapter.DeptThemeAdapter;
import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 *
 * 部门分类/主题分类
 */
public class DeptThemeMoreActivity extends BaseActivity {
    @ViewInject(R.id.info_rv)
    RecyclerView info_rv;
    @ViewInject(R.id.ll_back)
    RelativeLayout  img_left_back;
    List<AreaEntity> areaList = new ArrayList<>();
    @ViewInject(R.id.top_title_tv)
    TextView txt_title;
    String deptType;
    String type;

    /**
     * The extra keys DEPTTYPE, TYPE and LIST must match the ones initData reads back.
     */
    public static void intentActivity(Activity activity, ArrayList<AreaEntity> areaList,String deptType,String type) {
        Intent intent = new Intent();
        intent.setClass(activity, DeptThemeMoreActivity.class);
        intent.putExtra("DEPTTYPE",deptType);
        intent.putExtra("TYPE",type);
        intent.putParcelableArrayListExtra("LIST",areaList);
        activity.startActivity(intent);

    }


    @Override
    protected void initData() {
        Intent deptThemeIntent = this.getIntent();
        ArrayList<AreaEntity> deptThemeList = deptThemeIntent.getParcelableArrayListExtra("LIST");
        deptType = deptThemeIntent.getStringExtra("DEPTTYPE");
        type = deptThemeIntent.getStringExtra("TYPE");
        //判断是部门分类还是主题分类
        if (deptType.equals("1")){
            txt_title.setText("部门分类");
        }else {
            txt_title.setText("主题分类");
        }

        // A missing or empty list leaves areaList empty, so the adapter always receives a non-null
        // list.
        if(deptThemeList != null && deptThemeList.size() > 0) {
            for(AreaEntity deptTheme : deptThemeList) {
                areaList.add(deptTheme);
            }
        }

        info_rv.setLayoutManager(new LinearLayoutManager(this));
        DeptThemeAdapter deptThemeAdapter = new DeptThemeAdapter(this);
        info_rv.setAdapter(deptThemeAdapter);
        deptThemeAdapter.setItems(areaList,deptType);

        deptThemeAdapter.setListener(new AreaClickListener(this));

    }

    @Override
    protected void initView() {
        // The back control closes this screen and returns to the one that started it.
        img_left_back.setOnClickListener(v -> this.finish());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dept_theme_more_activity;
    }

    @Override
    public void setPresenter() {

    }
}
