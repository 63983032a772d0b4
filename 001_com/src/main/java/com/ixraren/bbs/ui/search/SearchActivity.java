/*
 * Hosts a search screen: a SearchView placed in the toolbar sends typed and submitted text to a
 * SearchListFragment, which runs the query and shows the results. Launch intents and new intents
 * take the same path as typed searches, so an ACTION_SEARCH query and an onSearch callback both
 * call modifyView and then onQueryTextSubmit on the fragment. modifyView ties the fragment's
 * visibility to the text, hiding and clearing the list when the text is empty.
 */
package com.ixraren.bbs.ui.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixraren.bbs.R;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.UIUtils;
import com.ixraren.bbs.widget.SearchView;

public class SearchActivity extends BaseAppActivity implements SearchView.SearchViewListener {
    private SearchView searchView;
    private SearchListFragment listFragment;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The fragment and search view are created before handleIntent runs, so an ACTION_SEARCH
        // launch can be passed to the fragment within this same call.
        listFragment = new SearchListFragment();
        searchView = new SearchView(getApplicationContext());
        searchView.setSearchViewListener(this);
        getToolbar().addView(searchView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        replaceFragment(R.id.frag_list, listFragment);
        handleIntent(getIntent());
        // Asks for the soft keyboard to show whenever this window gets focus, so the user can type
        // straight into the toolbar search view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        LogUtil.i("PPTV_BBS", "intent action:" + intent.getAction());
        LogUtil.i("PPTV_BBS", "intent data:" + intent.getData());
        // A view intent closes the screen without searching, and an intent with any other action
        // is ignored.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            finish();
        } else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // The query read from SearchManager.QUERY goes through the same two steps as a typed
            // submit in queryTextSubmit.
            String query = intent.getStringExtra(SearchManager.QUERY);
            modifyView(query);
            listFragment.onQueryTextSubmit(query);
        }
    }

    public void queryTextSubmit(String text) {
        modifyView(text);
        listFragment.onQueryTextSubmit(text);
    }

    /**
     * 模拟QueryTextListener 实现，隐藏FragmentList功能
     *
     * @param text
     */
    public void modifyView(String text) {
        // Empty text hides the result list and clears its items. Any non-empty text, even before a
        // submit, makes the list visible again with whatever it still held.
        if (StringUtils.isEmpty(text)) {
            listFragment.getView().setVisibility(View.GONE);
            listFragment.onQueryTextChange(text);
        } else {
            listFragment.getView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected CharSequence getToolbarTitle() {
        // Returns no title and is called only for its side effect of giving the toolbar a
        // rectangular outline.
        UIUtils.addRectangularOutlineProvider(getToolbar());
        return null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRefreshAutoComplete(String text) {
        // Called while typing as the text changes; it only switches the list's visibility and
        // sends no request.
        modifyView(text);
    }

    @Override
    public void onSearch(String text) {
        queryTextSubmit(text);
    }


    /**
     * Implemented by SearchListFragment; this activity calls onQueryTextSubmit on a submit and
     * onQueryTextChange when the text becomes empty.
     */
    public interface QueryTextListener {

        /**
         * 动态输入监听
         *
         * @param newText
         * @return
         */
        boolean onQueryTextChange(String newText);


        /**
         * 点击搜索事件监听
         *
         * @param query
         * @return
         */
        boolean onQueryTextSubmit(String query);
    }


}
