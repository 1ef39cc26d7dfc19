// Stand-in for the ad SDK (AppLovin MAX): an ad handed to listeners.
package com.applovin.mediation;

public interface MaxAd {
}
