/*
 * Feeds a RecyclerView grid with at most seven resources: the first three bind to an image card
 * and the rest to a text cell. getItemViewType picks the type, which decides the holder
 * onCreateViewHolder builds and so the bind path onBindViewHolder takes. Each bound cell reports
 * its adapter position to the ItemClickListener set by the owner, which maps it back to its own
 * list.
 */
package com.eldero.android.product.base.light.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.DensityUtils;
import com.norlario.android.utilslibrary.ScreenUtils;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

public class LightGridAdapter extends RecyclerView.Adapter {

    private ArrayList<ColumnEntity.ResourceEntity> resources = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private List<ColumnEntity.ResourceEntity> visibleResources = new ArrayList<>();

    /**
     * The given list itself is the backing data; the first seven are also kept as a subList view
     * of it.
     */
    public LightGridAdapter(ArrayList<ColumnEntity.ResourceEntity> resourceList) {

        this.resources = resourceList;
        if (resources.size() > 7) {
            visibleResources = resourceList.subList(0, 7);
        } else {
            visibleResources = resourceList;
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 0 gets the image layout and type 1 the text layout; getItemViewType produces no
        // other type.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lightcolumn_grid_adapter, parent, false);
            holder = new ImageItemHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_service_grid_adapter, parent, false);
            holder = new TextItemHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Caps the count at seven, so with ten resources only positions 0 to 6 are bound and the
        // rest never appear.
        if (resources.size() > 7) {
            return 7;
        } else {
            return resources.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageItemHolder) {
            ImageItemHolder imageHolder = (ImageItemHolder) holder;
            imageHolder.bind(resources.get(position));
        } else if (holder instanceof TextItemHolder) {
            TextItemHolder textHolder = (TextItemHolder) holder;
            textHolder.bind(resources.get(position), position);
        }
        // The tap reports the position captured at bind time; with no listener set, it does
        // nothing.
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        //前3个是图片,后4个是文字
        if (position <= 2) {
            return 0;
        } else {
            return 1;
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private class TextItemHolder extends RecyclerView.ViewHolder {

        TextView title;
        RelativeLayout container;
        View divider;

        public TextItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.lightapply_txt);
            container = (RelativeLayout) itemView.findViewById(R.id.lightapply);
            divider = itemView.findViewById(R.id.view_xian);
        }

        public void bind(ColumnEntity.ResourceEntity entity, int position) {
            title.setText(entity.getResourceName());
            // A cell with an empty name is INVISIBLE rather than GONE, so it still holds its grid
            // slot.
            if (TextUtils.isEmpty(entity.getResourceName())) {
                container.setVisibility(View.INVISIBLE);
            } else {
                container.setVisibility(View.VISIBLE);
            }

            // Text cells sit two per row from position 3, so odd positions (3, 5) are left cells
            // and show the divider, while even ones (4, 6) are right cells and hide it.
            if (position % 2 == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    private class ImageItemHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;

        public ImageItemHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.lightapply_img);
            title = (TextView) itemView.findViewById(R.id.lightapply_txt);
            // Width splits the screen minus 36dp among three cards, and height keeps a 34:39
            // ratio; a 1080 px screen where 36dp is 108 px gives width 324 and height 324*34/39 =
            // 282 after integer division.
            int width = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(36.0F)) / 3;
            itemView.getLayoutParams().width = width;
            itemView.getLayoutParams().height = (width * 34) / 39;
        }

        public void bind(ColumnEntity.ResourceEntity entity) {
            title.setText(entity.getResourceName());
            GlideUtils.ImageLoadBuilder option = new GlideUtils.ImageLoadBuilder();
            option.setImageView(image);
            option.setUrl(entity.getCateimgUrl());
            option.setError(R.drawable.general_default_imagebg1_1);//错误预设的图片
            option.setCrossFade(false);
            option.load2();
        }
    }
}
