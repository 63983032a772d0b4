/*
 * Shows the pinned threads in a ListView inflated from top_threads, with a divider above and below
 * it and a footer whose text expands or collapses the list. setData stores the thread list and
 * passes it to the TopThreadAdapter. It also hides the footer when the collapsed view already
 * holds every entry and sets the dividers by whether the list has items. The footer listener
 * switches the adapter between MIX_TOP_THREAD_COUNT items and the full mData size. Item clicks
 * open PostDetailActivity for the thread at that position of mData. Both listeners read mData,
 * which setData replaces.
 */
package com.ixraren.bbs.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.bbs.R;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.UserActionLogInfoDao;
import com.ixraren.bbs.model.ThreadsVariables;
import com.ixraren.bbs.ui.base.TopThreadAdapter;
import com.ixraren.bbs.ui.home.PostDetailActivity;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class TopThreadsHolder implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String LOG_TAG = "PPTV_BBS";
    protected LayoutInflater inflater;
    protected Context mContext;
    private View mRootView;
    private View mTopBeforeDivider;
    private View mTopAfterDivider;
    private View footView;
    private ListView mTopListView;
    /**
     * Empty until setData, which may also store null. The footer toggle and item clicks index into
     * whatever is stored here.
     */
    private List<ThreadsVariables.ForumThreadlistEntity> mData;
    private TextView tvDown;
    private TopThreadAdapter topThreadsAdapter;

    public TopThreadsHolder(Context context) {
        mContext = context;
        mData = new ArrayList<ThreadsVariables.ForumThreadlistEntity>();
        init();
    }

    private void init() {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //逛街界面的置顶帖
        mRootView = inflater.inflate(R.layout.top_threads, null);
        mTopListView = (ListView) mRootView.findViewById(R.id.testListView);
        mTopListView.setOnItemClickListener(this);
        mTopBeforeDivider = mRootView.findViewById(R.id.top_before_divider);
        mTopAfterDivider = mRootView.findViewById(R.id.top_after_divider);

        // Logs true when the layout has no testListView.
        LogUtil.i(LOG_TAG, "mTopListView =>" + (mTopListView == null));
        footView = inflater.inflate(R.layout.view_foot, null);
        tvDown = (TextView) footView.findViewById(R.id.tv_down);
        topThreadsAdapter = createTopAdapter();
        // No data has been given to the adapter by this class yet, so this branch only sets the
        // starting divider state; setData sets both dividers again later. In the empty case only
        // the top divider is hidden.
        if (topThreadsAdapter != null && mTopListView != null) {
            mTopListView.setAdapter(topThreadsAdapter);
            if (topThreadsAdapter.getCount() > 0) {
                mTopBeforeDivider.setVisibility(View.VISIBLE);
                mTopAfterDivider.setVisibility(View.VISIBLE);
            } else {
                mTopBeforeDivider.setVisibility(View.GONE);
                mTopAfterDivider.setVisibility(View.VISIBLE);
            }
        }
        // The footer row comes after the adapter's rows, so its position equals the adapter's
        // count, which the check in onItemClick relies on.
        mTopListView.addFooterView(footView);

        tvDown.setText(mContext.getString(R.string.top_thread_more));
        tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An adapter count equal to MIX_TOP_THREAD_COUNT is treated as the collapsed
                // state. Example with ten threads and a cap below ten: a click at the cap calls
                // addItemNum(10) and shows the pack text. If the adapter then reports ten, the
                // next click takes the else branch and goes back to the cap.
                if (topThreadsAdapter.getCount() == TopThreadAdapter.MIX_TOP_THREAD_COUNT) {                //展开逛街界面的置顶帖
                    topThreadsAdapter.addItemNum(mData.size());
                    tvDown.setText(mContext.getString(R.string.top_thread_pack));
                    topThreadsAdapter.notifyDataSetChanged();
                    // Height is set again after notifyDataSetChanged so it matches the new row
                    // count.
                    UIUtils.setMeasuredListViewHeight(mTopListView);
                } else {
                    topThreadsAdapter.addItemNum(TopThreadAdapter.MIX_TOP_THREAD_COUNT);
                    tvDown.setText(mContext.getString(R.string.top_thread_more));
                    topThreadsAdapter.notifyDataSetChanged();
                    UIUtils.setMeasuredListViewHeight(mTopListView);
                }
            }
        });

    }

    private TopThreadAdapter createTopAdapter() {
        return new TopThreadAdapter(mContext);
    }

    public View getRootView() {
        return mRootView;
    }

    public List<ThreadsVariables.ForumThreadlistEntity> getData() {
        return mData;
    }

    @Override
    public void onClick(View v) {
        LogUtil.i(LOG_TAG, "TopThreadsHolder onClick=>");

    }

    /**
     * The footer is hidden only for a non-null list of at most MIX_TOP_THREAD_COUNT entries, since
     * the collapsed view already holds them all; a longer list shows it. The list reference is
     * then given to the adapter as is, the height is set, and the dividers follow whether the list
     * has any entry.
     */
    public void setData(List<ThreadsVariables.ForumThreadlistEntity> forum_threadlist) {
        mData = forum_threadlist;

        //显示"查看更多"的逻辑
        if (mData != null && mData.size() <= TopThreadAdapter.MIX_TOP_THREAD_COUNT) {
            tvDown.setVisibility(View.GONE);
        } else {
            tvDown.setVisibility(View.VISIBLE);
        }

        topThreadsAdapter.setData(mData);
        UIUtils.setMeasuredListViewHeight(mTopListView);
        // A null list is treated as empty here.
        if (mData != null && mData.size() > 0) {
            mTopBeforeDivider.setVisibility(View.VISIBLE);
            mTopAfterDivider.setVisibility(View.VISIBLE);
        } else {
            mTopBeforeDivider.setVisibility(View.GONE);
            mTopAfterDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The TopPostVisits counter goes up on every row click, footer row included, before the
        // position is checked.
        String columName = UserActionLogInfoDao.Properties.TopPostVisits.columnName;
        DaoManager.updateUserClickActionLogInfo(mContext, columName);

        // The check skips the footer row, whose position is the adapter's count.
        if (position < topThreadsAdapter.getCount()) {
            // The position indexes mData directly, which assumes the adapter shows mData's entries
            // in the same order. Integer.valueOf throws NumberFormatException when the tid is not
            // a decimal integer.
            ThreadsVariables.ForumThreadlistEntity topItem = mData.get(position);
            PostDetailActivity.invoke(mContext, Integer.valueOf(topItem.getTid()));
        }

    }

}
