// Stand-in (stubs/) for the Baidu location SDK's BDLocation, so that the app's code runs without the real SDK.
package com.baidu.location;

/** Stand-in for the Baidu location SDK's BDLocation: a fix, of which only the city is kept. */
public class BDLocation {
    private final String mCity;

    BDLocation(String city) {
        mCity = city;
    }

    public String getCity() {
        return mCity;
    }
}
