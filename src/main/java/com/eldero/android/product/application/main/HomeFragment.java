/*
 * Builds the home screen from a channel list and switches between child fragments, one per
 * channel, through a bottom TabLayout. showChannels picks the layout. With one channel the bottom
 * bar is hidden and only the first fragment is shown. With two to five channels every channel gets
 * a tab. With more than five, the first four get tabs and the rest go behind a "more" tab. The
 * fragment fields and both channel lists are read and written by TabSelectListener, which shows or
 * lazily creates the fragment for each tab, and by IconLoadListener, which tints downloaded tab
 * icons.
 */
package com.eldero.android.product.application.main;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.FragmentFactory;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameView;
import com.eldero.android.product.base.indexFrame.mvp.IndexFramePresenter;
import com.eldero.android.product.base.indexFrame.mvp.IndexFramePresenterImpl;
import com.eldero.android.product.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.base.search.activity.SearchInfoActivity;
import com.eldero.android.product.bsfw.BsfwDispatcher;
import com.eldero.android.product.bsfw.BsfwListener;
import com.eldero.android.product.view.TopToolBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * ClassName:HomeFragment
 * Description: 首页各版块通过底部的TabLayout切换
 */
public class HomeFragment extends BaseFragment<IndexFramePresenter> implements IndexFrameView, BsfwListener {

    @ViewInject(R.id.top_toolbar)
    private TopToolBar topToolBar;
    @ViewInject(R.id.home_tablayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.home_bottom_ll)
    LinearLayout bottomLayout;
    @ViewInject(R.id.home_progressbar)
    private ProgressBar progressBar;
    @ViewInject(R.id.home_reload_tv)
    private TextView reloadText;

    /**
     * One child fragment per tab, created on first selection and then kept and hidden or shown. A
     * refresh discards only firstTabFragment. The tags "1" to "5" match tab indexes 0 to 4.
     */
    Fragment firstTabFragment, secondTabFragment, thirdTabFragment, fourthTabFragment,fifthTabFragment;
    /**
     * The channels that own a tab, at most five. After showChannels this may be the very list
     * object passed in.
     */
    List<IndexFrameEntity.ChannelsBean> channels = new ArrayList<>();
    /**
     * The channels beyond the fourth, filled only when more than five arrive. TabMoreDialog lists
     * them.
     */
    List<IndexFrameEntity.ChannelsBean> moreChannels = new ArrayList<>();

    /**
     * 首页下边底部栏的图标
     */
    List<Integer> tabIcons = new TabIconList(this);


    @Override
    public int getLayoutId() {
        return R.layout.frament_home_center;
    }

    @Override
    public void setPresenter() {
        presenter = new IndexFramePresenterImpl();
    }

    @Override
    public void initData() {
        // Local channels are requested before remote ones. Results come back through showChannels
        // or showError.
        presenter.loadLocalChannels();
        presenter.loadRemoteChannels();
    }

