/*
 * Shows one thread's posts as a paged list, using the thread id taken from the fragment arguments.
 * Each request asks for one page of posts. onSuccess either replaces the list (first page or
 * reload) or appends to it (load more), and each time it adds the posts' image URLs to imgList. On
 * the first page it also passes the thread and its opening post to PostDetailActivity. PostHolder
 * turns each post's markup into rich text plus a column of image views, and sends reply, support,
 * report and author taps to the activity or to other screens.
 */
package com.ixraren.bbs.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.holder.BaseViewHolder;
import com.ixraren.bbs.model.PostDetailBean;
import com.ixraren.bbs.model.PostDetailBean.VariablesEntity.AttachmentEntity;
import com.ixraren.bbs.model.PostDetailBean.VariablesEntity.PostlistEntity;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.ui.base.BaseAdapter;
import com.ixraren.bbs.ui.base.BaseCommonListFragment;
import com.ixraren.bbs.util.DateUtil;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.widget.LoadingView;
import com.ixraren.bbs.widget.PTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 帖子楼层列表：按页加载 viewthreadapp，点图看大图，点作者看资料，点楼层回复，点赞，长按举报
 */
public class PostDetailFragment extends BaseCommonListFragment<PostDetailBean, PostlistEntity> {

    /**
     * The same value is sent as ppp and used to compute the page number, so the server's pages
     * line up with the list's paging.
     */
    private static final int PAGE_SIZE = URLConstant.DEFAULT_PAGE_SIZE;
    /**
     * Group 1 is the tag name and the backreference \1 forces the closing tag to match it. The
     * lazy body stops at the first close, so "[img]a.png[/img] x [attach]12[/attach]" gives two
     * matches with bodies "a.png" and "12". Because "." does not match a newline, a tag whose body
     * spans lines is not matched.
     */
    private static final Pattern IMAGE = Pattern.compile("\\[(attach|img)\\](.*?)\\[/\\1\\]");
    /**
     * Set in initView before startLoadTask runs, and sent as the tid parameter on every request.
     */
    private int tid;
    /**
     * Replaced on every successful response; PostHolder reads the subject, view count, reply count
     * and recommend count from it.
     */
    private PostDetailBean.VariablesEntity.ThreadEntity thread;
    // 已加载楼层的全部图片，看大图时左右翻
    private final ArrayList<String> imgList = new ArrayList<String>();

