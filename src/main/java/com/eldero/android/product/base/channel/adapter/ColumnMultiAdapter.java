/*
 * Shows resource names as tappable rows, starting empty and replaced wholesale by setItems.
 * setItems keeps the given list by reference and turns null into an empty list, so getItemCount
 * never meets a null list. Taps report the adapter position to a listener that must be set before
 * holders are created, since onCreateViewHolder is where it is attached.
 */
package com.eldero.android.product.base.channel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.base.touch.ItemClickListener;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

public class ColumnMultiAdapter extends RecyclerView.Adapter {
    private List<ColumnEntity.ResourceEntity> items;
    private ItemClickListener itemClickListener;

    public ColumnMultiAdapter() {
        this.items = new ArrayList<>();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.column_mulit_item, parent, false);
        MultiViewHolder holder = new MultiViewHolder(view);
        bindClick(holder);
        return holder;
    }

    /**
     * Returns 0 for a null list; the constructor and setItems never leave it null, so this matches
     * getItemCount.
     */
    public int getDataSize() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public void setItems(List<ColumnEntity.ResourceEntity> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        // Full refresh, because the whole list is swapped and there is no record of which rows
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColumnEntity.ResourceEntity entity = this.items.get(position);
        MultiViewHolder multiHolder = (MultiViewHolder) holder;
        multiHolder.nameView.setText(entity.getResourceName());
    }

    private void bindClick(MultiViewHolder holder) {
        if (itemClickListener != null) {
            // Position is read at click time, so recycled holders report their current row.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(v, holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class MultiViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        MultiViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_mult_tv);
        }
    }
}
