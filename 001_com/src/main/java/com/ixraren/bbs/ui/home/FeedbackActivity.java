/*
 * Collects a feedback message, a contact account and up to six attached images, then sends them
 * together in one request. Tapping an empty grid cell starts ImageGridActivity for a result, and
 * onActivityResult reads the chosen images from the returned bundle and adds their file paths to
 * ScreenShotsAdapter, refusing duplicates. onClick validates the two text fields in a fixed order
 * and only then calls commitFeedback. commitFeedback builds the form fields, takes the adapter's
 * file list and sends everything through RequestUtil, closing the screen when the server responds
 * successfully.
 */
package com.ixraren.bbs.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.common.collect.Maps;
import com.ixraren.bbs.R;
import com.ixraren.bbs.model.ImageItem;
import com.ixraren.bbs.model.SerializableImageMap;
import com.ixraren.bbs.network.LoadingCallBackDialogFragment;
import com.ixraren.bbs.network.RequestUtil;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.util.BuildVersionUtils;
import com.ixraren.bbs.util.DeviceUtil;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.RegexUtil;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.util.UIUtils;
import com.mivaro.bug_report.ui.ScreenShotsAdapter;

import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

public class FeedbackActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * This request code is matched in onActivityResult so that only results from the image picker
     * are handled.
     */
    private static final int REQUEST_CODE_ATTACH_IMAGE = 1;
    private Button mCommitButton;
    private EditText mDescriptionET;
    private EditText accountET;
    /**
     * Holds the grid position of the last tap, which is used to check whether that cell already
     * holds a file.
     */
    private int mSelectIndex = 0;
    private ScreenShotsAdapter mScreenShotsAdapter;
    private AdapterView.OnItemClickListener mItemClickListener;
    public boolean canClick = true;

    /**
     * The request and the loading dialog callback share this tag so both refer to the same call.
     */
    public final String TAG_REQUEST_FEEDBACK = "tag_request_feedback";

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_suggestion_feedback;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mCommitButton = (Button) findViewById(R.id.bt_problem_user_info_commit);
        mCommitButton.setOnClickListener(this);
        mDescriptionET = (EditText) findViewById(R.id.et_problem_description);
        accountET = (EditText) findViewById(R.id.et_problem_user_info_email);
        // The adapter is created only once, so a repeated initViews call keeps the images already
        // attached.
        if (mScreenShotsAdapter == null) {
            mScreenShotsAdapter = new ScreenShotsAdapter(this);
        }
        mItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectIndex = position;
                // A cell that already holds a file ignores the tap; only an empty cell opens the
                // picker.
                if (mScreenShotsAdapter.getShotsFile(mSelectIndex) == null) {
                    Intent intent = new Intent(FeedbackActivity.this, com.ixraren.bbs.ui.home.ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_ATTACH_IMAGE);
                }

            }
        };
        GridView grid = (GridView) findViewById(R.id.gd_problem_screen_shots);
        grid.setAdapter(mScreenShotsAdapter);
        grid.setOnItemClickListener(mItemClickListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the adapter drops its file list when the screen is destroyed.
        if (mScreenShotsAdapter != null) {
            mScreenShotsAdapter.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ATTACH_IMAGE) {
            Bundle imageBundle = data.getExtras();

            // A result without extras carries no selection, so it is ignored.
            if (imageBundle == null) {
                return;
            }

            SerializableImageMap serializableMap = (SerializableImageMap) imageBundle.getSerializable("images_map");
            Map<Integer, ImageItem> selectedMap = serializableMap.getSelectedMap();
            // The map is keyed by Integer, and each entry's ImageItem supplies the image id and
            // the file path.
            if (selectedMap != null && selectedMap.size() > 0) {
                for (Map.Entry<Integer, ImageItem> entry : selectedMap.entrySet()) {
                    ImageItem imgItem = entry.getValue();
                    // The content URI built from the image id is used only for logging; the
                    // adapter stores the plain file path.
                    Uri uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + imgItem.getImageId());
                    LogUtil.i("FORUM_APP", "uri=" + uri.toString());
                    LogUtil.i("FORUM_APP", uri.getPath());
                    String path = imgItem.getImagePath();
                    LogUtil.i("FORUM_APP", path);

                    if (path != null && path.length() > 0) {

                        // Adding the same path twice is refused with a toast, so each file appears
                        // only once.
                        if (!mScreenShotsAdapter.contains(path)) {
                            LogUtil.i("FORUM_APP", uri.getPath() + "mScreenShotsAdapter.getActualCount()=" + mScreenShotsAdapter.getActualCount());
                            // At most six files are kept: with five held, one more is added, and
                            // with six held, any further paths are dropped without a message.
                            if (mScreenShotsAdapter.getActualCount() < 6) {
                                mScreenShotsAdapter.addShotsFile(path);
                                LogUtil.i("FORUM_APP", "addShotsFile");
                            }
                            mScreenShotsAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(this, getString(R.string.problem_description_select_same_file), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }

        }
        // super is called last for every request code, including results handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected CharSequence getToolbarTitle() {
        UIUtils.addRectangularOutlineProvider(getToolbar());
        return getString(R.string.feedback);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * 监听事件回掉处理
     *
     * @param v 视图对象
     */
    @Override
    public void onClick(View v) {
        // Checks run in order: account present, description present, description no longer than
        // 150 characters, and no emoji. The first failure shows its toast and stops the
        // submission.
        if (v.getId() == R.id.bt_problem_user_info_commit) {
            String content = mDescriptionET.getText().toString();
            String account = accountET.getText().toString();
            // Only the empty string fails this check, so an account made of spaces passes.
            if (account.isEmpty()) {
                ToastUtil.showS(this, R.string.feedback_account_empty_check);
            } else if (!TextUtils.isEmpty(content)) {
                // A description of 150 characters is accepted, while one of 151 is rejected.
                if (content.length() <= 150) {
                    if (RegexUtil.isContainsEmoji(content)) {
                        ToastUtil.showS(this, R.string.input_tip_not_support_emoji);
                    } else {
                        commitFeedback(account, content);
                    }
                } else {
                    ToastUtil.showS(this, R.string.feedback_content_too_long_tip);
                }
            } else {
                ToastUtil.showS(this, R.string.feedback_content_hint);
            }
        }
    }

    /**
     * The dialog callback below shows a toast for either outcome; only the success path clears the
     * form and closes the screen.
     */
    protected void commitFeedback(String usreAccount, String content) {
        Map<String, String> params = Maps.newHashMap();
        params.put("error", "bbs_android_client_feedback");
        params.put("pfkw", "bbs_aphone");
        params.put("message", content);
        params.put("player", "");
        params.put("account", usreAccount);
        // username comes from the stored login name, diskid from the device IMEI and vendor from
        // the build channel value.
        params.put("username", PreUtils.getInstance(this).getLoninUserName());
        params.put("vip", "");
        params.put("diskid", DeviceUtil.getIMEI(this));
        params.put("backUrl", "http://forum.example/");
        params.put("erorcode", "");
        // A new random UUID is made for each submission, with its hyphens removed and its letters
        // upper-cased, giving 32 hexadecimal characters.
        params.put("identifycode", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        params.put("vendor", BuildVersionUtils.getChannelValue(this));
        params.put("extra1", "");
        params.put("Extra2", "");
        // picFiles stays null only if the adapter was never created.
        LinkedList<String> picFiles = null;
        if (mScreenShotsAdapter != null) {
            picFiles = mScreenShotsAdapter.getFileList();
        }
        LoadingCallBackDialogFragment callBackDialogFragment = new LoadingCallBackDialogFragment(this, TAG_REQUEST_FEEDBACK) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtil.showS(FeedbackActivity.this, R.string.feedback_failed);
            }

            @Override
            public void onResponse(String response) {
                // On success the description is cleared and the activity finishes; on error the
                // screen stays open so the user can send again.
                super.onResponse(response);
                ToastUtil.showS(FeedbackActivity.this, R.string.feedback_success);
                mDescriptionET.setText("");
                FeedbackActivity.this.finish();
            }
        };
        // The request goes to the feedback error-log endpoint with the text fields and any
        // attached files.
        RequestUtil.fileFeedBackRequest(this, "http://feedback.forum.example/api/api/errorLog", TAG_REQUEST_FEEDBACK, params, picFiles, callBackDialogFragment);
    }
}
