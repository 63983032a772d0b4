/*
 * Activity base that sets up a toolbar with title and back button from the subclass's layout
 * before handing over to initViews. onCreate sets the layout and requires a view with id toolbar.
 * It fills the title, installs the toolbar as the action bar, and wires back navigation to
 * finish().
 */
package com.ixraren.bbs.ui.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.bbs.R;

/**
 * 使用了Toolbar并且有back按钮的Activity基类
 */

public abstract class BaseToolBarActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    private Toolbar mToolbar;

    private TextView mTitle;
    private ImageView mBack;

    public Toolbar getToolbar() {
        return mToolbar;
    }

    protected abstract int getContentViewLayoutId();


    protected abstract CharSequence getToolbarTitle();

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayoutId());

        mToolbar = (Toolbar) findViewByID(R.id.toolbar);
        if (mToolbar == null) {
            // Fails at once when the layout has no toolbar.
            throw new RuntimeException(getClass().getSimpleName() + " layout" + getContentViewLayoutId() + "must contains a Toolbar");
        } else {
            mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
            // If a custom title view exists, it gets the text and the built-in title is cleared so
            // the text does not appear twice.
            if (mTitle != null) {
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(getToolbarTitle());
                mToolbar.setTitle("");
            } else {
                mToolbar.setTitle(getToolbarTitle());
                mToolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_textcolor));
            }
        }
        setSupportActionBar(mToolbar);

        mBack = (ImageView) mToolbar.findViewById(R.id.ic_back);
        // A back icon in the layout is used when present. Otherwise the navigation icon is used,
        // and both call finish().
        if (mBack != null) {
            mBack.setVisibility(View.VISIBLE);
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            mToolbar.setNavigationContentDescription(getToolbarTitle());
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Menu clicks go to this activity's onMenuItemClick.
        mToolbar.setOnMenuItemClickListener(this);
        // Runs last, so subclasses find the toolbar fully set up.
        initViews(savedInstanceState);
    }
}
