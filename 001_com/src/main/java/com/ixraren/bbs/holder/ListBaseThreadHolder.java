/*
 * Binds one forum-thread entity into a list row: avatar, title, reply and view counts, formatted
 * date, author nickname, a rich-text intro and up to three thumbnails. refreshView fills the row
 * from getData(). recycle hides the thumbnail slots and releases their images before the row is
 * reused. onClick passes taps on the row or the intro to the shared OnViewClickListener. The row
 * and intro views carry the entity as their tag, so the listener, which receives only the View,
 * can read back which thread was tapped. Two stored preferences decide whether the intro and
 * thumbnails appear and whether any image is fetched.
 */
package com.ixraren.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixraren.bbs.R;
import com.ixraren.bbs.model.ThreadsVariables;
import com.ixraren.bbs.model.ThumbnailEntity;
import com.ixraren.bbs.ui.base.OnViewClickListener;
import com.ixraren.bbs.util.CommonUtils;
import com.ixraren.bbs.util.DateUtil;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.SharedPrefsUtil;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.widget.PTextView;

import java.util.List;

public class ListBaseThreadHolder extends BaseViewHolder<ThreadsVariables.ForumThreadlistEntity> implements View.OnClickListener {

    /**
     * Root view of the row; taps on it and on tv_intro both end up in onClick.
     */
    protected View list_item;

    /**
     * Used only for the author avatar; thumbnails load with mDisplayImageOptions from the base
     * class.
     */
    protected DisplayImageOptions authorPortraitOptions;

    protected OnViewClickListener mOnViewClickListener;

    private ImageView iv_poster, iv_author;

    private PTextView tv_intro;

    private TextView tv_title, tv_author, tv_date, tv_view_number, tv_reply_number;

    private final LinearLayout ll_thread_thumb;

    /**
     * Three fixed thumbnail slots, so no thumbnail beyond the third is ever shown.
     */
    private final ImageView iv_thread_thumb1;
    private final ImageView iv_thread_thumb2;
    private final ImageView iv_thread_thumb3;

    public ListBaseThreadHolder(View view, Context mContext, DisplayImageOptions displayImageOptions,
                    DisplayImageOptions authorPortraitOptions, OnViewClickListener onViewClickListener) {
        super(view, mContext, displayImageOptions);

        this.mContext = mContext;

        this.authorPortraitOptions = authorPortraitOptions;

        this.mOnViewClickListener = onViewClickListener;

        this.list_item = view.findViewById(R.id.list_item);
        this.list_item.setOnClickListener(this);

        // The intro renders rich text through setRichText. It gets its own click listener so that
        // a tap on the text still reaches onClick instead of being swallowed by the clickable
        // child.
        tv_intro = (PTextView) view.findViewById(R.id.tv_intro);
        tv_intro.setOnClickListener(this);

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

    }

