/*
 * Comment input bar built from one inflated layout holding a text field, a send button, an
 * expression panel and a strip of picked image thumbnails. onLayout infers whether the soft
 * keyboard is up by checking whether the bottom edge has shrunk below the largest value seen, and
 * reports this as KEYBOARD_STATE_* codes to a single onKybdsChangeListener. Gaining or losing text
 * focus swaps which buttons are visible. The expression panel is opened and closed through a
 * Handler, so it appears only after the keyboard has gone down. Button taps are forwarded by view
 * id to the host's OnPClickListener, and the host reads back the text, the reply target pid and
 * the picked-image map.
 */
package com.ixraren.bbs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.ixraren.bbs.R;
import com.ixraren.bbs.expression.ExpressionPanel;
import com.ixraren.bbs.model.ImageItem;
import com.ixraren.bbs.model.SerializableImageMap;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.UIUtils;

import java.util.Map;

public class InputPanelView extends LinearLayout implements View.OnClickListener {
    private View mView;
    /**
     * The single keyboard-state listener. handleExpress replaces it with its own, so a listener
     * set by a caller is lost once the expression button is used.
     */
    private onKybdsChangeListener mListener;
    private OnPClickListener listener;
    private OnPFocusListener mPFocusListener;
    private ImageView ivImageSeletor, ivEmotion, ivShare, inputIcon;
    private Button btnSend;
    private TextView tvDiscuss;
    private LinearLayout llRepley, llComment, llImageSelector, llExpress;
    private EditText etRepleyPost;
    private RelativeLayout rlContent;
    /**
     * isShowingExpress marks the expression panel as open, and isChoseImageSelector marks an image
     * pick in progress. While either is set, a keyboard hide seen in onLayout does not reset pid
     * or the field's focus.
     */
    private boolean isShowingExpress, isChoseImageSelector;
    private ExpressionPanel expressionPanel;
    /**
     * -1 means no position has been set. This class never reads it; the value is held for the
     * host.
     */
    private int postPosition = -1;
    /**
     * The images picked for the post. showImageSeletor sets it, and it drops to null when the
     * strip is collapsed or the panel is reset.
     */
    private SerializableImageMap sm;
    /**
     * Id of the post being replied to. setEditText sets it, and it goes back to 0 when the
     * keyboard hides outside expression or image picking.
     */
    private int pid;
    private Context context;

    /**
     * 是否有鍵盤顯示
     */
    private boolean mHasKeybord;
    /**
     * mHasInit flips on the first layout pass. From then on mHeight holds the largest bottom edge
     * seen, which is taken as the height with the keyboard closed.
     */
    private boolean mHasInit;
    /**
     * Negative codes passed to onKybdsChangeListener.onKeyBoardStateChange.
     */
    public static final byte KEYBOARD_STATE_INIT = -1;
    public static final byte KEYBOARD_STATE_HIDE = -2;
    public static final byte KEYBOARD_STATE_SHOW = -3;
    private int mHeight;

    /**
     * Inflates nothing and leaves every view field null; only the two-argument constructor builds
     * the panel.
     */
    public InputPanelView(Context context) {
        super(context);
        this.context = context;
    }

    public InputPanelView(final Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        // The layout is inflated without a parent and added as this view's child after initView
        // and listener(). Those two must run in that order because listener() uses the views that
        // initView finds.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_inputpanel_view, null);
        initView();
        listener();
        addView(mView);
    }

    public boolean getIsShowingExpress() {
        return isShowingExpress;
    }

    public int getPostPosition() {
        return postPosition;
    }

    public void setPostPosition(int postPosition) {
        this.postPosition = postPosition;
    }

    public void setOnListener(OnPClickListener listener) {
        this.listener = listener;
    }

    public int getPid() {
        return pid;
    }

