/*
 * Shows the movie title and asks RegexFilter to find links in the "Embed" extra, taking the answer
 * through its own Filter callbacks: onResult fills a list of the links and onFailure sets the
 * status text to a failure message. Picking a link starts the Downloader with a
 * DownloadCompleteListener, which opens the finished file.
 */
package com.zenvivo.watchmoviesonline.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.download.Downloader;
import app.download.RegexFilter;
import app.download.sort.SortableItem;

import com.zenvivo.watchmoviesonline.R;

import java.util.ArrayList;

/**
 * Lists the file links behind the "Embed" page and downloads the one picked under the movie's
 * "Title"; the finished file opens in the offline player.
 */
public class DownloadActivity extends AppCompatActivity implements RegexFilter.Filter {

    public String title;
    public TextView statusText;
    public ListView linkList;
    public Downloader downloader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        title = getIntent().getStringExtra("Title");
        ((TextView) findViewById(R.id.download_title)).setText(title);
        statusText = findViewById(R.id.download_status);
        linkList = findViewById(R.id.download_links);
        // Created before find runs, since a click in onResult uses it and onDestroy reads its
        // receiver.
        downloader = new Downloader(this);
        new RegexFilter(this).find(getIntent().getStringExtra("Embed"), this);
    }

    @Override
    public void onResult(ArrayList<SortableItem> links, boolean multiple) {
        statusText.setText(R.string.download_pick);
        // ArrayAdapter shows each SortableItem through its toString in item_download_link.
        linkList.setAdapter(new ArrayAdapter<>(this, R.layout.item_download_link, links));
        linkList.setOnItemClickListener((parent, view, position, id) -> {
            statusText.setText(R.string.download_running);
            // The click position indexes the same links list the adapter shows; each click starts
            // another download.
            downloader.download(links.get(position), title, new DownloadCompleteListener(this));
        });
    }

    @Override
    public void onFailure() {
        statusText.setText(R.string.download_failed);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(downloader.receiver);
        super.onDestroy();
    }
}
