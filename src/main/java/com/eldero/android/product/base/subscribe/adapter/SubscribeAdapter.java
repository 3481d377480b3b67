/*
 * RecyclerView adapter for subscribable resources. Each row shows a name, an image, and an add or
 * cancel button. A tap on the row goes to the listener's onItemClick. A tap on rootLayout swaps
 * the button for a progress bar and reports onSubscribeChange, with type 1 to subscribe or 2 to
 * cancel, based on the item's current state. The listener's owner then settles the row with
 * subscribeItem, which applies the type, or with unsubscribeItem, which applies its opposite.
 * Either call notifies the item, and the rebind restores the button and hides the progress bar.
 */
package com.eldero.android.product.base.subscribe.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.subscribe.mvp.SubscribeResourceResponse;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter {

    /**
     * setData stores the given list itself; positions passed to subscribeItem and unsubscribeItem
     * index into it.
     */
    private List<SubscribeResourceResponse.SubscribeResourceItem> subscribeList = new ArrayList<>();
    private ItemActionListener listener;


    public void setData(List<SubscribeResourceResponse.SubscribeResourceItem> data) {
        subscribeList = data;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_infolist_item,parent,false);
        return new ViewHolder(view);
    }

    /**
     * 按操作类型设置订阅状态，刷新某一条数据
     * @param type  1:订阅 2:取消订阅
     */
    public void subscribeItem(int position,int type) {
        // For example, subscribeItem(3, 1) marks item 3 subscribed. Any type other than 1 or 2
        // leaves the flag unchanged but still rebinds the row.
        if (type == 1) {
            subscribeList.get(position).setSubscribed(true);
        }else if (type == 2) {
            subscribeList.get(position).setSubscribed(false);
        }
        notifyItemChanged(position);
    }
    /**
     * 按操作类型的相反方向设置订阅状态，刷新某一条数据
     * @param type  1:订阅 2:取消订阅
     */
    public void unsubscribeItem(int position,int type) {
        // The mirror image of subscribeItem: unsubscribeItem(3, 1) sets item 3 to not subscribed,
        // so calling both with the same arguments ends with the state the row had before
        // subscribeItem's change.
        if (type == 1) {
            subscribeList.get(position).setSubscribed(false);
        }else if (type == 2) {
            subscribeList.get(position).setSubscribed(true);
        }
        notifyItemChanged(position);
    }


    /**
     * Holds the row's views, found once when the holder is created, so binding does not search the
     * layout again.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        ImageView addButton;
        ProgressBar progressBar;
        RelativeLayout rootLayout;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.subscribe_title);
            addButton = itemView.findViewById(R.id.subscribe_add);
            icon = itemView.findViewById(R.id.subscribe_icon);
            progressBar = itemView.findViewById(R.id.subscribe_progressbar);
            rootLayout = itemView.findViewById(R.id.subscribe_rl);
        }
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        SubscribeResourceResponse.SubscribeResourceItem item = subscribeList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(item.getResourcename());

        GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
        builder.setImageView(viewHolder.icon);
        builder.setUrl(item.getCateimgurl());
        builder.load2();

        // The button background follows the stored subscribed flag, so the row shows cancel once
        // subscribed and add otherwise.
        if (item.isSubscribed()) {
            viewHolder.addButton.setBackgroundResource(R.drawable.subscribe_cancel);
        }else {
            viewHolder.addButton.setBackgroundResource(R.drawable.subscribe_addbtn_selector);
        }
        // The click handler below hides the button and shows the progress bar. Resetting both on
        // every bind is what clears that state after notifyItemChanged.
        viewHolder.addButton.setVisibility(View.VISIBLE);
        viewHolder.progressBar.setVisibility(View.GONE);
        //条目点击
        viewHolder.itemView.setOnClickListener(view -> {
            // getAdapterPosition is read at click time, so the reported index follows inserts and
            // removals made since this row was bound.
            if (listener != null) {
                listener.onItemClick(view,viewHolder.getAdapterPosition());
            }
        });
        //+号按钮点击
        viewHolder.rootLayout.setOnClickListener(view -> {
            // The swap to the progress bar happens before the listener check, so it occurs even
            // when no listener is set.
            viewHolder.addButton.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            if (listener != null) {
                // The type is derived from the captured item's current flag. An unsubscribed item
                // sends 1 and a subscribed one sends 2.
                int type = 1;
                if (item.isSubscribed()) {  //已订阅
                    type = 2;
                }
                listener.onSubscribeChange(item.getResourceid(),type,viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return subscribeList.size();
    }

    /**
     * 点击事件监听接口
     */
    public interface ItemActionListener {
        void onItemClick(View view,int position);
        /**
         * The subscribed argument carries the type: 1 to subscribe, 2 to cancel.
         */
        void onSubscribeChange(String id,int subscribed,int position);
    }

}
