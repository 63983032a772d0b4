/*
 * Supplies one page of the expression grid. The constructor picks the map for expType and copies
 * the entries whose position in the map's iteration order falls within this page's slice. The grid
 * always has NUM_PRE_PAGE + 1 cells: cells past the copied entries are blank, the last cell is the
 * delete key, and getItem and getKeyItem return null for both kinds.
 */
package com.ixraren.bbs.expression;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixraren.bbs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一页表情：前 NUM_PRE_PAGE 格放表情（不足留空），最后一格为删除键
 */
public class FaceAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mKeys = new ArrayList<String>();
    private final List<Integer> mResIds = new ArrayList<Integer>();

    public FaceAdapter(Context context, int expType, int pageIndex) {
        mContext = context;
        ExpressionUtils utils = ExpressionUtils.getInstance(context);
        Map<String, Integer> expMap;
        if (expType == ExpressionPanel.EXP_TYPE_GRAPEMAN) {
            expMap = utils.getGrapeManExpMap();
        } else if (expType == ExpressionPanel.EXP_TYPE_COOLMONKEY) {
            expMap = utils.getCoolMonkeyExpMap();
        } else {
            expMap = utils.getDefaultExpMap();
        }
        // For a page size of 20, pageIndex 1 keeps entries 20 to 39; a page past the end of the
        // map keeps none and shows only the delete key.
        int start = pageIndex * ExpressionPanel.NUM_PRE_PAGE;
        int i = 0;
        for (Map.Entry<String, Integer> entry : expMap.entrySet()) {
            if (i >= start && i < start + ExpressionPanel.NUM_PRE_PAGE) {
                mKeys.add(entry.getKey());
                mResIds.add(entry.getValue());
            }
            i++;
        }
    }

    /**
     * Counts the real expressions on this page, which can be fewer than NUM_PRE_PAGE on the last
     * page, unlike getCount.
     */
    public int getExpCount() {
        return mResIds.size();
    }

    @Override
    public int getCount() {
        return ExpressionPanel.NUM_PRE_PAGE + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < mResIds.size() ? mResIds.get(position) : null;
    }

    public String getKeyItem(int position) {
        return position < mKeys.size() ? mKeys.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    mContext.getResources().getDimensionPixelSize(R.dimen.emotion_width),
                    mContext.getResources().getDimensionPixelSize(R.dimen.emotion_height)));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // The delete cell is checked first, then the real entries; the null drawable clears a
        // recycled view so that a blank cell does not show an old image.
        if (position == ExpressionPanel.NUM_PRE_PAGE) {
            imageView.setImageResource(R.drawable.ic_expression_delete);
        } else if (position < mResIds.size()) {
            imageView.setImageResource(mResIds.get(position));
        } else {
            imageView.setImageDrawable(null);
        }
        return imageView;
    }
}
