/*
 * Builds one section view per category resource: a title, a count of its child resources that
 * opens the category page when tapped, and a six-span grid of those children drawn by
 * LightGridAdapter. Tapping a grid cell routes by the child's lightapptype to a web page, to a
 * fragment host, or to an asynchronous matter lookup whose reply LightAppRequestCallback opens.
 * The static hideTitle flag is read each time a section is built, so it applies to every helper
 * instance.
 */
package com.eldero.android.product.base.light.grid;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.application.xian.main.activity.ShareWebViewActivity;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.light.adapter.LightGridAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class LightGridHelper {

    Activity activity;
    private List<ColumnEntity.ResourceEntity> items = new ArrayList<>();
    /**
     * Written by each count tap just before it is used, and shared by all sections this helper
     * builds.
     */
    private String targetUrl;

    public static boolean hideTitle = false;

    public LightGridHelper(Activity activity) {
        this.activity = activity;
    }

    public View createItemView(final ColumnEntity.ResourceEntity entity, List<ColumnEntity.ResourceEntity> resources) {
        View view = LayoutInflater.from(activity).inflate(R.layout.light_grid_view, null);
        TextView title = (TextView) view.findViewById(R.id.class_title);
        TextView tv_count = (TextView) view.findViewById(R.id.count_tv);
        String cateId = entity.getResourceId();
        title.setText(entity.getResourceName());
        if (hideTitle) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
        // Children are the resources whose cateid equals this section's resourceId; a null
        // resources list gives an empty section with count 0.
        List<ColumnEntity.ResourceEntity> list = new ArrayList<>();
        for (int i = 0; resources != null && i < resources.size(); i++) {
            if (resources.get(i).getCateid().equals(cateId)) {
                list.add(resources.get(i));
            }
        }
        // The count shows every match, even though the grid displays at most seven.
        tv_count.setText(list.size() + "项服务");
        tv_count.setOnClickListener(v -> {
            String spec = entity.getSpec();
            // The spec may carry a URL after a {!!!} separator: for "a{!!!}b" the target is b, and
            // a spec without the separator is used whole.
            String[] strs = spec.split("\\{!!!\\}");
            if (strs.length >= 2) {
                targetUrl = strs[1];
            } else {
                targetUrl = spec;
            }
            // Resources whose name contains 婚姻 get the stored area_code, or the default, appended
            // as a query and keep their own top-view flag; all others pass "0".
            if (entity.getResourceName().contains("婚姻")) {
                ShareWebViewActivity.intentActivity(activity, targetUrl + "?areacode=" +
                                SpUtils.getDefaultInstance().getString("area_code", "610100000000"),
                        entity.getResourceName(), "0", entity.getIsshowtopview(), "1");
            } else {
                ShareWebViewActivity.intentActivity(activity, targetUrl, entity.getResourceName(), "0", "0", "1");

            }
        });

        RecyclerView gridView = (RecyclerView) view.findViewById(R.id.apply_grid_view);

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 6);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        gridView.setLayoutManager(layoutManager);

        gridView.setNestedScrollingEnabled(false);
        // The cast holds because list was built as an ArrayList above, and the adapter indexes
        // that same list, so pos here is an index into it.
        LightGridAdapter lightGridAdapter = new LightGridAdapter((ArrayList<ColumnEntity.ResourceEntity>) list);
        gridView.setAdapter(lightGridAdapter);
        lightGridAdapter.setOnItemClickListener(pos -> {
            Intent intent = new Intent();
            // A child with no lightapptype ignores the tap.
            if (TextUtils.isEmpty(list.get(pos).getLightapptype())) {
                return;
            }
            if (list.get(pos).getLightapptype().equals("1")) {
                // For type 1, the text after title= is treated as a matter code: for x?title=M the
                // code M is looked up for the stored area, and if nothing follows title= the URL
                // opens directly.
                if (list.get(pos).getLightappurl().contains("title=")) {
                    String[] strs = list.get(pos).getLightappurl().split("title=");
                    if (strs.length >= 2) {
                        loadAppUrl(strs[1], SpUtils.getDefaultInstance().getString("area_code", "610100000000"), list.get(pos));
                    } else {
                        ShareWebViewActivity.intentActivity(activity, list.get(pos).getLightappurl(), list.get(pos).getResourceName(), "0", list.get(pos).getIsshowtopview(), "1");
                    }
                } else if (list.get(pos).getLightappurl().contains("&")) {
                    ShareWebViewActivity.intentActivity(activity, list.get(pos).getLightappurl() + "&ppp=1", list.get(pos).getResourceName(), "0", list.get(pos).getIsshowtopview(), "1");
                } else {
                    ShareWebViewActivity.intentActivity(activity, list.get(pos).getLightappurl() + "?ppp=1", list.get(pos).getResourceName(), "0", list.get(pos).getIsshowtopview(), "1");
                }
            } else if (list.get(pos).getLightapptype().equals("2")) {
                intent.setClass(activity, WrapFragmentActivity.class);
                intent.putExtra("type", 88);
                intent.putExtra("lightname", list.get(pos).getResourceName());
                activity.startActivity(intent);
            } else {
                WebviewActivity.intentActivity(activity, list.get(pos).getLightappurl(), list.get(pos).getResourceName(), "0", "0");
            }
        });
        return view;
    }

    /**
     * Fires an asynchronous GET; the screen only changes once LightAppRequestCallback receives the
     * reply.
     */
    private void loadAppUrl(final String s, final String receivecode, final ColumnEntity.ResourceEntity entity) {
        String url = UrlBuilder.getInstance().buildMatterServiceUrl(receivecode, s);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new LightAppRequestCallback(this, entity, receivecode));
    }
}
