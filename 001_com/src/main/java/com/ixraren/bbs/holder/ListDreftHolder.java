/*
 * Binds one saved draft into a list row showing its subject and its dateline, which is formatted
 * with DateUtil.sdfyyyy_MM_dd_HH. Only the row root is clickable, and the draft entity is stored
 * as its tag so the shared OnViewClickListener can tell which draft was tapped.
 */
package com.ixraren.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixraren.bbs.R;
import com.ixraren.bbs.model.DraftListBean;
import com.ixraren.bbs.ui.base.OnViewClickListener;
import com.ixraren.bbs.util.DateUtil;

public class ListDreftHolder extends BaseViewHolder<DraftListBean.VariablesEntity.DraftListEntity> implements View.OnClickListener{

    protected View list_item;

    protected OnViewClickListener mOnViewClickListener;

    private final TextView tv_draft_title,tv_draft_time;

    public ListDreftHolder(View view, Context mContext, DisplayImageOptions displayImageOptions,
                    OnViewClickListener onViewClickListener) {
        super(view, mContext, displayImageOptions);

        this.mContext = mContext;

        this.mOnViewClickListener = onViewClickListener;

        this.list_item = view.findViewById(R.id.list_item);
        this.list_item.setOnClickListener(this);

        tv_draft_title = (TextView) view.findViewById(R.id.tv_draft_title);
        tv_draft_time = (TextView) view.findViewById(R.id.tv_draft_time);
    }

    @Override
    public void refreshView(int postion) {
        DraftListBean.VariablesEntity.DraftListEntity draftInfo = getData();
        list_item.setTag(draftInfo);
        // The dateline is converted with Long.valueOf before formatting; this pattern differs from
        // the one the thread rows use.
        tv_draft_time.setText(DateUtil.getDateString(Long.valueOf(draftInfo.getDateline()).longValue(), DateUtil.sdfyyyy_MM_dd_HH));
        tv_draft_title.setText(draftInfo.getSubject());
    }

    /**
     * Nothing to release here, because the row holds only text views.
     */
    @Override
    public void recycle() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.list_item) {
            mOnViewClickListener.onItemClick(v);
        }
    }
}
