package com.ixraren.bbs.common;

public class SettingsConstant {
    /**
     * Design reference size of 720x1280 used for scaling.
     */
    public static final float STANDARD_WIDTH = 720f; //设计720p 为基准
    public static final float STANDARD_HEIGHT = 1280f; //设计720p 为基准
}
