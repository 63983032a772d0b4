// Stand-in (stubs/) for the Baidu item-view library's IStyle, so that the app's code runs without the real SDK.
package com.baidu.android.itemview.helper;

/** Stand-in for the Baidu item-view library's IStyle: an item that names its view type. */
public interface IStyle {
    int getStyle();
}
