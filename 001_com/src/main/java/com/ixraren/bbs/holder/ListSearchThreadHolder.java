/*
 * Binds one search result thread to a row that shows the author's avatar, a rich-text outline, the
 * title, reply and view counts, the date and a nickname, plus a strip of up to three thumbnails.
 * The avatar always loads, using its own rounded options. The thumbnails load only when the
 * "image_mode" preference allows it. recycle sets the three thumbnail slots back to INVISIBLE and
 * releases their images, so each bind turns on only the slots it needs. A tap passes the row view,
 * tagged with the bound entry, to the OnViewClickListener.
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
import com.ixraren.bbs.model.SearchThreadsVariables;
import com.ixraren.bbs.model.ThumbnailEntity;
import com.ixraren.bbs.ui.base.OnViewClickListener;
import com.ixraren.bbs.util.CommonUtils;
import com.ixraren.bbs.util.DateUtil;
import com.ixraren.bbs.util.SharedPrefsUtil;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.widget.PTextView;

import java.util.List;

public class ListSearchThreadHolder extends BaseViewHolder<SearchThreadsVariables.ForumThreadlistEntity>
        implements View.OnClickListener {

    private PTextView tv_intro;
    private TextView tv_title;
    private TextView tv_author;
    private TextView tv_date;
    private TextView tv_view_number;
    private TextView tv_reply_number;
    protected View list_item;
    protected OnViewClickListener mOnViewClickListener;

    /**
     * The container for the three thumbnail slots; it is hidden as a whole when a thread has no
     * thumbnails.
     */
    private final LinearLayout ll_thread_thumb;
    private final ImageView iv_thread_thumb1;
    private final ImageView iv_thread_thumb2;
    private final ImageView iv_thread_thumb3;

    /** 用户头像 */
    private ImageView iv_author;
    /** 贴子图片 */
    private ImageView iv_poster;

    /**
     * Options used only for the author avatar, separate from the thumbnail options passed to the
     * constructor.
     */
    private final DisplayImageOptions authorPortraitOptions;

    public ListSearchThreadHolder(View itemView, Context mContext, DisplayImageOptions displayImageOptions,
            OnViewClickListener onViewClickListener) {
        super(itemView, mContext, displayImageOptions);
        this.mContext = mContext;

        mOnViewClickListener = onViewClickListener;
        list_item = itemView.findViewById(R.id.list_item);
        list_item.setOnClickListener(this);

        tv_intro = (PTextView) itemView.findViewById(R.id.tv_intro);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_author = (TextView) itemView.findViewById(R.id.tv_author);
        tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        tv_view_number = (TextView) itemView.findViewById(R.id.tv_view_number);
        tv_reply_number = (TextView) itemView.findViewById(R.id.tv_reply_number);
        iv_author = (ImageView) itemView.findViewById(R.id.iv_author);

        ll_thread_thumb = (LinearLayout) itemView.findViewById(R.id.ll_thread_thumb);
        iv_thread_thumb1 = (ImageView) itemView.findViewById(R.id.iv_thread_thumb1);
        iv_thread_thumb2 = (ImageView) itemView.findViewById(R.id.iv_thread_thumb2);
        iv_thread_thumb3 = (ImageView) itemView.findViewById(R.id.iv_thread_thumb3);

        // The small portrait drawable is shown while loading, for an empty URI and on failure.
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888. A 180 px corner radius
        // rounds small avatars fully into circles.
        authorPortraitOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).delayBeforeLoading(50)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ic_portrait_small)
                .showImageForEmptyUri(R.drawable.ic_portrait_small).showImageOnFail(R.drawable.ic_portrait_small)
                .displayer(new RoundedBitmapDisplayer(180)) // 圆角矩形
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public void refreshView(int postion) {
        SearchThreadsVariables.ForumThreadlistEntity itemData = getData();

        list_item.setTag(itemData);

        List<ThumbnailEntity> thumbnail = itemData.getThumbnail();
        // The avatar loads on every bind whatever the image_mode setting, unlike the thumbnails
        // below.
        ImageLoader.getInstance().displayImage(itemData.getAvatar(), iv_author, authorPortraitOptions);
        // The outline goes through PTextView's rich-text setter instead of plain setText.
        tv_intro.setRichText(itemData.getOutline());
        tv_title.setText(itemData.getSubject());
        tv_reply_number.setText(itemData.getReplies());
        tv_view_number.setText(itemData.getViews());
        // The dateline string is parsed as a long and formatted as a date only; non-numeric text
        // throws NumberFormatException.
        tv_date.setText(DateUtil.getDateString(Long.valueOf(itemData.getDateline()), DateUtil.sdfyyyy_MM_dd));
        // The raw author name is passed through StringUtils.getNickName before display.
        tv_author.setText(StringUtils.getNickName(itemData.getAuthor()));

        int image_mode = SharedPrefsUtil.getIntValue(mContext, "image_mode", 1);// 图片策略 0为半智能模式，1为智能模式，2为无图模式
        // With more than 3 thumbnails only the first three are shown.
        if (thumbnail == null || thumbnail.isEmpty()) {
            // A null or empty list hides the whole strip, and no slot visibility is changed.
            ll_thread_thumb.setVisibility(View.GONE);
        } else {
            ll_thread_thumb.setVisibility(View.VISIBLE);
            // With one thumbnail only slot 1 is turned on; slots 2 and 3 keep the INVISIBLE state
            // from recycle, so they still take up their width in the strip.
            if (thumbnail.size() == 1) {
                iv_thread_thumb1.setVisibility(View.VISIBLE);
                // Loads unless the mode is 2, or the mode is 0 without Wi-Fi. The slot is made
                // visible even when this check skips the load.
                if (image_mode != 2 && (image_mode != 0 || CommonUtils.isWifiConnected(mContext))) {
                    ImageLoader.getInstance().displayImage(thumbnail.get(0).getAttachment(), iv_thread_thumb1,
                            mDisplayImageOptions);
                }
            } else if (thumbnail.size() == 2) {
                iv_thread_thumb1.setVisibility(View.VISIBLE);
                iv_thread_thumb2.setVisibility(View.VISIBLE);
                if (image_mode != 2 && (image_mode != 0 || CommonUtils.isWifiConnected(mContext))) {
                    ImageLoader.getInstance().displayImage(thumbnail.get(0).getAttachment(), iv_thread_thumb1,
                            mDisplayImageOptions);
                    ImageLoader.getInstance().displayImage(thumbnail.get(1).getAttachment(), iv_thread_thumb2,
                            mDisplayImageOptions);
                }
            } else if (thumbnail.size() >= 3) {
                iv_thread_thumb1.setVisibility(View.VISIBLE);
                iv_thread_thumb2.setVisibility(View.VISIBLE);
                iv_thread_thumb3.setVisibility(View.VISIBLE);
                if (image_mode != 2 && (image_mode != 0 || CommonUtils.isWifiConnected(mContext))) {
                    ImageLoader.getInstance().displayImage(thumbnail.get(0).getAttachment(), iv_thread_thumb1,
                            mDisplayImageOptions);
                    ImageLoader.getInstance().displayImage(thumbnail.get(1).getAttachment(), iv_thread_thumb2,
                            mDisplayImageOptions);
                    ImageLoader.getInstance().displayImage(thumbnail.get(2).getAttachment(), iv_thread_thumb3,
                            mDisplayImageOptions);
                }
            }
        }

    }

    @Override
    public void recycle() {
        // INVISIBLE rather than GONE, so the hidden slots keep their layout space until
        // refreshView turns the needed ones back on.
        iv_thread_thumb1.setVisibility(View.INVISIBLE);
        iv_thread_thumb2.setVisibility(View.INVISIBLE);
        iv_thread_thumb3.setVisibility(View.INVISIBLE);

        recycleImageView(iv_poster);
        // The three thumbnail views are released through the base class so that a reused row does
        // not hold the previous thread's images.
        recycleImageView(iv_thread_thumb1);
        recycleImageView(iv_thread_thumb2);
        recycleImageView(iv_thread_thumb3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.list_item:
            // The listener gets the tapped view, whose tag is the entry set in refreshView.
            mOnViewClickListener.onItemClick(v);
            break;

        }
    }
}