    /**
     * RGB_565 stores no alpha and uses half the memory of ARGB_8888 per pixel; the same
     * placeholder shows while loading and on failure.
     */
    private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.default_image_big).showImageOnFail(R.drawable.default_image_big).build();
    /**
     * Unlike imageOptions, this also sets a placeholder for an empty URI, so a post with no avatar
     * still shows the default portrait.
     */
    private final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.ic_portrait_small).showImageForEmptyUri(R.drawable.ic_portrait_small)
            .showImageOnFail(R.drawable.ic_portrait_small).displayer(new RoundedBitmapDisplayer(180)).build();

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // getArguments() must be non-null here; if the key is missing, getInt returns 0.
        tid = getArguments().getInt(PostDetailActivity.KEY_POST_ID);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Every row uses the same PostHolder layout; onCreated and onDestroy do nothing.
        return new BaseAdapter<PostlistEntity>(getActivity(), mRecyclerView) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PostHolder(mLayoutInflater.inflate(R.layout.list_post_item_view, parent, false));
            }

            @Override
            public void onCreated() {
            }

            @Override
            public void onDestroy() {
            }
        };
    }

    @Override
    protected void startLoadTask() {
        // Puts the whole page into the loading state, then requests the first page with loading =
        // 0.
        requestResult(LoadingView.LoadResult.LOADING);
        loadingData(0);
    }

    @Override
    protected void loadingData(int loading) {
        // loading is 1 for load more and 0 otherwise, matching the check in onSuccess and
        // onFailed; the page number comes from getIpage.
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        paramsMap.put("tid", tid);
        paramsMap.put("page", getIpage(PAGE_SIZE, loading));
        paramsMap.put("ppp", PAGE_SIZE);
        String apiUrl = URLConstant.getMbBbsApiUrl(URLConstant.POSTDETAIL, paramsMap);
        getJsonNoCacheData(loading, apiUrl, URLConstant.POSTDETAIL, apiUrl, PostDetailBean.class, this);
    }

    @Override
    public void onSuccess(String tag, PostDetailBean bean, int loadMore, boolean cached) {
        // The base class handles the response first; only then are the result and list state
        // updated here.
        super.onSuccess(tag, bean, loadMore, cached);
        // A response the server marks as unsuccessful shows the full-page error and its message,
        // and the list is left unchanged.
        if (!bean.isSuccess()) {
            requestResult(LoadingView.LoadResult.ERROR);
            bean.showMsgTip(getActivity());
            return;
        }
        PostDetailBean.VariablesEntity variables = bean.getVariables();
        thread = variables.getThread();
        // The total count is the replies plus the opening post, so replies "9" gives 10 posts.
        // replies must be a numeric string.
        setTotalCount(Integer.valueOf(thread.getReplies()) + 1);
        requestResult(LoadingView.LoadResult.SUCCEED);
        // Load more appends the new posts and resets the footer; any other call replaces the whole
        // list.
        if (loadMore == 1) {
            getAdapter().addAll(variables.getPostlist());
            requestMoreResult(LoadingView.LoadResult.SUCCEED);
        } else {
            // Cleared before the refill so that a reload does not add the same URLs twice.
            imgList.clear();
            getAdapter().set(variables.getPostlist(), false);
            ((PostDetailActivity) getActivity()).onThreadLoaded(thread, variables.getPostlist().get(0));
        }
        // URLs are added in post order after every page, so imgList follows the on-screen order
        // across all loaded pages.
        for (PostlistEntity post : variables.getPostlist()) {
            imgList.addAll(images(post));
        }
    }

    @Override
    public void onFailed(ResponseState error, String tag, int loadMore) {
        // A failed load more marks only the footer; a failed first load or reload shows the
        // full-page error.
        if (loadMore == 1) {
            requestMoreResult(LoadingView.LoadResult.ERROR);
        } else {
            requestResult(LoadingView.LoadResult.ERROR);
        }
        error.showMsgTip(getActivity());
    }

    /**
     * 回复发出后重新加载第一页
     */
    public void reload() {
        // Unlike startLoadTask, no loading state is shown. The success path still clears imgList
        // and replaces the list.
        loadingData(0);
    }

    public void scrollToReplies() {
        // Brings the second row into view; on page one, the first row is the opening post.
        mRecyclerView.scrollToPosition(1);
    }

    // 点楼层号：回复这一楼
    @Override
    public void onItemClick(View v) {
        ((PostDetailActivity) getActivity()).replyTo((PostlistEntity) v.getTag());
    }

    // 长按楼层：举报
    @Override
    public void onItemLongClick(View v) {
        ((PostDetailActivity) getActivity()).report((PostlistEntity) v.getTag());
    }

    // 点赞：一楼赞主题，其他楼赞回复
    @Override
    public void onOperationClick(View v) {
        ((PostDetailActivity) getActivity()).support((PostlistEntity) v.getTag());
    }

    /**
     * 楼层里 [attach] 附件和 [img] 图片（表情除外）的地址
     */
    static List<String> images(PostlistEntity post) {
        // An [img] whose body lacks "smiley/" is added as it stands. Any other match (an [attach],
        // or a smiley [img]) is compared by aid with the post's attachments, and each attachment
        // with an equal aid adds its getAttachment() URL. For example, "[attach]12[/attach]" with
        // an attachment whose aid is "12" adds that attachment's URL. When attachments is null,
        // these tags add nothing.
        List<String> urls = new ArrayList<String>();
        Matcher m = IMAGE.matcher(post.getMessage());
        while (m.find()) {
            if ("img".equals(m.group(1)) && !m.group(2).contains("smiley/")) {
                urls.add(m.group(2));
            } else if (post.getAttachments() != null) {
                for (AttachmentEntity a : post.getAttachments()) {
                    if (a.getAid().equals(m.group(2))) {
                        urls.add(a.getAttachment());
                    }
                }
            }
        }
        return urls;
    }

    /**
     * 去掉标签和图片的纯文字
     */
    static String plain(String message) {
        // The first alternative removes image and attach tags together with their bodies; the
        // second removes any other tag, with or without "=value", such as [b], [/b] or [url=x].
        // For example, "[b]Hi[/b] [img]x.png[/img]" becomes "Hi".
        return message.replaceAll("\\[(attach|img)\\].*?\\[/\\1\\]|\\[/?\\w+(=[^\\]]*)?\\]", "").trim();
    }

    // 正文转成 PTextView 的 html：表情为图，其他图片在正文下方单独显示
    private static String html(String message) {
        // The text is HTML-encoded first, so markup typed in the post shows as text while the tags
        // added later stay live. Smiley images must be turned into <img> before the next step,
        // which deletes every remaining image tag. Example: "[b]A&B[/b]\n" becomes
        // "<b>A&amp;B</b><br>".
        return TextUtils.htmlEncode(message)
                .replaceAll("\\[img\\]([^\\[]*smiley/[^\\[]*)\\[/img\\]", "<img src=\"$1\">")
                .replaceAll("\\[(attach|img)\\].*?\\[/\\1\\]", "")
                .replaceAll("\\[(/?[biu])\\]", "<$1>")
                .replaceAll("\\[/?\\w+(=[^\\]]*)?\\]", "")
                .replace("\n", "<br>");
    }

    /**
     * A non-static inner class, because it reads thread, imgList and the display options.
     * Listeners are set once per view; the bound post reaches the handlers through view tags that
     * are set again on every bind.
     */
    private class PostHolder extends BaseViewHolder<PostlistEntity> implements View.OnClickListener, View.OnLongClickListener {
        private final ImageView ivAuthor;
        private final TextView tvSubject, tvInfo, tvAuthor, tvDate, tvFloor, tvSupport;
        private final PTextView tvIntro;
        private final LinearLayout llImages;

        PostHolder(View view) {
            super(view, getActivity());
            tvSubject = (TextView) view.findViewById(R.id.tv_subject);
            tvInfo = (TextView) view.findViewById(R.id.tv_thread_info);
            ivAuthor = (ImageView) view.findViewById(R.id.iv_author);
            tvAuthor = (TextView) view.findViewById(R.id.tv_author);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvFloor = (TextView) view.findViewById(R.id.tv_floor);
            tvIntro = (PTextView) view.findViewById(R.id.tv_intro);
            llImages = (LinearLayout) view.findViewById(R.id.ll_images);
            tvSupport = (TextView) view.findViewById(R.id.tv_support);
            // The author avatar and name open the profile, the floor label starts a reply, and the
            // support label likes the post.
            ivAuthor.setOnClickListener(this);
            tvAuthor.setOnClickListener(this);
            tvFloor.setOnClickListener(this);
            tvSupport.setOnClickListener(this);
            // A long press anywhere on the row reports the post.
            view.setOnLongClickListener(this);
        }

        @Override
        public void refreshView(int position) {
            // A getFirst() of "1" marks the opening post; only that row shows the thread subject
            // and info.
            boolean first = "1".equals(mData.getFirst());
            tvSubject.setVisibility(first ? View.VISIBLE : View.GONE);
            tvInfo.setVisibility(first ? View.VISIBLE : View.GONE);
            tvSubject.setText(thread.getSubject());
            tvInfo.setText(getString(R.string.h12_thread_info, thread.getViews(), thread.getReplies()));
            ImageLoader.getInstance().displayImage(mData.getAvatar(), ivAuthor, avatarOptions);
            tvAuthor.setText(StringUtils.getNickName(mData.getAuthor()));
            // dateline is in seconds, and getDateString multiplies it by 1000.
            tvDate.setText(DateUtil.getDateString(Long.valueOf(mData.getDateline()), DateUtil.sdfyyyy_MM_dd_HH));
            tvFloor.setText(getString(R.string.h12_post_floor, mData.getPosition()));
            tvIntro.setRichText(html(mData.getMessage()));
            // The opening row shows the thread's recommend count; every other row shows the post's
            // own support count.
            tvSupport.setText(getString(R.string.h12_post_support, first ? thread.getRecommend_add() : mData.getSupport()));
            // The tags must be reset on every bind because a recycled holder would otherwise hand
            // an earlier post to the click handlers.
            tvFloor.setTag(mData);
            tvSupport.setTag(mData);
            itemView.setTag(mData);
            // A recycled row still holds the previous post's image views, so they are removed
            // before the new ones are added.
            llImages.removeAllViews();
            for (String url : images(mData)) {
                ImageView iv = new ImageView(mContext);
                iv.setAdjustViewBounds(true);
                // The URL tag tells onClick which image to open in the preview.
                iv.setTag(url);
                iv.setOnClickListener(this);
                llImages.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageLoader.getInstance().displayImage(url, iv, imageOptions);
            }
        }

        @Override
        public void onClick(View v) {
            // Only the four named views and the image views get this listener, so the final branch
            // handles image taps.
            if (v == tvFloor) {
                onItemClick(v);
            } else if (v == tvSupport) {
                onOperationClick(v);
            } else if (v == ivAuthor || v == tvAuthor) {
                // authorid must be a numeric string.
                UserProfileActivity.invoke(mContext, Integer.valueOf(mData.getAuthorid()));
            } else {
                // The preview gets every image loaded so far, with the tapped URL as its start, so
                // the user can swipe across all posts' images.
                Intent intent = new Intent(mContext, PreviewActivity.class);
                intent.putStringArrayListExtra("imgList", imgList);
                intent.putExtra("currentUrl", (String) v.getTag());
                startActivity(intent);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            onItemLongClick(v);
            // Returning true consumes the long press, so no click fires after it.
            return true;
        }

        @Override
        public void recycle() {
            // Only the avatar is released here; the image views in llImages are cleared at the
            // next bind.
            recycleImageView(ivAuthor);
        }
    }
}
