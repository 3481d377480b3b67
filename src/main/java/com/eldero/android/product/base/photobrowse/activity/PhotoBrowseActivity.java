/*
 * Full-screen photo pager with two entry modes, chosen by intent extras. One mode takes a plain
 * list of image URLs with caption text. The other takes an info entity whose photos, collect state
 * and praise info are requested from PhotoBrowsePresenter. The static intent methods build those
 * extras; initView wires the views and then reads the extras, and initData starts loading from
 * them. PhotoPageListener and PhotoTapListener read package-visible fields to update the caption
 * and the bars.
 */
package com.eldero.android.product.base.photobrowse.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.norlario.android.utilslibrary.BarUtils;
import com.norlario.android.utilslibrary.StorageUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.comment.activity.CommentActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.photobrowse.mvp.PhotoBrowseContract;
import com.eldero.android.product.base.photobrowse.mvp.PhotoBrowsePresenter;
import com.eldero.android.product.base.photobrowse.mvp.PhotoBrowseView;
import com.eldero.android.product.base.photobrowse.mvp.PhotoEntity;
import com.eldero.android.product.base.photo.adapter.PhotoPagerAdapter;
import com.eldero.android.product.view.TopToolBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class PhotoBrowseActivity extends BaseActivity<PhotoBrowseContract> implements PhotoBrowseView, View.OnClickListener {
	/**
	 * PIC and PIC_INFO name the two alternative bundles, FROM carries the caller tag compared with
	 * "push", and the other keys live inside the bundles.
	 */
	public static final String PIC = "PIC";
	public static final String PIC_INFO = "PIC_INFO";
	public static final String FROM = "FROM";
	public static final String PIC_IMGS = "PIC_IMGS";
	public static final String PIC_TITLE = "PIC_TITLE";
	public static final String PIC_TTEXT = "PIC_TTEXT";
	public static final String CUR_POSITION = "CUR_POSITION";
	public static final String INFO_ENTITY = "INFO_ENTITY";
	@ViewInject(R.id.picture_viewPager)
	private ViewPager viewPager;
	@ViewInject(R.id.top_toolbar)
	TopToolBar toolBar;
	@ViewInject(R.id.picture_count)
	TextView pictureCount;
	@ViewInject(R.id.picture_title)
	TextView pictureTitle;
	@ViewInject(R.id.picture_text)
	TextView pictureText;
	@ViewInject(R.id.picture_bottom)
	RelativeLayout bottomLayout;
	@ViewInject(R.id.commentr1)
	private RelativeLayout commentLayout;
	@ViewInject(R.id.comment_num_txt)
	protected TextView commentNumTxt;
	@ViewInject(R.id.picture_comment)
	private Button commentButton;
	@ViewInject(R.id.picture_down)
	private Button downButton;
	@ViewInject(R.id.picture_collect)
	private Button collectButton;
	@ViewInject(R.id.picture_share)
	private Button shareButton;
	private ArrayList<String> picImages;
	private Bundle picBundle;
	private Bundle infoBundle;
	/**
	 * Stays 0 in info mode, so showPhoto captions the first picture.
	 */
	private int curPosition = 0;
	/**
	 * Set by showCollectBtn and flipped at once on each collect click.
	 */
	private boolean collected;
	/**
	 * Package-visible so PhotoPageListener can read captions; stays empty until showPhoto receives
	 * a photo entity with pictures.
	 */
	List<PhotoEntity.PicEntity> pics = new ArrayList<>();
	private InfoListEntity.InfoEntity infoEntity;
	private PhotoEntity photoInfo = new PhotoEntity();
	private PhotoPagerAdapter photoAdapter;
	private String fromSource;
	private RxPermissions permissions;

	@Override
	protected int getContentViewId() {
		return R.layout.photo_browser_activity;
	}

	/**
	 * The PIC bundle wins when both bundles are present. URL-list mode hides comment, collect and
	 * share and fills the caption; for example, CUR_POSITION 2 with five URLs shows "3/5".
	 * PIC_IMGS must be present because its size is read unconditionally.
	 */
	private void loadIntentData() {
		picBundle = getIntent().getBundleExtra(PIC);
		infoBundle = getIntent().getBundleExtra(PIC_INFO);
		fromSource = getIntent().getStringExtra(FROM);
		if (picBundle != null) {
			picImages = picBundle.getStringArrayList(PIC_IMGS);
			curPosition = picBundle.getInt(CUR_POSITION, 0);
			String title = picBundle.getString(PIC_TITLE);
			String text = picBundle.getString(PIC_TTEXT);
			commentLayout.setVisibility(View.GONE);
			collectButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
			pictureCount.setText(curPosition + 1 + "/" + picImages.size());
			pictureTitle.setText(title);
			pictureText.setText(text);
		} else if (infoBundle != null) {
			infoEntity = infoBundle.getParcelable(INFO_ENTITY);
		}
	}

	/**
	 * 跳转（传入信息实体）
	 */
	public static void intent(Context mContext, InfoListEntity.InfoEntity infoEntity,String from) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelable(INFO_ENTITY, infoEntity);
		intent.putExtra(PIC_INFO, bundle);
		intent.putExtra(FROM, from);
		intent.setClass(mContext, PhotoBrowseActivity.class);
		// A "push" caller gets NEW_TASK, which Android needs when starting an activity from a
		// non-Activity context, plus CLEAR_TOP; onBackPressed checks the same tag.
		if ("push".equals(from)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		mContext.startActivity(intent);
	}

	/**
	 * 跳转（传入图片地址列表）
	 */
	public static void intent(Activity mActivity, ArrayList<String> imgsUrls, String title, String text, int onPageIndex) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(PhotoBrowseActivity.PIC_IMGS, imgsUrls);
		bundle.putString(PhotoBrowseActivity.PIC_TITLE, title);
		bundle.putString(PhotoBrowseActivity.PIC_TTEXT, text);
		// onPageIndex becomes curPosition, so it should be a valid index into imgsUrls because it
		// sets both the counter and the opening page.
		bundle.putInt(PhotoBrowseActivity.CUR_POSITION, onPageIndex);
		intent.putExtra(PIC, bundle);
		intent.setClass(mActivity, PhotoBrowseActivity.class);
		mActivity.startActivity(intent);
	}

	/**
	 * Reads fields that loadIntentData sets in initView; if neither bundle was supplied, nothing
	 * is loaded.
	 */
	@Override
	protected void initData() {
		if (picBundle != null) {
			showPhoto(null, picImages);
			viewPager.setCurrentItem(curPosition);
		} else if (infoBundle != null) {
			// Info mode makes three requests keyed by the entity's info and resource ids: collect
			// state, photo data and praise info.
			presenter.updateCollectState(infoEntity.getInfoId());
			// loadPhotoData hands its arguments to buildPicUrl in reverse, so titleid is the info id.
			presenter.loadPhotoData(infoEntity.getResourceId(), infoEntity.getInfoId());
			presenter.loadPraiseInfo(infoEntity.getInfoId(), infoEntity.getResourceId(), 1);
		}
	}

	@Override
	protected void initView() {
		BarUtils.setStatusBarColor(this, Color.BLACK, false);
		permissions = new RxPermissions(this);
		toolBar.setOnLeftClickListener(this::onBackPressed);
		// Comment shows only when offlineMode is set and share only when forceUpdate is set; these
		// are global flags, not intent data.
		if (UrlConstants.offlineMode) {
			commentButton.setVisibility(View.VISIBLE);
		} else {
			commentButton.setVisibility(View.GONE);
		}
		if (UrlConstants.forceUpdate) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
		}
		pictureText.setMovementMethod(ScrollingMovementMethod.getInstance());
		photoAdapter = new PhotoPagerAdapter();
		viewPager.setAdapter(photoAdapter);
		photoAdapter.setPhotoTapListener(new PhotoTapListener(this));
		commentButton.setOnClickListener(this);
		downButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		// Runs last so that URL-list mode can hide buttons after the flag checks above have shown
		// them.
		loadIntentData();
	}

	@Override
	public void onBackPressed() {
		// For the "push" tag it first starts the activity named by homeActivityName, then finishes
		// normally through super.
		if ("push".equals(fromSource)) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(getPackageName(), UrlConstants.homeActivityName));
			startActivity(intent);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//底部评论
			case R.id.picture_comment:
				CommentActivity.intent(this, infoEntity.getInfoId(), infoEntity.getResourceId(), "1");
				break;
			//下载到本地
			case R.id.picture_down:
				// bindToLifecycle ties the permission result to this activity. When permission is
				// granted, the adapter URL at the pager's current index goes to
				// presenter.savePhoto; otherwise a toast is shown.
				permissions.request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
				.compose(bindToLifecycle())
				.subscribe(granted -> {
					if (granted) {
							presenter.savePhoto(photoAdapter.getImageUrls().get(viewPager.getCurrentItem()));
					} else {
						// Oups permission denied
						ToastUtils.showToast("\u60a8\u5df2\u62d2\u7edd\u6388\u6743\uff0c\u5c06\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\u6b64\u529f\u80fd\uff01");
					}
				});
				break;
			//分享
			case R.id.picture_share:
				// Indexes pics by pager position, so this case needs info-mode data; URL-list mode
				// hides the share button.
				PhotoEntity.PicEntity photoItem = pics.get(viewPager.getCurrentItem());
				String dirPath = StorageUtils.getExternalCacheDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/share/";
				// For example, title "a" gives <external cache pictures dir>/share/a.png, built
				// from the same title that is passed to shareImage below.
				String localImgPath = dirPath + photoItem.getPicTitle() + ".png";
				String imgUrl = photoItem.getPicUrl();
				presenter.shareImage(photoItem.getPicTitle(), imgUrl);
				String shareUrl = photoInfo.getDownurl();
				// A null or empty download URL becomes "", so the title URL, the text suffix and
				// the link are blank rather than "null".
				if (shareUrl == null || "".equals(shareUrl)) {
					shareUrl = "";
				}
				OnekeyShare oks = new OnekeyShare();
				oks.setTitle(photoInfo.getTitletext());
				oks.setTitleUrl(shareUrl);
				oks.setText(photoInfo.getTitletext() + shareUrl);
				oks.setImagePath(localImgPath);
				oks.setUrl(shareUrl);
				oks.setSilent(false);
				oks.show(this);
				break;
			//收藏
			case R.id.picture_collect:
				// Toggles at once: the flag, background and toast change without waiting on the
				// presenter.
				if (collected) {
					presenter.cancelCollect(infoEntity.getInfoId());
					collected = false;
					collectButton.setBackgroundResource(R.drawable.photo_collectbtn);
					ToastUtils.showToast(R.string.favorite_cancle);
				} else {
					presenter.collectInfo(infoEntity);
					collected = true;
					collectButton.setBackgroundResource(R.drawable.photo_collectbtn_press);
					ToastUtils.showToast(R.string.favorite_success);
				}
				break;
		}
	}

	@Override
	public void setPresenter() {
		presenter = new PhotoBrowsePresenter();
	}

	@Override
	public void showCollectBtn(boolean b) {
		this.collected = b;
		if (b) {
			collectButton.setBackgroundResource(R.drawable.photo_collectbtn_press);
		} else {
			collectButton.setBackgroundResource(R.drawable.photo_collectbtn);
		}
	}

	@Override
	public void showCommentNum(String subCount) {
		commentNumTxt.setText(subCount);
		commentNumTxt.setVisibility(View.VISIBLE);
	}

	/**
	 * Both modes pass through here: the adapter always gets imgList, and photoInfo takes photoEn,
	 * which is null in URL-list mode. Captions come from photoEn's pictures only when it is
	 * non-null and non-empty, counted by pics.size().
	 */
	@Override
	public void showPhoto(PhotoEntity photoEn, ArrayList<String> imgList) {
		photoAdapter.setImageUrls(imgList);
		this.photoInfo = photoEn;
		if (photoEn != null && photoEn.getPics().size() > 0) {
			pics = photoEn.getPics();
			pictureCount.setText(curPosition + 1 + "/" + pics.size());
			pictureTitle.setText(pics.get(curPosition).getPicSource());
			pictureText.setText(pics.get(curPosition).getPicDesc());
		}
		// A new listener is added on every call and captures this call's imgList for the page
		// count.
		viewPager.addOnPageChangeListener(new PhotoPageListener(this, imgList));
	}

	@Override
	public void toastDownMessage(String str) {
		ToastUtils.showToast(str);
	}

	@Override
	public void toastNoData(String str) {
		// Disables all four action buttons before showing the message.
		commentButton.setEnabled(false);
		downButton.setEnabled(false);
		collectButton.setEnabled(false);
		shareButton.setEnabled(false);
		ToastUtils.showToast(str);
	}
}
