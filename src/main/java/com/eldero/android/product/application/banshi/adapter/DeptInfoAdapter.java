/*
 * Lists info entries for the department block, each row showing the entry's title and source. A
 * tap on a row reports its position and entry to the listener set through setOnItemClickListener.
 */
package com.eldero.android.product.application.banshi.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

public class DeptInfoAdapter extends RecyclerView.Adapter<DeptInfoAdapter.InfoViewHolder> {
    /**
     * Static, so every DeptInfoAdapter shares one list; setItems replaces it for all of them but
     * notifies only the adapter it was called on.
     */
    private static List<InfoListEntity.InfoEntity> infoItems = new ArrayList<>();
    private Activity activity;
    private OnInfoClickListener clickListener;
    public DeptInfoAdapter(Activity activity){
        this.activity = activity;
    }
    public void setOnItemClickListener(OnInfoClickListener listener){
       this.clickListener =listener;
    }
    public void setItems(List<InfoListEntity.InfoEntity> items){
        // Stores the caller's list itself, so later changes to that list appear on the next bind.
        infoItems = items;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banshi_item, parent, false);
        return new InfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InfoViewHolder holder, final int position) {
        holder.titleView.setText(infoItems.get(position).getInfotitle());
        holder.sourceView.setText(infoItems.get(position).getResName());
        holder.rootLayout.setOnClickListener(v -> {
            clickListener.onItemClick(position,infoItems.get(position));
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, which starts empty.
        return infoItems.size();
    }
    class InfoViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RelativeLayout rootLayout;
        private TextView sourceView;
        public InfoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.infolist_item_title);
            rootLayout = itemView.findViewById(R.id.infolist_item_rl);
            sourceView = itemView.findViewById(R.id.infolist_item_source);
        }

    }
    public interface OnInfoClickListener{
         void onItemClick(int position,InfoListEntity.InfoEntity infoEntity);
     }
}
