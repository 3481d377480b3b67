/*
 * Supplies a single header row to a vlayout DelegateAdapter. The row holds a full-width background
 * image with two type buttons, personal and legal, laid over its lower edge. The holder sizes
 * every view from the screen width when it is built and marks the button that matches the type
 * given to the constructor. Taps go to an OnTypeSelectListener. onBindViewHolder does nothing, so
 * the selected look is applied once per holder, and the listener swaps it later through the two
 * button views it receives.
 */
package com.eldero.android.product.application.banshi.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.norlario.android.utilslibrary.DensityUtils;
import com.norlario.android.utilslibrary.ScreenUtils;
import com.eldero.android.product.R;

/**
 * description  banshi顶部2个图片&事务类型
 */
public class BanshiTopAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as given and returned from onCreateLayoutHelper, so the DelegateAdapter can place this
     * section.
     */
    protected LayoutHelper layoutHelper;
    /**
     * Read only in the holder constructor: "1" draws the personal button as selected, and any
     * other value draws the legal one as selected.
     */
    private String type = "1";
    /**
     * Read when a button is tapped, not when the holder is built, so setListener may be called
     * after creation but must be called before the first tap.
     */
    private OnTypeSelectListener listener;
    public BanshiTopAdapter(LayoutHelper layoutHelper, String type) {
        this.layoutHelper = layoutHelper;
        this.type = type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout =  LayoutInflater.from(parent.getContext()).inflate(R.layout.banshi_top_item, parent, false);
        RecyclerView.ViewHolder holder = new BanshiTopHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always exactly one row, the header.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class BanshiTopHolder extends RecyclerView.ViewHolder {
        private ImageView bgImage;
        private LinearLayout llContainer;
        private RelativeLayout personalLayout;
        private RelativeLayout legalLayout;

        public BanshiTopHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.banshi_bgIv);
            llContainer = itemView.findViewById(R.id.banshi_ll);
            personalLayout = itemView.findViewById(R.id.geren_rl);
            legalLayout = itemView.findViewById(R.id.faren_rl);
            // The image is one third of the screen width tall; on a 1080 px screen that is 360 px.
            int height = ScreenUtils.getScreenWidth()/3;
            bgImage.getLayoutParams().width = ScreenUtils.getScreenWidth();
            bgImage.getLayoutParams().height = height;
            // The two buttons share the width left after subtracting dp2px(25). If that returned
            // 75 on a 1080 px screen, each button is (1080-75)/2 = 502 px wide and 502*30/59 = 255
            // px tall, with integer division truncating both.
            int childWidth = (ScreenUtils.getScreenWidth()- DensityUtils.dp2px(25.0F))/2;
            int childHeight = childWidth*30/59;
            personalLayout.getLayoutParams().width = childWidth;
            personalLayout.getLayoutParams().height = childHeight;
            legalLayout.getLayoutParams().width = childWidth;
            legalLayout.getLayoutParams().height = childHeight;
            // With the numbers above, the top margin is 360 - 255/2 = 360 - 127 = 233 px. These
            // new params replace whatever the layout file gave the container.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // the type buttons overlap the lower half of the background image
            params.topMargin = height - childHeight/2;
            llContainer.setLayoutParams(params);

            // Each button reports its own type code plus both views, so the listener can restyle
            // both buttons itself.
            personalLayout.setOnClickListener(view -> listener.onSelect("1", personalLayout, legalLayout));
            legalLayout.setOnClickListener(view -> listener.onSelect("2", personalLayout, legalLayout));

            if ("1".equals(type)) {
                personalLayout.setBackgroundResource(R.drawable.geren_selected);
                legalLayout.setBackgroundResource(R.drawable.faren_normal);
            } else {
                personalLayout.setBackgroundResource(R.drawable.geren_normal);
                legalLayout.setBackgroundResource(R.drawable.faren_selected);
            }
        }
    }

    /**
     * Called with "1" or "2" and the two button views; the implementation decides whether to act.
     */
    public interface OnTypeSelectListener {
        void onSelect(String type, RelativeLayout personalLayout, RelativeLayout legalLayout);
    }
}
