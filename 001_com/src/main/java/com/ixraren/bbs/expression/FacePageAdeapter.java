/*
 * Supplies a fixed list of prebuilt page views to a JazzyViewPager and keeps the pager's
 * position-to-view registry in step with what is attached, so the pager fades exactly the pages
 * now in the container.
 */
package com.ixraren.bbs.expression;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情面板的分页 adapter，每页一个表情 GridView
 */
public class FacePageAdeapter extends PagerAdapter {
    private final List<View> mPages;
    private final JazzyViewPager mPager;

    public FacePageAdeapter(List<View> pages, JazzyViewPager pager) {
        mPages = pages;
        mPager = pager;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mPages.get(position);
        container.addView(page);
        // Registered under its position so the pager's fade can find it; the view itself is
        // returned as the key object, which is why isViewFromObject compares by identity.
        mPager.setObjectForPosition(page, position);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Unregistering keeps the pager from fading a view that is no longer attached.
        mPager.removeObjectForPosition(position);
    }
}
