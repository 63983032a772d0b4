// Stand-in (stubs/) for the QQ Connect SDK's IUiListener, so that the app's code runs without the real SDK.
package com.tencent.tauth;

/** Stand-in for the QQ Connect SDK's IUiListener. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
