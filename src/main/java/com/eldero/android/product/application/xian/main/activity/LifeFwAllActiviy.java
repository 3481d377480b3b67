/*
 * Shows a list of convenience service entries, each with a title, a subtitle and an image. The
 * entries come from the launching intent's "FWLIST" extra. When that extra is absent, they come
 * from an HTTP request built from the "CATE_ID" extra and a category spec kept in shared
 * preferences, and LifeFwCallback handles the reply. The inner adapter reads the activity's
 * resources list directly, so that list must be set before the adapter is attached. A tap on a row
 * goes to LifeItemClickListener along with the row position.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 便民服务界面
 */
public class LifeFwAllActiviy extends BaseActivity {
    @ViewInject(R.id.top_title_tv)
    private TextView titleView = null;
    @ViewInject(R.id.ll_back)
    private RelativeLayout backLayout = null;
    @ViewInject(R.id.infolist)
    SingleLayoutListView infoList;
    /**
     * spec and subtitle are scratch fields that getView overwrites for each row that has a spec.
     */
    String spec;
    String extra;
    String cateId;
    private String subtitle;

    /**
     * initView replaces this with the intent extra, which may be null, and only a null result
     * leads to loadServices.
     */
    List<ColumnEntity.ResourceEntity> resources = new ArrayList<ColumnEntity.ResourceEntity>();


    @Override
    protected int getContentViewId() {
        return R.layout.fw_all_activity;
    }

    @Override
    protected void initView() {
        titleView.setText("服务专区");
        Intent intent = getIntent();
        // A missing extra yields null, which is the signal to fetch the list from the server. An
        // empty list leaves the list view with no adapter.
        resources = intent.getParcelableArrayListExtra("FWLIST");
        cateId = intent.getStringExtra("CATE_ID");
        if (resources == null) {
            loadServices();
        } else {
            if (resources.size() > 0) {
                ResourceListAdapter adapter = new ResourceListAdapter();
                infoList.setAdapter(adapter);
            }
        }
        backLayout.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {

    }

    private void loadServices() {
        // The stored spec for a category is keyed as "cates_" plus its id, with "-1" when none was
        // saved. For category 12 the key is "cates_12".
        String cateSpec = SpUtils.getDefaultInstance().getString("cates_" + cateId, "-1");
        String url = UrlBuilder.getInstance().buildCatesUrl(cateId, cateSpec, "1", "");
        RequestParams params = new RequestParams(url);
        // LifeFwCallback handles the response asynchronously and is given this activity.
        x.http().get(params, new LifeFwCallback(this));
    }

    /**
     * Binds each resource entry to a dis_item_layout row and reuses row views through a holder
     * kept in the view tag.
     */
    class ResourceListAdapter extends BaseAdapter {
        // 供点击监听访问所在的Activity
        final LifeFwAllActiviy activity = LifeFwAllActiviy.this;

        @Override
        public int getCount() {
            return resources.size();
        }

        @Override
        public Object getItem(int i) {
            return resources.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ItemViewHolder itemViewHolder = null;
            // A new row is inflated and its views are looked up once. Later reuses fetch them from
            // the tag.
            if (view == null) {
                itemViewHolder = new ItemViewHolder();
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dis_item_layout, viewGroup, false);
                itemViewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
                itemViewHolder.titleView = (TextView) view.findViewById(R.id.info_title);
                itemViewHolder.subView = (TextView) view.findViewById(R.id.info_sub);
                itemViewHolder.imageView = (ImageView) view.findViewById(R.id.info_img);
                view.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) view.getTag();
            }
            itemViewHolder.titleView.setText(resources.get(position).getResourceName());
            // Only a non-empty spec sets the subtitle; otherwise it is cleared, so a recycled row
            // keeps no text of the row it showed before.
            if (!TextUtils.isEmpty(resources.get(position).getSpec())) {
                spec = resources.get(position).getSpec();
                // The spec holds parts separated by the literal marker {!!!}, and only the first
                // part is shown. For "Open 24h{!!!}x" the subtitle is "Open 24h".
                String[] specInfos = spec.split("\\{!!!\\}");
                subtitle = specInfos[0];
                itemViewHolder.subView.setText(subtitle);
            } else {
                itemViewHolder.subView.setText("");
            }
            // An image is loaded only when a URL exists. Otherwise a recycled row's old image is
            // cleared.
            if (!TextUtils.isEmpty(resources.get(position).getCateimgUrl())) {
                GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
                builder.setImageView(itemViewHolder.imageView);
                builder.setUrl(resources.get(position).getCateimgUrl());
                builder.setPlaceholder(R.drawable.general_default_imagebg1_1);
                builder.setError(R.drawable.general_default_imagebg1_1);
                builder.setCrossFade(false);
                builder.load();
            } else {
                itemViewHolder.imageView.setImageDrawable(null);
            }
            // A fresh listener carrying this adapter and the position is set on every bind, so a
            // recycled row never keeps the earlier row's position.
            itemViewHolder.itemLayout.setOnClickListener(new LifeItemClickListener(this, position));
            return view;
        }

        private class ItemViewHolder {
            private RelativeLayout itemLayout = null;
            private TextView titleView = null;
            private TextView subView = null;
            private ImageView imageView = null;
        }
    }
}
