/*
 * Adapts a list of HotsearchEntity rows to a ListView of search-history lines, showing each
 * entry's name. The list is swapped in whole by updateItems, and getView inflates a row only when
 * the list does not pass one in for reuse.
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

public class HistorySearchAdapter extends BaseAdapter {

    private List<HotsearchEntity> items;
    private Activity activity;
    private Handler handler;

    public HistorySearchAdapter(Activity activity, Handler handler, List<HotsearchEntity> items) {
        this.activity = activity;
        this.handler = handler;
        this.items = items;
    }

    /**
     * Replaces the list reference and tells the list view to redraw. A null list would make
     * getCount throw, so callers pass an empty list instead.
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
        // The position doubles as the id, so ids are not stable across updateItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows skip inflation and only get new text. Passing null as the parent means the
        // row's root layout params are not taken from the list view.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_history_list_item_layout, null);
        }
        TextView history = (TextView) ViewFinder.findView(convertView, R.id.history);
        history.setText(items.get(position).getName());
        return convertView;
    }

}
