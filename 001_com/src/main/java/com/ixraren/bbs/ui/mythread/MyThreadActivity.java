/*
 * Shows a pager of thread lists for the uid and user name passed in the launching intent. Pages
 * come from MythreadFragmentFactory, keyed by tab position and uid. Tab titles come from a string
 * array, and the array's length sets the page count. TabPagerListener forwards each paging event
 * to ViewPagerTabs so the header follows swipes. onDestroy empties the factory's shared cache.
 */
package com.ixraren.bbs.ui.mythread;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.bbs.R;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.widget.ViewPagerTabs;

public class MyThreadActivity extends BaseAppActivity {
	
	public final static String TAG = "MyThreadActivity";
	
	private MyThreadActivity instance = null;

	private ViewPagerTabs mViewPageTabs;
	
	private TabPagerListener mTabPagerListener;
	
	private ViewPager mViewPager;
	
	private String[] mTabTitle;

	private MyThreadPageAdapter mMyThreadPageAdapter;

	private int uid;
	private String userName;

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_mythread;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "uid" extra gives 0, and the list fragments then send their requests without a
		// uid parameter.
		uid = getIntent().getIntExtra("uid", 0);
		userName = getIntent().getStringExtra("uName");
		// The title is overridden only for a non-empty name; otherwise the toolbar keeps
		// getToolbarTitle's text. Names over 12 characters are cut, so a 15-character name shows
		// its first 12 characters plus "...".
		if(!StringUtils.isEmpty(userName)){
			TextView title = (TextView)getToolbar().findViewById(R.id.toolbar_title);
			title.setText(getResources().getString(R.string.userthread, userName.length() > 12 ? userName.substring(0, 12) + "..." : userName));
		}
		instance = this;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mTabTitle = getResources().getStringArray(R.array.mythread_tabtitle);
		mViewPager = (ViewPager) findViewById(R.id.tab_pager);
		mMyThreadPageAdapter = new MyThreadPageAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mMyThreadPageAdapter);
		mTabPagerListener = new TabPagerListener();
		mViewPager.setOnPageChangeListener(mTabPagerListener);
		mViewPageTabs = (ViewPagerTabs) findViewById(R.id.lists_pager_header);
		mViewPageTabs.setViewPager(mViewPager);
		// Opens on the NEW page, which is position 0.
		mViewPager.setCurrentItem(MythreadFragmentFactory.NEW);
	}

	@Override
	protected CharSequence getToolbarTitle() {
		return getResources().getString(R.string.mythread);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		// The factory's map is static and outlives this activity, so clearing it here makes the
		// next visit build fresh fragments instead of reusing the ones created for this screen.
		MythreadFragmentFactory.clear();
	}

	public class MyThreadPageAdapter extends FragmentPagerAdapter{

		private MyThreadPageAdapter(FragmentManager fm){
			super(fm);
		}


		@Override
		public CharSequence getPageTitle(int position){
			// mTabTitle is assigned in initViews before this adapter is created, so it is set
			// whenever titles or the count are asked for.
			return mTabTitle[position];
		}

		@Override
		public Fragment getItem(int position) {
			// The factory returns the cached fragment for a position and this screen's uid.
			return MythreadFragmentFactory.createFragment(position, uid);
		}

		@Override
		public int getCount() {
			return mTabTitle.length;
		}

		// Pages are kept alive; nothing is removed when they leave the screen
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	private class TabPagerListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Passes the fractional offset so the header can move its indicator during a drag.
			MyThreadActivity.this.mViewPageTabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
		@Override
		public void onPageSelected(int position) {
			MyThreadActivity.this.mViewPageTabs.onPageSelected(position);
			// After a selection the header is also told the page sits at offset 0, so its
			// indicator rests fully on the chosen tab.
			MyThreadActivity.this.mViewPageTabs.onPageScrolled(position, 0, 0);
		}
		@Override
		public void onPageScrollStateChanged(int state) {
			MyThreadActivity.this.mViewPageTabs.onPageScrollStateChanged(state);
		}
	}
}
