/*
 * Hosts DraftFragment, which lists the user's saved drafts, inside the container view of the
 * shared list layout. invoke starts it with a plain intent; DraftFragment checks whether the host
 * was started for a result to decide what a tapped draft does.
 */
package com.ixraren.bbs.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.ixraren.bbs.R;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.util.UIUtils;

public class DraftActivity extends BaseAppActivity {

    public static final String DRAFT_APPLY = "DRAFT_APPLY";

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_common_recycleview;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        DraftFragment draftFragment = new DraftFragment();
        // A new fragment is created on each initViews call and placed into R.id.container.
        replaceFragment(R.id.container, draftFragment);
    }

    @Override
    protected CharSequence getToolbarTitle() {
        UIUtils.addRectangularOutlineProvider(getToolbar());
        return getString(R.string.my_draft);
    }

    public static void invoke(Context context) {
        Intent mIntent = new Intent(context, DraftActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
