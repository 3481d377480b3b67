/*
 * Backs a ListView of the user's subscribed resources. Each row shows the resource name, a
 * category image loaded through GlideUtils, and a pinned marker. The marker appears only when the
 * item's top id is non-zero. setData replaces the list wholesale, and getData returns that same
 * list object.
 */
package com.eldero.android.product.base.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.R;
import com.eldero.android.product.base.subscribe.mvp.SubscribeResourceResponse;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeAdapter extends BaseAdapter {


    /**
     * Empty until setData is called. setData keeps the caller's reference, so getCount reflects
     * that list's size, and a null list would fail in getCount.
     */
    private List<SubscribeResourceResponse.SubscribeResourceItem> list = new ArrayList<>();
    private Context context;

    public MySubscribeAdapter(Context context) {
       this.context = context;
    }

    public void setData(List<SubscribeResourceResponse.SubscribeResourceItem> data) {
        list = data;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent) {
        SubscribeResourceResponse.SubscribeResourceItem item = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_my_infolist_item,parent,false);
        }
        TextView top = ViewFinder.findView(convertView, R.id.my_subscribe_top);
        TextView title = ViewFinder.findView(convertView, R.id.my_subscribe_title);
        ImageView icon = ViewFinder.findView(convertView, R.id.my_subscribe_icon);
        // Visibility is set both ways because convertView may come from a pinned row. A top id of
        // 0 means no pinned marker.
        if (item.getTopid() != 0) {  //有置顶id
            top.setVisibility(View.VISIBLE);
        }else {
            top.setVisibility(View.GONE);
        }
        title.setText(item.getResourcename());
        // A new builder is made per bind; load2 loads the item's cateimgurl into the recycled icon
        // view.
        GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
        builder.setImageView(icon);
        builder.setUrl(item.getCateimgurl());
        builder.load2();
        return convertView;
    }

    public List<SubscribeResourceResponse.SubscribeResourceItem> getData() {
        return list;
    }


}
