/*
 * Backs a grid of service entries, each showing an icon and a name. Callers set the id and hot-key
 * id, then supply entries and a type through setResources. Each cell gets a LightAppClickListener,
 * which reads those fields and the activity from this adapter to decide what a tap opens.
 */
package com.eldero.android.product.application.map.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

public class LightAppAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until setResources supplies a list; passing a null list would
     * make getCount throw.
     */
    private List<ColumnEntity.ResourceEntity> resources = new ArrayList<>();
    /**
     * LightAppClickListener calls equals on it, so it must be non-null by the time any cell can be
     * tapped.
     */
    String type ;
    Activity activity;
    private String layoutType;
    String id;
    String hotKeyId;
    /**
     * Scratch fields that the click listener writes while building a target address; all cells of
     * this grid share them.
     */
    String siteId,spec,url;
    public LightAppAdapter(Activity activity,String layoutType) {
        this.activity = activity;
        this.layoutType=layoutType;
    }
    public void setId(String id){
        this.id=id;
    }

    public void setHotKeyId(String hotKeyId) {
        this.hotKeyId = hotKeyId;
    }

    public void setResources(List<ColumnEntity.ResourceEntity> resources,String type) {
        this.resources=resources;
        this.type=type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Object getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColumnEntity.ResourceEntity entity =  resources.get(position);
        View view;
        if (convertView == null) {
            // layoutType is set only in the constructor, so a recycled view always has the layout
            // this adapter inflates: "1" picks the light-column grid layout and any other value
            // the department grid layout.
            if(layoutType.equals("1")){
                view = LayoutInflater.from(activity).inflate(R.layout.main_lightcolumn_grid_adapter, null);
            }else {
                view = LayoutInflater.from(activity).inflate(R.layout.main_dept_grid_adapter, null);
            }
        } else {
            view = convertView;
        }
        ImageView cateImgUrl=view.findViewById(R.id.lightapply_img);
        TextView resourceName=view.findViewById(R.id.lightapply_txt);
        LinearLayout ll=view.findViewById(R.id.lightapply);
        resourceName.setText(entity.getResourceName());
        // INVISIBLE rather than GONE keeps the cell's space for an entry with no name, so the
        // other cells stay in place.
        if(TextUtils.isEmpty(entity.getResourceName())){
            ll.setVisibility(View.INVISIBLE);
        }else {
            ll.setVisibility(View.VISIBLE);

        }
        // The same drawable serves as placeholder while loading and as the error image, and
        // cross-fade is turned off.
        if(!TextUtils.isEmpty(entity.getCateimgUrl())){
            GlideUtils.ImageLoadBuilder imageLoadBuilder=new GlideUtils.ImageLoadBuilder();
            imageLoadBuilder.setImageView(cateImgUrl);
            imageLoadBuilder.setUrl(resources.get(position).getCateimgUrl());
            imageLoadBuilder.setPlaceholder(R.drawable.general_default_imagebg1_1);
            imageLoadBuilder.setError(R.drawable.general_default_imagebg1_1);
            imageLoadBuilder.setCrossFade(false);
            imageLoadBuilder.load2();
        }

        // Bound on the inner layout, which is hidden for unnamed entries, so those cells do not
        // react to taps.
        ll.setOnClickListener(new LightAppClickListener(this,entity));
        return view;
    }

}
