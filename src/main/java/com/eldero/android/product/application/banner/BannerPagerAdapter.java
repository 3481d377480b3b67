/*
 * Supplies the banner ViewPager with one image view per page and loops a finite item list
 * endlessly. getCount reports Integer.MAX_VALUE once there are two or more items, and
 * instantiateItem maps any page position back onto the list by modulo. Each page either loads its
 * image through GlideUtils or, when the saved flow-open setting is true, shows only the default
 * background. setItems swaps the list, and because getItemPosition returns POSITION_NONE every
 * existing page is rebuilt.
 */
package com.eldero.android.product.application.banner;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 轮播图的PagerAdapter适配器
 **/
public class BannerPagerAdapter extends PagerAdapter {
    private Activity activity;
    private Boolean flowOpen;
    private List<InfoListEntity.InfoEntity> items = new ArrayList<>();

    public BannerPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    //设置数据
    public void setItems(List<InfoListEntity.InfoEntity> mItems) {
        // The reference is stored as given, without a copy; a null list makes getCount return 0,
        // so no page is built.
        items = mItems;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // 当数据多于1张时返回最大值，实现无限轮播
        if (items != null && items.size() > 1) {
            return Integer.MAX_VALUE;
        } else if (items != null && items.size() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The setting is read again for each page, so a change applies to pages created after it.
        flowOpen = SpUtils.getDefaultInstance().getBoolean("issetting_saveflowopen", false);
        // Position wraps around the list: with 3 items, page 7 shows item 1 (7 % 3).
        InfoListEntity.InfoEntity entity = items.get(position % items.size());
        ImageView imageView = (ImageView) LayoutInflater.from(activity)
                .inflate(R.layout.xainfolist_item_imageview, container, false);
        //加载网络图片对象
        String url;
        // Only the first of several comma-separated URLs is used, and any "_middle" in it becomes
        // "_big".
        if (entity.getImageurl().contains(",")) {
            url = entity.getImageurl().split(",")[0].replaceAll("_middle", "_big");
        } else {
            url = entity.getImageurl().replaceAll("_middle", "_big");
        }
        if (!flowOpen) {
            GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
            builder.setImageView(imageView);
            builder.setUrl(url);
            builder.setPlaceholder(R.drawable.general_default_imagebg2_1);
            builder.setError(R.drawable.general_default_imagebg2_1);
            builder.setCrossFade(false);
            builder.load2();
        } else {
            //打开时显示默认背景图
            imageView.setBackgroundResource(R.drawable.general_default_imagebg2_1);
        }

        container.addView(imageView);
        return imageView;
    }

    //告诉系统数据在更新
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;//将要更新的图片集合现在所有的界面删除,再添加
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
