/*
 * Binds one private-message conversation to a row that shows the other user's name, the last
 * message summary and the time. The avatar is the same fixed default image for every row and does
 * not come from the entry. A tap on the row passes the row view to the OnViewClickListener, and
 * the listener can read the bound entry back from that view's tag. recycle releases the avatar
 * image.
 */
package com.ixraren.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixraren.bbs.R;
import com.ixraren.bbs.model.FriendListBean;
import com.ixraren.bbs.ui.base.OnViewClickListener;
import com.ixraren.bbs.util.DateUtil;

public class ListPrivateMsgHolder extends BaseViewHolder<FriendListBean.VariablesEntity.ListEntity>
		implements View.OnClickListener {

	private final TextView tvMessage;
	private final TextView tvUserName;
	private final TextView tvTime;
	private final ImageView ivAuthor;

	protected View list_item;

	/**
	 * Must not be null, because onClick calls it without a check.
	 */
	protected OnViewClickListener mOnViewClickListener;

	public ListPrivateMsgHolder(View itemView, Context mContext, DisplayImageOptions mDisplayImageOptions,
			OnViewClickListener onViewClickListener) {
		super(itemView, mContext, mDisplayImageOptions);
		this.mContext = mContext;

		mOnViewClickListener = onViewClickListener;
		list_item =  itemView.findViewById(R.id.list_item);
		list_item.setOnClickListener(this);

		tvMessage = (TextView) itemView.findViewById(R.id.tvMsg);
		tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
		tvTime = (TextView) itemView.findViewById(R.id.tvTime);
		ivAuthor = (ImageView) itemView.findViewById(R.id.ivAvator);

	}

	@Override
	public void refreshView(int position) {
		FriendListBean.VariablesEntity.ListEntity  itemData = getData();

		 // The tag is how the click listener, which receives only the View, finds the entry for
		 // this row.
		 list_item.setTag(itemData);

		// The dateline string is parsed with Long.valueOf and formatted by DateUtil; non-numeric
		// text throws NumberFormatException.
		tvTime.setText(DateUtil.getDateString(Long.valueOf(itemData.getDateline()), DateUtil.sdfyyyy_MM_dd_HH));
		tvUserName.setText(itemData.getTousername());
		tvMessage.setText(itemData.getLastsummary());
		// A constant address is used for every row, so all conversations show the same placeholder
		// avatar.
		String authorImg = "http://bbs.forum.example/uc_server/images/noavatar_small.gif";
		ImageLoader.getInstance().displayImage(authorImg, ivAuthor, mDisplayImageOptions);

	}

	@Override
	public void recycle() {
		// Hands the avatar view to the base class's recycleImageView when the row is recycled.
		recycleImageView(ivAuthor);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.list_item:
			mOnViewClickListener.onItemClick(v);
			break;

		} 
	}
}
