/*
 * One-method callback fired on success that carries no result data.
 */
package com.ixraren.bbs.ui.base;

public interface DeleteCollectListener {
    void onSuccess();
}
