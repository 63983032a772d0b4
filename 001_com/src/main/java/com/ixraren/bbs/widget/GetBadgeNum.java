/*
 * Callback that returns the badge count for a given position.
 */
package com.ixraren.bbs.widget;

public interface GetBadgeNum {
	int getBadgeNum(int position);
}
