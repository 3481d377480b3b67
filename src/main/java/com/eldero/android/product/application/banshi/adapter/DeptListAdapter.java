/*
 * Shows the legal type's second-level entries as a row of name tiles built from AreaEntity items,
 * reusing the dept_item layout and drawables. The tile at selectedPosition is drawn selected with
 * white text, and the others use the normal style. Taps go to an OnDeptListClickListener with the
 * bound position and the item view. The caller moves the highlight through setSelectedPosition,
 * which redraws the whole list, as setItems does.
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
 * description  法人类型-第二页数据-主题
 */
public class DeptListAdapter extends RecyclerView.Adapter<DeptListAdapter.DeptListHolder> {
  private List<AreaEntity> items = new ArrayList<>();
  /**
   * Index of the highlighted tile. It defaults to 0, so the first entry shows as selected until
   * the caller picks another.
   */
  private int selectedPosition = 0;
  private OnDeptListClickListener listener;
  private Activity activity;

  public DeptListAdapter(Activity activity) {
    this.activity = activity;
  }

  public void setListener(OnDeptListClickListener listener) {
    this.listener = listener;
  }

  public void setSelectedPosition(int position) {
    this.selectedPosition = position;
    notifyDataSetChanged();
  }

  /**
   * Stores the given list reference directly. A null list would fail in getItemCount, and an empty
   * list shows no tiles.
   */
  public void setItems(List<AreaEntity> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public DeptListAdapter.DeptListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View layout =  LayoutInflater.from(parent.getContext()).inflate(R.layout.dept_item, parent, false);
    DeptListAdapter.DeptListHolder holder = new DeptListHolder(layout);
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull DeptListAdapter.DeptListHolder holder, int position) {
    holder.nameView.setText(items.get(position).getName());

    // The lambda keeps the position from this bind and passes along the holder's item view.
    holder.nameLayout.setOnClickListener((View.OnClickListener) view -> listener.onItemClick(position, holder.itemView));

    // Each bind sets both the background and the text color, clearing any style left on a recycled
    // holder.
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

  class DeptListHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private RelativeLayout nameLayout;

    public DeptListHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.name);
      nameLayout = itemView.findViewById(R.id.name_rl);
      // Height is 4/7 of a third of the screen width after subtracting dp2px(75). With a 1080 px
      // screen and 225 subtracted, that is 285*4/7 = 162 px; the width wraps the text.
      int width = (ScreenUtils.getScreenWidth()- DensityUtils.dp2px(75.0F))/3;
      int height = width*4/7;
      nameLayout.getLayoutParams().width = RecyclerView.LayoutParams.WRAP_CONTENT;
      nameLayout.getLayoutParams().height = height;
    }
  }

  /**
   * Receives the tapped row's position and its item view.
   */
  public interface OnDeptListClickListener {
    void onItemClick(int position, View view);
  }
}
