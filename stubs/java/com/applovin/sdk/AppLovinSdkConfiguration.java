// Stand-in for the ad SDK (AppLovin): the configuration handed to the initialisation listener.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
