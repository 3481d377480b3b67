/*
 * Sets up a screen with a sliding side menu. onCreate runs initView, which inflates the center and
 * behind layouts and configures the menu with swiping turned off. initView then commits
 * initLeftFragment's result into menu_fram and a new HomeFragment into main_fram. switchContent
 * later closes the menu and swaps main_fram's fragment, keeping myFragment pointed at whatever is
 * shown. getResources resets any non-default font scale, onConfigurationChanged re-applies that
 * reset, and attachBaseContext wraps the context through Calligraphy.
 */
package com.eldero.android.product.base.indexFrame.slidingMenu;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.norlario.android.utilslibrary.StatusBarUtils;
import com.eldero.android.platform.thirdgit.slidingMenu.SlidingMenu;
import com.eldero.android.platform.thirdgit.slidingMenu.app.SlidingFragmentActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.main.HomeFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 左右滑动菜单
 */
public class SlideMenuActivity extends SlidingFragmentActivity {

	/**
	 * The fragment currently placed in main_fram. initView sets it to a HomeFragment, and each
	 * switchContent call replaces it.
	 */
	protected Fragment myFragment;
	public SlidingMenu slidingMenu;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		// Only a font scale other than 1 triggers the reset. setToDefaults gives the new
		// Configuration a font scale of 1, so after updateConfiguration, sp-based sizes are
		// computed as if the system font size had not been changed.
		if (resources.getConfiguration().fontScale != 1) {
			//非默认值
			configuration.setToDefaults();
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}
		return resources;
	}

	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.slidingmenu_frame_center);
		// 设置左右滑动菜单
		setBehindContentView(R.layout.slidingmenu_frame_left);

		// 实例化滑动菜单对象
		slidingMenu = getSlidingMenu();
		//设置滑动菜单是否可用

		slidingMenu.setSlidingEnabled(false);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_one);

		slidingMenu.setSecondaryMenuOffsetRes(R.dimen.slidingmenu_right_offset);
		slidingMenu.setBehindScrollScale(0.0f);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		// 设置触摸屏幕到边界的距离划出菜单
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow_left);

		slidingMenu.setMode(SlidingMenu.LEFT);

		// 初始化左边的menu
		Fragment menuFragment = initLeftFragment();
		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();
		t.replace(R.id.menu_fram, menuFragment);
		t.commit();

		myFragment = new HomeFragment();

		t = this.getSupportFragmentManager()
				.beginTransaction();
		t.replace(R.id.main_fram, myFragment);
		t.commit();
	}

	// 左边 菜单
	public Fragment initLeftFragment() {
		return null;
	}

	// 中间fram第一显示界面
	public Fragment initCenterFragment() {
		return null;
	}

	// 最右边fram 的第一显示界面
	public Fragment initRightFragment() {
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// getResources is called only for its side effect of resetting the font scale before the
		// superclass handles the new configuration; its return value is not needed.
		if (newConfig.fontScale != 1)//非默认值
			getResources();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(savedInstanceState);
		// Runs after initView, so the layout already exists when the status bar is colored white.
		StatusBarUtils.setColor(SlideMenuActivity.this, Color.WHITE, true);
	}

	public void switchContent(Fragment fragment) {
		// showContent brings the content view back over any open menu, so the new fragment is seen
		// at once.
		getSlidingMenu().showContent();
		myFragment = fragment;
		FragmentTransaction t = this.getSupportFragmentManager()
				.beginTransaction();
		t.replace(R.id.main_fram, myFragment);
		t.commit();

	}

}
