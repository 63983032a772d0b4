/*
 * Custom layout for picking emoticons: three tab labels select an expression set, and that set is
 * shown as swipeable pages of grids in a JazzyViewPager with a circle page indicator. Selecting a
 * tab highlights its label and rebuilds every page and the pager adapter from the page count
 * ExpressionUtils gives. Taps on a grid cell go to the registered OnExpressionClickListener, with
 * the expression's key and index, or with nulls at the delete position. The listener must be set
 * before the user taps a cell.
 */
package com.ixraren.bbs.expression;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.bbs.R;
import com.ixraren.bbs.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPanel extends RelativeLayout implements View.OnClickListener {

    /**
     * These type values are passed to ExpressionUtils and FaceAdapter to choose which set to show.
     */
    public static final int EXP_TYPE_DEFAULT = 0;
    public static final int EXP_TYPE_COOLMONKEY = 1;
    public static final int EXP_TYPE_GRAPEMAN = 2;
    /**
     * Grid position treated as the delete key; it is static and not final, so a change affects
     * every panel.
     */
    public static int NUM_PRE_PAGE = 23;
    public static final int EXP_WIDTH = 30;
    public static final int EXP_HEIGHT = 30;
    /**
     * Number of columns in each page grid.
     */
    public static final int NUM_PRE_ROW = 8;
    private final Context mContext;

    public interface OnExpressionClickListener {
        public void onExpressionClicked(View view, String key, Integer i);
    }

    private JazzyViewPager mFaceViewPager;
    private OnExpressionClickListener onExpressionClickListener;
    /**
     * Last page reported through the indicator's page-change callback.
     */
    private int mCurrentPage = 0;

    private TextView tvExpDefault;
    private TextView tvExpCoolmonkey;
    private TextView tvExpGrapeman;
    private CirclePageIndicator indicator;

    /**
     * initView must run first, because updateSelectStatus and initExpressionPage use the views it
     * looks up; the default set starts selected.
     */
    public ExpressionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        updateSelectStatus(0);
        initExpressionPage(0);
    }

    public void setOnExpressionClickListener(OnExpressionClickListener onExpressionClickListener) {
        this.onExpressionClickListener = onExpressionClickListener;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children directly to this panel, which
        // is why findViewById below finds them.
        inflater.inflate(R.layout.layout_expression, this);

        mFaceViewPager = (JazzyViewPager) findViewById(R.id.face_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        tvExpDefault = (TextView) findViewById(R.id.tv_exp_default);
        tvExpDefault.setOnClickListener(this);
        tvExpCoolmonkey = (TextView) findViewById(R.id.tv_exp_coolmonkey);
        tvExpCoolmonkey.setOnClickListener(this);
        tvExpGrapeman = (TextView) findViewById(R.id.tv_exp_grapeman);
        tvExpGrapeman.setOnClickListener(this);

    }

    /**
     * Builds one grid per page and a fresh adapter on every call, so switching sets discards the
     * previous set's pages and returns to the first page.
     */
    private void initExpressionPage(int expType) {
        int pagenum = ExpressionUtils.getInstance(mContext).getPageCount(expType);
        List<View> lv = new ArrayList<View>();
        for (int i = 0; i < pagenum; i++) {
            lv.add(getGridView(expType, i));
        }
        FacePageAdeapter adapter = new FacePageAdeapter(lv, mFaceViewPager);
        mFaceViewPager.setAdapter(adapter);
        mFaceViewPager.setCurrentItem(0);
        indicator.setViewPager(mFaceViewPager);
        adapter.notifyDataSetChanged();
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    private GridView getGridView(int expType, int i) {
        GridView gv = new GridView(mContext);
        gv.setNumColumns(NUM_PRE_ROW);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv.setBackgroundColor(Color.TRANSPARENT);
        gv.setCacheColorHint(Color.TRANSPARENT);
        // Spacing values are raw pixels, not scaled for screen density.
        gv.setHorizontalSpacing(20);
        gv.setVerticalSpacing(80);
        // 48 pixels, stretched under STRETCH_COLUMN_WIDTH to fill the width across the columns.
        gv.setColumnWidth(6 * 8);
        gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gv.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gv.setGravity(Gravity.CENTER);
        gv.setAdapter(new FaceAdapter(mContext, expType, i));

        // Consuming ACTION_MOVE stops the grid from scrolling, while taps still go through as item
        // clicks.
        gv.setOnTouchListener(forbidenScroll());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With NUM_PRE_PAGE at 23, index 23 (the 24th cell) is the delete key, after the
                // 23 expression cells at indexes 0 to 22.
                if (position == NUM_PRE_PAGE) {// 删除键的位置
                    // A null key and index tell the listener to delete rather than insert.
                    onExpressionClickListener.onExpressionClicked(view, null, null);
                } else {
                    FaceAdapter faceAdapter = (FaceAdapter) parent.getAdapter();

                    // Positions at or beyond getExpCount carry no expression, so taps on them are
                    // ignored.
                    if (position < faceAdapter.getExpCount()) {
                        Integer index = (Integer) faceAdapter.getItem(position);
                        String key = (String) faceAdapter.getKeyItem(position);
                        onExpressionClickListener.onExpressionClicked(view, key, index);
                    }
                }
            }
        });

        return gv;
    }

    /**
     * Returning true only for ACTION_MOVE lets down and up events reach the grid, so item clicks
     * still fire.
     */
    private View.OnTouchListener forbidenScroll() {
        return new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Highlights exactly one label and clears the other two; an unknown type leaves every label as
     * it was.
     */
    private void updateSelectStatus(int expType) {
        if (expType == EXP_TYPE_DEFAULT) {
            tvExpDefault.setBackground(UIUtils.getDrawable(R.color.color_exp_selector_bg));
            tvExpCoolmonkey.setBackground(null);
            tvExpGrapeman.setBackground(null);
        } else if (expType == EXP_TYPE_COOLMONKEY) {
            tvExpCoolmonkey.setBackground(UIUtils.getDrawable(R.color.color_exp_selector_bg));
            tvExpDefault.setBackground(null);
            tvExpGrapeman.setBackground(null);
        } else if (expType == EXP_TYPE_GRAPEMAN) {
            tvExpGrapeman.setBackground(UIUtils.getDrawable(R.color.color_exp_selector_bg));
            tvExpCoolmonkey.setBackground(null);
            tvExpDefault.setBackground(null);
        }
    }

    /**
     * A label tap highlights that label and rebuilds the pager for its set.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_exp_default) {
            updateSelectStatus(EXP_TYPE_DEFAULT);
            initExpressionPage(EXP_TYPE_DEFAULT);
        } else if (id == R.id.tv_exp_coolmonkey) {
            updateSelectStatus(EXP_TYPE_COOLMONKEY);
            initExpressionPage(EXP_TYPE_COOLMONKEY);
        } else if (id == R.id.tv_exp_grapeman) {
            updateSelectStatus(EXP_TYPE_GRAPEMAN);
            initExpressionPage(EXP_TYPE_GRAPEMAN);
        }
    }
}
