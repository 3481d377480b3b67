/*
 * Shows one tappable row for a single resource inside a vlayout DelegateAdapter. One holder is
 * inflated and bound with the resource name. A tap passes that name to the listener given to
 * setListener. The listener field is read when the tap happens, so a listener set after binding
 * still receives the tap.
 */
package com.eldero.android.product.application.column.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.product.R;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

public class ColumnAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed at construction and bound into the only row; nothing here replaces it.
     */
    private ColumnEntity.ResourceEntity resource;
    private ColumnClickListener listener;

    public ColumnAdapter(ColumnEntity.ResourceEntity resource) {
        this.resource = resource;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has type 2, which differs from the 0 of TitleAdapter and the 1 of GridAdapter.
        return 2;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the resource holds.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_column_single_item, parent, false);
        ColumnViewHolder holder = new ColumnViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ColumnViewHolder) holder).bindResource(resource);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Plain linear helper with no background or spacing, so the row uses the default look.
        com.alibaba.android.vlayout.layout.BaseLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    class ColumnViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
        }

        public void bindResource(ColumnEntity.ResourceEntity resource) {
            titleView.setText(resource.getResourceName());
            // Each bind replaces the click listener, so a recycled holder reports only the name of
            // the resource it was last bound to.
            itemView.setOnClickListener((v)->{
                if(listener !=null){
                    listener.onItemClick(resource.getResourceName());
                }
            });
        }
    }

    /**
     * May be called at any time; while it is null, taps do nothing.
     */
    public void setListener(ColumnClickListener listener) {
        this.listener = listener;
    }

    public interface ColumnClickListener{
        void onItemClick(String title);
    }
}
