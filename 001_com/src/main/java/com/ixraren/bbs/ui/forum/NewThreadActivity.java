/*
 * Lets the user compose a new forum thread: pick a forum and, when that forum has categories, a
 * category; type a title and a body that can hold expression images and uploaded picture
 * thumbnails; then post it or save it as a draft. Forum data arrives through the Intent, or from a
 * cached cateSection read when opened from the draft or forum screens, or from the network when
 * the forum picker is tapped with no data; initData turns it into picker rows. Each picked picture
 * is uploaded at once, and its returned attachment id becomes an image span in the editor and an
 * entry in attachNewParams, which postSubmit merges into the post form. A reopened draft is
 * rebuilt by initMsgFromDraft and then initttext, which turn attach and img tags back into spans.
 * The submitting flag blocks a second post while one is pending.
 */
package com.ixraren.bbs.ui.forum;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.common.collect.Maps;
import com.google.gson.JsonSyntaxException;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.ImageItemData;
import com.ixraren.bbs.db.UserActionLogInfoDao;
import com.ixraren.bbs.expression.ExpressionPanel;
import com.ixraren.bbs.model.DraftListBean;
import com.ixraren.bbs.model.ForumBean;
import com.ixraren.bbs.model.ForumItem;
import com.ixraren.bbs.model.ImageItem;
import com.ixraren.bbs.model.NewThreadWrapper;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.model.SerializableImageMap;
import com.ixraren.bbs.model.TypesEntity;
import com.ixraren.bbs.model.UploadImageWrapper;
import com.ixraren.bbs.network.LoadingCallBackDialogFragment;
import com.ixraren.bbs.network.NetworkManager;
import com.ixraren.bbs.network.RequestUtil;
import com.ixraren.bbs.ui.base.BaseActivity;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.ui.base.MenuForumAdapter;
import com.ixraren.bbs.ui.home.DraftActivity;
import com.ixraren.bbs.ui.home.DraftFragment;
import com.ixraren.bbs.ui.home.ForumFragment;
import com.ixraren.bbs.ui.home.ImageGridActivity;
import com.ixraren.bbs.util.CommonUtils;
import com.ixraren.bbs.util.DialogUtils;
import com.ixraren.bbs.util.HandleErrorCodeUtil;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.MD5Util;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.util.UIUtils;
import com.mivaro.bug_report.http.FormFile;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewThreadActivity extends BaseAppActivity implements View.OnClickListener,
        ExpressionPanel.OnExpressionClickListener, View.OnTouchListener {
    /**
     * Thumbnail size in dp; UIUtils.dip2px converts it to pixels before the gallery image is
     * scaled for the editor.
     */
    private static final int THUMB_WIDTH = 90;
    private static final int THUMB_HEIGHT = 90;
    /**
     * Ids for the managed dialogs opened with showDialog and built in onCreateDialog.
     */
    private static final int DIALOG_ID_BACK = 1;
    private static final int DIALOG_ID_FORUM_SELECT = 2;
    private static final int DIALOG_ID_TYPE_SELECT = 3;
    /**
     * Request codes that onActivityResult switches on: picture picking and draft applying.
     */
    private static final int REQUEST_CODE_ATTACH_IMAGE = 1;
    private static final int REQUEST_CODE_APPLY_DRAFT = 2;
    /**
     * Tag given to the loading callback of each picture upload request.
     */
    public static final String TAG_REQUEST_UPLOADIMAGE = "tag_request_uploadimage";
    /**
     * 提交主题的请求tag
     */
    private final String TAG_REQUEST_TOPIC_SUBMIT = "tag_request_topic_submit";
    private Button submitBut;
    private ImageView selectPhotoBut;
    private ImageView selectExpressionBut;
    private TextView spinnerForum;
    private TextView spinnerThread;
    private ProgressBar pb;
    private LinearLayout llExpressionPanel;
    private ImageView icBack;

    /**
     * Flat forum list from the Intent or from a cateSection load; null when the activity was
     * opened with a draft and nothing has loaded yet.
     */
    private List<ForumItem> forumsInfo;
    /**
     * Picker rows built from forumsInfo by MenuForumAdapter.convertData; the forum picker dialog
     * and the fixed-forum mode both read from it.
     */
    private List<MenuForumAdapter.ForumThreeInfo> mThreeForumDatas;

    private LinearLayout llTypes;
    private EditText threadContentET;
    private EditText threadTitleET;
    private MenuItem draftItem;
    private ExpressionPanel expressionPanel;
    private boolean isUploading = false;
    //主题分类数据
    private List<TypesEntity> types;
    /**
     * Category chosen in the category dialog; its key is sent as typeid.
     */
    private TypesEntity selectType = null;
    //是否重复提交
    private boolean submitting = false;
    /**
     * Draft handed in through the Intent extra "draftEntity"; when set, goBack closes without
     * offering to save.
     */
    private DraftListBean.VariablesEntity.DraftListEntity draftEntity = null;
    /**
     * Keys of the form attachnew[<aid>][description] with empty values, one per uploaded or
     * restored picture; this class only adds to it, and postSubmit sends all entries with the
     * post.
     */
    Map<String, String> attachNewParams = new HashMap<String, String>();
    /**
     * Chosen forum; a fid above zero is required for submitting, saving a draft and picking
     * pictures.
     */
    private ForumItem mForumSelected = null;
    private int forumRequestIndex;

    /**
     * Tag of the screen that started this activity; it decides whether the user picks the forum or
     * it is fixed to the first one.
     */
    private String fromTag;

    /**
     * Callback for the cached cateSection read; a non-empty result replaces forumsInfo and
     * rebuilds the picker data, while an empty result or a failure leaves both as they were.
     */
    BaseActivity.RequestCallBack callBackLisetener = new BaseActivity.RequestCallBack<ForumBean>() {
        @Override
        public void onRequestStart(String url, int requestType) {
        }

        @Override
        public void onSuccess(String req, ForumBean response, int requestType, boolean isCache) {
            final List<ForumItem> forums = response.getVariables().getData();
            if (forums != null && !forums.isEmpty()) {
                forumsInfo = forums;
                initData();
            }
        }

        @Override
        public void onFailed(ResponseState now, String req, int requestType) {
        }
    };

    /**
     * Starts the editor with a known forum list; the raw cast means the list passed in must be an
     * ArrayList at runtime, or a ClassCastException is thrown.
     */
    public static void actionStart(Context context, List<ForumItem> forums, String fromTag) {
        Intent intent = new Intent(context, NewThreadActivity.class);
        intent.putParcelableArrayListExtra("key_forums", (ArrayList) forums);
        intent.putExtra("fromTag", fromTag);
        context.startActivity(intent);
    }

    /**
     * Starts the editor with a draft instead of a forum list, so forumsInfo starts out null here.
     */
    public static void invoke(Context context, DraftListBean.VariablesEntity.DraftListEntity item, String fromTag) {
        Intent intent = new Intent(context, NewThreadActivity.class);
        intent.putExtra("draftEntity", item);
        intent.putExtra("fromTag", fromTag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fromTag is compared with equals below, so every caller must supply the "fromTag" extra.
        Intent intent = getIntent();
        forumsInfo = intent.getParcelableArrayListExtra("key_forums");
        fromTag = intent.getStringExtra("fromTag");

        // The draft and forum screens get a user-chosen forum loaded from the cache; any other
        // caller gets the passed list with its first forum locked in.
        if (fromTag.equals(DraftFragment.class.getSimpleName()) || fromTag.equals(ForumFragment.class.getSimpleName())) {
            initFourmData();
        } else {
            initData();
        }
        submitting = false;
    }

    /**
     * Fetches the cateSection module from the server; on a non-empty result it stores the list,
     * rebuilds picker data, opens the forum picker and hides the progress bar that onClick showed
     * before calling.
     */
    private void initFourmDataNet() {

        final Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        final String apiUrl = URLConstant.getMobileBbsApiUrl("module", "cateSection", paramsMap);
        getJsonData(apiUrl, "cateSection", ForumBean.class, 0, new RequestCallBack<ForumBean>() {
            @Override
            public void onRequestStart(String url, int requestType) {
            }

            @Override
            public void onSuccess(String req, ForumBean response, int requestType, boolean isCache) {

                final List<ForumItem> forums = response.getVariables().getData();
                if (forums != null && !forums.isEmpty()) {
                    forumsInfo = forums;
                    initData();
                    showDialog(DIALOG_ID_FORUM_SELECT);
                    if (pb != null) {
                        pb.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(ResponseState now, String req, int requestType) {
            }
        }, true);
    }

    /**
     * Reads the cached cateSection response through callBackLisetener; unlike the network path, it
     * does not open the picker.
     */
    private void initFourmData() {
        getDataFromDB("cateSection", ForumBean.class, callBackLisetener, 0L, "cateSection", 0);
    }

    /**
     * Rebuilds picker rows from forumsInfo and sets up the forum field. In user-pick mode the
     * field shows a prompt and stays tappable. In fixed mode it shows item1 of the first row, is
     * disabled, and the category row is enabled only when that forum has categories. Example: a
     * tag other than DraftFragment or ForumFragment with a first forum that has no types shows
     * that forum's name and the all-categories text.
     */
    private void initData() {
        if (forumsInfo != null) {
            mThreeForumDatas = MenuForumAdapter.convertData(forumsInfo);
        }

        if (mThreeForumDatas != null && mThreeForumDatas.size() > 0) {
            if (fromTag.equals(DraftFragment.class.getSimpleName()) || fromTag.equals(ForumFragment.class.getSimpleName())) {
                spinnerForum.setText(getString(R.string.forum_plate));
                spinnerForum.setEnabled(true);
            } else {
                spinnerForum.setEnabled(false);
                mForumSelected = mThreeForumDatas.get(0).getItem1();
                spinnerForum.setText(mForumSelected.getName());
                types = mForumSelected.getTypes();
                // With no categories the category row is disabled; a submit then sends typeid "0".
                if (types == null || types.isEmpty()) {
                    llTypes.setEnabled(false);
                    spinnerThread.setText(R.string.types_prompt_all);
                } else {
                    llTypes.setEnabled(true);
                }
            }
            // A rebuild after the user has already picked a forum refreshes types from that forum,
            // so categories stay in step with the forum shown.
            if (mForumSelected != null) {
                types = mForumSelected.getTypes();
            }
        } else {
            // No forum rows at all: the field shows only the forum prompt, and a tap goes to the
            // fetch path in onClick.
            spinnerForum.setText(getString(R.string.forums_prompt));
        }
    }

    /**
     * Kept as a field so the list callbacks below can dismiss the dialog; it is replaced each time
     * the dialog is built.
     */
    AlertDialog dialog = null;

    /**
     * Builds the forum picker over mThreeForumDatas. A managed dialog from showDialog is created
     * only once per id, so the list reflects the data at first showing.
     */
    private Dialog createForumSelectDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View contentview = inflater.inflate(R.layout.dialog_list_view, null);
        ListView forumList = (android.widget.ListView) contentview.findViewById(R.id.listView);

        MenuForumAdapter forumAdapter = new MenuForumAdapter(this, mThreeForumDatas);
        forumAdapter.setOnFilterClickListener(new MenuForumAdapter.OnForumItemClickListener() {

            // Picking a forum sets the field text and mForumSelected, reloads its categories, and
            // chains straight into the category dialog when it has any.
            @Override
            public void onForumItemClicked(View v, ForumItem forumInfo) {
                spinnerForum.setText(forumInfo.getName());
                mForumSelected = forumInfo;
                if (mForumSelected != null) {
                    types = mForumSelected.getTypes();
                    // A forum without categories disables the category row and shows the
                    // all-categories text, matching initData.
                    if (types == null || types.isEmpty()) {
                        llTypes.setEnabled(false);
                        spinnerThread.setText(R.string.types_prompt_all);
                    } else {
                        LogUtil.i("PPTV_BBS", "types=" + types.size());
                        llTypes.setEnabled(true);
                        DialogUtils.showForumTypesDialog(NewThreadActivity.this, types, listener);
                    }
                }
                dialog.dismiss();
            }
        });
        forumList.setAdapter(forumAdapter);
        forumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // A plain row click only closes the picker; the choice is made through the adapter's
            // forum item callback above.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();

            }
        });
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.forums_prompt)).setView(contentview);
        dialog = dialogBuilder.create();
        return dialog;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_new_thread;
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    /**
     * Binds the views and wires listeners. The picture and expression buttons are shown only while
     * the body has focus, and touches on either text field close the expression panel. When a
     * draft came in the Intent, its subject and rebuilt body are loaded here.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        spinnerForum = (TextView) findViewById(R.id.spinner_forum);
        spinnerThread = (TextView) findViewById(R.id.spinner_thread);
        pb = (ProgressBar) findViewById(R.id.pb);
        spinnerForum.setOnClickListener(this);
        llTypes = (LinearLayout) findViewById(R.id.ll_types);
        llTypes.setOnClickListener(this);

        selectPhotoBut = (ImageView) findViewById(R.id.ib_select_photo);
        selectPhotoBut.setOnClickListener(this);
        selectExpressionBut = (ImageView) findViewById(R.id.ib_select_expression);
        icBack = (ImageView) findViewById(R.id.ic_back);
        icBack.setOnClickListener(this);
        selectExpressionBut.setOnClickListener(this);
        submitBut = (Button) findViewById(R.id.but_submit);
        submitBut.setOnClickListener(this);
        threadContentET = (EditText) findViewById(R.id.et_thread_content);
        // Body focus shows the picture and expression buttons; the title listener below does the
        // reverse, so only one field's state governs them at a time.
        threadContentET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                selectPhotoBut.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
                selectExpressionBut.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
            }
        });
        threadContentET.setOnTouchListener(this);
        threadTitleET = (EditText) findViewById(R.id.et_thread_title);
        threadTitleET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                selectPhotoBut.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
                selectExpressionBut.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
            }
        });
        threadTitleET.setOnTouchListener(this);
        llExpressionPanel = (LinearLayout) findViewById(R.id.llExpression);
        expressionPanel = (ExpressionPanel) findViewById(R.id.rl_expression_panel);
        expressionPanel.setOnExpressionClickListener(this);
        // Draft prefill happens after the content field exists, because initMsgFromDraft inserts
        // into it at the cursor.
        draftEntity = getIntent().getParcelableExtra("draftEntity");
        if (draftEntity != null) {
            threadTitleET.setText(draftEntity.getSubject());
            initMsgFromDraft(draftEntity.getMessage());
        }

        // The toolbar arrow goes through goBack, so unsaved text gets the same save-or-discard
        // prompt as the back key.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Rebuilds the body from a draft message in two passes. This pass walks each
     * [attach]…[/attach] tag (non-greedy, so adjacent tags match separately). It inserts the text
     * before the tag, then takes the first digit run in the tag as the attachment id. If that id
     * is in the local image table, it re-adds its attachNew key and inserts a thumbnail loaded
     * from the gallery. Example: "hi [attach]12[/attach] bye" inserts "hi ", the thumbnail for 12
     * when stored, and then " bye".
     */
    private void initMsgFromDraft(String msgStr) {
        LogUtil.log("message=" + msgStr);
        String regxp = "\\[attach\\].+?\\[\\/attach\\]";
        Pattern pattern = Pattern.compile(regxp);
        Matcher matcher = pattern.matcher(msgStr);
        // define stringbuffer instance
        StringBuffer sb = new StringBuffer();
        // initPos marks the end of the previous tag, so each preText is just the text between two
        // tags.
        int initPos = 0;
        while (matcher.find()) {
            LogUtil.log("matcher group1->" + matcher.group());
            String attach = matcher.group();
            int startPos = matcher.start();
            String preText = msgStr.substring(initPos, startPos);
            insertEditTextFrank(new SpannableString(preText));
            initPos = matcher.end();
            if (attach != null) {
                Pattern p2 = Pattern.compile("\\d+");
                Matcher m = p2.matcher(attach);
                if (m.find()) {
                    String aId = m.group();
                    LogUtil.log("aId=" + aId);
                    ImageItemData imageItem = DaoManager.getImageItemData(NewThreadActivity.this, aId);
                    // An id with no stored record inserts nothing, so that tag disappears from the
                    // editor while the text around it stays.
                    if (imageItem != null) {
                        String attachNew = "attachnew[" + aId + "]" + "[description]";
                        LogUtil.log("attachNew:" + attachNew);
                        attachNewParams.put(attachNew, "");
                        // The stored gallery image id is appended to the external images content
                        // Uri to reopen the picture for the thumbnail.
                        Uri uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + imageItem.getImageId());
                        Bitmap pic = UIUtils.getFixSizeBitmap(NewThreadActivity.this, uri, UIUtils.dip2px(THUMB_WIDTH), UIUtils.dip2px(THUMB_HEIGHT));
                        SpannableString ss = UIUtils.getBitmapMime(NewThreadActivity.this, pic, aId);
                        insertEditTextFrank(ss);
                    }
                }
            }
            // sb collects the message with tags removed; it is only logged, and the editor is
            // filled through the inserts above.
            matcher.appendReplacement(sb, "");
        }
        matcher.appendTail(sb);
        // Text after the last tag, or the whole message when there is no tag, is inserted last.
        String tailText = msgStr.substring(initPos);
        insertEditTextFrank(new SpannableString(tailText));

        // Runs after the attach pass on the editor's text, so the pieces it re-inserts keep the
        // thumbnail spans of the first pass.
        try {
            initttext(threadContentET.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.log("matcher sb.toString()" + sb.toString());

    }

    /**
     * Second pass: clears the editor and rebuilds it from msgStr, turning each [img]url[/img]
     * whose url has no space or '[' into an expression image. Text between tags is re-inserted
     * through subSequence. A tag whose drawable cannot be found goes back in as its original text.
     */
    private void initttext(CharSequence msgStr) {
        LogUtil.log("message=" + msgStr);
        String regxp = "\\[img\\][^ \\[]+\\[/img\\]";
        Pattern pattern = Pattern.compile(regxp);
        Matcher matcher = pattern.matcher(msgStr);
        // define stringbuffer instance
        StringBuffer sb = new StringBuffer();
        int initPos = 0;
        threadContentET.setText("");
        while (matcher.find()) {
            LogUtil.log("matcher group1->" + matcher.group());
            String attach = matcher.group();
            int startPos = matcher.start();
            CharSequence preText = msgStr.subSequence(initPos, startPos);
            insertEditTextFrank(new SpannableString(preText));
            initPos = matcher.end();
            if (attach != null) {
                String tempValue = matcher.group();
// 去除前后缀
                String url = tempValue.substring(5, tempValue.length() - 6);
// 获得资源文件中对应的字段
                String name = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                // For urls without "default", the folder after "smiley/" is prefixed, so
                // ".../smiley/abc/12.gif" becomes "abc_12"; a url containing "default" keeps just
                // "12".
                if (!url.contains("default")) {
                    name = url.substring(url.indexOf("smiley/") + 7, url.lastIndexOf("/")) + "_" + name;
                }
                SpannableString sp;
                try {
                    sp = getSPS(tempValue, name);
                    insertEditTextFrank(sp);
                } catch (Exception e) {
                    e.printStackTrace();
                    insertEditTextFrank(new SpannableString(tempValue));
                }
            }
            // As in the attach pass, sb is built only for the log line below.
            matcher.appendReplacement(sb, "");
        }
        matcher.appendTail(sb);
        CharSequence tailText = msgStr.subSequence(initPos, msgStr.length());
        insertEditTextFrank(new SpannableString(tailText));
        LogUtil.log("matcher sb.toString()" + sb.toString());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.draft, menu);
        // The draft menu item is kept in draftItem; onMenuItemClick handles its clicks.
        draftItem = menu.findItem(R.id.action_menu_draft);
        return true;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        UIUtils.addRectangularOutlineProvider(getToolbar());
        return getResources().getString(R.string.activity_titile_new_thread);
    }

    /**
     * Logs the draft click and opens the draft list for a result, which onActivityResult applies
     * under REQUEST_CODE_APPLY_DRAFT.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String columName;
        switch (item.getItemId()) {
            case R.id.action_menu_draft:
                columName = UserActionLogInfoDao.Properties.NewPostDraft.columnName;
                DaoManager.updateUserClickActionLogInfo(getBaseContext(), columName);

                Intent intent = new Intent(this, DraftActivity.class);
                startActivityForResult(intent, REQUEST_CODE_APPLY_DRAFT);
                break;
        }
        return false;
    }

    /**
     * Routes clicks by view id. Submit validates in this order: forum, title, body, body length,
     * then category. Every failing check shows a message and clears submitting so the user can try
     * again.
     */
    @Override
    public void onClick(View v) {
        String columName;
        if (v.getId() == R.id.but_submit) {
            columName = UserActionLogInfoDao.Properties.NewPostNew.columnName;
            DaoManager.updateUserClickActionLogInfo(getBaseContext(), columName);
            LogUtil.i("PPTV_BBS", "postSubmit...");
            // While a post is in flight, submitting stays true and further taps are ignored;
            // postSubmit's response and error handlers clear it.
            if (!submitting) {
                submitting = true;
                if (mForumSelected == null || mForumSelected.getFid() <= 0) {
                    ToastUtil.showS(getBaseContext(), R.string.new_thread_select_forum);
                    submitting = false;
                } else {
                    String titleString = threadTitleET.getText().toString();
                    if (titleString.isEmpty()) {
                        ToastUtil.showS(getBaseContext(), R.string.thread_title_title_empty_check);
                        submitting = false;
                    } else {
                        String contentString = threadContentET.getText().toString();
                        if (contentString.isEmpty()) {
                            ToastUtil.showS(getBaseContext(), R.string.thread_content_title_empty_check);
                            submitting = false;
                        } else {
                            // The length check counts bytes in the default charset, UTF-8 on
                            // Android, so "你好" (6 bytes) is refused while "你好你好" (12 bytes)
                            // passes.
                            if (contentString.getBytes().length < 10) {
                                Toast.makeText(this, getString(R.string.thread_content_size_lack), Toast.LENGTH_LONG).show();
                                submitting = false;
                            } else {
                                LogUtil.i("PPTV_BBS", "selectForum.getFid()" + mForumSelected.getFid());
                                if (mForumSelected == null || mForumSelected.getFid() <= 0) {
                                    Toast.makeText(this, getString(R.string.forum_select_remind), Toast.LENGTH_LONG).show();
                                    submitting = false;
                                } else {
                                    String fid = String.valueOf(mForumSelected.getFid());
                                    // "0" is the typeid sent when the forum has no categories.
                                    String type = "0";
                                    // When the forum has categories, one with a non-empty key must
                                    // be chosen first.
                                    if (types != null && !types.isEmpty()) {
                                        if (selectType == null || selectType.getKey().isEmpty()) {
                                            ToastUtil.showS(getBaseContext(), R.string.new_thread_select_catoray);
                                            submitting = false;
                                            return;
                                        } else {
                                            type = selectType.getKey();
                                        }
                                    }
                                    postSubmit(false, fid, type, titleString, contentString);
                                }
                            }
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.spinner_forum) {
            columName = UserActionLogInfoDao.Properties.NewPostBlock.columnName;
            DaoManager.updateUserClickActionLogInfo(getBaseContext(), columName);
            if (forumsInfo == null || forumsInfo.size() == 0) {
                if (CommonUtils.hasNetwork(this)) {
                    if (pb != null) {
                        pb.setVisibility(View.VISIBLE);
                    }
                    initFourmDataNet();

                } else {
                    ToastUtil.showMessage(R.string.network_not_available);
                }
            } else {
                showDialog(DIALOG_ID_FORUM_SELECT);
            }
        } else if (v.getId() == R.id.spinner_thread) {
            columName = UserActionLogInfoDao.Properties.NewPostClassification.columnName;
            DaoManager.updateUserClickActionLogInfo(getBaseContext(), columName);
            showDialog(DIALOG_ID_TYPE_SELECT);
        } else if (v.getId() == R.id.ib_select_photo) {
            if (mForumSelected == null || mForumSelected.getFid() <= 0) {
                ToastUtil.showS(getBaseContext(), R.string.new_thread_select_forum);
            } else {
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ATTACH_IMAGE);
            }
        } else if (v.getId() == R.id.ib_select_expression) {
            // Toggles the expression panel, hiding the soft keyboard first so the two do not
            // overlap.
            if (llExpressionPanel.getVisibility() == View.VISIBLE) {
                llExpressionPanel.setVisibility(View.GONE);
            } else {
                LogUtil.log("want to hide imm");
                hideIMM(v);
                llExpressionPanel.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_types) {
            // The category dialog opens only when the chosen forum has categories; otherwise the
            // user is prompted to pick a forum.
            if (types == null || types.size() == 0) {
                ToastUtil.showMessage(R.string.forum_plate);
            } else {
                DialogUtils.showForumTypesDialog(this, types, listener);
            }
        } else if (v.getId() == R.id.ic_back) {
            goBack();
        }

    }

    /**
     * Receives the category dialog's choice as a position string, e.g. "2" selects the third entry
     * of types, and shows its value in the category field.
     */
    DialogUtils.DialogCallbackListener listener = new DialogUtils.DialogCallbackListener() {
        @Override
        public void callback(String meg) {
            if (types != null && types.size() > 0) {
                selectType = types.get(Integer.parseInt(meg));
            }
            spinnerThread.setText(selectType.getValue());
        }
    };

    /**
     * The back key is handled on key-up through goBack, and the event is still passed to the
     * superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Any touch on a text field closes the expression panel; returning false lets the field still
     * take the touch for focus and cursor placement.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (llExpressionPanel.getVisibility() == View.VISIBLE) {
            llExpressionPanel.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Uploads one picture as a multipart "Filedata" part with fid, hash, uid and type=image. On
     * code 0 with an attachment id, it inserts the thumbnail on its own line, registers the
     * attachNew key, and stores id→gallery image mapping so a later draft rebuild can find it.
     * Code 1 reports the file as not supported, and other codes report a failed upload.
     */
    private void uploadAttachImg(final String fid, final ImageItem imgItem) {
        String imagePath = imgItem.getImagePath();
        // The thumbnail is loaded from this gallery Uri after the upload succeeds, not from the
        // file path that is uploaded.
        final Uri uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + imgItem.getImageId());
        LogUtil.i("PPTV_BBS", "uri=" + uri.toString());
        String uid = PreUtils.getInstance(this).getloginUid();
        LogUtil.log("uploadPostImageFile uid:" + uid);
        // The hash sent with the upload is MD5 of the first digest with its first eight characters
        // dropped and the login uid appended.
        String MD5Str = MD5Util.getMD5String("UPLOAD_HASH_KEY_PLACEHOLDER");
        String imageHash = MD5Util.getMD5String(MD5Str.substring(8) + uid);
        LogUtil.log("uploadPostImageFile imageHash:" + imageHash);
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("fid", String.valueOf(fid));
        jsonParams.put("hash", imageHash);
        jsonParams.put("uid", PreUtils.getInstance(this).getloginUid());
        jsonParams.put("type", "image");

        String apiurl = URLConstant.IMAGE_UPLOAD;
        File fImage = new File(imagePath);
        String fileNameString = fImage.getName();
        FormFile fileImageFile = new FormFile(fileNameString, fImage, "Filedata", null);
        FormFile[] formFiles = new FormFile[]{fileImageFile};
        String[] imgPaths = new String[]{imagePath};
        // fileMap is what RequestUtil.fileRequest uploads, under the same "Filedata" field name.
        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("Filedata", fImage);
        LoadingCallBackDialogFragment callBack = new LoadingCallBackDialogFragment(NewThreadActivity.this, TAG_REQUEST_UPLOADIMAGE) {
            @Override
            public void onResponse(String tag) {
                super.onResponse(tag);
                LogUtil.log("response:" + tag);
                if (!TextUtils.isEmpty(tag)) {
                    try {
                        UploadImageWrapper uploadRep = gson.fromJson(tag, UploadImageWrapper.class);
                        UploadImageWrapper.UploadImgVariablesEntity var = uploadRep.getVariables();
                        if (var.getCode() == 0) {
                            UploadImageWrapper.UploadImgVariablesEntity.RetEntity mImageRet = var.getRet();
                            if (mImageRet.getAId() != null) {

                                Bitmap pic = UIUtils.getFixSizeBitmap(NewThreadActivity.this, uri, UIUtils.dip2px(THUMB_WIDTH), UIUtils.dip2px(THUMB_HEIGHT));
                                SpannableString ss = UIUtils.getBitmapMime(NewThreadActivity.this, pic, mImageRet.getAId());
                                insertIntoEditText(ss);
                                String attachNew = "attachnew[" + mImageRet.getAId() + "]" + "[description]";
                                LogUtil.log("attachNew:" + attachNew);
                                attachNewParams.put(attachNew, "");
                                // This record is what initMsgFromDraft looks up by attachment id
                                // to restore the thumbnail.
                                DaoManager.insertImageItemEntity(getActivity(), new ImageItemData(mImageRet.getAId(), imgItem.getImageId(), "", imgItem.getImagePath()));
                            }
                        } else if (var.getCode() == 1) {
                            ToastUtil.showS(NewThreadActivity.this, R.string.upload_attachimg_not_supported_failed);
                        } else {
                            ToastUtil.showS(NewThreadActivity.this, R.string.upload_attachimg_failed);

                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showS(NewThreadActivity.this, R.string.upload_attachimg_failed);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                LogUtil.log("error:" + error.toString());
                ToastUtil.showS(NewThreadActivity.this, R.string.upload_attachimg_failed);
            }
        };
        RequestUtil.fileRequest(NewThreadActivity.this, apiurl, jsonParams, fileMap, callBack);
    }

    /**
     * Handles the two results. Picked pictures are each uploaded in a separate request, in the
     * selected map's iteration order. An applied draft clears the body and rebuilds it with its
     * subject.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ATTACH_IMAGE) {
                Bundle imageBundle = data.getExtras();
                // With no extras, the method returns before reaching super.onActivityResult.
                if (imageBundle == null) {
                    return;
                }
                SerializableImageMap serializableMap = (SerializableImageMap) imageBundle.getSerializable("images_map");
                Map<Integer, ImageItem> selectedMap = serializableMap.getSelectedMap();
                if (selectedMap != null && selectedMap.size() > 0) {
                    Iterator it = selectedMap.entrySet().iterator();
                    Map.Entry ent;
                    ImageItem imgItem;
                    while (it.hasNext()) {
                        ent = (Map.Entry) it.next();
                        imgItem = (ImageItem) ent.getValue();
                        // mForumSelected is non-null here because the picture picker is opened
                        // only after the forum check in onClick.
                        String fid = String.valueOf(mForumSelected.getFid());
                        uploadAttachImg(fid, imgItem);
                    }

                }
            } else if (requestCode == REQUEST_CODE_APPLY_DRAFT) {

                DraftListBean.VariablesEntity.DraftListEntity draftItem = data.getParcelableExtra("draft_info");
                if (draftItem != null) {
                    // Applied as a reopened draft is: attach and img tags become images.
                    threadContentET.setText("");
                    initMsgFromDraft(draftItem.getMessage());
                    threadTitleET.setText(draftItem.getSubject());
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds managed dialogs by id; ids not handled here go to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DIALOG_ID_FORUM_SELECT:
                dialog = createForumSelectDialog();
                break;

            case DIALOG_ID_BACK:
                dialog = createGoBackDialog();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * Builds the leave prompt. Save posts the text as a draft after the same title, body,
     * byte-length and forum checks as submit, but a category is optional and submitting is not
     * checked. AlertDialog buttons close the dialog on click, so a failed check leaves the user in
     * the editor. Discard closes the activity.
     */
    private Dialog createGoBackDialog() {
        Dialog dialog;
        dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.newthread_edit_alert))
                .setMessage(getResources().getString(R.string.newthread_edit_message))
                        //设置对话框的按钮
                .setPositiveButton(getResources().getString(R.string.newthread_edit_positive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String titleString = threadTitleET.getText().toString();
                        if (titleString.isEmpty()) {
                            ToastUtil.showS(getBaseContext(), R.string.thread_title_title_empty_check);
                        } else {
                            String contentString = threadContentET.getText().toString();
                            if (contentString.isEmpty()) {
                                ToastUtil.showS(getBaseContext(), R.string.thread_content_title_empty_check);
                            } else {
                                if (contentString.getBytes().length < 10) {
                                    Toast.makeText(NewThreadActivity.this, getString(R.string.thread_content_size_lack), Toast.LENGTH_LONG).show();
                                } else {
                                    if (mForumSelected == null || mForumSelected.getFid() <= 0) {
                                        Toast.makeText(NewThreadActivity.this, getString(R.string.forum_select_remind), Toast.LENGTH_LONG).show();
                                    } else {
                                        String fid = String.valueOf(mForumSelected.getFid());
                                        String type = "0";
                                        // With no chosen category, or one with an empty key, the
                                        // draft keeps typeid "0".
                                        if (selectType == null || selectType.getKey().isEmpty()) {
                                        } else {
                                            type = selectType.getKey();
                                        }
                                        // isDraft true adds save=1 to the request and changes the
                                        // success message.
                                        postSubmit(true, fid, type, titleString, contentString);
                                    }
                                }
                            }
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.newthread_edit_discard), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();

                    }
                }).create();
        return dialog;
    }

    /**
     * Left empty so the default finish does not run; the back key reaches goBack through onKeyUp
     * instead.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Closes at once when editing a draft passed in the Intent or when both fields are empty;
     * otherwise it asks whether to save a draft.
     */
    private void goBack() {
        if (draftEntity != null) {
            finish();
        } else {
            if (threadContentET.getText().toString().isEmpty() && threadTitleET.getText().toString().isEmpty()) {
                finish();
            } else {
                showDialog(DIALOG_ID_BACK);
            }
        }
    }

    /**
     * Inserts at the cursor, sets the text back, and moves the cursor past the insert, so
     * consecutive calls append pieces in order. Example: cursor at 3 plus a 5-character piece
     * leaves the cursor at 8.
     */
    private void insertEditTextFrank(SpannableString ss) {
        Editable et = threadContentET.getText();
        int start = threadContentET.getSelectionStart();
        LogUtil.i("PPTV_BBS", "postSubmit start=" + start);
        et.insert(start, ss);
        threadContentET.setText(et);
        threadContentET.setSelection(start + ss.length());

    }

    /**
     * Puts an uploaded picture on its own line. A newline goes in at the cursor, the cursor jumps
     * to the end, then the image and another newline are appended. Example: "abc|def" with the
     * cursor at 3 becomes "abc\ndef", then the image, then "\n", so the picture lands at the end
     * rather than at the cursor.
     */
    private void insertIntoEditText(SpannableString ss) {
        Editable etPre = threadContentET.getText();
        int startPre = threadContentET.getSelectionStart();
        SpannableString spPre = new SpannableString("\n");
        etPre.insert(startPre, spPre);
        threadContentET.setText(etPre);
        int sizePre = threadContentET.getText().length();
        threadContentET.setSelection(sizePre);//设定光标位置

        Editable et = threadContentET.getText();
        int start = threadContentET.getSelectionStart();
        LogUtil.i("PPTV_BBS", "postSubmit start=" + start);
        et.insert(start, ss);
        threadContentET.setText(et);
        threadContentET.setSelection(start + ss.length());


        Editable etAft = threadContentET.getText();
        int startAft = threadContentET.getSelectionStart();
        SpannableString spAft = new SpannableString("\n");
        etAft.insert(startAft, spAft);
        threadContentET.setText(etAft);
        int sizeAft = threadContentET.getText().length();
        threadContentET.setSelection(sizeAft);//设定光标位置

    }

    /**
     * Posts the thread or draft. With no network, or a null fid or type, or an empty title or
     * body, it clears submitting and sends nothing. The form carries fid, subject, typeid, the
     * stored formhash, the body's plain string, save=1 for drafts, and every attachNew key.
     */
    private void postSubmit(final boolean isDraft, String fid, String type, String titleString, String contentString) {
        if (!NetworkManager.isNetworkConnected(this)) {
            ToastUtil.showS(this, R.string.error_no_network);
            submitting = false;
            return;
        }
        if (fid == null || type == null || titleString.isEmpty() || contentString.isEmpty()) {
            submitting = false;
            return;
        }
        LoadingCallBackDialogFragment requestCallBack = new LoadingCallBackDialogFragment(NewThreadActivity.this, TAG_REQUEST_TOPIC_SUBMIT) {
            @Override
            public void onRequestStart(String tag) {
                super.onRequestStart(tag);
                LogUtil.log("response--->" + tag);
            }

            // Clears submitting first, so any parsed response allows another try.
            // "post_newthread_succeed" and "post_newthread_mod_succeed" close the editor after a
            // message. Any other value shows the server's text and keeps the editor open for
            // changes.
            @Override
            public void onResponse(String tag) {
                super.onResponse(tag);
                submitting = false;
                boolean isNullOrEmpty = TextUtils.isEmpty(tag);
                try {
                    if (!isNullOrEmpty) {
                        NewThreadWrapper newThreadWrapper = gson.fromJson(tag, NewThreadWrapper.class);
                        if (newThreadWrapper.isSuccess()) {
                            if (newThreadWrapper == null || newThreadWrapper.getNewThreadMessage() == null) {
                                ToastUtil.showS(NewThreadActivity.this, R.string.post_newthread_failed);
                            } else {
                                NewThreadWrapper.MessageEntity msgEntity = newThreadWrapper.getNewThreadMessage();
                                if (msgEntity.getMessageval().contentEquals("post_newthread_succeed")) {
                                    if (isDraft) {
                                        ToastUtil.showS(NewThreadActivity.this, R.string.newthread_edit_save_draft_succeed);
                                    } else {
                                        ToastUtil.showS(NewThreadActivity.this, R.string.post_newthread_succeed);
                                    }

                                    NewThreadActivity.this.finish();
                                } else if (msgEntity.getMessageval().contentEquals("post_newthread_mod_succeed")) {
                                    if (isDraft) {
                                        ToastUtil.showS(NewThreadActivity.this, R.string.newthread_edit_save_draft_succeed);
                                    } else {
                                        ToastUtil.showS(NewThreadActivity.this, msgEntity.getMessagestr());
                                    }

                                    NewThreadActivity.this.finish();
                                } else {
                                    if (isDraft) {
                                        ToastUtil.showS(NewThreadActivity.this, msgEntity.getMessagestr());
                                    } else {
                                        ToastUtil.showS(NewThreadActivity.this, msgEntity.getMessagestr());
                                    }
                                }
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON shows the text mapped to error code 10000.
                    LogUtil.e("PPTV_BBS", e.getMessage());
                    ToastUtil.showS(NewThreadActivity.this, HandleErrorCodeUtil.getStringErrorCode(NewThreadActivity.this, 10000));
                }
            }

            // A transport error also clears submitting so the user can resend.
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                submitting = false;
                ToastUtil.showS(NewThreadActivity.this, R.string.post_newthread_failed);
            }

        };


        LogUtil.log("postSubmit fid:" + fid + " type=" + type + "contentString=" + contentString);
        Map<String, String> params = Maps.newHashMap();
        params.put("fid", fid);
        params.put("subject", titleString);
        params.put("typeid", type);
        params.put("formhash", PreUtils.getInstance(getBaseContext()).getFormhash());
        // The body is sent as the editor's plain string; image spans add only the text they cover.
        params.put("message", contentString);
        if (isDraft) {
            params.put("save", "1");
        }
        // Added after the base fields, so each uploaded or restored picture's attachNew key goes
        // with the post.
        params.putAll(attachNewParams);
        LogUtil.i("PPTV_BBS", "VolleyRequest,TAG=" + TAG_REQUEST_TOPIC_SUBMIT
                + "\nurl=" + URLConstant.TOPIC_SUBMIT+ "\nparams=" + ((params == null) ? "" : params.toString()));

        // Sent with the stored cookie, under the submit tag that the loading callback was created
        // with.
        RequestUtil.postStringRequestWithCookie(this, URLConstant.TOPIC_SUBMIT, TAG_REQUEST_TOPIC_SUBMIT, params, requestCallBack);

    }

    /**
     * A null resId means the delete key. If the character before the cursor is "]", it removes
     * back to the second-to-last "[", so a whole bracket tag is deleted. If that "[" is missing, it
     * deletes only the "]". Otherwise it deletes one character.
     */
    @Override
    public void onExpressionClicked(View v, String key, Integer resId) {
        if (resId == null) {
            int selection = threadContentET.getSelectionStart();
            String text = threadContentET.getText().toString();
            if (selection > 0) {
                // text2 runs from the character before the cursor to the end of the text, so it
                // equals "]" only when the cursor sits right after a final ']'; anywhere else the
                // one-character delete below runs.
                String text2 = text.substring(selection - 1);
                if ("]".equals(text2)) {
                    // Searches the whole text, e.g. "hi[img]x[/img]" has its last '[' at 8 and the
                    // one before at 2, so delete(2, 14) leaves "hi"; with at most one '[' the
                    // result is -1.
                    int start = text.lastIndexOf("[", text.lastIndexOf("[") - 1);
                    int end = selection;
                    if (start >= 0) {
                        threadContentET.getText().delete(start, end);
                        return;
                    }
                    threadContentET.getText().delete(selection - 1, end);
                    return;
                }
                threadContentET.getText().delete(selection - 1, selection);
            }
            LogUtil.i("PPTV_BBS", "  threadContentET.getText()=" + threadContentET.getText().toString());
        } else {
            // A real expression is inserted as a span at the cursor, and the cursor moves just
            // past it.
            Editable et = threadContentET.getText();
            int start = threadContentET.getSelectionStart();
            SpannableString expSpannable = UIUtils.getExpressionMime(NewThreadActivity.this, key, resId);
            et.insert(start, expSpannable);
            threadContentET.setText(et);
            threadContentET.setSelection(start + expSpannable.length());

        }
    }

    /**
     * Builds an image span for an expression tag. It decodes the drawable found by name and scales
     * it to the emotion_width and emotion_height dimensions. The span covers the whole tag text,
     * so the tag stays underneath the image. If decoding returns null, the method returns null.
     */
    private SpannableString getSPS(String url, String name) throws Exception {
        SpannableString sps = null;
        // Looks the drawable up by name through reflection; an unknown name throws
        // NoSuchFieldException, which the caller catches, so that tag is kept as plain text.
        Field field = Class.forName("com.ixraren.bbs.R$drawable").getField(name);
        // For a static field, Field.getInt ignores its argument and returns the drawable id.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), field.getInt(field));
        if (bitmap != null) {
            int rawHeigh = bitmap.getHeight();
            int rawWidth = bitmap.getWidth();
            float newHeight = getResources().getDimension(R.dimen.emotion_height);
            float newWidth = getResources().getDimension(R.dimen.emotion_width);
            // 计算缩放因子
            float heightScale = newHeight / rawHeigh;
            float widthScale = newWidth / rawWidth;
            // 新建立矩阵
            Matrix matrix = new Matrix();
            matrix.postScale(widthScale, heightScale);
            // 对图片进行缩放
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
            ImageSpan imgSpan = new ImageSpan(this, newBitmap);
            sps = new SpannableString(url);
            sps.setSpan(imgSpan, 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sps;
    }
}
