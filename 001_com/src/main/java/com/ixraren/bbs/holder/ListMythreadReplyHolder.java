/*
 * Binds one of the user's replies to a row that shows the reply text prefixed "回复:", the reply
 * time formatted from its dateline, and the parent thread's subject prefixed "原帖:". refreshView
 * keeps the thread's tid so that a tap on the row opens that thread's detail screen.
 */
package com.ixraren.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixraren.bbs.R;
import com.ixraren.bbs.model.MythreadBean;
import com.ixraren.bbs.ui.home.PostDetailActivity;
import com.ixraren.bbs.util.DateUtil;

public class ListMythreadReplyHolder extends BaseViewHolder<MythreadBean.VariablesEntity.DataEntity>
		implements View.OnClickListener {
	private TextView replycontent;
	private TextView replytime;
	private TextView sourcetitle;
	private Context context;
	private String threadId;

	public ListMythreadReplyHolder(View itemView, Context mContext, DisplayImageOptions mDisplayImageOptions) {
		super(itemView, mContext, mDisplayImageOptions);
		this.context = mContext;

		itemView.findViewById(R.id.mythread_reply_item).setOnClickListener(this);
		replycontent = (TextView) itemView.findViewById(R.id.reply_item_reply);
		replytime = (TextView) itemView.findViewById(R.id.reply_item_dateline);
		sourcetitle = (TextView) itemView.findViewById(R.id.reply_item_source);

	}

	@Override
	public void recycle() {

	}

	@Override
	public void refreshView(int postion) {

		MythreadBean.VariablesEntity.DataEntity itemData = getData();

		threadId = itemData.getTid();

		// Surrounding whitespace is trimmed from the message before the prefix is added; a null
		// reply or message would throw here.
		replycontent.setText("回复:" + itemData.getReplythread().getMessage().trim());
		// The reply dateline is parsed as a long before DateUtil formats it; non-numeric text
		// throws NumberFormatException.
		replytime.setText(DateUtil.getDateString(
				Long.parseLong(itemData.getReplythread().getDateline()), DateUtil.getSdfyyyy_MM_dd_HH_mm_new));
		sourcetitle.setText("原帖:" + itemData.getSubject());

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.mythread_reply_item:

			// Opens the parent thread by its tid, which refreshView must have stored first.
			PostDetailActivity.invoke(context, Integer.valueOf(threadId));

			break;
		}
	}
}
