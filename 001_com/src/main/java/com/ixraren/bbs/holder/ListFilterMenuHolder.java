/*
 * Binds a FilterInfo row: an optional group title above two filter buttons. Each button shows a
 * name, carries its bgpic value as a tag, and is drawn with a checked or unchecked background.
 * Button taps are passed, together with the row's FilterInfo, to an OnFilterItemClickListener that
 * is given at construction or replaced later through setOnFilterClickListener.
 */
package com.ixraren.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixraren.bbs.R;
import com.ixraren.bbs.model.FilterInfo;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.UIUtils;

public class ListFilterMenuHolder extends BaseViewHolder<FilterInfo> implements View.OnClickListener{
    private static final String LOG_TAG = "PPTVBBS_ListForumHolder";

    private TextView tv_ptitle;

    private final TextView tv_item1,tv_item2;

    /**
     * This field is read on every tap, so a replacement set through setOnFilterClickListener takes
     * effect from the next click.
     */
    private OnFilterItemClickListener onFilterItemClickListener;

    public ListFilterMenuHolder(View view, Context mContext, DisplayImageOptions displayImageOptions, OnFilterItemClickListener onFilterItemClickListener) {
        super(view, mContext);

        this.onFilterItemClickListener = onFilterItemClickListener;

        mDisplayImageOptions = displayImageOptions;

        tv_ptitle = (TextView) view.findViewById(R.id.tv_ptitle);

        tv_item1 = (TextView) view.findViewById(R.id.but_filter1);
        tv_item2 = (TextView) view.findViewById(R.id.but_filter2);

        tv_item1.setOnClickListener(this);
        tv_item2.setOnClickListener(this);
    }

    @Override
    public void recycle() {
    }

    public void setOnFilterClickListener(OnFilterItemClickListener filterItemClickListener){
        this.onFilterItemClickListener = filterItemClickListener;
    }

    @Override
    public void refreshView(int postion) {
        FilterInfo data = getData();
        String name1 = data.getTitle1();
        String name2 = data.getTitle2();

        String key1 = data.getBgpic1();
        String key2 = data.getBgpic2();

        boolean isCheck1 = data.isCheck1();
        boolean isCheck2 = data.isCheck2();

        tv_ptitle.setText(data.getPtitle());

        if (data.isShowTitle()) {
            tv_ptitle.setVisibility(View.VISIBLE);
        } else {
            tv_ptitle.setVisibility(View.GONE);
        }

        // An empty name clears the text and background but keeps the click listener and any tag
        // from an earlier bind. Taps on the blank slot therefore still reach onFilterItem1Clicked
        // with this FilterInfo.
        if (StringUtils.isEmpty(name1)) {
            tv_item1.setText("");
            tv_item1.setBackground(null);
        } else {
            tv_item1.setText(name1);
            // The bgpic value is stored as the tag so the listener can read it from the clicked
            // view.
            tv_item1.setTag(key1);
            // Only the background shows whether the filter is checked; the text stays the same.
            if(isCheck1)
                tv_item1.setBackground(UIUtils.getDrawable(R.drawable.but_check_bg));
            else
                tv_item1.setBackground(UIUtils.getDrawable(R.drawable.but_uncheck_bg));
        }

        if (StringUtils.isEmpty(name2)) {
            tv_item2.setText("");
            tv_item2.setBackground(null);
        } else {
            tv_item2.setText(name2);
            tv_item2.setTag(key2);
            if(isCheck2)
                tv_item2.setBackground(UIUtils.getDrawable(R.drawable.but_check_bg));
            else
                tv_item2.setBackground(UIUtils.getDrawable(R.drawable.but_uncheck_bg));
        }
    }

    /**
     * Both callbacks receive the same FilterInfo; which slot was tapped is told only by which
     * method is called.
     */
    @Override
    public void onClick(View v) {
        FilterInfo data = getData();
        switch(v.getId()){
            case R.id.but_filter1:
                onFilterItemClickListener.onFilterItem1Clicked(v,data);
                break;
            case R.id.but_filter2:
                onFilterItemClickListener.onFilterItem2Clicked(v,data);
                break;
        }
    }

    /**
     * Implementers handle both slots. The View argument is the tapped button, and its tag holds
     * that slot's bgpic value when the slot has a name.
     */
    public interface OnFilterItemClickListener{
        public void onFilterItem1Clicked(View v,FilterInfo data);
        public void onFilterItem2Clicked(View v,FilterInfo data);
    }
}
