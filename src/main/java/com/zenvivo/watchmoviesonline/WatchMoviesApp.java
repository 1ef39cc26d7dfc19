/*
 * Prepares the application process. Multidex is installed when the base context attaches. On
 * creation, the framework's onCreate runs first, then push messaging and the ad SDKs are
 * initialized. When any network reports connected, a background lookup starts, and its JSON reply
 * fills the static ip, country, regionName and isp fields. Those fields stay empty strings if the
 * device is offline, the reply is null or empty, or parsing fails.
 */
package com.zenvivo.watchmoviesonline;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.multidex.MultiDex;

import app.shared.net.http.NetworkUtils;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OneSignal;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchMoviesApp extends Application {
   /**
    * Written from onPostExecute on the main thread; readers see empty strings until the lookup
    * finishes.
    */
   public static String ip = "";
   public static String country = "";
   public static String regionName = "";
   public static String isp = "";

   // Fetches the device's public IP and location details and stores them in the static fields.
   public class IpLookupTask extends AsyncTask {
      public IpLookupTask(SdkInitListener listener) {
      }

      @Override
      public Object doInBackground(Object[] urls) {
         // The cast holds because execute receives a String[] as its varargs array; index 0 is the
         // lookup URL.
         return NetworkUtils.readUrl(((String[]) urls)[0]);
      }

      @Override
      public void onPostExecute(Object result) {
         String external = (String) result;
         super.onPostExecute(external);
         if (external != null && external.length() != 0) {
            try {
               JSONObject jSONObject = new JSONObject(external);
               // Keys are read in order, so a reply lacking "query" still sets isp before
               // getString throws, leaving ip, country and regionName unchanged.
               WatchMoviesApp.isp = jSONObject.getString("isp");
               WatchMoviesApp.ip = jSONObject.getString("query");
               WatchMoviesApp.country = jSONObject.getString("country");
               WatchMoviesApp.regionName = jSONObject.getString("regionName");
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      }

      @Override
      public void onPreExecute() {
         super.onPreExecute();
      }
   }

   @Override
   protected void attachBaseContext(Context base) {
      super.attachBaseContext(base);
      // Installed right after the base context is attached so classes in secondary dex files are
      // loadable before onCreate runs.
      MultiDex.install(this);
   }

   public static void onCreateInternal(WatchMoviesApp application) {
      // Reaches Application.onCreate through the instance, since this static method cannot call
      // super itself.
      application.callSuperOnCreate();
      OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
      OneSignal.initWithContext(application);
      OneSignal.setAppId("YOUR_APP_ID");
      AudienceNetworkAds.initialize(application);
      // The mediation provider is set before initializeSdk so it is in place when initialization
      // starts.
      AppLovinSdk.getInstance(application).setMediationProvider("max");
      AppLovinSdk.initializeSdk(application, new SdkInitListener(application));
      Settings.Secure.getString(application.getContentResolver(), "android_id");
      Build.PRODUCT.matches(".*_?sdk_?.*");
      application.getPackageName();
      boolean connected = false;
      ConnectivityManager cm = (ConnectivityManager) application.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      if (cm != null) {
         NetworkInfo[] networks = cm.getAllNetworkInfo();
         if (networks != null) {
            // Stops at the first CONNECTED entry; for example, Wi-Fi disconnected and mobile
            // connected sets connected to true.
            for (int i = 0; i < networks.length; i++) {
               if (networks[i].getState() == NetworkInfo.State.CONNECTED) {
                  connected = true;
                  break;
               }
            }
         }
      }
      if (connected) {
         // The URL comes from the watchmovies.ipLookupUrl system property, falling back to the
         // built-in address.
         application.new IpLookupTask(null)
                 .execute(new String[]{System.getProperty("watchmovies.ipLookupUrl", "http://www.ip-api.com/json")});
      }
      application.registerActivityLifecycleCallbacks(new c.i.a.b(application));
   }

   @Override
   public void onCreate() {
      Logger.d("SafeDK|SafeDK: App> Lcom/zenvivo/watchmoviesonline/qgusewxr;->onCreate()V");
      DexBridge.appClassOnCreateBefore(this);
      onCreateInternal(this);
   }

   private void callSuperOnCreate() {
      super.onCreate();
   }
}
