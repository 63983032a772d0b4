/*
 * Runs the thread detail screen. It reads the thread id from the Intent, hosts PostDetailFragment
 * for the floors, and sends actions from the menu, the input bar and the fragment to the forum API
 * through getJsonData or RequestUtil. Once the fragment reports the first page through
 * onThreadLoaded, the thread is kept in a field and the share data is set; sharing and replies
 * with images wait for that. A reply with images first uploads every image and then sends one
 * reply whose text carries the attach tags. Most taps also bump a click counter column through
 * DaoManager.
 */
package com.ixraren.bbs.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.UserActionLogInfoDao;
import com.ixraren.bbs.model.ImageItem;
import com.ixraren.bbs.model.PostDetailBean.VariablesEntity.PostlistEntity;
import com.ixraren.bbs.model.PostDetailBean.VariablesEntity.ThreadEntity;
import com.ixraren.bbs.model.PostReplyBean;
import com.ixraren.bbs.model.ResCommonStatue;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.model.SerializableImageMap;
import com.ixraren.bbs.model.SupportStatus;
import com.ixraren.bbs.model.UploadImageWrapper;
import com.ixraren.bbs.network.RequestUtil;
import com.ixraren.bbs.thridparty.ShareHelper;
import com.ixraren.bbs.ui.account.LogInActivity;
import com.ixraren.bbs.ui.base.BaseActivity;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.util.MD5Util;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.util.UIUtils;
import com.ixraren.bbs.widget.InputPanelView;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情：楼层列表（PostDetailFragment）、底部回复栏（InputPanelView）、点赞、收藏、举报和分享
 */
public class PostDetailActivity extends BaseAppActivity implements InputPanelView.OnPClickListener, InputPanelView.OnPFocusListener {

    /**
     * This key is used both for the Intent that starts this screen and for the fragment's
     * arguments.
     */
    public static final String KEY_POST_ID = "postId";
    /**
     * Identifies the image picker's result in onActivityResult.
     */
    private static final int REQUEST_CODE_ATTACH_IMAGE = 1;
    private static final String TAG_REQUEST_REPLY = "reply";
    // 分享目标的统计列，顺序同 R.array.h12_share_targets
    private static final String[] SHARE_COLUMNS = {UserActionLogInfoDao.Properties.PostDetailShareQQ.columnName,
            UserActionLogInfoDao.Properties.PostDetailShareWechatFriends.columnName,
            UserActionLogInfoDao.Properties.PostDetailShareFriendsCircle.columnName,
            UserActionLogInfoDao.Properties.PostDetailShareSina.columnName,
            UserActionLogInfoDao.Properties.PostDetailShareMore.columnName,
            UserActionLogInfoDao.Properties.PostDetailShareCopyLink.columnName};

    /**
     * The thread id from the Intent, or 0 when the extra is missing.
     */
    private int tid;
    /**
     * Stays null until the fragment's first page reports through onThreadLoaded.
     */
    private ThreadEntity thread;
    private PostDetailFragment postFragment;
    private InputPanelView inputPanel;
    private ShareHelper shareHelper;

    /**
     * Starts this screen for thread tid, passing the id as the KEY_POST_ID int extra.
     */
    public static void invoke(Context mContext, int tid) {
        Intent mIntent = new Intent(mContext, PostDetailActivity.class);
        mIntent.putExtra(KEY_POST_ID, tid);
        mContext.startActivity(mIntent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_post_detail;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        // Besides returning the title, this sets the toolbar's outline.
        UIUtils.addRectangularOutlineProvider(getToolbar());
        return getString(R.string.h12_post_detail_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Read before the fragment is built, because the fragment's arguments carry the same id.
        tid = getIntent().getIntExtra(KEY_POST_ID, 0);
        shareHelper = new ShareHelper(this);
        inputPanel = (InputPanelView) findViewByID(R.id.input_panel);
        inputPanel.setOnListener(this);
        inputPanel.setOnPFocusListener(this);
        postFragment = new PostDetailFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POST_ID, tid);
        postFragment.setArguments(args);
        replaceFragment(R.id.container, postFragment);
        // 浏览数加一，不关心结果
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        paramsMap.put("tid", tid);
        getJsonData(URLConstant.getMbBbsApiUrl(URLConstant.UPDATEVIEWS, paramsMap), URLConstant.UPDATEVIEWS, null, 0, null, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.post_detail, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the more item opens a dialog, but every menu item is reported as handled by
        // returning true.
        if (item.getItemId() == R.id.action_menu_more) {
            DaoManager.updateUserClickActionLogInfo(getBaseContext(), UserActionLogInfoDao.Properties.PostDetailMore.columnName);
            new AlertDialog.Builder(this).setItems(R.array.h12_post_more, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Item 0 of h12_post_more collects the thread. Every other item reports the
                    // whole thread, passing null as the post.
                    if (which == 0) {
                        DaoManager.updateUserClickActionLogInfo(getBaseContext(), UserActionLogInfoDao.Properties.PostDetailMoreCollection.columnName);
                        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
                        paramsMap.put("tid", tid);
                        statusRequest(URLConstant.POST_COLLECT, paramsMap);
                    } else {
                        report(null);
                    }
                }
            }).show();
        }
        return true;
    }