    @Override
    public void refreshView(int postion) {
        // Expects getData() to return a non-null entity, since every line below dereferences it.
        ThreadsVariables.ForumThreadlistEntity threadInfo = getData();
        // Tagging both clickable views lets onItemClick recover the thread from the View it is
        // handed.
        list_item.setTag(threadInfo);
        tv_intro.setTag(threadInfo);

        List<ThumbnailEntity> thumbnailList = threadInfo.getThumbnail();

        ImageLoader.getInstance().displayImage(threadInfo.getAvatar(), iv_author, authorPortraitOptions);
        tv_title.setText(threadInfo.getSubject());

        tv_reply_number.setText(threadInfo.getReplies());
        tv_view_number.setText(threadInfo.getViews());

        // The dateline goes through Long.valueOf before DateUtil formats it with the sdfyyyy_MM_dd
        // pattern.
        tv_date.setText(DateUtil.getDateString(Long.valueOf(threadInfo.getDateline()).longValue(), DateUtil.sdfyyyy_MM_dd));

        tv_author.setText(StringUtils.getNickName(threadInfo.getAuthor()));

        // A value of "2" hides both the intro and the thumbnails and makes no image requests for
        // them. Any other value, including null, takes the else branch because "2".equals(null) is
        // false.
        String displayType = PreUtils.getInstance(mContext).getNoImageModel();

        if("2".equals(displayType)){
            tv_intro.setVisibility(View.GONE);
            ll_thread_thumb.setVisibility(View.GONE);
        }else{
            tv_intro.setRichText(threadInfo.getOutline());
            tv_intro.setVisibility(View.VISIBLE);

            // A null or empty thumbnail list collapses the whole strip with GONE, so the row
            // reserves no space for it.
            if (thumbnailList != null && !thumbnailList.isEmpty()) {
                // image_mode defaults to 1 when unset, and 1 loads every thumbnail. Per the inline
                // comments, 2 means no images and 0 means wifi only. So with mode 0 and no wifi,
                // the slots are made visible but no image is fetched into them.
                int imageMode = SharedPrefsUtil.getIntValue(mContext, "image_mode", 1);
                ll_thread_thumb.setVisibility(View.VISIBLE);

                // Lists longer than three show only the first three.
                if (thumbnailList.size() == 1) {
                    iv_thread_thumb1.setVisibility(View.VISIBLE);
                    if (imageMode == 2 || (imageMode == 0 && !CommonUtils.isWifiConnected(mContext))) {
                        // 只显示wifi和不显示图片时不加载图片
                    } else {
                        ImageLoader.getInstance().displayImage(thumbnailList.get(0).getAttachment(), iv_thread_thumb1,
                                        mDisplayImageOptions);
                    }
                } else if (thumbnailList.size() == 2) {
                    iv_thread_thumb1.setVisibility(View.VISIBLE);
                    iv_thread_thumb2.setVisibility(View.VISIBLE);

                    if (imageMode == 2 || (imageMode == 0 && !CommonUtils.isWifiConnected(mContext))) {
                        // 只显示wifi和不显示图片时不加载图片
                    } else {
                        ImageLoader.getInstance().displayImage(thumbnailList.get(0).getAttachment(), iv_thread_thumb1,
                                        mDisplayImageOptions);
                        ImageLoader.getInstance().displayImage(thumbnailList.get(1).getAttachment(), iv_thread_thumb2,
                                        mDisplayImageOptions);
                    }
                } else if (thumbnailList.size() >= 3) {
                    iv_thread_thumb1.setVisibility(View.VISIBLE);
                    iv_thread_thumb2.setVisibility(View.VISIBLE);
                    iv_thread_thumb3.setVisibility(View.VISIBLE);

                    if (imageMode == 2 || (imageMode == 0 && !CommonUtils.isWifiConnected(mContext))) {
                        // 只显示wifi和不显示图片时不加载图片
                    } else {
                        ImageLoader.getInstance().displayImage(thumbnailList.get(0).getAttachment(), iv_thread_thumb1,
                                        mDisplayImageOptions);
                        ImageLoader.getInstance().displayImage(thumbnailList.get(1).getAttachment(), iv_thread_thumb2,
                                        mDisplayImageOptions);
                        ImageLoader.getInstance().displayImage(thumbnailList.get(2).getAttachment(), iv_thread_thumb3,
                                        mDisplayImageOptions);
                    }
                }
            } else {
                ll_thread_thumb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so each slot keeps its space and a later bind that shows
     * fewer thumbnails, say one, lays the strip out at the same widths. refreshView only ever
     * switches slots to VISIBLE, so this reset is what hides the slots a previous thread used.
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

    /**
     * Only the row and intro ids are forwarded. mOnViewClickListener is called without a null
     * check, so it must be set before the first tap.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.list_item || v.getId() == R.id.tv_intro) {
            mOnViewClickListener.onItemClick(v);
        }
    }
}
