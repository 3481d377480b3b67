/*
 * Lays out a list of resources as a two-column vlayout grid. Each cell shows the name, the spec
 * and an image loaded through GlideUtils. A tap reports the resource name to the
 * GridClickListener. The constructor stores the given list without copying it, so the cell count
 * and the binding follow whatever that list holds.
 */
package com.eldero.android.product.application.column.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.norlario.android.utilslibrary.DensityUtils;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty initial list is always replaced by the constructor argument; a null argument makes
     * getItemCount throw.
     */
    private List<ColumnEntity.ResourceEntity> resources = new ArrayList<>();
    private GridClickListener listener;

    public GridAdapter(List<ColumnEntity.ResourceEntity> resources) {
        this.resources = resources;
    }

    @Override
    public int getItemViewType(int position) {
        // All cells share type 1.
        return 1;
    }

    @Override
    public int getItemCount() {
        // One cell per resource; for example, 5 resources give 5 cells in three rows, the last row
        // holding one cell.
        return resources.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching; RecyclerView adds the view when it places
        // the cell.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_column_grid_item, parent, false);
        GridViewHolder holder = new GridViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((GridViewHolder) holder).bindResource(resources.get(position));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two spans per row.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        // With autoExpand off, a lone cell in the last row keeps its one-column width instead of
        // stretching across both columns.
        layoutHelper.setAutoExpand(false);
        // The 10dp gap is converted to pixels for the current screen density.
        layoutHelper.setGap(DensityUtils.dp2px(10.0F));
        return layoutHelper;
    }

    class GridViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;
        private TextView specView;

        public GridViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_iv);
            titleView = itemView.findViewById(R.id.title_tv);
            specView = itemView.findViewById(R.id.spec_tv);
        }

        public void bindResource(ColumnEntity.ResourceEntity resource) {
            titleView.setText(resource.getResourceName());
            specView.setText(resource.getSpec());
            // The image view and the URL must be set on the builder before load is called.
            GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
            builder.setImageView(iconView);
            builder.setUrl(resource.getCateimgUrl());
            builder.load();
            // Replaced on each bind, so a recycled cell reports the name of its current resource.
            itemView.setOnClickListener((v)->{
                if(listener !=null){
                    listener.onItemClick(resource.getResourceName());
                }
            });
        }
    }

    public void setListener(GridClickListener listener) {
        this.listener = listener;
    }


    public interface GridClickListener{
        void onItemClick(String title);
    }
}