    /**
     * 第一页加载后：回复数、分享内容（主题、链接、一楼文字和第一张图）
     */
    void onThreadLoaded(ThreadEntity thread, PostlistEntity firstPost) {
        // Kept for later use: support raises its recommend count and upload reads its fid.
        this.thread = thread;
        inputPanel.setDiscuss(thread.getReplies());
        List<String> images = PostDetailFragment.images(firstPost);
        // The share text is the first floor's message as plain text. The image is the first
        // picture found in that floor, or an empty string when it has none.
        shareHelper.setData(thread.getSubject(), thread.getThreadurl(), PostDetailFragment.plain(firstPost.getMessage()),
                images.isEmpty() ? "" : images.get(0));
    }

    void replyTo(PostlistEntity post) {
        DaoManager.updateUserClickActionLogInfo(getBaseContext(), UserActionLogInfoDao.Properties.PostDetailViewNumber.columnName);
        // The panel keeps this floor's pid, and sendReply later uses it to reply to the floor
        // instead of the thread.
        inputPanel.setEditText(Integer.valueOf(post.getPid()), StringUtils.getNickName(post.getAuthor()));
        // Focus moves to the input before the soft keyboard is shown.
        inputPanel.changeFocus(true);
        UIUtils.showInputSoft(this);
    }

    void support(final PostlistEntity post) {
        // The first floor, marked by first equal to "1", is liked as the whole thread; any other
        // floor is liked by its pid.
        final boolean first = "1".equals(post.getFirst());
        DaoManager.updateUserClickActionLogInfo(getBaseContext(), (first ? UserActionLogInfoDao.Properties.PostDetailLick
                : UserActionLogInfoDao.Properties.PostDetailLickView).columnName);
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        paramsMap.put("tid", tid);
        if (!first) {
            paramsMap.put("pid", post.getPid());
        }
        String module = first ? URLConstant.SUPPORT_MAIN_URL : URLConstant.SUPPORT_URL;
        // The tag is the module name plus the pid, so likes on different floors get distinct tags.
        getJsonData(URLConstant.getMbBbsApiUrl(module, paramsMap), module, module + post.getPid(), SupportStatus.class,
                new BaseActivity.RequestCallBack<SupportStatus>() {
                    @Override
                    public void onRequestStart(String tag, int loadMore) {
                    }

                    @Override
                    public void onSuccess(String tag, SupportStatus status, int loadMore, boolean cached) {
                        // The server's message is shown whether or not the like succeeded.
                        ToastUtil.showS(PostDetailActivity.this, status.getPMessage().getMessagestr());
                        // Counts rise only when the server reports success. The count string is
                        // parsed, increased and stored back, so "4" becomes "5", and then the list
                        // redraws.
                        if (status.isSuccess()) {
                            if (first) {
                                thread.setRecommend_add(String.valueOf(Integer.valueOf(thread.getRecommend_add()) + 1));
                            } else {
                                post.setSupport(String.valueOf(Integer.valueOf(post.getSupport()) + 1));
                            }
                            postFragment.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(ResponseState error, String tag, int loadMore) {
                        error.showMsgTip(PostDetailActivity.this);
                    }
                }, 0, false);
    }

    /**
     * 举报一楼（楼层长按）或整个主题（更多菜单，post 为 null）
     */
    void report(final PostlistEntity post) {
        DaoManager.updateUserClickActionLogInfo(getBaseContext(), (post == null ? UserActionLogInfoDao.Properties.PostDetailMoreReport
                : UserActionLogInfoDao.Properties.PostDetailViewReport).columnName);
        final String[] reasons = getResources().getStringArray(R.array.h12_report_reasons);
        new AlertDialog.Builder(this).setTitle(R.string.h12_report_title).setItems(reasons, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
                paramsMap.put("tid", tid);
                // Without a pid the report covers the whole thread. The chosen reason text itself
                // is sent as the message.
                if (post != null) {
                    paramsMap.put("pid", post.getPid());
                }
                paramsMap.put("message", reasons[which]);
                statusRequest(URLConstant.REPORT_URL, paramsMap);
            }
        }).show();
    }

