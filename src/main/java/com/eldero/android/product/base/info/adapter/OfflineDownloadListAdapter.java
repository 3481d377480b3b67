/*
 * Builds the rows of the offline download category list. Each row shows the category name, its
 * download time or a waiting label, and its icon loaded through ImageLoadBuilder. It also shows an
 * action label whose text and visibility depend on whether the category is already downloaded, its
 * update flag and resumeMode. Tapping the label hands the row to DownloadClickListener, which
 * reads items, activity and handler from this adapter to post a message or show a toast.
 */
package com.eldero.android.product.base.info.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.platform.utils.GlideUtils.ImageLoadBuilder;
import com.eldero.android.product.R;
import com.eldero.android.product.base.offline.db.OfflineResourceDao;
import com.eldero.android.product.base.offline.model.entity.CateEntity;

import java.util.ArrayList;

public class OfflineDownloadListAdapter extends BaseAdapter {
    ArrayList<CateEntity> items;
    Activity activity;
    Handler handler;

    /**
     * Static, so the constructor's value applies to every instance, and the most recently
     * constructed adapter decides the label shown by all of them.
     */
    public static Boolean resumeMode = false;
      public OfflineDownloadListAdapter(ArrayList<CateEntity> items, Activity activity, Handler handler, Boolean resumeMode) {
		this.activity=activity;
        this.items=items;
        this.handler=handler;
        this.resumeMode =resumeMode;
	}

    @Override
	public int getCount() {
         return items.size();
	}

	@Override
	public Object getItem(int position) {
         return items.get(position);
	}

	@Override
	public long getItemId(int position) {
         return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so no state from
        // another row can carry over.
        View v= LayoutInflater.from(activity).inflate(R.layout.offline_mylist_item,null);

        ImageView infolist_item_image = (ImageView)v.findViewById(R.id.infolist_item_image);
        TextView infolist_item_img = (TextView)v.findViewById(R.id.infolist_item_img);
        final TextView infolist_item_title = (TextView)v.findViewById(R.id.infolist_item_title);
        TextView infolist_item_time = (TextView)v.findViewById(R.id.infolist_item_time);
        infolist_item_title.setText(items.get(position).getCateName());
        if(!TextUtils.isEmpty(items.get(position).getCateTime())){          
           infolist_item_time.setText("下载时间："+items.get(position).getCateTime());
        }else{
          infolist_item_time.setText("等待下载");
        }
        //加载目录图标
        ImageLoadBuilder builder=new ImageLoadBuilder();
        builder.setImageView(infolist_item_image);
        builder.setUrl(items.get(position).getCateImg());
        builder.load2();
        // A new OfflineResourceDao is created for each row to ask whether this category id, passed
        // as a string, has been downloaded.
        OfflineResourceDao dao=new OfflineResourceDao(activity);
        // When not downloaded, the label reads "继续下载" only in resumeMode, and otherwise keeps the
        // visibility set in the layout. When downloaded, it reads "更新" if isupdate is "1" and is
        // hidden otherwise.
        if(!dao.existsDownload(String.valueOf(items.get(position).getCateId()))){
            if(resumeMode){
               infolist_item_img.setText("继续下载");
                    infolist_item_img.setVisibility(View.VISIBLE);
            }
            
        }else{
          if("1".equals(items.get(position).getIsupdate())){
              infolist_item_img.setText("更新");
              infolist_item_img.setVisibility(View.VISIBLE);
          }else{
              infolist_item_img.setVisibility(View.GONE);
          }
        }
        

        //点击下载
        infolist_item_img.setOnClickListener(new DownloadClickListener(OfflineDownloadListAdapter.this,position));
          return v;
	}




}
