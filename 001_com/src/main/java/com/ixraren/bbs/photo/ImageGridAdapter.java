/*
 * Feeds an image grid: each position gets a view type, a view, and its ImageItem bound through
 * IData. With showCamera, position 0 is a camera tile and each later position maps to item
 * position-1, so the count is one more than the data size. getItemViewType, getItem and
 * generateView all apply that same shift.
 */
package com.ixraren.bbs.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.adapter.CommonBaseAdapter;
import com.baidu.android.itemview.helper.IData;
import com.baidu.android.itemview.helper.IStyle;
import com.ixraren.bbs.R;
import com.ixraren.bbs.model.ImageItem;

public class ImageGridAdapter extends CommonBaseAdapter<ImageItem> {
	/**
	 * getItemViewType results other than the invalid marker must stay below this count, as
	 * Android's adapter contract requires.
	 */
	private static final int VIEW_TYPE_COUNT = 9;
	private Context mContext;
	private boolean mShowCamera;
	private LayoutInflater mInflater;
	private OnItemSelectClickListener mOnItemSelectClickListener;
	public static final int MESSAGE_TYPE_INVALID = -1; // 无效类型

	public ImageGridAdapter(Context context,boolean showCamera) {
		super(context);
		mContext = context;
		mShowCamera = showCamera;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public ImageGridAdapter(Context context,boolean showCamera,OnItemSelectClickListener onItemSelectClickListener) {
		super(context);
		mContext = context;
		mShowCamera = showCamera;
		mOnItemSelectClickListener = onItemSelectClickListener;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected View generateView(final int position, View convertView, ViewGroup viewGroup) {

		int type = getItemViewType(position);

		switch (type) {
		/**
		 * view type 1
		 */
		case 1:
			// This type builds a new view on every call, and its click listener reports the
			// position captured here.
			convertView = new ImageGridSingleTypeView(mContext,new ImageGridSingleTypeView.OnSelectClickListener() {
				
				@Override
				public void OnClick(View view) {
					if (mOnItemSelectClickListener != null) {
						mOnItemSelectClickListener.OnClick(view,position);
					}
				}
			});
			break;
			
		case 2:	
			//拍照
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.grid_camera_item, null);
			}
			break;

		default:
			break;
		}

		// With the camera shown and three items, getCount is 4, so position 2 binds item 1 and
		// position 0 binds nothing.
		if (mShowCamera && position > 0) { // 此情况为有拍照情况，需要-1
			IStyle item = mData.get(position - 1);

			if (item != null) {
				// 数据绑定

				@SuppressWarnings("unchecked")
				IData<IStyle> data = (IData<IStyle>) convertView;
				data.setData(item);

			}
		}else if(!mShowCamera){ // 此情况为无拍照情况，不需要-1
			IStyle item = mData.get(position);

			if (item != null) {
				// 数据绑定

				@SuppressWarnings("unchecked")
				IData<IStyle> data = (IData<IStyle>) convertView;
				data.setData(item);

			}
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {

		// With the camera shown and three items, position 0 gives 2, position 4 gives -1, and
		// position 1 gives item 0's style.
		return mShowCamera && position == 0 ? 2 : position >= getCount() ? MESSAGE_TYPE_INVALID : getItem(position).getStyle();
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getCount() {
		return mShowCamera ? (getData().size() + 1) :getData().size();
	}

	@Override
	public ImageItem getItem(int i) {
		if (mShowCamera) {
			// getItem(0) returns null when the camera is shown, which is why getItemViewType tests
			// position 0 before calling it.
			return i == 0 ? null : getData().get(i - 1);
		}else {
			return getData().get(i);
		}
		
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		return generateView(i, view, viewGroup);
	}

	/**
	 * The position is the adapter position, so it includes the camera offset when the camera tile
	 * is shown.
	 */
	public interface OnItemSelectClickListener{
		public void OnClick(View view,int position);
	}
}
