/*
 * Draws a row of identical dot drawables, with the selected one drawn in the selected state. Size
 * depends on the drawable, the count and the gap, so those setters request layout. Changing only
 * the selection just redraws.
 */
package com.ixraren.bbs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 轮播图下方的圆点指示器，当前项以 selected 状态绘制
 */
public class IndicatorView extends View {
    /**
     * Drawable state sets. The empty array draws a dot in its default, unselected state.
     */
    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    private static final int[] STATE_NORMAL = {};
    private Drawable mIndicator;
    private int mCount;
    private int mSelection;
    private int mInterval;

    public IndicatorView(Context context) {
        super(context);
    }

    public void setIndicatorDrawable(Drawable drawable) {
        mIndicator = drawable;
        requestLayout();
    }

    public void setInterval(int interval) {
        mInterval = interval;
        requestLayout();
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
    }

    /**
     * Selection does not change the size, so invalidate is enough here and no layout pass is
     * needed.
     */
    public void setSelection(int selection) {
        mSelection = selection;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no drawable or a count of 0, the view takes no space at all.
        if (mIndicator == null || mCount == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        int w = mIndicator.getIntrinsicWidth();
        // Five dots 10px wide with a 6px gap give 5*10 + 4*6 = 74px of width, plus horizontal
        // padding. The height is one dot plus vertical padding.
        setMeasuredDimension(mCount * w + (mCount - 1) * mInterval + getPaddingLeft() + getPaddingRight(),
                mIndicator.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndicator == null) {
            return;
        }
        int w = mIndicator.getIntrinsicWidth();
        int left = getPaddingLeft();
        for (int i = 0; i < mCount; i++) {
            // One drawable is reused for every dot, so its state and bounds must be set again
            // before each draw.
            mIndicator.setState(i == mSelection ? STATE_SELECTED : STATE_NORMAL);
            mIndicator.setBounds(left, getPaddingTop(), left + w, getPaddingTop() + mIndicator.getIntrinsicHeight());
            mIndicator.draw(canvas);
            // Each dot starts one dot width plus the gap after the previous one.
            left += w + mInterval;
        }
    }
}
