/*
 * A TextView that renders HTML summaries and acts as its own image getter. Only images whose
 * source contains "smiley/" are mapped to bundled expression resources; every other image is left
 * with no drawable.
 */
package com.ixraren.bbs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixraren.bbs.expression.ExpressionUtils;

/**
 * 显示帖子摘要的富文本，论坛表情图片换成本地表情
 */
public class PTextView extends TextView implements Html.ImageGetter {

    public PTextView(Context context) {
        super(context);
    }

    public PTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String text) {
        // A null text is shown as empty. Passing this view as the ImageGetter sends every img tag
        // through getDrawable below.
        setText(Html.fromHtml(text == null ? "" : text, this, null));
    }

    @Override
    public Drawable getDrawable(String source) {
        int index = source.indexOf("smiley/");
        if (index < 0) {
            return null;
        }
        // For a source ending in "smiley/default/smile.gif", this builds the key
        // "[default/smile.gif]", the same bracket form used by UIUtils.getExpressionMime.
        String key = "[" + source.substring(index + 7) + "]";
        ExpressionUtils utils = ExpressionUtils.getInstance(getContext());
        Integer resId = utils.getDefaultExpMap().get(key);
        // The lookup order is the default set, then the cool monkey set, then the grape man set.
        // The first map that has the key wins.
        if (resId == null) {
            resId = utils.getCoolMonkeyExpMap().get(key);
        }
        if (resId == null) {
            resId = utils.getGrapeManExpMap().get(key);
        }
        if (resId == null) {
            return null;
        }
        Drawable drawable = getResources().getDrawable(resId);
        // Each smiley is scaled to a square the size of the current text, so it lines up with the
        // text around it.
        int size = (int) getTextSize();
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
