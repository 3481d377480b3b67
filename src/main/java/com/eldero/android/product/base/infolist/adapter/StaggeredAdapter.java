/*
 * List adapter for a staggered layout of articles. Each cell shows the title and, when an image is
 * available and traffic saving is off, the first image URL upgraded to its "_big" variant. The
 * image's size is set after it loads by StaggeredImageListener, so its aspect ratio is kept. Items
 * are replaced with setInfos or extended with appendInfos, and taps open the article through
 * InfoRouter.
 */
package com.eldero.android.product.base.infolist.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlario.android.utilslibrary.FastClickUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.R;
import com.eldero.android.product.base.InfoRouter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

public class StaggeredAdapter extends BaseAdapter {

    private List<InfoListEntity.InfoEntity> infos = new ArrayList<>();
    private Activity activity;
    private Boolean saveFlow;

    public StaggeredAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds to whatever list is current; after setInfos that is the caller's own list object, so
     * that list grows too.
     */
    public void appendInfos(List<InfoListEntity.InfoEntity> infos) {
        this.infos.addAll(infos);
        this.notifyDataSetChanged();
    }

    public void setInfos(List<InfoListEntity.InfoEntity> infos) {
        this.infos = infos;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    public List<InfoListEntity.InfoEntity> getInfos(){
        return this.infos;
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        saveFlow = SpUtils.getDefaultInstance().getBoolean("issetting_saveflowopen", false);
        final InfoListEntity.InfoEntity entity = infos.get(position);
        final String title = entity.getInfotitle();

        String img = entity.getImageurl();
        // An empty string means no image. It is set when traffic saving is on or the URL is null
        // or empty, and it is checked below to hide the ImageView.
        if (saveFlow || img == null || "".equals(img)) {
            img = "";
        } else if (img.contains(",")) {
            img = img.split(",")[0];
        }

        if (convertView == null) {
            // Inflated with a null parent, so the root layout params from the XML are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_staggered_item, null);
        }
        ImageView image = ViewFinder.findView(convertView, R.id.news_pic);
        TextView titleTv = ViewFinder.findView(convertView, R.id.news_title);
        titleTv.setText(title);

        convertView.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                return;
            }
            InfoRouter.openInfo(parent.getContext(), entity, "");
        });

        if (!"".equals(img)) {
            image.setVisibility(View.VISIBLE);
            GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
            builder.setImageView(image);
            // replace swaps every literal "_middle" for "_big".
            builder.setUrl(img.replace("_middle", "_big"));
            // The listener resizes this ImageView once its drawable arrives.
            builder.setListener(new StaggeredImageListener(StaggeredAdapter.this, image));
            builder.load2();
        } else {
            // GONE rather than INVISIBLE, so the cell takes no space for an image, also when a
            // recycled view showed one before.
            image.setVisibility(View.GONE);
        }
        return convertView;
    }

}
