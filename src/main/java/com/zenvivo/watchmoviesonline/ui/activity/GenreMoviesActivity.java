package com.zenvivo.watchmoviesonline.ui.activity;

import app.net.Endpoints;

/**
 * The movies of the category in the "Id" extra, titled with "name", in the grid of
 * MostWatchActivity.
 */
public class GenreMoviesActivity extends MostWatchActivity {

    @Override
    public String listTitle() {
        return getIntent().getStringExtra("name");
    }

    @Override
    public String listUrl() {
        return Endpoints.categoryUrl + getIntent().getStringExtra("Id");
    }
}
