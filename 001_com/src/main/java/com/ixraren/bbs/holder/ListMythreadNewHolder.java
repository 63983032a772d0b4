/*
 * Binds one entry of the user's own thread list to a row that shows its subject, date, view count
 * and reply count. refreshView stores the entry's tid, and onClick later parses it to open the
 * post detail screen for that thread. refreshView therefore has to run for a row before a tap on
 * it can be handled.
 */
package com.ixraren.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixraren.bbs.R;
import com.ixraren.bbs.model.MythreadBean;
import com.ixraren.bbs.ui.home.PostDetailActivity;

public class ListMythreadNewHolder extends BaseViewHolder<MythreadBean.VariablesEntity.DataEntity>
		implements View.OnClickListener {
	private TextView title;
	private TextView dateline;
	private ImageView viewimage;
	private ImageView replyimage;
	private TextView viewnum;
	private TextView replynum;
	private Context context;
	/**
	 * Set by refreshView and read only by onClick; it stays null until the first bind.
	 */
	private String threadId;

	public ListMythreadNewHolder(View itemView, Context mContext, DisplayImageOptions mDisplayImageOptions) {
		super(itemView, mContext);
		this.context = mContext;
		// The two-argument super constructor is used here, so the image options are assigned to
		// the inherited field directly.
		this.mDisplayImageOptions = mDisplayImageOptions;

		itemView.findViewById(R.id.mythread_new_item).setOnClickListener(this);
		title=(TextView) itemView.findViewById(R.id.new_item_title);
		dateline=(TextView) itemView.findViewById(R.id.new_item_dateline);
		viewimage=(ImageView) itemView.findViewById(R.id.new_item_viewsimg);
		viewnum=(TextView) itemView.findViewById(R.id.new_item_views);
		replyimage=(ImageView) itemView.findViewById(R.id.new_item_repliesimg);
		replynum=(TextView) itemView.findViewById(R.id.new_item_replies);
		
		viewimage.setOnClickListener(this);
		replyimage.setOnClickListener(this);
	}

	@Override
	public void recycle() {

	}

	@Override
	public void refreshView(int postion) {

		MythreadBean.VariablesEntity.DataEntity itemData = getData();
		
		threadId = itemData.getTid();
		
		title.setText(itemData.getSubject());
		// Every literal "&nbsp;" entity is removed, with no space put in its place, e.g.
		// "3&nbsp;hours" becomes "3hours".
		dateline.setText(itemData.getDateline().replaceAll("&nbsp;", ""));
		viewnum.setText(itemData.getViews());
		replynum.setText(itemData.getReplies());

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.mythread_new_item:

			// The tid string must be a decimal integer; Integer.valueOf throws
			// NumberFormatException for null or non-numeric text.
			PostDetailActivity.invoke(context, Integer.valueOf(threadId));

			break;
		}
	}
}
