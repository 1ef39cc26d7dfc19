// Stand-in for the ad SDK (AppLovin MAX): an error handed to listeners.
package com.applovin.mediation;

public interface MaxError {
}
