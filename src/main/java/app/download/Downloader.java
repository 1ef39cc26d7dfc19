/*
 * Wraps the system DownloadManager. download() queues a request into the public Downloads folder
 * and records its id and callback. A receiver registered in the constructor waits for the
 * completion broadcast, looks up the finished file's path through the content resolver and hands
 * it to that callback. Because the id and callback are single fields, each new download replaces
 * the one being watched.
 */
package app.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.download.sort.SortableItem;

public class Downloader {

    /**
     * Holds the id returned by enqueue for the latest request, which each completion broadcast's
     * extra is checked against; it is 0 until download() runs.
     */
    public long downloadId;
    public DownloadManager downloadManager;
    public Activity activity;
    public DownloadCallback callback;
    public BroadcastReceiver receiver;

    public Downloader(Activity activity) {
        // Kept so the activity can unregister it; registered below for finished downloads.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the download queued last by download() is handled.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // The finished file's content URI is found by the stored id, and callback is read
                // when the broadcast arrives, so it is whichever callback the latest download()
                // set.
                Uri fileUri = downloadManager.getUriForDownloadedFile(downloadId);
                DownloadCallback listener = callback;
                String downloadPath = null;
                String[] columns = {MediaStore.Images.Media.DATA};
                // The file's path is read from the MediaStore data column of that URI.
                Cursor cursor = Downloader.this.activity.getContentResolver().query(fileUri, columns, null, null, null);
                // If the cursor has no row, the callback gets null instead of a path.
                if (cursor.moveToFirst()) {
                    downloadPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
                cursor.close();
                listener.onDownloadComplete(downloadPath);
            }
        };
        this.activity = activity;
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
        // The system's download service sends the broadcast, so from API 33 it must be exported.
        IntentFilter completeFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, completeFilter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(receiver, completeFilter);
        }
    }

    /**
     * Queues the link's file for download into Downloads, named after the title; callback is told
     * the file's path when it finishes.
     */
    public void download(SortableItem link, String title, DownloadCallback callback) {
        // The item's detail field is the source URL, and its label (through toString) becomes the
        // notification description.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link.detail));
        request.setTitle(title);
        request.setDescription(link.toString());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The title is used unchanged as the file name inside Downloads.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);
        // Set just before enqueue so that both fields describe the same request when the broadcast
        // comes.
        this.callback = callback;
        downloadId = downloadManager.enqueue(request);
    }

    /**
     * Receives the finished file's path, or null when the resolver returned no row.
     */
    public interface DownloadCallback {
        void onDownloadComplete(String path);
    }
}
