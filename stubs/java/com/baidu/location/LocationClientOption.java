// Stand-in (stubs/) for the Baidu location SDK's LocationClientOption, so that the app's code runs without the real SDK.
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption. Only the address type matters here:
 * as with the SDK, a fix carries its city only when it is "all".
 */
public class LocationClientOption {
    String addrType;

    /**
     * Ignored in this stub, unlike the Baidu SDK, which stores it.
     */
    public void setOpenGps(boolean open) {
    }

    public void setServiceName(String name) {
    }

    public void setAddrType(String type) {
        addrType = type;
    }

    public void setPriority(int priority) {
    }

    public void disableCache(boolean disable) {
    }
}
