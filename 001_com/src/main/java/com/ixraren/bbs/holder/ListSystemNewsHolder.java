/*
 * Binds one system notice to a row that uses one of two layouts: title and time only (note_one),
 * or title, summary and time (note_two). refreshView does not use getData; it loads the notice at
 * the given position from DaoManager's stored system-message list. A note with '|' is split into
 * title and summary. If the summary comes out empty, or the note has no '|', the one-line layout
 * is used, and a note with no '|' goes through modifyNews first. Push messages, recognised by
 * isPushMsg, have their time formatted with getNormalDateString; all others use getDateString. A
 * tap passes the row view, tagged with the message, to the listener.
 */
package com.ixraren.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixraren.bbs.R;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.SystemMsg;
import com.ixraren.bbs.ui.base.OnViewClickListener;
import com.ixraren.bbs.util.DateUtil;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.StringUtils;

public class ListSystemNewsHolder extends BaseViewHolder<SystemMsg> implements View.OnClickListener {

	protected OnViewClickListener mOnViewClickListener;
	protected View list_item;
	
	private final RelativeLayout oneNote;
	private final RelativeLayout twoNote;

	// 第一种
	private final  TextView oneTtile;
	private final  TextView oneTime;
	// 第二种
	private final  TextView twoTtile;
	private final  TextView twoSummary;
	private final  TextView twoTime;

	public ListSystemNewsHolder(View itemView, Context mContext, DisplayImageOptions mDisplayImageOptions,
			OnViewClickListener onViewClickListener) {
		super(itemView, mContext, mDisplayImageOptions);
		this.mContext = mContext;

		mOnViewClickListener = onViewClickListener;
		list_item = itemView.findViewById(R.id.system_news_list_item);
		list_item.setOnClickListener(this);

		oneNote = (RelativeLayout) itemView.findViewById(R.id.note_one);
		twoNote = (RelativeLayout) itemView.findViewById(R.id.note_two);

		oneTtile = (TextView) oneNote.findViewById(R.id.one_titile);
		oneTime = (TextView) oneNote.findViewById(R.id.one_time);

		twoTtile = (TextView) twoNote.findViewById(R.id.two_titile);
		twoSummary = (TextView) twoNote.findViewById(R.id.two_summary);
		twoTime = (TextView) twoNote.findViewById(R.id.two_time);
	}

	@Override
	public void refreshView(int postion) {
		// Reads the stored message list again on each bind; the position must be a valid index in
		// that list, or get throws.
		SystemMsg msgItem = (SystemMsg) DaoManager.getSystemMsg(mContext).get(postion);
		 list_item.setTag(msgItem);

		// An empty note changes none of the views, so the row keeps whatever was last shown in it.
		if (!StringUtils.isEmpty(msgItem.getNote())) {
			 
			// Logs how many '|' separated pieces the note has, together with the note itself.
			LogUtil.i("PPTV_Bbs","msgItem.getNote().size()="+msgItem.getNote().split("\\|").length+" "+msgItem.getNote());
			
			if (msgItem.getNote().contains("|")) {// 第二种

				// Only the first '|' splits the note: "T|a|b" gives title "T" and summary "a|b".
				String title = msgItem.getNote().substring(0, msgItem.getNote().indexOf("|"));
				// The summary is the rest of the note. Example: "T|abc" gives title "T" and summary
				// "abc". "T|" has nothing after the '|', so its summary is empty.
				if (msgItem.getNote().length() > msgItem.getNote().indexOf("|") + 1) {
					String summary = msgItem.getNote().substring(msgItem.getNote().indexOf("|") + 1,
							msgItem.getNote().length());
					twoSummary.setText(summary);
				} else {
					twoSummary.setText("");
				}

				// The two-line layout is shown first; the empty-summary check below can switch the
				// row back to the one-line layout.
				oneNote.setVisibility(View.GONE);
				twoNote.setVisibility(View.VISIBLE);

				twoTtile.setText(title);
				// The time rule is the same in all three branches: push messages go through
				// getNormalDateString and all others through getDateString, and mtime must parse
				// as a long.
				if(isPushMsg(msgItem)) {
                    twoTime.setText(DateUtil.getNormalDateString(Long.parseLong(msgItem.getMtime()),
                            DateUtil.getSdfyyyy_MM_dd_HH_mm_new));
                }else {
                    twoTime.setText(DateUtil.getDateString(Long.parseLong(msgItem.getMtime()),
                            DateUtil.getSdfyyyy_MM_dd_HH_mm_new));
                }

				// "T|" leaves the summary empty, so the row falls back to the one-line layout with
				// title "T".
				if (twoSummary.getText().toString().isEmpty()) {// 第一种
					oneNote.setVisibility(View.VISIBLE);
					twoNote.setVisibility(View.GONE);

					oneTtile.setText(title);
					if(isPushMsg(msgItem)) {
                        oneTime.setText(DateUtil.getNormalDateString(
                                Long.parseLong(msgItem.getMtime()), DateUtil.getSdfyyyy_MM_dd_HH_mm_new));
                    }else {
                        oneTime.setText(DateUtil.getDateString(
                                Long.parseLong(msgItem.getMtime()), DateUtil.getSdfyyyy_MM_dd_HH_mm_new));
                    }
				}

			} else {// 第一种
			    LogUtil.i("PPTV_Bbs", "1");
				
				oneNote.setVisibility(View.VISIBLE);
				twoNote.setVisibility(View.GONE);

				// Notes without '|' are passed through modifyNews, which can shorten the post name
				// inside the text.
				oneTtile.setText(modifyNews(msgItem.getNote()));
				if(isPushMsg(msgItem)) {
                    oneTime.setText(DateUtil.getNormalDateString(
                            Long.parseLong(msgItem.getMtime()), DateUtil.getSdfyyyy_MM_dd_HH_mm_new));
                }else {
                    oneTime.setText(DateUtil.getDateString(
                            Long.parseLong(msgItem.getMtime()), DateUtil.getSdfyyyy_MM_dd_HH_mm_new));
                }
			}
		}
	}

	@Override
	public void recycle() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.system_news_list_item:
			mOnViewClickListener.onItemClick(v);
			break;

		}
	}
	/**
	 * True only when msgId is non-null and equals mtime as a string; a null msgId always gives
	 * false.
	 */
	private boolean isPushMsg(SystemMsg msgItem) {
		return (msgItem.getMsgId()==null?false:msgItem.getMsgId().equals(msgItem.getMtime()));
	}
	
	/**
	 * Acts only on notes that contain the failed-review phrase. It removes the fixed phrases and
	 * every space to get the bare post name. If that name is longer than 5 characters, the name in
	 * the original text is replaced by its first 5 characters plus "...", e.g. "abcdefgh" becomes
	 * "abcde...". Any other note, or a name of 5 characters or fewer, is returned unchanged. If
	 * spaces were removed from inside the name, it no longer matches the original text and nothing
	 * is replaced.
	 */
	private String modifyNews(String s) {
		String news = s;
		String tmpStr = news;
		// 对于帖子审核没通过news中会有不规整的空格
		if (tmpStr.contains("未通过审核，现已被删除")) {

			tmpStr = tmpStr.replace("您发表的主题", "")
			.replace("您发表的回复", "")
			.replace("未通过审核，现已被删除!", "")
			.replace(" ", "");
			if (tmpStr.length() > 5) {
				String postName = tmpStr.substring(0, 5) + "...";
				news = news.replace(tmpStr, postName);
			}
		}
		return news;
	}
}
