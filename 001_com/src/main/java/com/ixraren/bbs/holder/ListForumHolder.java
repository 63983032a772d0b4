/*
 * Binds a ForumInfo row of two forum cells, each with an icon and a name, under an optional group
 * title. refreshView fills or blanks each cell from getData(). A tap on a filled cell opens
 * ThreadListActivity with that forum's id, title and types list. A cell with no name is disabled,
 * and that is what keeps taps on it from reaching onClick.
 */
package com.ixraren.bbs.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixraren.bbs.R;
import com.ixraren.bbs.model.ForumInfo;
import com.ixraren.bbs.ui.forum.ThreadListActivity;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.StringUtils;

import java.util.ArrayList;

public class ListForumHolder extends BaseViewHolder<ForumInfo> implements View.OnClickListener {
    private static final String LOG_TAG = "PPTVBBS_ListForumHolder";

    private ImageView iv1, iv2;

    private TextView tv_ptitle;

    private final LinearLayout ll_01;
    private final LinearLayout ll_02;

    private final TextView tv1, tv2;

    public ListForumHolder(View view, Context mContext, DisplayImageOptions displayImageOptions) {
        super(view, mContext);

        mDisplayImageOptions = displayImageOptions;

        tv_ptitle = (TextView) view.findViewById(R.id.tv_ptitle);

        iv1 = (ImageView) view.findViewById(R.id.catalog_icon_01);
        iv2 = (ImageView) view.findViewById(R.id.catalog_icon_02);

        tv1 = (TextView) view.findViewById(R.id.catalog_name_01);
        tv2 = (TextView) view.findViewById(R.id.catalog_name_02);

        ll_01 = (LinearLayout) view.findViewById(R.id.ll_01);
        ll_02 = (LinearLayout) view.findViewById(R.id.ll_02);

        ll_01.setOnClickListener(this);
        ll_02.setOnClickListener(this);
    }

    /**
     * Releases only the two icons; the text views need no cleanup.
     */
    @Override
    public void recycle() {
        recycleImageView(iv1);
        recycleImageView(iv2);
    }

    @Override
    public void refreshView(int postion) {
        ForumInfo data = getData();
        String name1 = data.getTitle1();
        String name2 = data.getTitle2();

        String key1 = data.getBgpic1();
        String key2 = data.getBgpic2();

        tv_ptitle.setText(data.getPtitle());

        if (data.isShowTitle()) {
            tv_ptitle.setVisibility(View.VISIBLE);
        } else {
            tv_ptitle.setVisibility(View.GONE);
        }

        // Blanking a cell clears its icon directly instead of loading one, so a reused row does
        // not keep the previous forum's image.
        if (StringUtils.isEmpty(name1)) {
            ll_01.setEnabled(false);
            tv1.setText("");
            iv1.setImageDrawable(null);
        } else {
            ll_01.setEnabled(true);
            tv1.setText(name1);
            // The bgpic URL serves both as the icon's tag and as its load source.
            iv1.setTag(key1);
            ImageLoader.getInstance().displayImage(key1, iv1, mDisplayImageOptions);
        }

        if (StringUtils.isEmpty(name2)) {
            ll_02.setEnabled(false);
            tv2.setText("");
            iv2.setImageDrawable(null);
        } else {
            ll_02.setEnabled(true);
            tv2.setText(name2);
            iv2.setTag(key2);
            ImageLoader.getInstance().displayImage(key2, iv2, mDisplayImageOptions);
        }
    }

    /**
     * The Intent is created before the switch and started after it. Extras are added only when the
     * tapped cell has a name, and the disabled state set in refreshView is what keeps empty cells
     * from getting here.
     */
    @Override
    public void onClick(View v) {

        ForumInfo data = getData();

        Intent i = new Intent(mContext, ThreadListActivity.class);
        switch (v.getId()) {
        case R.id.ll_01:
            if (!StringUtils.isEmpty(data.getTitle1())) {
                // Joining the id to an empty string sends it as a String extra; an id of 42
                // travels as "42".
                i.putExtra("topic_id", "" + data.getId1());
                i.putExtra("topic_title", data.getTitle1());

                // The cast needs getTypes1 to hold an ArrayList at runtime; any other List type
                // would throw ClassCastException here.
                i.putParcelableArrayListExtra("key_types",(ArrayList<? extends Parcelable>) data.getTypes1());
                LogUtil.i(LOG_TAG, "ForumInfo -->" + data.getTitle1() + "    >>>" + data.getId1());
            }
            break;
        case R.id.ll_02:
            // Checks the shown text rather than the title. The two agree because refreshView sets
            // tv2 either to name2 or to an empty string.
            if (!StringUtils.isEmpty(tv2.getText().toString())) {
                i.putExtra("topic_id", "" + data.getId2());
                i.putExtra("topic_title", data.getTitle2());

                i.putParcelableArrayListExtra("key_types",(ArrayList<? extends Parcelable>) data.getTypes2());

                LogUtil.i(LOG_TAG, "ForumInfo -->" + data.getTitle2() + "    >>>" + data.getId2());
            }
            break;
        }
        mContext.startActivity(i);
    }
}
