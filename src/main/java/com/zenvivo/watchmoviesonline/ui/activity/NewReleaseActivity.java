package com.zenvivo.watchmoviesonline.ui.activity;

import app.net.Endpoints;

/**
 * The newest movies, in the grid of MostWatchActivity.
 */
public class NewReleaseActivity extends MostWatchActivity {

    @Override
    public String listTitle() {
        return "New Release";
    }

    @Override
    public String listUrl() {
        return Endpoints.apiUrl + "newrelease";
    }
}
