/*
 * Keeps one Fragment per home tab in a static map. Repeated requests for a tab return the same
 * instance across calls and activities until clear() empties the map.
 */
package com.ixraren.bbs.ui.home;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页三个标签的Fragment：0 推荐，1 论坛，2 我的；每个位置只创建一次，直到clear()。
 */
public class HomeFragmentFactory {

    public static final int RECOMMEND = 0;
    public static final int FORUM = 1;
    public static final int MINE = 2;

    private static Map<Integer, Fragment> mFragmentMap = new HashMap<Integer, Fragment>();

    public static Fragment createFragment(int position) {
        Fragment fragment = mFragmentMap.get(position);
        // A missing entry is created and stored once; later calls for the same position return the
        // stored fragment.
        if (fragment == null) {
            switch (position) {
                case RECOMMEND:
                    fragment = new RecommendFragment();
                    break;
                case FORUM:
                    fragment = new ForumFragment();
                    break;
                case MINE:
                    fragment = new MineFragment();
                    break;
            }
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    public static void clear() {
        mFragmentMap.clear();
    }
}
