/*
 * A ViewPager whose swiping can be switched off and which reports taps through a listener.
 * onTouchEvent compares each up event with the last down position using the system touch slop to
 * tell a tap from a drag. When scrolling is disabled, the pager neither intercepts nor acts on
 * touches, but it still consumes them.
 */
package com.ixraren.bbs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 可禁止左右滑动的 ViewPager，单击时回调 OPClickListener
 */
public class CustomViewPager extends ViewPager {
    private boolean isCanScroll = true;
    private OPClickListener mOPClickListener;
    private float mDownX, mDownY;
    private final int mTouchSlop;

    public interface OPClickListener {
        void onClick();
    }

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOPClickListener(OPClickListener listener) {
        mOPClickListener = listener;
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is disabled, child views always keep the gesture, because the pager
        // never intercepts it.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The down position is recorded on every gesture so that the up event can be measured
        // against it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mOPClickListener != null
                && Math.abs(ev.getX() - mDownX) < mTouchSlop && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
            mOPClickListener.onClick();
        }
        // Returning true without calling super consumes the event but leaves the page where it is.
        if (!isCanScroll) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
