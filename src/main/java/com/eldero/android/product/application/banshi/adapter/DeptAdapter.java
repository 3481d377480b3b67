/*
 * Lists departments as a row of name tiles built from AreaEntity items. The tile at
 * selectedPosition gets the selected background and white text, and the rest use the normal style.
 * A tap only reports the position and item view to the OnDeptClickListener. The highlight moves
 * only when the caller then calls setSelectedPosition, which rebinds every row, just as setItems
 * does.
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

import com.norlario.android.utilslibrary.DensityUtils;
import com.norlario.android.utilslibrary.ScreenUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * description  个人类型-第一页数据-部门
 */
public class DeptAdapter extends RecyclerView.Adapter<DeptAdapter.DeptHolder> {
  private List<AreaEntity> items = new ArrayList<>();
  /**
   * Starts at 0, so the first tile shows as highlighted before any selection; a value outside the
   * list highlights nothing.
   */
  private int selectedPosition = 0;
  private OnDeptClickListener listener;
  private Activity activity;

  public DeptAdapter(Activity activity) {
    this.activity = activity;
  }

  public void setListener(OnDeptClickListener listener) {
    this.listener = listener;
  }

  public void setSelectedPosition(int position) {
    this.selectedPosition = position;
    notifyDataSetChanged();
  }

  /**
   * Keeps the passed list itself rather than a copy. It must not be null, since getItemCount calls
   * size() on it.
   */
  public void setItems(List<AreaEntity> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public DeptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View layout =  LayoutInflater.from(parent.getContext()).inflate(R.layout.dept_item, parent, false);
    DeptHolder holder = new DeptHolder(layout);
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull DeptHolder holder, int position) {
    holder.nameView.setText(items.get(position).getName());

    // The position is captured when the row is bound, and the listener must be set before any tap.
    holder.nameLayout.setOnClickListener((View.OnClickListener) view -> listener.onItemClick(position, holder.itemView));

    // Both branches set the background and the text color, so a recycled holder never keeps the
    // look of its previous row.
    if (selectedPosition == position) {
      holder.nameLayout.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.dept_item_bg_selected));
      holder.nameView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));
    } else {
      holder.nameLayout.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.dept_item_bg_normal));
      holder.nameView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color3));
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  class DeptHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private RelativeLayout nameLayout;

    public DeptHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.name);
      nameLayout = itemView.findViewById(R.id.name_rl);
      // Tile height is 4/7 of a third of the screen width after subtracting dp2px(75). If that
      // returned 225 on a 1080 px screen, (1080-225)/3 = 285 and 285*4/7 = 162 px; the width wraps
      // the name.
      int width = (ScreenUtils.getScreenWidth()- DensityUtils.dp2px(75.0F))/3;
      int height = width*4/7;
      nameLayout.getLayoutParams().width = RecyclerView.LayoutParams.WRAP_CONTENT;
      nameLayout.getLayoutParams().height = height;
    }
  }

  public interface OnDeptClickListener {
    void onItemClick(int position, View view);
  }
}
