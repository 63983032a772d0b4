/*
 * Binds one collected thread into a list row: avatar, title, description, reply and view counts,
 * date, author nickname, and up to three attachment thumbnails given as plain URL strings.
 * refreshView fills the row from getData(). recycle hides the thumbnail slots and releases their
 * images. Clicks and long clicks on the row root go to the shared OnViewClickListener, which
 * recovers the entity from the row's tag. Avatar options are built by this holder itself, while
 * thumbnail options arrive through the constructor. Only the image_mode preference gates thumbnail
 * loading, and the description is always shown.
 */
package com.ixraren.bbs.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixraren.bbs.R;
import com.ixraren.bbs.model.CollectionListBean;
import com.ixraren.bbs.ui.base.OnViewClickListener;
import com.ixraren.bbs.util.CommonUtils;
import com.ixraren.bbs.util.DateUtil;
import com.ixraren.bbs.util.SharedPrefsUtil;
import com.ixraren.bbs.util.StringUtils;

import java.util.List;

public class ListFavThreadHolder extends BaseViewHolder<CollectionListBean.VariablesEntity.ListEntity> implements View.OnClickListener, View.OnLongClickListener {

    protected View list_item;

    protected OnViewClickListener mOnViewClickListener;

    private ImageView iv_poster, iv_author;

    private TextView tv_title, tv_author, tv_date, tv_view_number, tv_reply_number, tv_intro;

    private final LinearLayout ll_thread_thumb;

    private final ImageView iv_thread_thumb1;
    private final ImageView iv_thread_thumb2;
    private final ImageView iv_thread_thumb3;

    /**
     * Built by each holder in its constructor rather than passed in.
     */
    private final DisplayImageOptions authorPortraitOptions;

