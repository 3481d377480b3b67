/*
 * Feeds a ViewPager with fragments and tab titles from two parallel lists that must keep the same
 * length and order. addFragment, removeTab and moveTab change both lists in step and then call
 * notifyDataSetChanged. The lists are the ones passed to the constructor, so the caller sees these
 * changes too. getTabView builds a standalone tab view showing the title at a position.
 */
package com.eldero.android.product.base.channel.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.product.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColumnTabAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments = new ArrayList<>();
	private List<String> titles;
	private Context context;

	public ColumnTabAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragmentList, List<String> titles) {
		super(fragmentManager);
		this.context = context;
		this.fragments = fragmentList;
		this.titles = titles;
	}

	public void addFragment(Fragment fragment, String title) {
		this.fragments.add(fragment);
		this.titles.add(title);
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	public void removeTab(int position) {
		this.titles.remove(position);
		this.fragments.remove(position);
		notifyDataSetChanged();
	}

	public View getTabView(int position) {
		// Inflated with no parent, so the layout's root must itself be a TextView for the cast
		// below.
		View tab = LayoutInflater.from(context).inflate(R.layout.column_scroll_tab_textview, null);
		TextView tv = (TextView) tab;
		tv.setText(titles.get(position));
		return tv;
	}

	public void moveTab(int from, int to) {
		// The same move as ColumnManageAdapter.canSwap, applied to both lists: from 1 to 4 in
		// [A,B,C,D,E] adds B at 5, then removes index 1, giving [A,C,D,E,B].
		int dis = from - to;
		if (Math.abs(dis) == 1) {
			Collections.swap(fragments, from, to);
			Collections.swap(titles, from, to);
		} else if (dis > 0) {
			fragments.add(to, fragments.get(from));
			fragments.remove(from + 1);
			titles.add(to, titles.get(from));
			titles.remove(from + 1);
		} else {
			fragments.add(to + 1, fragments.get(from));
			fragments.remove(from);
			titles.add(to + 1, titles.get(from));
			titles.remove(from);
		}
		notifyDataSetChanged();
	}

	// 每个页面用自己的id，隐藏、添加、移动栏目后页面仍跟随其Tab
	@Override
	public long getItemId(int position) {
		return fragments.get(position).hashCode();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	// 返回POSITION_NONE，使notifyDataSetChanged后页面能够重新刷新
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
