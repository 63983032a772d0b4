/*
 * Feeds a vertical ListView with forum sections laid out three subsections per row. convertData
 * flattens each parent ForumItem's subsection list into ForumThreeInfo rows, and marks only the
 * first row of each parent to show the parent's name as a heading. getView binds a row to a
 * recycled ViewHolder: it fills up to three TextViews, picks a checked or unchecked background
 * from the row's check flags, and attaches a ForumItemListener to each filled slot. Clicks go to
 * the single OnForumItemClickListener set through setOnFilterClickListener, which is called
 * directly and so has to be registered before any slot is tapped.
 */
package com.ixraren.bbs.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.bbs.R;
import com.ixraren.bbs.model.ForumItem;
import com.ixraren.bbs.ui.forum.NewThreadActivity;
import com.ixraren.bbs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛菜单页ListView适配器
 *
 */
public class MenuForumAdapter extends android.widget.BaseAdapter {

    private static final String LOG_TAG = "PPTV_BBS_" + MenuForumAdapter.class.getSimpleName();
    /**
     * Each entry is one visual row of up to three subsections, not one forum.
     */
    private List<ForumThreeInfo> mDatas = null;
    private LayoutInflater inflater;
    private OnForumItemClickListener onForumItemClickListener;

    
    /**
     * Leaves mDatas null, so getCount reports zero and the list renders empty.
     */
    public MenuForumAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Converts the raw sections up front through convertData, which calls size() on datas, so
     * datas must not be null.
     */
    public MenuForumAdapter(Context context, List<ForumItem> datas) {
        mDatas = convertData(datas);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Uses the given already-grouped rows directly, without conversion.
     */
    public MenuForumAdapter(NewThreadActivity context, List<ForumThreeInfo> mThreeForumDatas) {
        mDatas = mThreeForumDatas;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Walks each parent and steps through its subsections three at a time: j is advanced twice
     * inside the body and once more by the loop, so each pass consumes up to three children. With
     * five children, the first pass takes indices 0, 1 and 2 with showTitle true, and the second
     * takes 3 and 4 and leaves item3 null. A parent with null or empty subsections adds no rows,
     * so its name never appears.
     */
    public static List<ForumThreeInfo> convertData(List<ForumItem> forumsInfo) {
        LogUtil.i(LOG_TAG, "Entry handleData...");
        List<ForumThreeInfo> lists = new ArrayList<>();
        /** 以下实现三列数据展示 ,每一项数据以字段对应要显示到控件上数据,由于ListView
         * 是以纵向排列,所以必须转换为上面List数据 ***/
        ForumItem item = null;
        List<ForumItem> itemChildren = null;
        for (int i = 0; i < forumsInfo.size(); i++) {
            item = forumsInfo.get(i);
            itemChildren = item.getSubSectionList();
            if (itemChildren != null && !itemChildren.isEmpty()) {
                for (int j = 0; j < itemChildren.size(); j++) {
                    ForumThreeInfo forumInfo = new ForumThreeInfo();
                    ForumItem c1 = itemChildren.get(j);
                    // 用于判断是否为标题
                    if (j == 0) {
                        forumInfo.setShowTitle(true);
                    }
                    // Every row carries the parent name, but only the first row of a parent makes
                    // it visible.
                    forumInfo.setPtitle(item.getName());// 设置标题名称
                    forumInfo.setItem1(c1);
                    // Moves to the second slot; the bounds check keeps a short final group from
                    // reading past the end of the list.
                    j = j + 1;
                    if (j < itemChildren.size()) {
                        ForumItem c2 = itemChildren.get(j);
                        forumInfo.setItem2(c2);
                    }
                    j = j + 1;
                    if (j < itemChildren.size()) {
                        ForumItem c3 = itemChildren.get(j);
                        forumInfo.setItem3(c3);
                    }
                    lists.add(forumInfo);
                }
            }
        }
        LogUtil.i(LOG_TAG, "lists->" + lists + " size" + lists.size());
        return lists;
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates the row layout only when no recycled view is offered, and caches the four
        // TextViews in a ViewHolder stored as the view's tag so later calls skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_menu_forum_item_view, null);
            viewHolder.tv_ptitle = (TextView) convertView.findViewById(R.id.tv_ptitle);
            viewHolder.tv_forum_01 = (TextView) convertView.findViewById(R.id.tv_forum_01);
            viewHolder.tv_forum_02 = (TextView) convertView.findViewById(R.id.tv_forum_02);
            viewHolder.tv_forum_03 = (TextView) convertView.findViewById(R.id.tv_forum_03);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ForumThreeInfo threeForumInfo = mDatas.get(position);

        if (threeForumInfo != null) {
            viewHolder.tv_ptitle.setText(threeForumInfo.getPtitle());
            // Visibility is set on both branches because a recycled row may still show a heading
            // from an earlier position.
            if (threeForumInfo.isShowTitle()) {
                viewHolder.tv_ptitle.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_ptitle.setVisibility(View.GONE);
            }

            // An empty slot clears its text, background and listener, so a recycled view does not
            // keep an earlier row's subsection or stay clickable.
            if (threeForumInfo.getItem1() == null) {
                viewHolder.tv_forum_01.setText("");
                viewHolder.tv_forum_01.setBackground(null);
                viewHolder.tv_forum_01.setOnClickListener(null);
            } else {
                viewHolder.tv_forum_01.setText(threeForumInfo.getItem1().getName());
                // Each bind creates a fresh listener tied to this slot's ForumItem, which replaces
                // any listener left from an earlier position.
                viewHolder.tv_forum_01.setOnClickListener(new ForumItemListener(viewHolder.tv_forum_01, threeForumInfo.getItem1()));
                
                // The selection flag picks the drawable: the checked background when true, the
                // unchecked one otherwise.
                if(threeForumInfo.getCheck1()){
                	viewHolder.tv_forum_01.setBackgroundResource(R.drawable.but_check_bg);
                }else{
                	viewHolder.tv_forum_01.setBackgroundResource(R.drawable.but_uncheck_bg);
                }
            }

            if (threeForumInfo.getItem2() == null) {
                viewHolder.tv_forum_02.setText("");
                viewHolder.tv_forum_02.setBackground(null);
                viewHolder.tv_forum_02.setOnClickListener(null);
            } else {
                viewHolder.tv_forum_02.setText(threeForumInfo.getItem2().getName());
                viewHolder.tv_forum_02.setOnClickListener(new ForumItemListener(viewHolder.tv_forum_02, threeForumInfo.getItem2()));
                
                if(threeForumInfo.getCheck2()){
                	viewHolder.tv_forum_02.setBackgroundResource(R.drawable.but_check_bg);
                }else{
                	viewHolder.tv_forum_02.setBackgroundResource(R.drawable.but_uncheck_bg);
                }
                
            }

            if (threeForumInfo.getItem3() == null) {
                viewHolder.tv_forum_03.setText("");
                viewHolder.tv_forum_03.setBackground(null);
                viewHolder.tv_forum_03.setOnClickListener(null);
            } else {
                viewHolder.tv_forum_03.setText(threeForumInfo.getItem3().getName());
                viewHolder.tv_forum_03.setTag("tagTextView");
                viewHolder.tv_forum_03.setOnClickListener(new ForumItemListener(viewHolder.tv_forum_03, threeForumInfo.getItem3()));
                
                if(threeForumInfo.getCheck3()){
                	viewHolder.tv_forum_03.setBackgroundResource(R.drawable.but_check_bg);
                }else{
                	viewHolder.tv_forum_03.setBackgroundResource(R.drawable.but_uncheck_bg);
                }
            }
        }

        return convertView;
    }

    /**
     * Registers the receiver used by every ForumItemListener created in getView.
     */
    public void setOnFilterClickListener(OnForumItemClickListener onForumItemClickListener) {
        this.onForumItemClickListener = onForumItemClickListener;
    }

    /**
     * 版块子项的每一项具体数据绑定类
     *
     */
    public static class ForumThreeInfo {
        /**
         * Heading text copied from the parent ForumItem; it is shown only when showTitle is true.
         */
        private String ptitle;
        private boolean showTitle = false;
        /**
         * Slots filled left to right by convertData; item2 and item3 stay null when a parent's
         * subsection count is not a multiple of three.
         */
        ForumItem item1 = null;
        ForumItem item2 = null;
        ForumItem item3 = null;
        
        /**
         * Per-slot selection flags that getView reads to pick the checked background; all start
         * false.
         */
        Boolean isCheck1 = false;
        Boolean isCheck2 = false;
        Boolean isCheck3 = false;

        
        public Boolean getCheck1() {
			return isCheck1;
		}
		public Boolean getCheck2() {
			return isCheck2;
		}
		public Boolean getCheck3() {
			return isCheck3;
		}
		public void setCheck1(Boolean isCheck1) {
			this.isCheck1 = isCheck1;
		}
		public void setCheck2(Boolean isCheck2) {
			this.isCheck2 = isCheck2;
		}
		public void setCheck3(Boolean isCheck3) {
			this.isCheck3 = isCheck3;
		}
		public boolean isShowTitle() {
            return showTitle;
        }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
        }

        public String getPtitle() {
            return ptitle;
        }

        public void setPtitle(String ptitle) {
            this.ptitle = ptitle;
        }

        public ForumItem getItem1() {
            return item1;
        }

        public ForumItem getItem2() {
            return item2;
        }

        public ForumItem getItem3() {
            return item3;
        }

        public void setItem1(ForumItem item1) {
            this.item1 = item1;
        }

        public void setItem2(ForumItem item2) {
            this.item2 = item2;
        }

        public void setItem3(ForumItem item3) {
            this.item3 = item3;
        }
    }

    /**
     * Implemented by the host to receive the tapped TextView and the ForumItem it displays.
     */
    public interface OnForumItemClickListener {
        public void onForumItemClicked(View view, ForumItem forumItem);
    }

    class ViewHolder {
        TextView tv_ptitle;
        TextView tv_forum_01;
        TextView tv_forum_02;
        TextView tv_forum_03;
    }

    /**
     * Carries the ForumItem for one slot and forwards each click, together with the clicked view,
     * to onForumItemClickListener.
     */
    class ForumItemListener implements View.OnClickListener {
        private ForumItem forumItem;
        private View v;
        
        ForumItemListener(View v, ForumItem forumItem) {
            this.v = v;
            this.forumItem = forumItem;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
            onForumItemClickListener.onForumItemClicked(v, forumItem);
        }
    }
}