    // 收藏、举报：提示服务器的消息
    private void statusRequest(String module, Map<String, Object> paramsMap) {
        // Shared by collect and report. The module name doubles as the request tag, and either
        // outcome only shows a toast.
        getJsonData(URLConstant.getMbBbsApiUrl(module, paramsMap), module, ResCommonStatue.class, 0,
                new BaseActivity.RequestCallBack<ResCommonStatue>() {
                    @Override
                    public void onRequestStart(String tag, int loadMore) {
                    }

                    @Override
                    public void onSuccess(String tag, ResCommonStatue status, int loadMore, boolean cached) {
                        ToastUtil.showS(PostDetailActivity.this, status.getPMessage().getMessagestr());
                    }

                    @Override
                    public void onFailed(ResponseState error, String tag, int loadMore) {
                        error.showMsgTip(PostDetailActivity.this);
                    }
                }, false);
    }

    // 未登录时点输入框：去登录
    @Override
    public void onclick() {
        DaoManager.updateUserClickActionLogInfo(getBaseContext(), UserActionLogInfoDao.Properties.PostDetailViewInput.columnName);
        startActivity(new Intent(this, LogInActivity.class));
    }

    @Override
    public void onclick(int id) {
        // Dispatches the input panel's buttons by view id; ids not listed here are ignored.
        switch (id) {
            case R.id.llComment:
                DaoManager.updateUserClickActionLogInfo(getBaseContext(), UserActionLogInfoDao.Properties.PostDetailView.columnName);
                postFragment.scrollToReplies();
                break;
            case R.id.ivImageSeletor:
                Intent intent = new Intent(this, ImageGridActivity.class);
                // The current selection is passed to the picker so it can start from the images
                // already chosen.
                intent.putExtra("images_map", inputPanel.getSm());
                startActivityForResult(intent, REQUEST_CODE_ATTACH_IMAGE);
                break;
            case R.id.ivShare:
                DaoManager.updateUserClickActionLogInfo(getBaseContext(), UserActionLogInfoDao.Properties.PostDetailShare.columnName);
                // Until the thread has loaded there is no share data, so the tap is only counted.
                if (thread != null) {
                    share();
                }
                break;
            case R.id.btnSend:
                send();
                break;
        }
    }

