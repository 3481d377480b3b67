/*
 * Shows a list of resource entries handed over in the launching intent, one row per entry with a
 * name, a subtitle and an optional image. intentActivity packs the list and title into the intent,
 * and initView reads them back, binds the adapter and wires the back button. The adapter swaps the
 * package-visible displayList. Each row's click goes through DisItemClickListener, which reads
 * displayList and the adapter's activity field to open FwAllActiviy for that entry.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.home.banner.HomePresenter;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class DisAllActiviy extends BaseActivity{
    @ViewInject(R.id.infolist)
    private SingleLayoutListView infoListView;
    @ViewInject(R.id.top_title_tv)
    private TextView titleView;
    @ViewInject(R.id.ll_back)
    private RelativeLayout backLayout;




    private DisAllActiviy.DisAllResourceAdapter adapter;
    private String title;
    private ArrayList<ColumnEntity.ResourceEntity> resourceList = new ArrayList<>();
    /**
     * Package-visible so DisItemClickListener can read the clicked row; after setItems it is the
     * same list object that was passed in.
     */
    ArrayList<ColumnEntity.ResourceEntity>displayList = new ArrayList<>();
    /**
     * Scratch fields written by getView, holding only the values of the most recently bound row.
     */
    private String specTitle;
    private  String  spec;

    @Override
    protected int getContentViewId() {
        return R.layout.fw_all_activity;
    }

    @Override
    protected void initData() {
    }

    /**
     * Starts this screen with the list under "DISLIST" and the title under "Title", the keys
     * initView reads back; putParcelableArrayListExtra only compiles because the element type is
     * Parcelable.
     */
    public static void intentActivity(Activity activity ,ArrayList<ColumnEntity.ResourceEntity> resourceList,String titleStr){
        Intent intent = new Intent(activity, DisAllActiviy.class);
        intent.putParcelableArrayListExtra("DISLIST",resourceList);
        intent.putExtra("Title",titleStr);
        activity.startActivity(intent);
    }
    /**
     * The adapter is bound before the intent is read, so the list starts with an empty displayList
     * and redraws once setItems runs; a missing or empty list just leaves no rows.
     */
    @Override
    protected void initView() {
        adapter=new DisAllActiviy.DisAllResourceAdapter();
        infoListView.setAdapter(adapter);
        title = getIntent().getStringExtra("Title");
        titleView.setText(title);
        resourceList = getIntent().getParcelableArrayListExtra("DISLIST");

        if (resourceList != null && resourceList.size() > 0) {
            adapter.setItems(resourceList);
        }

        backLayout.setOnClickListener(v -> finish());
    }
    @Override
    public void setPresenter(){
        presenter  = new HomePresenter();
    }

    /**
     * Inner class so getView can read displayList and resourceList of the enclosing screen; the
     * activity field hands that same instance to DisItemClickListener.
     */
    class DisAllResourceAdapter  extends BaseAdapter{
        //供点击监听访问所在的Activity
        final DisAllActiviy activity = DisAllActiviy.this;

        /**
         * Takes the given list by reference, not by copy, then asks the list view to redraw.
         */
        public void setItems(ArrayList<ColumnEntity.ResourceEntity> ColumnResourceList){
            displayList = ColumnResourceList;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return displayList.size();
        }

        @Override
        public Object getItem(int position) {
            return displayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A row is inflated once and its child views kept in a holder stored as the view tag, so a
         * recycled row reads the holder back instead of looking the views up again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DisAllViewHolder holder;
            if (convertView == null) {
                holder = new DisAllViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dis_item_layout, parent, false);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                holder.titleView = (TextView) convertView.findViewById(R.id.info_title);
                holder.subView = (TextView) convertView.findViewById(R.id.info_sub);
                holder.imageView = (ImageView) convertView.findViewById(R.id.info_img);
                convertView.setTag(holder);
            } else {
                holder = (DisAllViewHolder) convertView.getTag();
            }
            holder.titleView.setText(displayList.get(position).getResourceName());
            // An empty or missing spec clears the subtitle, so a recycled row shows no earlier
            // row's text.
            if(TextUtils.isEmpty(displayList.get(position).getSpec())){
                holder.subView.setText("");
            }else {
                spec=displayList.get(position).getSpec() ;
                // The spec is split on the literal text {!!!} and only the part before the first
                // marker is shown; for example "A{!!!}B" shows "A", and "{!!!}B" shows an empty
                // subtitle.
                String[] split =spec.split("\\{!!!\\}");
                specTitle = split[0]; //取内容
                holder.subView.setText(specTitle);
            }

            // Without an image URL the image is cleared so a recycled row keeps no old picture;
            // placeholder and error use the same drawable.
            if (!TextUtils.isEmpty(displayList.get(position).getCateimgUrl())) {
                GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
                builder.setImageView(holder.imageView);
                builder.setUrl(resourceList.get(position).getCateimgUrl());
                builder.setPlaceholder(R.drawable.general_default_imagebg1_1);
                builder.setError(R.drawable.general_default_imagebg1_1);
                builder.setCrossFade(false);
                builder.load2();
            } else {
                holder.imageView.setImageDrawable(null);
            }
            // A new listener is attached on every bind so a recycled row opens the entry at its
            // current position.
            holder.layout.setOnClickListener(new DisItemClickListener(this, position));
            return convertView;
        }

        private class DisAllViewHolder {
            private RelativeLayout layout = null;
            private TextView titleView = null;
            private TextView subView = null;
            private ImageView imageView = null;
        }


    }


}
