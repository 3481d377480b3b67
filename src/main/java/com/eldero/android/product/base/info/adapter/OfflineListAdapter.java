/*
 * Binds a list of category entities to list rows, each showing the category name and an on or off
 * icon picked from the entity's subscription flag. The list and activity are given at construction
 * and read on every call. getCount, getItem and getView all index that same list, so positions
 * must stay below its size.
 */
package com.eldero.android.product.base.info.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.base.offline.model.entity.CateEntity;

import java.util.ArrayList;

/** 定制订阅目录适配器 */
public class OfflineListAdapter extends BaseAdapter {
   private ArrayList<CateEntity> items;
   private Activity context;
   /**
    * Holds the entity of the row bound most recently; each getView call overwrites it.
    */
   private CateEntity currentItem;

   public OfflineListAdapter(ArrayList<CateEntity> items, Activity context) {
      this.context = context;
      this.items = items;
   }

   @Override public int getCount() {
      return items.size();
   }

   @Override public Object getItem(int position) {
      return items.get(position);
   }

   @Override public long getItemId(int position) {
      return position;
   }

   @Override public View getView(int position, View convertView, ViewGroup parent) {
      currentItem = items.get(position);
      ItemViewHolder itemHolder = new ItemViewHolder();
      // Each call inflates a new row instead of reusing convertView, and the holder lives only for
      // this call.
      convertView = LayoutInflater.from(context).inflate(R.layout.offline_list_item, null);
      itemHolder.background = (RelativeLayout) convertView.findViewById(R.id.offline_item_bg);
      itemHolder.title = (TextView) convertView.findViewById(R.id.offline_item_resname);
      itemHolder.choiceIcon = (ImageView) convertView.findViewById(R.id.offline_item_choice);
      itemHolder.title.setText(currentItem.getCateName());
      // Only the exact string "1" selects the on icon; null or any other value shows the off icon.
      if ("1".equals(currentItem.getIsSubed())) {
         itemHolder.choiceIcon.setBackgroundResource(R.drawable.offline_on);
      } else {
         itemHolder.choiceIcon.setBackgroundResource(R.drawable.offline_off);
      }
      return convertView;
   }

   /***
    * 持有ItemView View的类
    */
   private class ItemViewHolder {
      private TextView title;
      private ImageView choiceIcon;
      private RelativeLayout background;
   }
}
