/*
 * Wraps one tag name so tag arrays can travel as Intent extras.
 */
package com.zalnera.pushmsgsdk.aidl;

import java.io.Serializable;

public class PTag implements Serializable {
	/**
	 * Fixed at 1, so serialized tags stay readable while this field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String name;

	public PTag(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
