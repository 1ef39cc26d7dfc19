/*
 * Receives the path of a finished download and starts PlayerOfflineActivity on it, passing the
 * file as a file URI under the "videoUrl" extra.
 */
package com.zenvivo.watchmoviesonline.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.download.Downloader;

import java.io.File;

/**
 * Told the path of a finished download; opens it in the offline player.
 */
public class DownloadCompleteListener implements Downloader.DownloadCallback {

    public final Activity activity;

    public DownloadCompleteListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadComplete(String path) {
        Intent intent = new Intent(activity, PlayerOfflineActivity.class);
        intent.putExtra("videoUrl", Uri.fromFile(new File(path)).toString());
        activity.startActivity(intent);
    }
}
