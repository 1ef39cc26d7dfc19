/*
 * Receives the AppLovin SDK's initialization callback; the constructor ignores its application
 * argument and the callback takes no action.
 */
package com.zenvivo.watchmoviesonline;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
   public SdkInitListener(WatchMoviesApp application) {
   }

   @Override
   public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
   }
}
