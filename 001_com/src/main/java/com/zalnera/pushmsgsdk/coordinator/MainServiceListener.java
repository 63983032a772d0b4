/*
 * Returns the tags stored for one app, keyed by package name.
 */
package com.zalnera.pushmsgsdk.coordinator;

import com.zalnera.pushmsgsdk.aidl.PTag;

import java.util.List;

public interface MainServiceListener {
	List<PTag> getTag(String appPackageName);
}