    private void share() {
        new AlertDialog.Builder(this).setTitle(R.string.share_title).setItems(R.array.h12_share_targets, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list position picks both the counter column and the target. For example,
                // position 2 counts the friends circle column and shares to WeChat moments.
                DaoManager.updateUserClickActionLogInfo(getBaseContext(), SHARE_COLUMNS[which]);
                switch (which) {
                    case 0:
                        shareHelper.shareByQQ();
                        break;
                    case 1:
                        shareHelper.shareByWechat(ShareHelper.MSG_SHARE_WECHAT);
                        break;
                    case 2:
                        shareHelper.shareByWechat(ShareHelper.MSG_SHARE_WECHAT_SNS);
                        break;
                    case 3:
                        shareHelper.shareByWeibo(ShareHelper.MSG_SHARE_SIAN);
                        break;
                    case 4:
                        shareHelper.shareByMore(ShareHelper.MSG_SHARE_MORE);
                        break;
                    // Positions 5 and above copy the link.
                    default:
                        shareHelper.shareByCopyLink();
                        break;
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK with data, the old selection is cleared and the returned map is shown. Any
        // other result calls cancleImageSelector.
        if (requestCode == REQUEST_CODE_ATTACH_IMAGE) {
            if (resultCode == RESULT_OK && data != null) {
                inputPanel.clearImageSelector();
                inputPanel.showImageSeletor((SerializableImageMap) data.getSerializableExtra("images_map"));
            } else {
                inputPanel.cancleImageSelector();
            }
        }
    }

    /**
     * 文字和图片都没有时不发送；有图片先逐张上传，全部返回后把 [attach] 和 attachnew 一起发出
     */
    private void send() {
        String text = inputPanel.getEditText();
        SerializableImageMap sm = inputPanel.getSm();
        // A null map and an empty selection both count as no images.
        boolean hasImages = sm != null && !sm.getSelectedMap().isEmpty();
        if (TextUtils.isEmpty(text) && !hasImages) {
            ToastUtil.showS(this, R.string.h12_reply_empty);
        } else if (!hasImages) {
            sendReply(text, new HashMap<String, String>());
        } else if (thread != null) {
            upload(text, sm.getSelectedMap().values());
        }
    }

    private void upload(String text, Collection<ImageItem> images) {
        // The message and the attachnew map are shared by every upload callback, and each
        // successful upload adds to both.
        final StringBuilder message = new StringBuilder(text);
        final Map<String, String> attachNewParams = new HashMap<String, String>();
        // An int array gives the anonymous callbacks a counter they can change. It starts at the
        // image count.
        final int[] waiting = {images.size()};
        String uid = PreUtils.getInstance(this).getloginUid();
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("fid", thread.getFid());
        // The hash is the MD5 of the fixed key's MD5 with its first 8 hex characters dropped,
        // leaving 24, followed by the uid.
        fields.put("hash", MD5Util.getMD5String(MD5Util.getMD5String("UPLOAD_HASH_KEY_PLACEHOLDER").substring(8) + uid));
        fields.put("uid", uid);
        fields.put("type", "image");
        // All uploads start at once. Each uses the same form fields and puts its own file under
        // Filedata, and responses may arrive in any order.
        for (ImageItem item : images) {
            Map<String, File> fileMap = new HashMap<String, File>();
            fileMap.put("Filedata", new File(item.getImagePath()));
            RequestUtil.fileRequest(this, URLConstant.IMAGE_UPLOAD, fields, fileMap, new com.ixraren.bbs.network.RequestCallBack<String>() {
                @Override
                public void onRequestStart(String tag) {
                }

                @Override
                public void onResponse(String response) {
                    try {
                        UploadImageWrapper.UploadImgVariablesEntity var = gson.fromJson(response, UploadImageWrapper.class).getVariables();
                        if (var.getCode() == 0 && var.getRet().getAId() != null) {
                            // Attach tags are appended in the order uploads finish, which may
                            // differ from the order of selection. The attachnew key registers the
                            // same aid with an empty description.
                            message.append("[attach]").append(var.getRet().getAId()).append("[/attach]");
                            attachNewParams.put("attachnew[" + var.getRet().getAId() + "][description]", "");
                        } else {
                            ToastUtil.showS(PostDetailActivity.this, R.string.upload_attachimg_failed);
                        }
                    } catch (JsonSyntaxException e) {
                        ToastUtil.showS(PostDetailActivity.this, R.string.upload_attachimg_failed);
                    }
                    // Called on every outcome, success or failure, so the count always reaches
                    // zero. A failed image is left out and the reply still goes out with the
                    // others.
                    uploaded();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.showS(PostDetailActivity.this, R.string.upload_attachimg_failed);
                    uploaded();
                }

                private void uploaded() {
                    // Only the last response sends. With 3 images the count goes 3, 2, 1, 0, and
                    // the third response to arrive sends the reply.
                    if (--waiting[0] == 0) {
                        sendReply(message.toString(), attachNewParams);
                    }
                }
            });
        }
    }

    /**
     * 输入栏记着回复的楼层时回复该楼（sendreplypost），否则回复主题（sendreply）
     */
    private void sendReply(String message, Map<String, String> params) {
        // A pid of 0 means no floor was chosen in the panel.
        int pid = inputPanel.getPid();
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        paramsMap.put("tid", tid);
        if (pid != 0) {
            DaoManager.updateUserClickActionLogInfo(getBaseContext(), UserActionLogInfoDao.Properties.PostDetailViewReply.columnName);
            paramsMap.put("pid", pid);
        }
        // A pid of 0 picks TOREPLAY for the thread; any other pid picks POSTREPLAY with the pid in
        // the query.
        String apiUrl = URLConstant.getMbBbsApiUrl(pid == 0 ? URLConstant.TOREPLAY : URLConstant.POSTREPLAY, paramsMap);
        // formhash and message are added to the caller's map, which may already hold attachnew
        // entries from the uploads.
        params.put("formhash", PreUtils.getInstance(this).getFormhash());
        params.put("message", message);
        RequestUtil.postStringRequestWithCookie(this, apiUrl, TAG_REQUEST_REPLY, params, new com.ixraren.bbs.network.RequestCallBack<String>() {
            @Override
            public void onRequestStart(String tag) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    PostReplyBean reply = gson.fromJson(response, PostReplyBean.class);
                    ToastUtil.showS(PostDetailActivity.this, reply.getPMessage().getMessagestr());
                    // On success the panel is reset and the list reloaded, so the new reply shows
                    // up. Otherwise the panel is left as it is.
                    if (reply.isSuccess()) {
                        inputPanel.initPView(PostDetailActivity.this);
                        postFragment.reload();
                    }
                } catch (JsonSyntaxException e) {
                    // A body that is not valid JSON is reported as a failed reply.
                    ToastUtil.showS(PostDetailActivity.this, R.string.h12_reply_failed);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showS(PostDetailActivity.this, R.string.h12_reply_failed);
            }
        });
    }
}
