package com.ixraren.bbs.ui.base;

/**
 * 应用内带Toolbar页面的基类；布局、标题、菜单由子类实现。
 */
public abstract class BaseAppActivity extends BaseToolBarActivity {
}
