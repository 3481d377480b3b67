/*
 * Full-screen photo browser that pages through image URLs passed in the launching intent's
 * "bundle" extra, starting at a given index with a title, a text and an "n/total" counter.
 * initView must call loadArguments before initViewpage, because the pager is only built when
 * picUrls is non-empty. Page changes, photo taps and the back control go to listener objects that
 * are built with this activity.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.base.offline.model.entity.PhotoEntity;
import com.eldero.android.product.base.photo.adapter.PhotoPagerAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class OfflinePhoto extends BaseActivity {
	public static final String PICS ="pic_imgs";
	public static final String CUR_POSITION ="curPos";
	public static final String PICTITLE = "picture_title";
	public static final String PICTTEXT = "picture_text";
	@ViewInject(R.id.picture_viewPager)
	private ViewPager viewPager;
	@ViewInject(R.id.picture_count)TextView pictureCountText;
	@ViewInject(R.id.picture_title)TextView pictureTitleText;
	@ViewInject(R.id.picture_text)TextView pictureTextView;
	@ViewInject(R.id.picture_bottom)RelativeLayout bottomLayout;
	@ViewInject(R.id.picture_top)RelativeLayout topLayout;
	@ViewInject(R.id.picture_back)private RelativeLayout backLayout;
	private PhotoPagerAdapter photoAdapter;
	/**
	 * Raw list from the bundle; its contents are copied into picUrls, which is the list the pager
	 * shows.
	 */
	private ArrayList<String> picUrlsFromBundle;
	ArrayList<String> picUrls = new ArrayList<String>();
	ArrayList<PhotoEntity> picItems = new ArrayList<PhotoEntity>();
	int curPosition = 0;
	private String picText = "";
	private String picTitle = "";
	private String picExtra = "";
	boolean isDownload = true;	
	/**
	 * Counter example: with curPosition 2 and 5 URLs the label reads "3/5". A missing bundle
	 * throws inside the try and is only logged, leaving picUrls empty so no pager is set up.
	 */
	private void loadArguments(){
		try{
			Bundle bundle = getIntent().getBundleExtra("bundle");
			picUrlsFromBundle = new ArrayList<String>();
			curPosition = bundle.getInt(CUR_POSITION,0);
			picText = bundle.getString(PICTTEXT);
			picTitle = bundle.getString(PICTITLE);
			picUrlsFromBundle = bundle.getStringArrayList(PICS);
			// Only a non-empty list replaces picUrls and fills the three labels; a null or empty
			// list leaves the layout's own texts.
			if(picUrlsFromBundle!=null&&picUrlsFromBundle.size()>0){
				picUrls.clear();
				picUrls.addAll(picUrlsFromBundle);
				pictureCountText.setText((curPosition+1)+"/"+picUrls.size());
				pictureTitleText.setText(picTitle);
				pictureTextView.setText(picText);
			}	
		}catch(Exception ex){
			ex.printStackTrace();
		}		
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void initView() {
		loadArguments();  
		initViewpage();
		backLayout.setOnClickListener(new PhotoCloseListener(this));
	}
	/**
	 * The adapter is attached before it gets the URLs, and setCurrentItem runs after both, so the
	 * pager opens on the image the caller chose.
	 */
	public void initViewpage(){
		if(picUrls.size()>0){
			photoAdapter = new PhotoPagerAdapter();
			viewPager.setAdapter(photoAdapter);
			photoAdapter.setImageUrls(picUrls);
			viewPager.setCurrentItem(curPosition);
			// Listeners are added only in this branch, so with no images neither page changes nor
			// photo taps are handled.
			viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
			photoAdapter.setPhotoTapListener(new PhotoTapListener(this));
		}
	}
	@Override
	protected void initData() {
	}
	@Override
	public void setPresenter() {
	}
	@Override
	protected int getContentViewId() {
		return R.layout.offline_photo_browser;
	}

}
