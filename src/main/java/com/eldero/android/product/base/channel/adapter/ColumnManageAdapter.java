/*
 * Backs both panes of a column-management screen: with mode 0 it shows the user's columns with
 * delete icons and drag handling, with any other mode it shows the remaining columns as plain
 * rows. Clicks, drag starts and reorders go to listeners set by the host, and addItem, removeItem
 * and canSwap edit the items list in place with matching change notifications. Entries before
 * UrlConstants.defaultChannel are fixed: they show no delete icon, cannot start a drag and cannot
 * be a drop target. Listeners used in onCreateViewHolder must be set before the adapter builds its
 * holders.
 */
package com.eldero.android.product.base.channel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.touch.DragStartListener;
import com.eldero.android.product.base.touch.DragTouchCallback;
import com.eldero.android.product.base.touch.ItemClickListener;
import com.eldero.android.product.base.touch.ItemMoveListener;
import com.eldero.android.product.base.column.mvp.ColumnEntity.ResourceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColumnManageAdapter extends RecyclerView.Adapter implements DragTouchCallback.SwapPolicy {
    private List<ResourceEntity> items;
    private ItemClickListener clickListener;
    private final DragStartListener dragStartListener;
    /**
     * Toggled by setEditMode; it gates name clicks, the delete icons and dragging.
     */
    private boolean editMode;
    /**
     * Fixed for the adapter's life; getItemViewType maps 0 to TYPE_MINE and every other value to
     * TYPE_MORE, so all rows share one layout.
     */
    private int mode;
    private final int TYPE_MINE = 0;
    private final int TYPE_MORE = 1;
    private DragTouchCallback dragListener;
    private ItemMoveListener orderListener;

    public ColumnManageAdapter(List<ResourceEntity> items, int mode,DragStartListener dragStartListener) {
        this.items = new ArrayList<>();
        this.editMode = false;
        this.items = items;
        this.mode = mode;
        this.dragStartListener=dragStartListener;
    }

    private void bindItemClick(ManageViewHolder holder) {
        if (clickListener != null) {
            // Name taps are ignored in edit mode, so there only the delete icon reports a tap.
            holder.nameView.setOnClickListener(v -> {
                if(!editMode){
                    clickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setEditMode(boolean editModel) {
        this.editMode = editModel;
        // A full refresh rebinds every row so the delete icons appear or hide for the new mode.
        notifyDataSetChanged();
    }

    public List<ResourceEntity> getItems() {
        return items;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setDragListener(DragTouchCallback listener) {
        this.dragListener = listener;
    }

    /**
     * The list and the view change together, so rows after the position shift down by one.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void setOrderListener(ItemMoveListener listener) {
        this.orderListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (mode == 0) {
            return TYPE_MINE;
        }
        return TYPE_MORE;
    }

    public void addItem(int position, ResourceEntity resourceEntity) {
        items.add(position, resourceEntity);
        notifyItemInserted(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_MINE) {
            Context context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.column_manager_mine_item, parent, false);
            ManageViewHolder holder = new ManageViewHolder(view);
            bindTouch(holder);
            bindItemClick(holder);
            bindDeleteClick(holder);
            return holder;
        } else if (viewType == TYPE_MORE) {
            Context context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.column_manager_more_item, parent, false);
            MoreViewHolder holder = new MoreViewHolder(view);
            bindMoreClick(holder);
            return holder;
        }
        // Not reached, since getItemViewType only returns the two handled types.
        return null;
    }

    private void bindDeleteClick(ManageViewHolder holder) {
        if (clickListener != null) {
            // Delete taps go to the same listener as name taps; the listener can tell them apart
            // only by the view passed in.
            holder.deleteView.setOnClickListener(v -> clickListener.onItemClick(v, holder.getAdapterPosition()));
        }
    }

    //只有编辑模式下且不在默认栏目范围内的条目才允许拖动
    private void bindTouch(ManageViewHolder holder) {
        if (dragListener != null) {
            // Dragging is switched on or off on every touch, so the callback's state follows the
            // last touched row. Returning false lets the name view still handle the touch, so
            // clicks keep working.
            holder.nameView.setOnTouchListener((v, event) -> {
            if(isEditMode()&&holder.getAdapterPosition()>= UrlConstants.defaultChannel){
                dragListener.setDragEnabled(true);
                if(MotionEventCompat.getActionMasked(event)== MotionEvent.ACTION_DOWN){
                    dragStartListener.onStartDrag(holder);
                }
            }else{
                dragListener.setDragEnabled(false);
            }
            return false;
        });
        }
    }

    private void bindMoreClick(MoreViewHolder holder) {
        if (clickListener != null) {
            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, holder.getAdapterPosition()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResourceEntity entity = items.get(position);
        int type = holder.getItemViewType();
        if (type == TYPE_MINE) {
            ManageViewHolder mineHolder = (ManageViewHolder) holder;
            mineHolder.nameView.setText(entity.getResourceName());
            // For example, with defaultChannel at 3, rows 0 to 2 never show the delete icon, even
            // in edit mode.
            if (editMode&&position>=UrlConstants.defaultChannel) {
                mineHolder.deleteView.setVisibility(View.VISIBLE);
            } else {
                mineHolder.deleteView.setVisibility(View.GONE);
            }
        } else if (type == TYPE_MORE) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            moreViewHolder.titleView.setText(entity.getResourceName());
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean canSwap(int from, int to) {
        // Refusing drops onto the fixed leading rows keeps a dragged item from entering them.
        if(to<UrlConstants.defaultChannel){
            return false;
        }
        notifyItemMoved(from, to);
        ResourceEntity entity = items.get(from);
        // Moves the entity from 'from' to 'to' and shifts the rows between. With [a,b,c,d,e,f,g],
        // from 5 to 2 adds f at 2 then removes the old copy now at 6, giving [a,b,f,c,d,e,g]; from
        // 2 to 5 adds c at 6 then removes index 2, giving [a,b,d,e,f,c,g].
        int distance = from - to;
        if (Math.abs(distance) == 1) {
            Collections.swap(items, from, to);
        } else if (distance > 0) {
            items.add(to, entity);
            items.remove(from + 1);
        } else {
            items.add(to + 1, entity);
            items.remove(from);
        }
        // Runs after the list holds the new order, so a listener reading getItems sees it.
        if (orderListener != null) {
            orderListener.onItemMove(from, to);
        }
        return true;
    }

    private static class ManageViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView deleteView;

        ManageViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_name_tv);
            deleteView = itemView.findViewById(R.id.item_delete_iv);
        }
    }

    private static class MoreViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        MoreViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_more_tv);
        }
    }
}
