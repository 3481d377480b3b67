/*
 * List adapter that shows resource names from ColumnEntity.ResourceEntity items and opens an
 * item's light-app URL in WebviewActivity when its row is tapped. Data enters only through
 * setItems, which swaps in the whole list and redraws. Rows are recycled with a view holder kept
 * in each row's tag.
 */
package com.eldero.android.product.application.feature.search.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchAppAdapter extends BaseAdapter {
    private Activity activity;

    public SearchAppAdapter(Activity activity) {
        this.activity = activity;
    }

    private List<ColumnEntity.ResourceEntity> items = new ArrayList<>();

    /**
     * Keeps the given list by reference and redraws. The list must not be null, since getCount
     * reads its size.
     */
    public void setItems(List<ColumnEntity.ResourceEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppViewHolder viewHolder;
        // A new row inflates the layout and stores its name and container views in the tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new AppViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_app_item, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.appname);
            viewHolder.appLayout = (RelativeLayout) convertView.findViewById(R.id.app_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(items.get(position).getResourceName());
        // The listener is set again on every bind, so a recycled row opens the item at its current
        // position. The item is looked up at click time, from whatever list is set by then.
        viewHolder.appLayout.setOnClickListener(v -> {
            WebviewActivity.intentActivity(activity, items.get(position).getLightappurl(), items.get(position).getResourceName(), "", "");
        });
        return convertView;
    }

    private class AppViewHolder {
        private TextView nameView = null;
        private RelativeLayout appLayout;
    }
}
