// Stand-in for the ad SDK (AppLovin MAX): a reward handed to listeners.
package com.applovin.mediation;

public interface MaxReward {
}
