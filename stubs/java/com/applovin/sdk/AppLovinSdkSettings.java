// Stand-in for the ad SDK (AppLovin): keeps the test device ids it is given.
package com.applovin.sdk;

import java.util.List;

public class AppLovinSdkSettings {
    public List<String> testDeviceAdvertisingIds;

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        testDeviceAdvertisingIds = ids;
    }
}
