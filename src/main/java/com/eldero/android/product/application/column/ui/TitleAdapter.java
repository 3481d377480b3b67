/*
 * Provides a one-row section header with a white background for a vlayout DelegateAdapter. The
 * header text and the Activity used to inflate it are fixed at construction.
 */
package com.eldero.android.product.application.column.ui;

import android.app.Activity;
import android.graphics.Color;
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

public class TitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private String title;
    /**
     * Used only as the inflation context, so the header takes the Activity's theme.
     */
    private Activity activity;

    public TitleAdapter(String title, Activity activity) {
        this.title = title;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 separates the header from the grid (1) and single-row (2) adapters.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Always a single header row.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the Activity rather than the parent's context and not attached;
        // RecyclerView attaches it later.
        View view = LayoutInflater.from(activity).inflate(R.layout.mine_title_layout, parent, false);
        TitleViewHolder holder = new TitleViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TitleViewHolder) holder).bindTitle(title);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        com.alibaba.android.vlayout.layout.BaseLayoutHelper layoutHelper = new LinearLayoutHelper();
        // Fills the helper's area with white behind the header.
        layoutHelper.setBgColor(Color.parseColor("#FFFFFF"));
        return layoutHelper;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            // Looks up the id title, not the title_tv used by the other item layouts.
            titleView = itemView.findViewById(R.id.title);
        }

        public void bindTitle(String title) {
            titleView.setText(title);
        }
    }
}
