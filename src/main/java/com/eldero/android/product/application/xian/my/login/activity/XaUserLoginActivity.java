/*
 * Hosts a two-tab login screen, with one LoginFragment page per title, and reports RESULT_OK to
 * its caller when closed. Callers start it through intentActivity, passing from and title as
 * extras. initView binds the views and calls prepareParams, which fills the tab titles and copies
 * the extras into fields. initData needs all of that first: the pager adapter reads titles for its
 * page count and passes from and title into each fragment's arguments. The adapter also records
 * every fragment it creates, so a tap on the container can be forwarded to all of them.
 */
package com.eldero.android.product.application.xian.my.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.login.LoginFragment;

import java.util.ArrayList;

public class XaUserLoginActivity extends BaseActivity implements View.OnClickListener {
    class LoginPagerAdapter extends FragmentPagerAdapter {
        public LoginPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The page count equals titles.size(), which is 2 after prepareParams and 0 before it.
            return XaUserLoginActivity.this.titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return XaUserLoginActivity.this.titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 matches the first title and 1 the second. Appending the fragment to
            // fragments is what lets onClick reach this page later.
            Fragment fragment = new LoginFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("from", XaUserLoginActivity.this.from);
            bundle.putString("title", XaUserLoginActivity.this.title);
            fragment.setArguments(bundle);
            XaUserLoginActivity.this.fragments.add(fragment);
            return fragment;
        }
    }

    private LoginPagerAdapter pagerAdapter;
    private RelativeLayout rl;
    private RelativeLayout rlClose;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<String> titles = new ArrayList<>();
    private String from = "";
    private String title = "";
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static void intentActivity(Activity activity, String from, String title) {
        Intent mIntent = new Intent(activity, XaUserLoginActivity.class);
        mIntent.putExtra("from", from);
        mIntent.putExtra("title", title);
        activity.startActivity(mIntent);
    }

    public static void setTabLayoutIndicator(TabLayout tabLayout) {
        // post queues the indicator setup on the TabLayout's message queue, so it runs after the
        // UI thread's current work rather than inline.
        tabLayout.post(new TabLayoutIndicatorSetter(tabLayout));
    }

    @Override
    public void initData() {
        pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        setTabLayoutIndicator(tabLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.xa_user_new_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setPresenter() {
    }

    @Override
    protected void initView() {
        rlClose = (RelativeLayout) findViewById(R.id.rl_close);
        rl = (RelativeLayout) findViewById(R.id.rl);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        rlClose.setOnClickListener(this);
        rl.setOnClickListener(this);
        prepareParams();
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
                // Closing reports RESULT_OK to the caller, the same as
                // pressing back.
                setResult(RESULT_OK);
                finish();
                return;
            case R.id.rl:
                // Forwards the container tap to each fragment recorded by getItem, casting every
                // entry to LoginFragment.
                for (int i = 0; i < this.fragments.size(); i++) {
                    ((LoginFragment) this.fragments.get(i)).clickContainerLayout();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, whose default behaviour finishes the
        // activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    public void prepareParams() {
        // Each call appends both titles again, so a second call would produce four tabs.
        this.titles.add("个人用户");
        this.titles.add("法人用户");
        // getStringExtra returns null when an extra is absent, so from and title lose their ""
        // defaults in that case.
        this.from = getIntent().getStringExtra("from");
        this.title = getIntent().getStringExtra("title");
    }
}
