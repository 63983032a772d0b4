// Stand-in (stubs/) for the Baidu location SDK's BDLocationListener, so that the app's code runs without the real SDK.
package com.baidu.location;

/** Stand-in for the Baidu location SDK's BDLocationListener. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
