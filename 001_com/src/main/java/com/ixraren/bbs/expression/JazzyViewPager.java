/*
 * A ViewPager that cross-fades pages while scrolling, using a position-to-view map that its
 * adapter must fill in instantiateItem and clear in destroyItem; pages never registered are simply
 * left unfaded.
 */
package com.ixraren.bbs.expression;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * 翻页时当前页淡出、下一页淡入的 ViewPager；页面由 adapter 通过 setObjectForPosition 登记
 */
public class JazzyViewPager extends ViewPager {
    /**
     * Keyed by adapter position and holds only the pages the adapter has registered.
     */
    private final SparseArray<View> mPages = new SparseArray<View>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View page, int position) {
        mPages.put(position, page);
    }

    public void removeObjectForPosition(int position) {
        mPages.remove(position);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // position is the page at the left edge and offset runs from 0 to 1 toward position + 1;
        // at offset 0.25 the left page gets alpha 0.75 and the right page 0.25.
        View left = mPages.get(position);
        View right = mPages.get(position + 1);
        if (left != null) {
            left.setAlpha(1 - offset);
        }
        if (right != null) {
            right.setAlpha(offset);
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
