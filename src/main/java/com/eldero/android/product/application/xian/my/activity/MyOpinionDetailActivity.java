/*
 * Shows one submitted opinion or complaint read from the "BUNDLE" extra: time, contact, phone,
 * content, reply and a grid of attached images. initView fills the fields once. It picks the
 * feedback or complaint headings from the "Type" value and shows a placeholder text when there is
 * no reply. The inner adapter then draws each image entry through GlideUtils, and no presenter or
 * data loading is used.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.StringUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.platform.widget.MyGridView;
import com.eldero.android.product.R;
import com.eldero.android.product.base.column.mvp.ColumnEntity.ResourceEntity;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class MyOpinionDetailActivity extends BaseActivity {
    @ViewInject(R.id.time)
    private TextView timeText;
    @ViewInject(R.id.contacts)
    private TextView contactsText;
    @ViewInject(R.id.phone)
    private TextView phoneText;
    @ViewInject(R.id.content)
    private TextView contentText;
    @ViewInject(R.id.content_tv)
    private TextView contentTitleText;
    @ViewInject(R.id.img_grid_view)
    private MyGridView imageGrid;
    @ViewInject(R.id.content_reply)
    private TextView replyText;
    @ViewInject(R.id.ll_back)
    private RelativeLayout backLayout;
    @ViewInject(R.id.title)
    private TextView titleText;

    private String time;
    private String userName;
    private String tel;
    private String content;
    private String replyContent;
    /**
     * imagePaths holds the list read from the bundle, while imageItems is what the grid adapter
     * draws; setImages points imageItems at the list it is given.
     */
    private ArrayList<ResourceEntity> imagePaths = new ArrayList<>();
    private ArrayList<ResourceEntity> imageItems = new ArrayList<>();
    /**
     * type starts empty so the heading check has a value when no bundle is passed.
     */
    private String type = "";
    @Override
    protected void initView() {
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        if (bundle != null) {
            time = bundle.getString("time");
            userName = bundle.getString("username");
            tel = bundle.getString("tel");
            content = bundle.getString("content");
            imagePaths = bundle.getParcelableArrayList("imgPath");
            replyContent = bundle.getString("ReplyContent");
        	type = bundle.getString("Type");
        }
        // Only "1" chooses the feedback headings; any other value, including the empty default,
        // shows the complaint headings.
        if(type.equals("1")){
        	titleText.setText("意见反馈");
        	contentTitleText.setText("反馈内容");
        }else{
        	titleText.setText("我的投诉");
        	contentTitleText.setText("投诉内容");
        }
        timeText.setText(time);
        contactsText.setText(userName);
        phoneText.setText(tel);
        contentText.setText(content);
        if (!StringUtils.isEmpty(replyContent)) {
            replyText.setText(replyContent);
        } else {
            replyText.setText("暂无回复");
        }

        // The adapter is attached before setImages, so notifyDataSetChanged redraws the grid
        // already in place with the bundle's images.
        OpinionImageAdapter adapter = new OpinionImageAdapter();
        imageGrid.setAdapter(adapter);
        adapter.setImages(imagePaths);

        backLayout.setOnClickListener(v -> finish());
    }
    @Override
    public void setPresenter() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.my_opinion_detail_activity;
    }

    /**
     * Reads and replaces the enclosing activity's imageItems field, so setImages swaps in the
     * given list itself rather than copying it; every row reports item id 0.
     */
    class OpinionImageAdapter extends BaseAdapter {
        public void setImages(ArrayList<ResourceEntity> list) {
            imageItems = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return imageItems.size();
        }

        @Override
        public Object getItem(int position) {
            return imageItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is inflated only when none is offered for reuse; recycled views are
            // filled again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.img_opinion_detail_item, null);
            }

            ImageView iv = (ImageView) convertView.findViewById(R.id.item_img);
            String url = imageItems.get(position).getLightappurl();
            // Entries with an empty URL skip the Glide request entirely.
            if (!url.equals("")) {
            	GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
    			builder.setImageView(iv);
    			builder.setUrl(url);
    			// The same drawable serves as both the placeholder and the error image, and
    			// cross-fade is turned off.
    			builder.setPlaceholder(R.drawable.general_default_imagebg1_1);
    			builder.setError(R.drawable.general_default_imagebg1_1);
    			builder.setCrossFade(false);
    			builder.load2();
            }
            return convertView;
        }
    }

    /**
     * All screen content is set in initView, so nothing is loaded here.
     */
    @Override
    protected void initData() {
    }
}
