/*
 * Shows a fixed list of contact entries built from two string-array resources and reacts to taps
 * by row position. initViews pairs each title with the detail at the same index into a map, and
 * SimpleAdapter binds the two map keys to the two text views of each row. itemClick maps positions
 * 0 to 3 onto the item constants: it opens an in-app web page, copies an account name and offers
 * to launch an external chat app, opens the dialer, or opens the website page. The row order in
 * the title array must therefore match the constant values.
 */
package com.ixraren.bbs.ui.home;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ixraren.bbs.R;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutActivity extends BaseAppActivity {

    public static final String TAG = "AboutActivity";
    /**
     * These extra keys are read by WebViewActivity: one holds the page address to load and the
     * other the title shown for that page.
     */
    public static final String LINK_URL = "link_url";
    public static final String LINK_TITLE = "link_title";

    /**
     * 微博
     */
    private static final int ITEM_SINA = 0;
    /**
     * 微信
     */
    private static final int ITEM_WECHAT = 1;
    /**
     * 服务热线
     */
    private static final int ITEM_PHONE = 2;
    /**
     * 官网
     */
    private static final int ITEM_WEBSITE = 3;

    private ListView mAboutListview;
    /**
     * These parallel arrays are loaded in initViews. mItemTitle also supplies the web page titles
     * at indexes 0 and 3, so it needs at least four entries.
     */
    private String[] mItemTitle, mItemDetail;
    private SimpleAdapter mSimpleAdapter;
    /**
     * Holds the activity itself so the anonymous dialog listeners and the clipboard code can reach
     * a Context.
     */
    private Context mContext;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mContext = this;
        mItemTitle = getResources().getStringArray(R.array.about_list_title);
        mItemDetail = getResources().getStringArray(R.array.about_list_detail);
        mAboutListview = (ListView) findViewById(R.id.lv_about);
        ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
        // The loop runs over the titles only, so the detail array must be at least as long as the
        // title array or indexing it throws.
        for (int i = 0; i < mItemTitle.length; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ItemTitle", mItemTitle[i]);
            map.put("ItemDetail", mItemDetail[i]);
            listItem.add(map);
        }
        // The key order lines up with the view id order: "ItemTitle" fills the title view and
        // "ItemDetail" fills the detail view.
        mSimpleAdapter = new SimpleAdapter(this, listItem, R.layout.aboutlist_item, new String[]{"ItemTitle", "ItemDetail"}, new int[]{R.id.tv_about_item_title, R.id.tv_about_item_detail});
        mAboutListview.setAdapter(mSimpleAdapter);
        mAboutListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClick(position);
            }
        });
    }

    @Override
    protected CharSequence getToolbarTitle() {
        // As a side effect of building the title, the toolbar gets a rectangular outline before
        // the title string is returned.
        UIUtils.addRectangularOutlineProvider(getToolbar());
        return getResources().getString(R.string.about_us);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    private void itemClick(int position) {
        // Positions outside 0 to 3 match no case, so the tap is ignored.
        switch (position) {
            case ITEM_SINA:
                openSinaWebo();
                break;
            case ITEM_WECHAT:
                openWechat();
                break;
            case ITEM_PHONE: {
                // ACTION_DIAL only fills the number into the dialer; the user still has to place
                // the call, so no call permission is involved.
                Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.about_service_telephone_detail)));
                startActivity(phone);
            }
            break;
            case ITEM_WEBSITE: {
                Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
                intent.putExtra(LINK_URL, "http://" + getResources().getString(R.string.about_official_website_detail));
                intent.putExtra(LINK_TITLE, mItemTitle[3]);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * 打开新浪微波
     */
    private void openSinaWebo() {
        Intent intent = new Intent(getBaseContext(), WebViewActivity.class);
        intent.putExtra(LINK_URL, "http://weibo.com/p/1000000000000000");
        intent.putExtra(LINK_TITLE, mItemTitle[0]);
        startActivity(intent);
    }

    /**
     * 打开微信
     */
    private void openWechat() {
        // The external app's package is checked first; if it is absent, only a toast appears and
        // nothing is copied.
        if (StringUtils.checkPackage("com.tencent.mm", getBaseContext())) {
            ClipboardManager cip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The account name is copied before the dialog opens, so it stays on the clipboard
            // even if the user cancels.
            ClipData clip = ClipData.newPlainText("wechat", mContext.getResources().getString(R.string.about_wechat_subscription_detail));
            cip.setPrimaryClip(clip);
            Toast.makeText(mContext, R.string.about_wechat_copy_public_number, Toast.LENGTH_SHORT).show();
            AlertDialog wechatDialog = new AlertDialog.Builder(mContext)
                    .setMessage(R.string.about_dialog_wechat_message)
                    .setNegativeButton(R.string.about_dialog_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.about_dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //打开微信
                            Intent intent = new Intent();
                            // The explicit component targets the external app's launcher screen,
                            // and FLAG_ACTIVITY_NEW_TASK starts it in its own task rather than on
                            // top of this screen.
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.setComponent(cmp);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    })
                    .create();
            wechatDialog.show();
        } else {
            Toast.makeText(mContext, R.string.share_wechat_not_installed, Toast.LENGTH_SHORT).show();
        }

    }
}
