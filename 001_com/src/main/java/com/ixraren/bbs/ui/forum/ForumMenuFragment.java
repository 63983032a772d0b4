/*
 * Builds the filter side menu for a thread list, turning sort-order, category and display-mode
 * options into FilterInfo rows of two options each, shown in a RecyclerView. onViewCreated loads
 * the option title/value arrays and creates the adapter, so setForumTypes, which rebuilds the rows
 * from those arrays plus the forum's type entries, must run after the view exists. Tapping an
 * option updates the check flags of the rows in that option's group and records its value in the
 * shared params map under the group's filter key. The confirm button hands that map to the
 * registered OnFilterClickListener.
 */
package com.ixraren.bbs.ui.forum;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ixraren.bbs.R;
import com.ixraren.bbs.holder.ListFilterMenuHolder;
import com.ixraren.bbs.model.FilterInfo;
import com.ixraren.bbs.model.TypesEntity;
import com.ixraren.bbs.ui.base.BaseAdapter;
import com.ixraren.bbs.ui.base.BaseFragment;
import com.ixraren.bbs.ui.base.BaseNoRefreshAdapter;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.UIUtils;
import com.ixraren.bbs.widget.LoadingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumMenuFragment extends BaseFragment implements View.OnClickListener, ListFilterMenuHolder.OnFilterItemClickListener {
    private Button mFilterBtn;
    protected RecyclerView mRecyclerView = null;
    protected BaseNoRefreshAdapter dataAdapter;
    protected LayoutInflater mLayoutInflater;
    private Toolbar mToolBar;
    /**
     * Rows shown by the adapter, in group order: sort order, then categories, then display mode;
     * each row carries a first option and, optionally, a second.
     */
    List<FilterInfo> filterLists = new ArrayList<FilterInfo>();

    private List<String> mOrderTitles;
    private List<String> mOrderValues;

    private List<String> mDisplayTitles;
    private List<String> mDisplayValues;


    private List<TypesEntity> mforumTypes;


    /**
     * Maps each filter key to the value last tapped in its group; it is only ever added to here,
     * so earlier choices persist across setForumTypes calls until another tap in the same group
     * overwrites them.
     */
    private Map params = new HashMap();

    /**
     * Receives the accumulated filter values when the confirm button is pressed.
     */
    public interface OnFilterClickListener {
        public void onFilterClicked(Map<String, Object> paramsMap);
    }

    private OnFilterClickListener onFilterClickListener;


    /**
     * Handles a tap on a row's first option: rows in the same group (same ptitle) are scanned, the
     * matching row gets only its first option checked and its first value stored under the group's
     * filter key, and every other row in the group has both checks cleared.
     */
    @Override
    public void onFilterItem1Clicked(View view, FilterInfo mFilterInfo) {

        LogUtil.i("PPTV_BBS", "onFilterItem1Clicked -->" + mFilterInfo.getTitle1());
        for (int i = 0; i < filterLists.size(); i++) {
            //set key value
            if (filterLists.get(i).getPtitle().contentEquals(mFilterInfo.getPtitle())) {
                LogUtil.i("PPTV_BBS", "onFilterItem1Clicked -->" + mFilterInfo.getTitle1() + "--" + filterLists.get(i).getTitle1());
                if (filterLists.get(i).getTitle1() == mFilterInfo.getTitle1()) {
                    filterLists.get(i).setCheck1(true);
                    filterLists.get(i).setCheck2(false);
                    params.put(filterLists.get(i).getFilterKey(), mFilterInfo.getValue1());


                } else {

                    filterLists.get(i).setCheck1(false);
                    filterLists.get(i).setCheck2(false);
                }
            }
        }
        // Redraws every row so the changed check flags become visible.
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Mirror of onFilterItem1Clicked for a row's second option, storing value2 instead of value1.
     */
    @Override
    public void onFilterItem2Clicked(View view, FilterInfo mFilterInfo) {

        LogUtil.i("PPTV_BBS", "onFilterItem1Clicked -->" + mFilterInfo.getTitle2());
        for (int i = 0; i < filterLists.size(); i++) {
            //set key value
            if (filterLists.get(i).getPtitle().contentEquals(mFilterInfo.getPtitle())) {
                if (filterLists.get(i).getTitle2() == mFilterInfo.getTitle2()) {
                    filterLists.get(i).setCheck2(true);
                    filterLists.get(i).setCheck1(false);
                    params.put(filterLists.get(i).getFilterKey(), mFilterInfo.getValue2());

                } else {
                    filterLists.get(i).setCheck1(false);
                    filterLists.get(i).setCheck2(false);
                }

            }
        }
        getAdapter().notifyDataSetChanged();


    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClick) {
        this.onFilterClickListener = onFilterClick;
    }

    /**
     * Each row's holder gets this fragment as its click listener, which routes option taps back to
     * onFilterItem1Clicked and onFilterItem2Clicked; mLayoutInflater is set here because
     * onCreateViewHolder reads it.
     */
    protected BaseNoRefreshAdapter createAdapter() {

        mLayoutInflater = LayoutInflater.from(getActivity());
        return new BaseNoRefreshAdapter(getActivity(), mRecyclerView) {

            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                return new ListFilterMenuHolder(mLayoutInflater.inflate(R.layout.list_filter_item_view, parent, false), getActivity(), null, ForumMenuFragment.this);

            }

        };
    }

    public BaseAdapter getAdapter() {
        return dataAdapter;
    }


    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.layout_filter_menu_recycleview, container);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.select_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mToolBar = (Toolbar) view.findViewById(R.id.toolbar);


        // The confirm button; its click sends params through onClick.
        mFilterBtn = (Button) view.findViewById(R.id.but_filter_certain);

        mFilterBtn.setOnClickListener(this);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        UIUtils.addRectangularOutlineProvider(mToolBar);
        // The back icon closes the drawer by casting the host to ThreadListActivity, so this
        // fragment only works inside that activity.
        ImageView view_back = (ImageView) mToolBar.findViewById(R.id.ic_back);
        view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ThreadListActivity) getActivity()).toggleDrawer(false);
            }
        });
        // Created only after mRecyclerView is found, since the adapter is built around it.
        dataAdapter = createAdapter();
        if (null != dataAdapter) {
            mRecyclerView.setAdapter(dataAdapter);
        }
        // Titles and values are matched by index; addOptionArrays reads value.get(i) for each
        // title index, so each values array must be at least as long as its titles array.
        String[] tmpOrderTitles = UIUtils.getStringArray(R.array.menu_order_title);
        String[] tmpOrderValues = UIUtils.getStringArray(R.array.menu_order_value);
        mOrderTitles = Arrays.asList(tmpOrderTitles);
        mOrderValues = Arrays.asList(tmpOrderValues);
        String[] tmpDisplayTitles = UIUtils.getStringArray(R.array.menu_display_titile);
        String[] tmpDisplayValues = UIUtils.getStringArray(R.array.menu_display_value);
        mDisplayTitles = Arrays.asList(tmpDisplayTitles);
        mDisplayValues = Arrays.asList(tmpDisplayValues);
    }


    // each row holds two options, so the index advances twice per iteration
    private void addOptionArrays(List<String> prams, List<String> value, String parentTile, String filterKey) {
        // Example: five titles give three rows, (0,1), (2,3) and (4), the last with no second
        // option.
        for (int i = 0; i < prams.size(); i++) {

            FilterInfo mFilterInfo = new FilterInfo();
            // Only a group's first row shows the group heading.
            if (i == 0) {
                mFilterInfo.setShowTitle(true);
            }
            mFilterInfo.setPtitle(parentTile);
            mFilterInfo.setFilterKey(filterKey);
            mFilterInfo.setTitle1(prams.get(i));
            mFilterInfo.setValue1(value.get(i));
            // Default selections: for sort order, a first option valued "lastpost" or a second
            // option valued "0"; for display mode, any option valued "0".
            if (filterKey.contentEquals("orderby")) {
                if (value.get(i).contentEquals("lastpost")) {
                    mFilterInfo.setCheck1(true);
                }
            } else if (filterKey.contentEquals("listdisplay")) {
                if (value.get(i).contentEquals("0")) {
                    mFilterInfo.setCheck1(true);
                }
            }
            i++;
            if (i < prams.size()) {

                mFilterInfo.setTitle2(prams.get(i));
                mFilterInfo.setValue2(value.get(i));
                if (filterKey.contentEquals("orderby")) {
                    if (value.get(i).contentEquals("0")) {
                        mFilterInfo.setCheck2(true);
                    }
                } else if (filterKey.contentEquals("listdisplay")) {
                    if (value.get(i).contentEquals("0")) {
                        mFilterInfo.setCheck2(true);
                    }
                }
            }
            filterLists.add(mFilterInfo);
        }

    }

    private void addTypesData(List<TypesEntity> typeEntities, String parentTitle, String fillterkey) {

        // With no type entries the category group is left out entirely.
        if (null == typeEntities || typeEntities.isEmpty()) {
            return;
        }
        // A catch-all entry with key "0" is inserted at the front of the caller's list unless an
        // entry with the same display text already exists; the match is by text, not by key.
        TypesEntity CurrentEntry = new TypesEntity();
        CurrentEntry.setKey("0");
        CurrentEntry.setValue(UIUtils.getString(R.string.menu_types_all));
        boolean isContain = false;
        for (int k = 0; k < typeEntities.size(); k++) {
            TypesEntity CurrentTemp = typeEntities.get(k);
            if (CurrentTemp.getValue().equals(CurrentEntry.getValue())) {
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            typeEntities.add(0, CurrentEntry);
        }
        for (int j = 0; j < typeEntities.size(); j++) {
            TypesEntity c = typeEntities.get(j);
            FilterInfo mFilterInfo = new FilterInfo();
            if (j == 0) {
                mFilterInfo.setShowTitle(true);
            }
            mFilterInfo.setPtitle(parentTitle);
            mFilterInfo.setFilterKey(fillterkey);
            mFilterInfo.setTitle1(c.getValue());
            mFilterInfo.setValue1(c.getKey());
            // Key "0" entries start checked, so the catch-all entry is the default category.
            if (c.getKey().contentEquals("0")) {
                mFilterInfo.setCheck1(true);
            }
            j++;
            if (j < typeEntities.size()) {
                TypesEntity c2 = typeEntities.get(j);
                mFilterInfo.setTitle2(c2.getValue());
                mFilterInfo.setValue2(c2.getKey());
                if (c2.getKey().contentEquals("0")) {
                    mFilterInfo.setCheck2(true);
                }

            }
            filterLists.add(mFilterInfo);


        }

    }


    /**
     * Marks loading as done straight away; the rows arrive through setForumTypes instead.
     */
    @Override
    protected void startLoadTask() {
        requestResult(LoadingView.LoadResult.SUCCEED);
        loadData(0);
    }

    private void loadData(int count) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's resources along with the fragment.
        if (dataAdapter != null) {
            dataAdapter.onDestroy();
        }
    }


    @Override
    public void onClick(View view) {
        // Passes params to the listener, so setOnFilterClickListener must have been called before
        // the button can be pressed.
        if (view.getId() == R.id.but_filter_certain) {
            onFilterClickListener.onFilterClicked(params);
        }
    }

    /**
     * Rebuilds every row: clearing first stops repeated calls from duplicating groups, and the
     * order of the three add calls fixes the group order on screen; params is left as it was.
     */
    public void setForumTypes(List<TypesEntity> mForumTypes) {

        mforumTypes = mForumTypes;

        filterLists.clear();
        addOptionArrays(mOrderTitles, mOrderValues, UIUtils.getString(R.string.menu_order), "orderby");
        addTypesData(mforumTypes, UIUtils.getString(R.string.menu_cate), "typeid");
        addOptionArrays(mDisplayTitles, mDisplayValues, UIUtils.getString(R.string.menu_display), "listdisplay");
        getAdapter().set(filterLists, false);
    }
}
