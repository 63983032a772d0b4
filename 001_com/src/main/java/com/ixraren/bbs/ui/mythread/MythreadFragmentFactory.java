package com.ixraren.bbs.ui.mythread;

import com.ixraren.bbs.ui.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one fragment per tab position and uid in a static map shared by every caller until clear()
 * is called.
 */
public class MythreadFragmentFactory  {
	
	public static final int NEW = 0;
	public static final int REPLY = 1;
	
	private static Map<String, BaseFragment> mFragmentMap = new HashMap<String, BaseFragment>();
	
	public static BaseFragment createFragment(int position, int uid) {
		BaseFragment fragment = mFragmentMap.get(position + "/" + uid);
		if (null == fragment) {
			switch (position) {
			case NEW:
				fragment = new NewFragment(uid);
				break;
			case REPLY:
				fragment = new ReplyFragment(uid);
				break;
			}
			// A position matching neither case stores and returns null; the map accepts the null
			// key value pair.
			mFragmentMap.put(position + "/" + uid, fragment);
		}
		return fragment;
	}
	/**
	 * The map is created at class load and never reassigned, so the null check always passes.
	 */
	public static void clear(){
		if(mFragmentMap != null){
			mFragmentMap.clear();
		}
	}
}
