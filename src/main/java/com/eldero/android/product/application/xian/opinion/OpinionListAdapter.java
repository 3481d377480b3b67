/*
 * Supplies OpinionItem rows to a list view. addItems appends a page of results and setItems
 * replaces the backing list, and both call notifyDataSetChanged so the list redraws. getView
 * reuses recycled row views and fills in the user name, the formatted time and the indented
 * content.
 */
package com.eldero.android.product.application.xian.opinion;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlario.android.utilslibrary.DateUtils;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.R;

import java.util.ArrayList;
import java.util.List;

public class OpinionListAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount works before any data arrives.
     */
    private List<OpinionItem> items = new ArrayList<>();
    private Activity activity;

    public OpinionListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void addItems(List<OpinionItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(List<OpinionItem> items) {
        // The caller's list is kept, not copied, so later addItems calls append into that same
        // list.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay fixed across setItems.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.product_opinion_list_item, parent, false);
        }
        TextView titleTxt = (TextView) ViewFinder.findView(view, R.id.opinionlist_item_title);
        TextView timeTxt = (TextView) ViewFinder.findView(view, R.id.opinionlist_item_time);
        TextView contentTxt = (TextView) ViewFinder.findView(view, R.id.opinionlist_item_content);
        OpinionItem item = items.get(i);
        String title = item.getUserName();
        if (title == null || "".equals(title)) {
            title = "游客";
        }
        String times = item.getTime();
        if (times != null && !"".equals(times)) {
            // A time that is not a number throws NumberFormatException here and aborts the row.
            times = DateUtils.formatDate(Long.parseLong(times));
        } else {
            times = "";
        }
        titleTxt.setText(title);
        timeTxt.setText(times);
        // Two ideographic spaces (U+3000) indent the first line in Chinese paragraph style; a null
        // content is shown as "null".
        contentTxt.setText("\u3000\u3000" + item.getContent());
        return view;
    }
}
