/*
 * Lists subscription categories by name for a ListView and tints the row at selectedPosition with
 * the top_bg_color resource, leaving the rest grey. Callers replace the list and the selection
 * together with setData, or move only the selection with setSelectedPosition. Either call redraws
 * every row. getData hands back the same list object the adapter uses.
 */
package com.eldero.android.product.base.subscribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.R;
import com.eldero.android.product.base.subscribe.mvp.SubscribeClassResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 融合订阅分类适配器
 */
public class ClassifyAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount is 0 before setData. setData stores the caller's list reference
     * directly, so later changes to that list show after the next notify.
     */
    private List<SubscribeClassResponse.SubscribeClassItem> classifyList = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is highlighted before any selection is set. A value outside
     * 0 to count-1 highlights no row.
     */
    private int selectedPosition;
    private Context context;
    public ClassifyAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SubscribeClassResponse.SubscribeClassItem> list,int selectedPosition) {
        classifyList = list;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return classifyList.size();
    }

    @Override
    public Object getItem(int position) {
        return classifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeClassResponse.SubscribeClassItem item = classifyList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_classify_item,parent,false);
        }
        TextView title = ViewFinder.findView(convertView,R.id.classify_item_title);
        title.setText(item.getClassname());
        // Both branches set a colour because convertView is recycled. A reused row that was
        // highlighted would otherwise keep its highlight.
        if (selectedPosition == position) {
            title.setTextColor(ContextCompat.getColor(context,R.color.top_bg_color));
        }else {
            title.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }

    /**
     * Only the highlight moves, and the whole list is notified so the old and new rows both
     * redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public List<SubscribeClassResponse.SubscribeClassItem> getData() {
        return classifyList;
    }
}
