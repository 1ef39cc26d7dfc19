package com.zenvivo.watchmoviesonline.ui.activity;

/**
 * Ad placements and remote switches. adProvider is "fb", "ap" or any other value; a switch is on
 * when it equals "ada".
 */
public class AdPlacementIds {
    public static String adProvider = "ap";
    public static String rewardId = "YOUR_REWARD_ID";
    public static String facebookInterstitialId = "YOUR_FB_INTERSTITIAL_ID";
    public static String fbPlacementId = "YOUR_FB_PLACEMENT_ID";
    public static String updateStatus = "tidak";
    public static String closeEnabled = "ada";
    public static String updateUrl = AppConfig.updateUrl;
    public static String playMode = "tidak";
}
