package com.zenvivo.watchmoviesonline.ui.activity;

/**
 * Home screen switches and texts. A flag is on when it equals "ada".
 */
public class AppConfig {
    public static String recentFlag = "ada";
    public static String updateFlag = "ada";
    public static String laterFlag = "ada";
    public static String updateMessage = "A new version of the app is available";
    public static String updateButtonText = "Update";
    public static String updateUrl = "https://play.google.com/store/apps/details?id=com.zenvivo.watchmoviesonline";
}
