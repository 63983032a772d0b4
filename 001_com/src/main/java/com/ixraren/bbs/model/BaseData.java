package com.ixraren.bbs.model;

import java.io.Serializable;

/**
 * 列表数据基类，style为条目的视图类型
 */
public class BaseData implements Serializable {
    private int style;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