    @Override
    public void initView() {
        //设置通知
        BsfwDispatcher.INSTANCE.setSelectbsfw(this);

        topToolBar.setOnLeftClickListener(() -> {
            // The guard skips the call when the fragment is detached. The cast requires the host
            // activity to be a SlideMenuActivity.
            if (getActivity() != null && isAdded()) {
                ((SlideMenuActivity) getActivity()).showMenu();
            }
        });

        //标题栏右侧按钮点击事件
        topToolBar.setOnRightClickListener(() -> {
            //搜索页面
            Intent intent = new Intent(getActivity(), SearchInfoActivity.class);
            startActivity(intent);
        });

        // The listener is given this fragment so it can reach the tab fragments and channel lists.
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));

        //重新加载数据
        reloadText.setOnClickListener(view -> {
            // The spinner stays visible and the retry text hidden until the presenter answers
            // again.
            progressBar.setVisibility(View.VISIBLE);
            reloadText.setVisibility(View.GONE);
            presenter.loadRemoteChannels();
        });
    }

    /**
     * 刷新界面
     */
    @Override
    public void showChannels(List<IndexFrameEntity.ChannelsBean> channelBeans, boolean refresh) {
        // Both lists are emptied first so tabs from an earlier result never carry over.
        moreChannels.clear();
        channels.clear();
        // An empty result shows the reload text only when refresh is true. Otherwise the spinner
        // stays visible.
        if (refresh) {
            if (firstTabFragment != null) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.remove(firstTabFragment);
                fragmentTransaction.commit();
                // Nulling the field makes the next selection of tab 0, or the single-channel
                // branch, build a new fragment from the new data.
                firstTabFragment = null;
            }
            if (channelBeans != null && channelBeans.size() > 0) {
                progressBar.setVisibility(View.GONE);
                reloadText.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                reloadText.setVisibility(View.VISIBLE);
            }
        } else {
            if (channelBeans != null && channelBeans.size() > 0) {
                progressBar.setVisibility(View.GONE);
                reloadText.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                reloadText.setVisibility(View.GONE);
            }
        }
        if (channelBeans != null && channelBeans.size() > 1) {
            //底部栏
            if (channelBeans.size() > 5) {
                for (int i = 0; i < channelBeans.size(); i++) {
                    if (i >= 4) {
                        moreChannels.add(channelBeans.get(i));
                    } else {
                        channels.add(channelBeans.get(i));
                    }
                }
            } else {
                // channels now refers to the same list object as channelBeans.
                channels = channelBeans;
            }
            setupTabs();
        } else {
            // With zero or one channel there is no tab bar. With zero, no fragment is added.
            bottomLayout.setVisibility(View.GONE);
            if (channelBeans != null && channelBeans.size() == 1) {
                channels = channelBeans;
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                //隐藏其它页面
                if (firstTabFragment != null) {
                    fragmentTransaction.hide(firstTabFragment);
                }
                // The fragment is reused if present, otherwise created under tag "1", the same tag
                // that TabSelectListener uses for tab 0.
                if (firstTabFragment == null) {
                    firstTabFragment = FragmentFactory.createChannelFragment(channels.get(0));
                    fragmentTransaction.add(R.id.product_home_fl, firstTabFragment, "1");
                } else {
                    fragmentTransaction.show(firstTabFragment);
                }
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * 显示错误信息
     */
    @Override
    public void showError(String errorResult) {
        // The decision rests on what channels holds now. If an earlier result left entries, the
        // error only hides the status views.
        if (channels != null && channels.size() > 0) {
            //如果本地存在频道数据
            progressBar.setVisibility(View.GONE);
            reloadText.setVisibility(View.GONE);
        } else {
            //加载失败，提示重新加载
            progressBar.setVisibility(View.GONE);
            reloadText.setVisibility(View.VISIBLE);
        }
        // A toast is shown only for a non-null, non-empty message.
        if (errorResult != null && !"".equals(errorResult)) {
            ToastUtils.showToast(errorResult);
        }
    }

    //底部栏
    private void setupTabs() {
        bottomLayout.setVisibility(View.VISIBLE);
        tabLayout.removeAllTabs();//先清除，不清除可能会造成重复
        for (int i = 0; i < channels.size(); i++) {
            IndexFrameEntity.ChannelsBean channelsBean = channels.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_home_tab, tabLayout, false);
            ImageView iconImage = view.findViewById(R.id.tab_iv);
            TextView titleText = view.findViewById(R.id.tab_tv);
            loadTabIcon(iconImage, channelsBean.getFirstpic());
            titleText.setText(channelsBean.getName());
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(view);
            // The tag holds the channel index. TabSelectListener reads it back to choose both the
            // fragment and the channels entry.
            tab.setTag(Integer.valueOf(i));
            // Only the first tab is added as selected. This fires onTabSelected for index 0, which
            // shows the first channel.
            tabLayout.addTab(tab, i == 0);
        }
        // Only reached when more than five channels arrived.
        if (moreChannels != null && moreChannels.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_home_tab, tabLayout, false);
            ImageView iconImage = view.findViewById(R.id.tab_iv);
            TextView titleText = view.findViewById(R.id.tab_tv);
            // The more icon is a local drawable, tinted the same way as the downloaded icons.
            Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.mipmap.ic_home_tab_more);
            tintIcon(drawable, iconImage);
            titleText.setText("更多");
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(view);
            // Tag 4 is also the tag of a fifth channel's tab. The listener tells the two apart by
            // whether moreChannels is non-empty.
            tab.setTag(Integer.valueOf(4));

            // This tab is added unselected. Selecting it opens TabMoreDialog instead of switching
            // fragments.
            tabLayout.addTab(tab);
        }
    }

    //隐藏底部栏
    public void hideBottomBar() {
        // Returns early when the fragment is not attached, because the animation needs an
        // activity.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // The bar exists only with two or more channels, so the single-channel layout keeps it
        // hidden.
        if (channels == null || channels.size() <= 1) {
            return;
        }
        bottomLayout.setVisibility(View.GONE);
        // The bar is hidden and animated downward through setAnimation.
        Animation botAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.home_bottom_down);
        bottomLayout.setAnimation(botAnim);
    }

    //显示底部栏
    public void showBottomBar() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (channels == null || channels.size() <= 1) {
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
        Animation botAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.home_bottom_up);
        bottomLayout.setAnimation(botAnim);
    }

    //加载底部图标
    private void loadTabIcon(ImageView tabIcon, String cidolUrl) {
        // Loads the icon with Glide. On success, IconLoadListener replaces the image with a tinted
        // copy.
        GlideUtils.ImageLoadBuilder imageLoadBuilder = new GlideUtils.ImageLoadBuilder();
        imageLoadBuilder.setImageView(tabIcon);
        imageLoadBuilder.setUrl(cidolUrl);
        imageLoadBuilder.setListener(new IconLoadListener(this, tabIcon));
        imageLoadBuilder.load2();
    }


    /**
     * 动态给图标着色
     */
    void tintIcon(Drawable drawable, ImageView imageView) {
        // Selected and pressed states both use the theme color. Every other state falls to the
        // gray unableColor.
        int normalColor = android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.app_theme_color);
        int selectedColor = android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.app_theme_color);
        int unableColor = Color.parseColor("#A0998E");

        int[] colors = new int[]{selectedColor, normalColor, unableColor};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_pressed};
        // The empty state set matches any state. Because the first matching entry wins, it must
        // stay last.
        states[2] = new int[0];

        ColorStateList colorStateList = new ColorStateList(states, colors);
        // All three states hold the same drawable, so only the tint changes with state.
        StateListDrawable drawable1 = new StateListDrawable();
        drawable1.addState(states[0], drawable);
        drawable1.addState(states[1], drawable);
        drawable1.addState(states[2], drawable);
        Drawable.ConstantState cs = drawable1.getConstantState();
        // Copying through the constant state and calling mutate makes the tint apply to this copy,
        // not to state shared with other uses of the same drawable.
        Drawable drawable2 = android.support.v4.graphics.drawable.DrawableCompat.wrap(cs != null ? cs.newDrawable() : drawable1).mutate();
        android.support.v4.graphics.drawable.DrawableCompat.setTintList(drawable2, colorStateList);
        imageView.setImageDrawable(drawable2);
    }

    /***
     * 跳转到Fragment中办事Fragment
     */
    @Override
    public void onBanshi() {
        // Needs at least two tabs and two channels. Selecting the tab also runs TabSelectListener
        // for index 1.
        tabLayout.getTabAt(1).select();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // The fragment is created under tag "2" if missing, otherwise shown.
        if (secondTabFragment == null) {
            secondTabFragment = FragmentFactory.createChannelFragment(channels.get(1));
            fragmentTransaction.add(R.id.product_home_fl, secondTabFragment, "2");
        } else {
            fragmentTransaction.show(secondTabFragment);
        }
        BsfwDispatcher.INSTANCE.onStop();
        fragmentTransaction.commit();

    }

    /***
     * 跳转到第三个版块的Fragment
     */
    @Override
    public void onFuwu() {
        // Needs at least three tabs and three channels. Selecting the tab also runs
        // TabSelectListener for index 2.
        tabLayout.getTabAt(2).select();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        if (thirdTabFragment == null) {
            thirdTabFragment = FragmentFactory.createChannelFragment(channels.get(2));
            fragmentTransaction.add(R.id.product_home_fl, thirdTabFragment, "3");
        } else {
            fragmentTransaction.show(thirdTabFragment);
        }
        BsfwDispatcher.INSTANCE.onStop();
        fragmentTransaction.commit();
    }

}