    /**
     * true makes the field focusable and requests focus. false drops focus and, if the text is
     * empty, restores the default write-comment hint, which undoes any reply hint set by
     * setEditText.
     */
    public void changeFocus(boolean isFocus) {
        if (isFocus) {
            etRepleyPost.setFocusable(true);
            etRepleyPost.setFocusableInTouchMode(true);
            etRepleyPost.requestFocus();
        } else {
            String postText = etRepleyPost.getText().toString();
            if (postText.isEmpty()) {
                etRepleyPost.setText("");
                etRepleyPost.setHint(getResources().getString(R.string.inputpanel_write_comment));
            }
            etRepleyPost.clearFocus();
        }
    }

    /**
     * Turns the field into a reply to pid and quotes at most five characters of text, so
     * "HelloWorld" becomes "Hello..." inside the reply-hint string. When StringUtils.isEmpty
     * accepts text, neither pid nor the hint changes.
     */
    public void setEditText(int pid, String text) {
        if (!StringUtils.isEmpty(text)) {
            this.pid = pid;
            String s = "";
            if (text.length() > 5) {
                s = text.substring(0, 5) + "...";
            } else {
                s = text;
            }
            String hint = getResources().getString(R.string.inputpanel_repay_comment, s);
            etRepleyPost.setHint(hint);
        }
    }


    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        mListener = listener;
    }

    public void setOnPFocusListener(OnPFocusListener listener) {
        mPFocusListener = listener;
    }

    /**
     * Trace: the first pass with b=1000 stores mHeight=1000 and sends INIT. When the keyboard
     * opens and b=600 is below 1000, SHOW is sent, again on every pass while the view stays
     * shrunk. When b returns to 1000 with mHasKeybord set, HIDE is sent once. A larger b at any
     * later point only raises mHeight.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mHasInit) {
            mHasInit = true;
            mHeight = b;
            if (mListener != null) {
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
            }
        } else {
            mHeight = mHeight < b ? b : mHeight;
        }

        if (mHasInit && mHeight > b) {
            mHasKeybord = true;
            if (mListener != null) {
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
            }
        }
        if (mHasInit && mHasKeybord && mHeight == b) {
            mHasKeybord = false;
            if (mListener != null) {
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
            }
            // A keyboard hide not caused by opening the expression panel or picking images ends
            // the reply: pid goes back to 0, and an empty field loses focus and gets the default
            // hint.
            if (!isShowingExpress && !isChoseImageSelector) {
                if (pid != 0) {
                    pid = 0;
                }
                if (TextUtils.isEmpty(getEditText())) {
                    changeFocus(false);
                }
            }
        }
    }

    /**
     * Returns the text with surrounding whitespace trimmed; a blank field yields "".
     */
    public String getEditText() {
        String etStr = etRepleyPost.getText().toString().trim();
        if (StringUtils.isEmpty(etStr)) {
            etStr = "";
        }
        return etStr;
    }

    public boolean isFocus() {
        return etRepleyPost.isFocused();
    }

    /**
     * An empty discuss string leaves the previous label in place.
     */
    public void setDiscuss(String discuss) {
        if (!StringUtils.isEmpty(discuss)) {
            tvDiscuss.setText(discuss);
        }
    }

    private void initView() {
        ivImageSeletor = (ImageView) mView.findViewById(R.id.ivImageSeletor);
        inputIcon = (ImageView) mView.findViewById(R.id.inputIcon);
        ivEmotion = (ImageView) mView.findViewById(R.id.ivEmotion);
        ivShare = (ImageView) mView.findViewById(R.id.ivShare);
        etRepleyPost = (EditText) mView.findViewById(R.id.etRepleyPost);
        tvDiscuss = (TextView) mView.findViewById(R.id.tvDiscuss);
        llRepley = (LinearLayout) mView.findViewById(R.id.llRepley);
        llComment = (LinearLayout) mView.findViewById(R.id.llComment);
        llImageSelector = (LinearLayout) mView.findViewById(R.id.llImageSelector);
        llExpress = (LinearLayout) mView.findViewById(R.id.llExpression);
        btnSend = (Button) mView.findViewById(R.id.btnSend);
        rlContent = (RelativeLayout) mView.findViewById(R.id.rlContent);
        expressionPanel = (ExpressionPanel) mView.findViewById(R.id.rl_expression_panel);
    }

    private void listener() {
        ivImageSeletor.setOnClickListener(this);
        ivEmotion.setOnClickListener(this);
        // Touching the content area while the keyboard is up hides the keyboard and consumes the
        // press; otherwise the touch passes through.
        rlContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mHasKeybord) {
                            UIUtils.hintInputSoft(getContext());
                            return true;
                        }
                        break;
                }

                return false;
            }

        });
        ivShare.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        llComment.setOnClickListener(this);
        expressionPanel.setOnExpressionClickListener(new ExpressionPanel.OnExpressionClickListener() {
            @Override
            public void onExpressionClicked(View view, String key, Integer value) {
                // A null value is the expression panel's delete key, and a non-null value inserts
                // an expression. With the cursor at 0, nothing is deleted.
                if (value == null) {
                    int selection = etRepleyPost.getSelectionStart();
                    String text = etRepleyPost.getText().toString();
                    if (selection > 0) {
                        // text2 runs from the character before the cursor to the end, so it equals
                        // "]" only when the cursor sits at the end of text ending in ']'. Trace:
                        // for "a[img]x[/img]" with the cursor at 13, "[" is found at 7 and then at
                        // 1, and deleting 1..13 leaves "a".
                        String text2 = text.substring(selection - 1);
                        if ("]".equals(text2)) {
                            int start = text.lastIndexOf("[");
                            int end = selection;
                            // An expression tag is "[img]...[/img]", so the removed range starts at
                            // the second-to-last "["; if there is none, only the "]" is removed.
                            start = text.lastIndexOf("[", start - 1);
                            if (start >= 0) {
                                etRepleyPost.getText().delete(start, end);
                            } else {
                                etRepleyPost.getText().delete(selection - 1, end);
                            }
                            return;
                        }
                        // Plain backspace: removes the one character before the cursor.
                        etRepleyPost.getText().delete(selection - 1, selection);
                    }
                    LogUtil.i("PPTV", "  threadContentET.getText()=" + etRepleyPost.getText().toString());
                } else {
                    // The expression is appended at the end of the text, not at the cursor.
                    SpannableString expSpannable = UIUtils.getExpressionMime(getContext(), key, value);
                    etRepleyPost.append(expSpannable);
                }
            }

        });
        etRepleyPost.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean tag) {
                // Skipped while the expression panel is open, so the focus loss from
                // SHOW_EXPRESS_CODE keeps the expanded buttons instead of collapsing to the
                // share/reply layout.
                if (!isShowingExpress) {
                    handleStatus(tag);
                }
            }

        });
        etRepleyPost.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On release, a logged-out user is sent to the host's focus listener. For a
                // logged-in user, an open expression panel is closed and HIDE_EXPRESS_CODE then
                // refocuses the field. Returning false lets the EditText still handle the touch
                // itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!PreUtils.getInstance(context).getLoginStatus()) {
                        mPFocusListener.onclick();
                    } else {
                        if (isShowingExpress) {
                            isShowingExpress = false;
                            handler.sendEmptyMessage(HIDE_EXPRESS_CODE);
                        }
                    }
                }
                return false;
            }
        });
    }

    //根据输入框是否获得焦点切换按钮显示
    private void handleStatus(boolean tag) {
        // Focused shows the image picker, emoji and send buttons; unfocused shows the input icon,
        // share and reply area. Both branches set all six views, so the two layouts never mix.
        if (tag) {
            ivImageSeletor.setVisibility(View.VISIBLE);
            inputIcon.setVisibility(View.GONE);
            ivEmotion.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.GONE);
            llRepley.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
        } else {
            ivImageSeletor.setVisibility(View.GONE);
            inputIcon.setVisibility(View.VISIBLE);
            ivEmotion.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
            llRepley.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        }
    }

    /**
     * 点击回调
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llComment:
                if (listener != null) {
                    listener.onclick(R.id.llComment);
                }
                break;
            case R.id.ivImageSeletor:
                // Set before the host opens the picker so the keyboard hide that follows does not
                // reset pid or focus in onLayout. cancleImageSelector and changeImageSelector
                // clear it.
                isChoseImageSelector = true;
                if (listener != null) {
                    listener.onclick(R.id.ivImageSeletor);
                }
                break;
            case R.id.ivEmotion:
                handleExpress();
                break;
            case R.id.ivShare:
                if (listener != null) {
                    listener.onclick(R.id.ivShare);
                }
                break;
            case R.id.btnSend:
                if (listener != null) {
                    listener.onclick(R.id.btnSend);
                }
                break;
        }
    }

    //收起输入法面板
    public void collablePanel() {
        // The expression panel is hidden and its state and button selection are cleared.
        if (isShowingExpress) {
            isShowingExpress = false;
            ivEmotion.setSelected(false);
            llExpress.setVisibility(GONE);
        }
        if (isChoseImageSelector) {
            isChoseImageSelector = false;
        }
        //收起图片浮层
        if (llImageSelector.getVisibility() == VISIBLE) {
            // The thumbnails stay as children while hidden; only clearImageSelector and initPView
            // remove them.
            llImageSelector.setVisibility(GONE);
            sm = null;
        }
        //收起输入框，如果有内容要清除
        if (!StringUtils.isEmpty(etRepleyPost.getText().toString())) {
            etRepleyPost.setText("");
            etRepleyPost.setHint(getResources().getString(R.string.inputpanel_write_comment));
        }
        // The keyboard is hidden last, after every panel state has been cleared.
        UIUtils.hintInputSoft(getContext());
    }

    private static final int SHOW_EXPRESS_CODE = 0x2;
    private static final int HIDE_EXPRESS_CODE = 0x1;

    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * created the view, and the panel switches run after the current touch or keyboard callback
     * returns.
     */
    private Handler handler = new Handler() {

        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SHOW_EXPRESS_CODE:
                    // The flag is set before changeFocus(false) so that the focus listener skips
                    // handleStatus and the buttons stay expanded.
                    if (!isShowingExpress) {
                        isShowingExpress = true;
                    }
                    changeFocus(false);
                    ivEmotion.setSelected(true);
                    llExpress.setVisibility(View.VISIBLE);
                    break;
                case HIDE_EXPRESS_CODE:
                    // The flag is cleared before changeFocus(true) so that the focus listener runs
                    // handleStatus(true) for the refocused field.
                    if (isShowingExpress) {
                        isShowingExpress = false;
                    }
                    changeFocus(true);
                    ivEmotion.setSelected(false);
                    llExpress.setVisibility(View.GONE);
                    break;
            }
        }

    };

    /**
     * Thumbnails are cached in memory and on disk, decoded as RGB_565 (two bytes per pixel),
     * rotated according to EXIF data and loaded after a 50 ms delay.
     */
    protected DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).delayBeforeLoading(50)
            .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).considerExifParams(true).build();

    //切换表情面板，打开时等键盘收起后再显示表情
    public void handleExpress() {
        // Opening: the flag is set first, then the keyboard is hidden and a listener is installed
        // that waits for KEYBOARD_STATE_HIDE.
        if (!isShowingExpress) {
            isShowingExpress = true;
            UIUtils.hintInputSoft(getContext());
            setOnkbdStateListener(new InputPanelView.onKybdsChangeListener() {
                @Override
                public void onKeyBoardStateChange(int state) {
                    // The expression panel is shown only after the keyboard reports hidden, so the
                    // two never take the space at once; if the keyboard was already closed the
                    // panel is shown at once below.
                    if (state == KEYBOARD_STATE_HIDE) {
                        if (isShowingExpress) {
                            handler.sendEmptyMessage(SHOW_EXPRESS_CODE);
                        }
                    }
                }
            });
            if (!mHasKeybord) {
                handler.sendEmptyMessage(SHOW_EXPRESS_CODE);
            }
        } else {
            // Closing: the keyboard is asked back, and the panel is hidden with the field
            // refocused.
            isShowingExpress = false;
            UIUtils.showInputSoft(getContext());
            handler.sendEmptyMessage(HIDE_EXPRESS_CODE);
        }
    }

    public void showExpressPanel() {
    }

    public void hintExpressPanel() {
    }

    /**
     * The current picked images, or null before any pick and after a collapse or reset.
     */
    public SerializableImageMap getSm() {
        return sm;
    }


    /**
     * Acts only when the strip has children; an empty strip keeps its visibility.
     */
    public void clearImageSelector() {
        if (llImageSelector != null) {
            if (llImageSelector.getChildCount() > 0) {
                llImageSelector.removeAllViews();
                llImageSelector.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 选择图片粘贴板显示
     */
    public void showImageSeletor(SerializableImageMap smm) {
        // Adds one thumbnail per map entry after any already in the strip; existing children are
        // not removed first.
        sm = smm;
        Map<Integer, ImageItem> selectedMap = sm.getSelectedMap();
        //遍历hashmap
        try {
            Map<Integer, ImageItem> hs = selectedMap;
            for (final Map.Entry<Integer, ImageItem> entry : hs.entrySet()) {
                ImageItem ii = entry.getValue();
                View mView = inflate(getContext(), R.layout.selector_image_view, null);
                ImageView ivSource = (ImageView) mView.findViewById(R.id.ivSource);
                // The local image path is wrapped in the library's file scheme so that ImageLoader
                // reads it from disk.
                String imageUrl = ImageDownloader.Scheme.FILE.wrap(ii.getImagePath());
                ImageLoader.getInstance().displayImage(imageUrl, ivSource, defaultOptions);
                // Tapping a thumbnail removes both the view and its map entry by key, and the
                // strip hides once the map is empty.
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        llImageSelector.removeView(view);
                        sm.getSelectedMap().remove(entry.getKey());
                        if (sm.getSelectedMap().size() == 0) {
                            llImageSelector.setVisibility(View.GONE);
                        }
                    }
                });
                llImageSelector.addView(mView);
            }
        } catch (Exception e) {
        }
        // The keyboard comes back and the strip is shown even when the map was empty.
        UIUtils.showInputSoft(getContext());
        llImageSelector.setVisibility(View.VISIBLE);

    }

    /**
     * A cancelled image pick clears the flag and brings the keyboard back.
     */
    public void cancleImageSelector() {
        isChoseImageSelector = false;
        UIUtils.showInputSoft(getContext());
    }

    /**
     * Clears the flag without touching the keyboard.
     */
    public void changeImageSelector() {
        isChoseImageSelector = false;
    }

    /**
     * Fully resets the expression, image and text state, then hides the keyboard through the given
     * context's InputMethodManager using this view's window token.
     */
    public void initPView(Context context) {
        isShowingExpress = false;
        llExpress.setVisibility(GONE);
        isChoseImageSelector = false;
        llImageSelector.removeAllViews();
        llImageSelector.setVisibility(GONE);
        sm = null;
        etRepleyPost.setText("");
        etRepleyPost.setHint(getResources().getString(R.string.inputpanel_write_comment));
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Receives the clicked view id: R.id.llComment, ivImageSeletor, ivShare or btnSend.
     */
    public interface OnPClickListener {
        void onclick(int i);
    }

    /**
     * Called on touch-up in the field when PreUtils reports the user as logged out.
     */
    public interface OnPFocusListener {
        void onclick();
    }

    /**
     * 监听键盘变化
     */
    public static interface onKybdsChangeListener {
        /**
         * state is one of KEYBOARD_STATE_INIT, KEYBOARD_STATE_SHOW or KEYBOARD_STATE_HIDE.
         */
        public void onKeyBoardStateChange(int state);
    }
}
