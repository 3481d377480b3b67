/*
 * Lists AreaEntity names as tappable theme rows using the dept_theme_item layout, and reports the
 * tapped row's position to an OnThemeClickListener. setItems replaces the list and stores a title
 * at the same time, then refreshes the whole list. No selection state is kept, so every row looks
 * the same whatever was tapped.
 */
package com.eldero.android.product.application.banshi.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;

import java.util.ArrayList;
import java.util.List;

public class DeptThemeAdapter extends RecyclerView.Adapter<DeptThemeAdapter.DeptThemeHolder> {
    /**
     * Starts empty, so the adapter shows zero rows until setItems is called. The list passed in is
     * kept as is and must not be null.
     */
    private List<AreaEntity> items = new ArrayList<>();
    private OnThemeClickListener listener;
    private String title;
    private Activity activity;

    public DeptThemeAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnThemeClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<AreaEntity> items, String title) {
        this.items = items;
        this.title = title;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DeptThemeAdapter.DeptThemeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored activity rather than the parent's context, so the activity
        // given to the constructor must be non-null.
        View layout =  LayoutInflater.from(activity).inflate(R.layout.dept_theme_item, parent, false);
        DeptThemeAdapter.DeptThemeHolder holder = new DeptThemeAdapter.DeptThemeHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(DeptThemeHolder holder, int position) {
        holder.titleView.setText(items.get(position).getName());

        // The whole container row takes the tap, and the position is the one captured at bind
        // time; the listener must be set before any tap.
        holder.container.setOnClickListener((View.OnClickListener) view -> listener.onItemClick(position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DeptThemeHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView titleView;

        public DeptThemeHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.dept_ll);
            titleView = itemView.findViewById(R.id.dept_title);
        }
    }

    public interface OnThemeClickListener {
        void onItemClick(int position);
    }
}
