// Stand-in for the ad SDK (Audience Network): an ad handed to listeners.
package com.facebook.ads;

public interface Ad {
}
