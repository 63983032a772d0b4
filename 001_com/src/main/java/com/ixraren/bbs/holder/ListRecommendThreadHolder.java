/*
 * Binds one recommended post on the home list to a row that shows an image, an outline, the title,
 * reply and view counts, the release date and the section title. Whether the image loads depends
 * on the "image_mode" preference and on the Wi-Fi state. A tap first adds a click to the stored
 * user-action log, then reports this holder and its adapter position to the
 * OnItemViewClickListener. recycle releases the post image.
 */
package com.ixraren.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixraren.bbs.R;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.UserActionLogInfoDao;
import com.ixraren.bbs.model.HomeRecBean;
import com.ixraren.bbs.ui.base.OnItemViewClickListener;
import com.ixraren.bbs.util.CommonUtils;
import com.ixraren.bbs.util.SharedPrefsUtil;

public class ListRecommendThreadHolder extends BaseViewHolder<HomeRecBean.PostListEntity>
		implements View.OnClickListener {

	private ImageView iv_rec_img;
	private TextView tv_intro;
	private TextView tv_title;
	private ImageView ivDefault;
	private TextView tv_forum;
	private TextView tv_date;
	private TextView tv_view_number;
	private TextView tv_reply_number;
	protected View list_item;

	/**
	 * Called from onClick with the holder and its position instead of a View, so list_item's tag
	 * is not what tells the listener which item was tapped.
	 */
	protected OnItemViewClickListener mOnViewClickListener;

	public ListRecommendThreadHolder(View itemView, Context mContext, DisplayImageOptions mDisplayImageOptions,
			OnItemViewClickListener onViewClickListener) {
		super(itemView, mContext, mDisplayImageOptions);

		mOnViewClickListener = onViewClickListener;
		list_item =  itemView.findViewById(R.id.list_item);
		list_item.setOnClickListener(this);

		iv_rec_img = (ImageView) itemView.findViewById(R.id.iv_bbs_icon);
		tv_intro = (TextView) itemView.findViewById(R.id.tv_intro);
		tv_title = (TextView) itemView.findViewById(R.id.tv_title);
		ivDefault = (ImageView) itemView.findViewById(R.id.ivDefault);
		// The view with id tv_author is used to show the post's section title, not an author.
		tv_forum = (TextView) itemView.findViewById(R.id.tv_author);
		tv_date = (TextView) itemView.findViewById(R.id.tv_date);
		tv_view_number = (TextView) itemView.findViewById(R.id.tv_view_number);
		tv_reply_number = (TextView) itemView.findViewById(R.id.tv_reply_number);

	}

	@Override
	public void refreshView(int postion) {
		HomeRecBean.PostListEntity itemData = getData();

		// The tag is set on each bind, but this holder's listener receives the holder and its
		// position instead of the view.
		list_item.setTag(itemData);

		// The stored preference is read on every bind and defaults to 1 when it has never been
		// set.
		int image_mode = SharedPrefsUtil.getIntValue(mContext, "image_mode", 1);
		// The empty branch skips loading. Mode 2 never loads; mode 0 loads only on Wi-Fi (mode 0
		// off Wi-Fi skips, on Wi-Fi loads); mode 1, or any other stored value, always loads.
		if ((image_mode == 2 || (image_mode == 0 && !CommonUtils.isWifiConnected(mContext)))) {
		} else {
			ImageLoader.getInstance().displayImage(itemData.getPost_img(), iv_rec_img, mDisplayImageOptions);
		}
		tv_intro.setText(itemData.getPost_outline());
		tv_title.setText(itemData.getPost_title());
		tv_reply_number.setText(itemData.getReply_number());
		tv_view_number.setText(itemData.getViews_number());
		tv_date.setText(itemData.getRelease_date());
		tv_forum.setText(itemData.getPost_section_title());
	}

	@Override
	public void recycle() {
		// Releases the image view through the base class when the row is recycled.
		recycleImageView(iv_rec_img);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_item:
			// The greenDAO-style column name of the recommended-post click counter is what tells
			// DaoManager which column to update.
			String columName = UserActionLogInfoDao.Properties.HomeRecommendedPostTimes.columnName;
			// 在DB字段 “推荐帖”点击次数 + 1
			DaoManager.updateUserClickActionLogInfo(mContext, columName);
			// The counter has already been written when the listener runs.
			mOnViewClickListener.onItemClick(this, getAdapterPosition());
			break;
		}
	}
}
