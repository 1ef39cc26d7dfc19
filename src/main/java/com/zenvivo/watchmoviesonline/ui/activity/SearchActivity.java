package com.zenvivo.watchmoviesonline.ui.activity;

import android.net.Uri;

import app.net.Endpoints;

/**
 * Movies matching the "search" extra, in the grid of MostWatchActivity.
 */
public class SearchActivity extends MostWatchActivity {

    @Override
    public String listTitle() {
        return getIntent().getStringExtra("search");
    }

    @Override
    public String listUrl() {
        return Endpoints.searchUrl + Uri.encode(listTitle());
    }
}
