/*
 * A FloatingActionButton behavior that reacts only to vertical nested scrolling. It hides the
 * button when content scrolls up and shows it when content scrolls down, and the setter can turn
 * this animation off.
 */
package com.ixraren.bbs.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * 列表上滑隐藏、下滑显示悬浮按钮，在布局中通过 app:layout_behavior 声明
 */
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    private boolean mIsAllowAnimate = true;

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * While this is false, onNestedScroll returns early and the button stays as it is.
     */
    public void setmIsAllowAnimate(boolean isAllowAnimate) {
        mIsAllowAnimate = isAllowAnimate;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int axes, int type) {
        // Only vertical nested scrolls are accepted, so horizontal scrolls never reach
        // onNestedScroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!mIsAllowAnimate) {
            return;
        }
        // A positive dyConsumed means the content moved up. The visibility check avoids starting
        // hide again on a button already hidden.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            // hide() 结束时置为 GONE 后将收不到滚动回调，改为 INVISIBLE
            child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            child.show();
        }
    }
}
