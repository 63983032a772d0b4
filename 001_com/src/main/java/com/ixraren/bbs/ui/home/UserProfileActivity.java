/*
 * Opens a user's profile by passing a uid into UserProfileFragment. invoke puts the uid in the
 * intent, and initViews reads it back and hands it to the fragment in its arguments under the same
 * key. The toolbar shows a fixed title.
 */
package com.ixraren.bbs.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.ixraren.bbs.R;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.util.UIUtils;

public class UserProfileActivity extends BaseAppActivity {
    public static final String USER_ID = "uid";
    private int uid;

    public static void invoke(Context mContext, int uid) {
        Intent mIntent = new Intent(mContext, UserProfileActivity.class);
        mIntent.putExtra(USER_ID, uid);
        // FLAG_ACTIVITY_NEW_TASK lets invoke be called with a Context that is not an Activity.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_common_recycleview;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // A missing extra gives 0, which the fragment treats as no uid and leaves out of its
        // request.
        uid = getIntent().getIntExtra(USER_ID, 0);
        LogUtil.i("PPTV_BBS","uid -->"+uid);
        UserProfileFragment userProfileFragment = new UserProfileFragment();
        Bundle args_uid = new Bundle();
        // The fragment reads the uid from its arguments under USER_ID, so both sides must use this
        // key.
        args_uid.putInt(USER_ID, uid);
        userProfileFragment.setArguments(args_uid);
        replaceFragment(R.id.container, userProfileFragment);
    }

    @Override
    protected CharSequence getToolbarTitle() {
        UIUtils.addRectangularOutlineProvider(getToolbar());
        if (PreUtils.getInstance(this).getloginUid().equals(uid+"")){
        }
        return getString(R.string.user_profile);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_contact:
                ToastUtil.showMessage("私信研发中.....");
        }
        // Every menu item click is reported as handled, including items other than action_contact.
        return true;
    }
}
