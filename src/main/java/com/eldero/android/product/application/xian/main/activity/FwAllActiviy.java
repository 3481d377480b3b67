/*
 * Shows a list of resource entries that either arrive in the launching intent or are requested by
 * resource id through HomePresenter, chosen by the "Type" extra in initView. On the request path,
 * showColumnList, when called with rows, appends them to resourceList and hands that list to the
 * adapter. The adapter reads the package-visible displayList. Each row's click goes to
 * FwItemClickListener, which uses the spec, url and displayList fields to open a web page. Of the
 * ColumnListView callbacks only showColumnList does anything here.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.StringUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.home.banner.ColumnListView;
import com.eldero.android.product.application.home.banner.HomePresenter;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.light.mvp.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class FwAllActiviy extends BaseActivity<HomePresenter> implements ColumnListView {
    @ViewInject(R.id.infolist)
    private SingleLayoutListView infoListView;
    @ViewInject(R.id.top_title_tv)
    private TextView titleView;
    @ViewInject(R.id.ll_back)
    private RelativeLayout backLayout;

    private FwAllActiviy.FwAllResourceAdapter adapter;
    private String title;
    private String type; //1：已经完成的查询,2： 需要访问网络去查询的
    private String resourceId;
    private ArrayList<ColumnEntity.ResourceEntity> resourceList = new ArrayList<>();
    /**
     * Package-visible so FwItemClickListener can read the clicked row; after setItems it refers to
     * the same list object that was passed in.
     */
    ArrayList<ColumnEntity.ResourceEntity>displayList = new ArrayList<>();
    private String specTitle;
    /**
     * Written both by getView and by FwItemClickListener on each click, so it only ever holds the
     * latest value.
     */
    String spec;
    /**
     * Set by FwItemClickListener to the part after {!!!} in the clicked spec, or to an empty
     * string when there is none.
     */
    String url;

    /**
     * Carries the list under "FWLIST" plus title, type and resource id; initView reads "FWLIST"
     * only when type is "1" and "Resourceid" only otherwise, so callers can leave the unused one
     * empty.
     */
    public static void intentActivity(Activity context, ArrayList<ColumnEntity.ResourceEntity> resourceList, String titleStr, String type, String resourceId){
        Intent intent = new Intent(context, FwAllActiviy.class);
        intent.putParcelableArrayListExtra("FWLIST",resourceList);
        intent.putExtra("Title",titleStr);
        intent.putExtra("Type",type);
        intent.putExtra("Resourceid",resourceId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fw_all_activity;
    }

    @Override
    protected void initData() {
    }

    /**
     * The adapter is bound first with an empty displayList, so either path only needs setItems to
     * make rows appear.
     */
    @Override
    protected void initView() {
        adapter = new FwAllActiviy.FwAllResourceAdapter();
        infoListView.setAdapter(adapter);
        type = getIntent().getStringExtra("Type");
        title  = getIntent().getStringExtra("Title");
        titleView.setText(title);
        // Any type other than "1" takes the request path.
        if (type.equals("1")){
            resourceList = getIntent().getParcelableArrayListExtra("FWLIST"); // 已经完成
            if (resourceList != null && resourceList.size() > 0) {
                adapter.setItems(resourceList);
            }
        }else {
            resourceId = getIntent().getStringExtra("Resourceid");
            // An empty id skips the request, so the list stays empty.
            if(!StringUtils.isEmpty(resourceId)){
                presenter.loadColumn(resourceId);//加载频道数据
            }
        }
        backLayout.setOnClickListener(v -> finish());
    }


    @Override
    public void setPresenter(){
        presenter  = new HomePresenter();
    }
    @Override
    public void showDeptList(List<ColumnEntity.ResourceEntity> departList) {
    }

    /**
     * Appends to resourceList, keeping rows from any earlier call, then points the adapter at it;
     * a null or empty list leaves the screen unchanged.
     */
    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> columnList) {
        if (columnList != null && columnList.size() > 0) {
            for (int i = 0; i < columnList.size(); i++) {
                resourceList.add(columnList.get(i));
            }
            adapter.setItems(resourceList);

        }

    }

    @Override
    public void showDisList(List<ColumnEntity.ResourceEntity> appList) {
    }

    @Override
    public void showBannerList(List<InfoListEntity.InfoEntity> bannerList) {

    }

    @Override
    public void showColumnListerror() {
    }

    @Override
    public void showWeather(WeatherEntity weatherEntity) {

    }
    @Override
    public void showAppList(List<ColumnEntity.ResourceEntity> appList) {

    }
    /**
     * Inner class so getView can read displayList and resourceList of the enclosing screen; the
     * activity field gives FwItemClickListener the same instance.
     */
    class FwAllResourceAdapter  extends BaseAdapter {
        //供点击监听访问所在的Activity
        final FwAllActiviy activity = FwAllActiviy.this;

        /**
         * Takes the list by reference, not by copy, then asks the list view to redraw.
         */
        public void setItems( ArrayList<ColumnEntity.ResourceEntity> ColumnResourceList){
            displayList = ColumnResourceList;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return displayList.size();
        }

        @Override
        public Object getItem(int position) {
            return displayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A row is inflated once and its child views kept in a holder stored as the view tag;
         * recycled rows read the holder back instead of looking views up again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FwAllViewHolder holder;
            if (convertView == null) {
                holder = new FwAllViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dis_item_layout, parent, false);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                holder.titleView = (TextView) convertView.findViewById(R.id.info_title);
                holder.subView = (TextView) convertView.findViewById(R.id.info_sub);
                holder.imageView = (ImageView) convertView.findViewById(R.id.info_img);
                convertView.setTag(holder);
            } else {
                holder = (FwAllViewHolder) convertView.getTag();
            }
            holder.titleView.setText(displayList.get(position).getResourceName());
            // An empty or missing spec clears the subtitle, so a reused row shows no stale one.
            if(TextUtils.isEmpty(displayList.get(position).getSpec())){
                holder.subView.setText("");
            }else {
                spec=displayList.get(position).getSpec() ;
                // Only the text before the first {!!!} marker is the subtitle; for "A{!!!}B" the
                // row shows "A", and "B" is what FwItemClickListener reads as the address on
                // click.
                String[] split =spec.split("\\{!!!\\}");
                specTitle = split[0]; //取内容
                holder.subView.setText(specTitle);
            }

            // Without an image URL the image is cleared so a reused row shows no old picture.
            if (!TextUtils.isEmpty(displayList.get(position).getCateimgUrl())) {
                GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
                builder.setImageView(holder.imageView);
                builder.setUrl(resourceList.get(position).getCateimgUrl());
                builder.setPlaceholder(R.drawable.general_default_imagebg1_1);
                builder.setError(R.drawable.general_default_imagebg1_1);
                builder.setCrossFade(false);
                builder.load2();
            } else {
                holder.imageView.setImageDrawable(null);
            }
            // A new listener per bind keeps the click tied to the row's current position after
            // recycling.
            holder.layout.setOnClickListener(new FwItemClickListener(this, position));
            return convertView;
        }

        private class FwAllViewHolder {
            private RelativeLayout layout = null;
            private TextView titleView = null;
            private TextView subView = null;
            private ImageView imageView = null;
        }


    }
    /**
     * These callbacks do nothing on this screen.
     */
    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> ColumnResourceList) {}

    public void showLocalList(List<InfoListEntity.InfoEntity> listData) {}

    public void showMoreError() {}
    public void showFWList(List<ColumnEntity.ResourceEntity> ColumnResourceList) {}
}
