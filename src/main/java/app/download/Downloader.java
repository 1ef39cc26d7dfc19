package app.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zenvivo.watchmoviesonline.ui.activity.DownloadCompleteListener;

public class Downloader {

    public long downloadId;
    public DownloadManager downloadManager;
    public Activity activity;
    public DownloadCallback callback;

    public Downloader(Activity activity) {
        // The receiver is created but never kept or registered.
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The fields are read when a broadcast arrives, so downloadId and callback must be
                // set by then.
                Uri fileUri = downloadManager.getUriForDownloadedFile(downloadId);
                DownloadCallback listener = callback;
                String downloadPath;
                String[] columns = {MediaStore.Images.Media.DATA};
                Cursor cursor = Downloader.this.activity.getContentResolver().query(fileUri, columns, null, null, null);
                if (cursor.moveToFirst()) {
                    downloadPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
                // The cursor is closed whether or not a row came back.
                cursor.close();
                // A null callback throws here. A non-null callback that is not a
                // DownloadCompleteListener fails the cast first.
                if ((DownloadCompleteListener) listener == null) {
                    throw new NullPointerException();
                }
            }
        };
        this.activity = activity;
        // Kept so a finished download's URI can be looked up by its id.
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
    }

    public interface DownloadCallback {
    }
}
