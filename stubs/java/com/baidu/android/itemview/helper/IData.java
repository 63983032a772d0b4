// Stand-in (stubs/) for the Baidu item-view library's IData, so that the app's code runs without the real SDK.
package com.baidu.android.itemview.helper;

/** Stand-in for the Baidu item-view library's IData: a view that shows one item. */
public interface IData<T> {
    void setData(T data);
}
