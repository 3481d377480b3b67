/*
 * Pages a banner of article images that loops endlessly once more than one item is set: getCount
 * reports Integer.MAX_VALUE and instantiateItem wraps the position with modulo. Each page is an
 * inflated ImageView loaded from the item's first image URL, upgraded from its "_middle" to its
 * "_big" variant, unless the traffic-saving preference is on. Tapping a page opens the article
 * through InfoRouter. getItemPosition makes every page be rebuilt on each data change.
 */
package com.eldero.android.product.base.infolist.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlario.android.utilslibrary.FastClickUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.InfoRouter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private List<InfoListEntity.InfoEntity> infos = new ArrayList<>();
    private Activity activity;
    /**
     * Re-read from preferences each time a page is built, so it follows the current setting.
     */
    private Boolean saveFlow;

    public BannerPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setInfos(List<InfoListEntity.InfoEntity> banners) {
        this.infos = banners;
        this.notifyDataSetChanged();
    }

    /**
     * Rebuilds the pages, so a changed traffic-saving setting shows when the list is seen again.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Two or more items give a practically unbounded count so the pager can keep swiping
        // forward. A single item is shown once without looping, and a null or empty list shows
        // nothing.
        if (this.infos != null && this.infos.size() > 1) {
            return Integer.MAX_VALUE;
        } else if (this.infos != null && this.infos.size() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        saveFlow = SpUtils.getDefaultInstance().getBoolean("issetting_saveflowopen", false);
        // Wraps the huge page index back into the list; for example position 7 with 3 banners
        // shows item 1.
        final InfoListEntity.InfoEntity data = infos.get(position % infos.size());
        ImageView imageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.xainfolist_item_imageview, container, false);
        String imgUrl = data.getImageurl();
        // For a comma-separated value only the first URL is used; for example "a_middle.jpg,b.jpg"
        // becomes "a_big.jpg".
        String url = imgUrl.contains(",") ? imgUrl.split(",")[0].replaceAll("_middle", "_big") : imgUrl.replaceAll("_middle", "_big");
        //如果省流量模式打开,则不加载图片,动态替换默认图
        if (!saveFlow) {
            GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
            builder.setImageView(imageView);
            builder.setUrl(url);
            builder.setPlaceholder(R.drawable.general_default_imagebg2_1);
            builder.setError(R.drawable.general_default_imagebg2_1);
            builder.setCrossFade(false);
            builder.load2();
        } else {
            // In traffic-saving mode the placeholder is set as the background and no network load
            // is started.
            imageView.setBackgroundResource(R.drawable.general_default_imagebg2_1);
        }
        imageView.setOnClickListener(v -> {
            // Taps that FastClickUtils reports as too close to the previous one are ignored.
            if (FastClickUtils.isFastClick()) {
                return;
            }
            InfoRouter.openInfo(activity, data, "");
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 返回POSITION_NONE实现刷新
        return POSITION_NONE;
    }

}
