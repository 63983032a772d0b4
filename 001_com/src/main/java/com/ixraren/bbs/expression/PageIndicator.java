/*
 * Contract for a page indicator that is itself a ViewPager page-change listener and can be bound
 * to a pager and re-synced after data changes.
 */
package com.ixraren.bbs.expression;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager viewPager);

    void setViewPager(ViewPager viewPager, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
