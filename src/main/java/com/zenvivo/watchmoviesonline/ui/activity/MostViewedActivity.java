package com.zenvivo.watchmoviesonline.ui.activity;

/**
 * The most viewed list is the "mostwatch" screen.
 */
public class MostViewedActivity extends MostWatchActivity {
}
