/*
 * Builds a row of four buttons from the recommend_buttons layout and handles their clicks itself.
 * updateButtonView copies the names of the first three recommended plates onto the matching
 * buttons and stores each plate entity as its button's tag, which onClick reads back. Every click
 * first bumps a per-button counter column through DaoManager. The three plate buttons then open
 * ThreadListActivity for their plate, and the fourth opens ARPHomeActivity. A plate button clicked
 * before updateButtonView has tagged it still records the count but opens nothing.
 */
package com.ixraren.bbs.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.bbs.R;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.UserActionLogInfoDao;
import com.ixraren.bbs.model.HomeRecBean;
import com.ixraren.bbs.ui.base.TopThreadAdapter;
import com.ixraren.bbs.ui.forum.ThreadListActivity;
import com.ixraren.bbs.util.LogUtil;
import com.mivaro.bug_report.home.ARPHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendButtonHolder implements View.OnClickListener {

    private static final String LOG_TAG = "PPTV_BBS";
    protected LayoutInflater inflater;
    protected Context mContext;
    private View mRootView;
    /**
     * Only the first three buttons, bnt_king7, bnt_jui and bnt_3d, take plate data. The fourth,
     * bnt_service, is never filled or tagged by updateButtonView.
     */
    private final int NumRecItem = 3;
    private Button recButton0;
    private Button recButton1;
    private Button recButton2;
    private Button recButton3;
    private View footView;
    private ListView mTopListView;
    /**
     * Starts as an empty list. Afterwards it holds the very list object last passed to
     * updateButtonView, which getData hands back.
     */
    private List<HomeRecBean.RecommendPlateEntity> mData;
    private TextView ivDown;

    /**
     * Buttons in the order init adds them, so index i here is the button that shows recommendPlate
     * entry i.
     */
    private List<Button> mButtonList;
    private TopThreadAdapter topThreadsAdapter;

    /**
     * The lists must exist before init runs, because init appends the buttons to mButtonList.
     */
    public RecommendButtonHolder(Context context) {
        mContext = context;
        mData = new ArrayList<HomeRecBean.RecommendPlateEntity>();
        mButtonList = new ArrayList<Button>();
        init();
    }

    private void init() {
        // The layout is inflated with no parent view, and the caller attaches the returned root
        // through getRootView.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //一个按钮容器
        mRootView = inflater.inflate(R.layout.recommend_buttons, null);
        //从容器里找到对应的控件
        recButton0 = (Button) mRootView.findViewById(R.id.bnt_king7);
        //事件监听
        recButton0.setOnClickListener(this);
        //加入list集合
        mButtonList.add(recButton0);
        //后面以此类推
        recButton1 = (Button) mRootView.findViewById(R.id.bnt_jui);
        recButton1.setOnClickListener(this);
        mButtonList.add(recButton1);
        recButton2 = (Button) mRootView.findViewById(R.id.bnt_3d);
        recButton2.setOnClickListener(this);
        mButtonList.add(recButton2);
        recButton3 = (Button) mRootView.findViewById(R.id.bnt_service);
        recButton3.setOnClickListener(this);
        mButtonList.add(recButton3);

    }

    private TopThreadAdapter createTopAdapter() {
        return new TopThreadAdapter(mContext);
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * A null or empty list returns at once, leaving the old data, labels and tags in place.
     * Otherwise entry i goes to button i for every i below both NumRecItem and the list size. A
     * two-entry list updates buttons 0 and 1 and leaves button 2 as it was; a five-entry list
     * fills buttons 0 to 2 and ignores entries 3 and 4.
     */
    public void updateButtonView(List<HomeRecBean.RecommendPlateEntity> recommendPlate) {
        if (recommendPlate == null || recommendPlate.isEmpty()) {
            return;
        }

        mData = recommendPlate;
        LogUtil.i(LOG_TAG, "updateButtonView data=>" + mData.toString());
        for (int i = 0; i < NumRecItem; i++) {
            if (i < mData.size()) {                                              //这里mData与recommendPlate是同一个列表
                HomeRecBean.RecommendPlateEntity entityData = recommendPlate.get(i);
                Button entityBut = mButtonList.get(i);
                entityBut.setText(entityData.getPlate_name());
                // The tag is how onClick later finds which plate this button stands for.
                entityBut.setTag(entityData);
            }
        }
    }

    public List<HomeRecBean.RecommendPlateEntity> getData() {
        return mData;
    }

    @Override
    public void onClick(View v) {
        // Null when updateButtonView has not tagged this button, and always null for bnt_service
        // because the update loop never reaches index 3.
        HomeRecBean.RecommendPlateEntity data = (HomeRecBean.RecommendPlateEntity) v.getTag();
        switch (v.getId()) {
            case R.id.bnt_king7:
            case R.id.bnt_jui:
            case R.id.bnt_3d:
                String columName = null;
                // Picks the counter column for the pressed plate button: bnt_king7 maps to
                // HomeQuickAccessTimes1, bnt_jui to HomeQuickAccessTimes2 and bnt_3d to
                // HomeQuickAccessTimes3.
                switch (v.getId()) {
                    case R.id.bnt_king7:
                        columName =
                                UserActionLogInfoDao.Properties.HomeQuickAccessTimes1.columnName;
                        break;
                    case R.id.bnt_jui:
                        columName =
                                UserActionLogInfoDao.Properties.HomeQuickAccessTimes2.columnName;
                        break;
                    case R.id.bnt_3d:
                        columName =
                                UserActionLogInfoDao.Properties.HomeQuickAccessTimes3.columnName;
                        break;
                }
                // The count is recorded before the null check, so a click on an untagged plate
                // button is still counted.
                DaoManager.updateUserClickActionLogInfo(mContext, columName);

                if (data != null) {
                    LogUtil.i(LOG_TAG, "onClick=>" + data.toString());
                    Intent i = new Intent(mContext, ThreadListActivity.class);
                    i.putExtra("topic_id", data.getFid());                     //板块id
                    i.putExtra("topic_title", data.getPlate_name());           //板块 名字
                    // The key_types extra is sent as null from this screen.
                    i.putParcelableArrayListExtra("key_types",
                            (ArrayList<? extends Parcelable>) null);
                    mContext.startActivity(i);
                }
                break;
            // The service button needs no plate data. It logs HomeQuickAccessTimes4 and opens
            // ARPHomeActivity whatever the tag holds.
            case R.id.bnt_service:
                String columName4 =
                        UserActionLogInfoDao.Properties.HomeQuickAccessTimes4.columnName;
                DaoManager.updateUserClickActionLogInfo(mContext, columName4);

                LogUtil.i(LOG_TAG, "onClick=>service");
                mContext.startActivity(new Intent(mContext, ARPHomeActivity.class));
                break;
        }
    }

}