    public ListFavThreadHolder(View view, Context mContext, DisplayImageOptions displayImageOptions,
                    OnViewClickListener onViewClickListener) {
        super(view, mContext, displayImageOptions);
        this.mContext = mContext;
        this.mOnViewClickListener = onViewClickListener;

        this.list_item = view.findViewById(R.id.list_item);
        this.list_item.setOnClickListener(this);
        this.list_item.setOnLongClickListener(this);

        tv_intro = (TextView) view.findViewById(R.id.tv_intro);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_author = (TextView) view.findViewById(R.id.tv_author);
        tv_date = (TextView) view.findViewById(R.id.tv_date);

        tv_view_number = (TextView) view.findViewById(R.id.tv_view_number);
        tv_reply_number = (TextView) view.findViewById(R.id.tv_reply_number);

        iv_author = (ImageView) view.findViewById(R.id.iv_author);

        ll_thread_thumb = (LinearLayout) view.findViewById(R.id.ll_thread_thumb);

        iv_thread_thumb1 = (ImageView) view.findViewById(R.id.iv_thread_thumb1);
        iv_thread_thumb2 = (ImageView) view.findViewById(R.id.iv_thread_thumb2);
        iv_thread_thumb3 = (ImageView) view.findViewById(R.id.iv_thread_thumb3);

        // The same small portrait drawable stands in while loading, for an empty URI and on
        // failure. RGB_565 uses two bytes per pixel instead of four. RoundedBitmapDisplayer(180)
        // rounds the corners with a 180-pixel radius, so any portrait up to 360 pixels square is
        // drawn as a circle. Loading starts after a 50 ms delay, and results are cached in memory
        // and on disk.
        authorPortraitOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).delayBeforeLoading(50)
                        .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ic_portrait_small)
                        .showImageForEmptyUri(R.drawable.ic_portrait_small)
                        .showImageOnFail(R.drawable.ic_portrait_small).displayer(new RoundedBitmapDisplayer(180))
                        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public void refreshView(int postion) {
        CollectionListBean.VariablesEntity.ListEntity threadInfo = getData();
        // The tag is how onItemClick and onItemLongClick learn which entity this row shows.
        list_item.setTag(threadInfo);

        // Attachments are URL strings passed straight to the image loader, unlike
        // ListBaseThreadHolder, where each thumbnail is an entity whose attachment is read.
        List<String> thumbnailList = threadInfo.getAttachment();

        String authorImg = threadInfo.getPassport_avatar();
        ImageLoader.getInstance().displayImage(authorImg, iv_author, authorPortraitOptions);
        tv_intro.setText(threadInfo.getDescription());
        tv_title.setText(threadInfo.getTitle());

        tv_reply_number.setText(threadInfo.getReplies());
        tv_view_number.setText(threadInfo.getViews());

        tv_date.setText(DateUtil.getDateString(Long.valueOf(threadInfo.getDateline()).longValue(), DateUtil.sdfyyyy_MM_dd));

        tv_author.setText(StringUtils.getNickName(threadInfo.getAuthor()));

        // A null or empty attachment list collapses the strip with GONE.
        if (thumbnailList != null && !thumbnailList.isEmpty()) {
            ll_thread_thumb.setVisibility(View.VISIBLE);

            // Defaults to 1 when unset, which loads every thumbnail; 2 never loads and 0 loads
            // only while wifi is connected. For example, mode 0 on mobile data with two URLs makes
            // two slots visible but requests neither image.
            int imageMode = SharedPrefsUtil.getIntValue(mContext, "image_mode", 1);

            // Lists longer than three show only the first three.
            if (thumbnailList.size() == 1) {
                iv_thread_thumb1.setVisibility(View.VISIBLE);
                if (imageMode == 2 || (imageMode == 0 && !CommonUtils.isWifiConnected(mContext))) {
                    // no-image mode, or wifi-only mode without wifi: skip loading
                } else {
                    ImageLoader.getInstance().displayImage(thumbnailList.get(0), iv_thread_thumb1,
                                    mDisplayImageOptions);
                }
            } else if (thumbnailList.size() == 2) {
                iv_thread_thumb1.setVisibility(View.VISIBLE);
                iv_thread_thumb2.setVisibility(View.VISIBLE);

                if (imageMode == 2 || (imageMode == 0 && !CommonUtils.isWifiConnected(mContext))) {
                    // no-image mode, or wifi-only mode without wifi: skip loading
                } else {
                    ImageLoader.getInstance().displayImage(thumbnailList.get(0), iv_thread_thumb1,
                                    mDisplayImageOptions);
                    ImageLoader.getInstance().displayImage(thumbnailList.get(1), iv_thread_thumb2,
                                    mDisplayImageOptions);
                }
            } else if (thumbnailList.size() >= 3) {
                iv_thread_thumb1.setVisibility(View.VISIBLE);
                iv_thread_thumb2.setVisibility(View.VISIBLE);
                iv_thread_thumb3.setVisibility(View.VISIBLE);

                if (imageMode == 2 || (imageMode == 0 && !CommonUtils.isWifiConnected(mContext))) {
                    // no-image mode, or wifi-only mode without wifi: skip loading
                } else {
                    ImageLoader.getInstance().displayImage(thumbnailList.get(0), iv_thread_thumb1,
                                    mDisplayImageOptions);
                    ImageLoader.getInstance().displayImage(thumbnailList.get(1), iv_thread_thumb2,
                                    mDisplayImageOptions);
                    ImageLoader.getInstance().displayImage(thumbnailList.get(2), iv_thread_thumb3,
                                    mDisplayImageOptions);
                }
            }
        } else {
            ll_thread_thumb.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the slot widths stable. Because refreshView only ever sets slots to VISIBLE,
     * this reset is what stops a one-thumbnail row from showing slots left over from a
     * three-thumbnail row.
     */
    @Override
    public void recycle() {

        iv_thread_thumb1.setVisibility(View.INVISIBLE);
        iv_thread_thumb2.setVisibility(View.INVISIBLE);
        iv_thread_thumb3.setVisibility(View.INVISIBLE);

        recycleImageView(iv_poster);
        recycleImageView(iv_thread_thumb1);
        recycleImageView(iv_thread_thumb2);
        recycleImageView(iv_thread_thumb3);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.list_item) {
            mOnViewClickListener.onItemClick(v);
        }
    }

    /**
     * Returning true consumes the long press, so the framework does not also deliver onClick for
     * the same gesture. It returns true even when the id is not list_item.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.list_item) {
            mOnViewClickListener.onItemLongClick(v);
        }
        return true;
    }
}
