/*
 * Callback for the outcomes of a share: canceled, failed with a message, or succeeded.
 */
package com.ixraren.bbs.model;

public interface ThirdPartyShareListener {
	void shareCanceled();

	void shareFailed(String msg);

	void shareSuccess();
}
