/*
 * A tab bar with one equally weighted TextView per pager page, plus an underline that follows the
 * pager's scroll. onPageSelected colours the current tab. onPageScrolled stores the position and
 * offset that onDraw uses to place the underline. The pager drives these callbacks only when this
 * view is added as its page change listener, which setViewPager does not do.
 */
package com.ixraren.bbs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.bbs.R;

/**
 * ViewPager 顶部标签栏：标题取自 adapter 的 getPageTitle，下划线跟随页面滑动
 */
public class ViewPagerTabs extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mPager;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private int mPosition;
    private float mOffset;

    public ViewPagerTabs(Context context) {
        this(context, null);
    }

    public ViewPagerTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, and the underline would never be painted without
        // this call.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(getResources().getColor(R.color.tab_indicator_color));
        mIndicatorHeight = getResources().getDimensionPixelSize(R.dimen.tab_indicator_height);
    }

    /**
     * The pager must already have an adapter. Calling this again rebuilds all the tabs from the
     * current adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        mPager = viewPager;
        removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_text_size));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // A width of 0 with a weight of 1 gives every tab the same share of the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Sets the tab colours and underline for the current page at once, without waiting for the
        // first pager callback.
        onPageSelected(mPager.getCurrentItem());
        onPageScrolled(mPager.getCurrentItem(), 0, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left edge, and positionOffset runs from 0 to 1 toward the
        // next page.
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.tab_text_selected : R.color.tab_text_normal));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null before the tabs exist or for a position beyond them, and then
        // nothing is drawn.
        View tab = getChildAt(mPosition);
        if (tab == null) {
            return;
        }
        // With a tab 120px wide at left 0 and an offset of 0.25, the underline starts at 30. It is
        // always one tab wide and sits at the bottom edge.
        float left = tab.getLeft() + mOffset * tab.getWidth();
        canvas.drawRect(left, getHeight() - mIndicatorHeight, left + tab.getWidth(), getHeight(), mIndicatorPaint);
    }
}
