/*
 * Hosts two message lists as ViewPager pages under a ViewPagerTabs header, which TabPagerListener
 * feeds with every scroll and selection event. Pages come from createFragment, which caches
 * fragments in a static map keyed by page index; onDestroy empties that map.
 */
package com.ixraren.bbs.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixraren.bbs.R;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.ui.base.BaseFragment;
import com.ixraren.bbs.widget.ViewPagerTabs;

import java.util.HashMap;
import java.util.Map;

/**
 * Private and system messages in two tabs; opens on the system messages.
 */
public class MessageActivity extends BaseAppActivity {
    /**
     * Page indices are used both as tab positions and as keys of mFragmentMap.
     */
    private static final int PRIVATE_MESSAGE = 0;
    private static final int SYSTEM_MESSAGE = 1;

    private ViewPagerTabs mViewPagerTabs;
    private ViewPager mViewPager;
    private String[] mTabTitle;
    /**
     * Static, so the cache outlives the activity until clear() runs.
     */
    private static Map<Integer, BaseFragment> mFragmentMap = new HashMap<>();
    private ListView lsCollect;
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_mythread;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTabTitle = getResources().getStringArray(R.array.message_tabtitle);
        mViewPager = (ViewPager) findViewById(R.id.tab_pager);
        mViewPager.setAdapter(new MPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new TabPagerListener());
        mViewPagerTabs = (ViewPagerTabs) findViewById(R.id.lists_pager_header);
        mViewPagerTabs.setViewPager(mViewPager);
        // Must run after the tabs are bound to the pager so the header follows the start page.
        mViewPager.setCurrentItem(SYSTEM_MESSAGE);
    }

    public static void invoke(Activity mContext) {
        Intent mIntent = new Intent(mContext, MessageActivity.class);
        // Request code 11 is what the caller's onActivityResult receives.
        mContext.startActivityForResult(mIntent, 11);
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getString(R.string.mine_message);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    public class MPagerAdapter extends FragmentPagerAdapter {

        public MPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitle[position];
        }

        @Override
        public int getCount() {
            // The count comes from the string array, while createFragment builds only indices 0
            // and 1; any other index leaves the fragment null.
            return mTabTitle.length;
        }

        /**
         * Empty on purpose: without the superclass call, the fragment of a page that scrolls away
         * is not detached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }
    }

    /**
     * @param pageNO 页数
     * @return fragment
     */
    private static BaseFragment createFragment(int pageNO) {
        // A cached fragment is reused only while it is not added; an added one is replaced by a
        // new instance, which overwrites the cache entry. Example: on the first call for page 1
        // the entry is null, so a SystemMessageFragment is created and stored.
        BaseFragment fragment = mFragmentMap.get(pageNO);
        if (fragment == null || fragment.isAdded()) {
            switch (pageNO) {
                case PRIVATE_MESSAGE:
                    fragment = new PrivateMessageFragment();
                    break;
                case SYSTEM_MESSAGE:
                    fragment = new SystemMessageFragment();
                    break;
            }
            mFragmentMap.put(pageNO, fragment);
        }
        return fragment;
    }

    public static void clear() {
        if (mFragmentMap != null) {
            mFragmentMap.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clear();
    }


    /**
     * viewPage监听器
     */
    private class TabPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            mViewPagerTabs.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mViewPagerTabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            mViewPagerTabs.onPageSelected(position);
            // After the selection, also reports a zero-offset scroll at the selected position to
            // the header.
            mViewPagerTabs.onPageScrolled(position, 0.0f, 0);
        }
    }

}
