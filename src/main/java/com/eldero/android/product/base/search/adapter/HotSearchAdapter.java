/*
 * Adapts HotsearchEntity rows to a list of hot-search labels, showing each name in the row's hottv
 * text view. The backing list is replaced wholesale through updateItems, and rows are recycled
 * through convertView.
 */
package com.eldero.android.product.base.search.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.R;
import com.eldero.android.product.base.search.entity.HotsearchEntity;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {

    private List<HotsearchEntity> items;
    private Activity activity;
    private Handler handler;

    public HotSearchAdapter(List<HotsearchEntity> items, Activity activity, Handler handler) {
        this.items = items;
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Keeps the given list itself; a null list would make getCount throw on the next layout pass.
     */
    public void updateItems(List<HotsearchEntity> hotsearchItems) {
        this.items = hotsearchItems;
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
        // Ids are just positions and change meaning whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list view has none to recycle. Reused rows keep their
        // views, and only the text is updated below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_hot_item_layout, null);
        }
        TextView hottv = (TextView) ViewFinder.findView(convertView, R.id.hottv);
        hottv.setText(items.get(position).getName());
        return convertView;
    }

}
