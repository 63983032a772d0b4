/*
 * Gives every list item a serializable int view type that stays 0 until setStyle assigns one.
 */
package com.ixraren.bbs.model;

import com.baidu.android.itemview.helper.IStyle;

import java.io.Serializable;

/**
 * 列表数据基类，style为条目的视图类型
 */
public class BaseData implements Serializable, IStyle {
    private int style;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
