/*
 * Hosts a forum's thread list with a side drawer holding the filter menu. initViews reads the
 * topic id and type list from the launching intent, shows a ThreadListFragment with key_order_by
 * set to 1, and passes the types to the ForumMenuFragment in the drawer while registering itself
 * as that fragment's filter listener. The toolbar filter action logs the click and opens the
 * drawer; confirming a filter closes the drawer and forwards the chosen parameters to the thread
 * list fragment.
 */
package com.ixraren.bbs.ui.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ixraren.bbs.R;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.UserActionLogInfoDao;
import com.ixraren.bbs.model.TypesEntity;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.ui.search.SearchActivity;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.UIUtils;
import com.ixraren.bbs.widget.ScrollAwareFABBehavior;

import java.util.ArrayList;
import java.util.Map;

public class ThreadListActivity extends BaseAppActivity implements ForumMenuFragment.OnFilterClickListener {

    /**
     * Intent extra keys for the toolbar title and the topic id.
     */
    public final static String KEY_TOPIC_TITLE = "topic_title";
    public final static String KEY_TOPIC_ID = "topic_id";

    private MenuItem filterItem;
    private ThreadListFragment threadsFragment;
    private String mTopicId;
    private DrawerLayout drawerLayout;
    private FloatingActionButton mFloatingActionButton;
    private ArrayList<TypesEntity> typesInfo;

    private ForumMenuFragment fragment;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_threadlist_recycleview;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.threads, menu);
        filterItem = menu.findItem(R.id.action_menu_filter);
        return true;
    }

    @Override
    protected void initViews(Bundle state) {
        drawerLayout = (DrawerLayout) findViewByID(R.id.drawer_layout);
        // The new-post button shows only while the drawer is nearly closed: an offset of 0.05
        // keeps it visible, 0.5 hides it; mFloatingActionButton is assigned later in this method,
        // before any slide can occur.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                LogUtil.i("cydia", "DrawerListener-slideOffset= " + slideOffset);
                if (slideOffset < 0.1) {
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                } else {
                    mFloatingActionButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        mTopicId = getIntent().getStringExtra(KEY_TOPIC_ID);
        LogUtil.i("PPTV_BBS", "mTopicId -->" + mTopicId);

        // Null when the extra is absent; setForumTypes then builds no category group.
        typesInfo = getIntent().getParcelableArrayListExtra("key_types");

        threadsFragment = new ThreadListFragment();
        //init key_order_by
        Bundle args_hot = new Bundle();
        args_hot.putString("topic_id", mTopicId);
        args_hot.putInt("key_order_by", 1);
        threadsFragment.setArguments(args_hot);
        replaceFragment(R.id.container, threadsFragment);


        // The menu fragment comes from the layout and is looked up by id; it must already have its
        // view, since setForumTypes reads arrays loaded in its onViewCreated.
        fragment =
                (ForumMenuFragment) findFragmentByID(R.id.container_menu);
        fragment.setForumTypes(typesInfo);
        fragment.setOnFilterClickListener(this);

        mFloatingActionButton = (FloatingActionButton) findViewById(R.id.fab_new_post);

        mFloatingActionButton.setVisibility(View.VISIBLE);
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) mFloatingActionButton.getLayoutParams();

        // The layout must attach a ScrollAwareFABBehavior to the button, otherwise this cast
        // fails.
        ScrollAwareFABBehavior scrollAwareFABBehavior = (ScrollAwareFABBehavior) p.getBehavior();
        scrollAwareFABBehavior.setmIsAllowAnimate(true);

    }

    @Override
    protected CharSequence getToolbarTitle() {

        UIUtils.addRectangularOutlineProvider(getToolbar());

        Intent intent = getIntent();
        // The fallback title is used only when there is no intent; a missing title extra yields
        // null.
        return intent != null ?
                intent.getStringExtra(KEY_TOPIC_TITLE) : getString(R.string.topic_list);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_menu_search:
                startActivity(new Intent(this, SearchActivity.class));

                break;
            case R.id.action_menu_filter:
                // Records the filter click in the user action log before the drawer opens.
                String columName = UserActionLogInfoDao.Properties.FilterClick.columnName;
                DaoManager.updateUserClickActionLogInfo(getBaseContext(), columName);
                toggleDrawer(true);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Opens or closes the drawer panel; the filter menu's back icon and onFilterClicked both close
     * it through here.
     */
    public void toggleDrawer(boolean show) {
        if (show) {
            drawerLayout.openDrawer(findViewByID(R.id.drawer_roots));
        } else {
            drawerLayout.closeDrawer(findViewByID(R.id.drawer_roots));

        }
    }


    @Override
    public void onFilterClicked(Map<String, Object> paramsMap) {
        // Closes the drawer before applying the filter; the null check skips filtering if the list
        // fragment was never created.
        toggleDrawer(false);
        if (null != threadsFragment) {
            threadsFragment.doFilter(paramsMap);
        }

    }
}
