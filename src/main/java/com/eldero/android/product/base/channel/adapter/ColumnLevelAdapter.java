/*
 * Shows a list of resource entries, each as a name and a remote image, and reports taps to one
 * listener with the tapped adapter position. The list passed to the constructor is kept as is and
 * read directly by getItemCount and onBindViewHolder, so a caller that changes it must notify the
 * adapter. The click listener must be set before view holders are created, because it is attached
 * once per holder in onCreateViewHolder.
 */
package com.eldero.android.product.base.channel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.touch.ItemClickListener;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

public class ColumnLevelAdapter extends RecyclerView.Adapter {
    private List<ColumnEntity.ResourceEntity> data;
    /**
     * When null at holder creation, that holder gets no click handler at all.
     */
    private ItemClickListener itemClickListener;

    public ColumnLevelAdapter(List<ColumnEntity.ResourceEntity> data) {
        this.data = data;
    }

    public void setListener(ItemClickListener l) {
        this.itemClickListener = l;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.column_level_item, parent, false);
        ColumnLevelViewHolder holder = new ColumnLevelViewHolder(view);
        bindItemClick(holder);
        return holder;
    }

    private void bindItemClick(ColumnLevelViewHolder holder) {
        if (itemClickListener != null) {
            // The position is read at click time, not at creation, so a recycled holder reports
            // the row it currently shows.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(v, holder.getAdapterPosition()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColumnEntity.ResourceEntity entity = data.get(position);
        ColumnLevelViewHolder levelViewHolder = (ColumnLevelViewHolder) holder;
        levelViewHolder.nameView.setText(entity.getResourceName());
        // A new load request is built on every bind; the image URL comes from the entity's
        // category image field.
        GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
        builder.setImageView(levelViewHolder.iconView);
        builder.setUrl(entity.getCateimgUrl());
        builder.load();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static class ColumnLevelViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView iconView;

        ColumnLevelViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_level_tv);
            iconView = itemView.findViewById(R.id.item_level_iv);
        }
    }
}
