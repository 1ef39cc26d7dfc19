// Replacement for the animated progress bar library (not served): a horizontal ProgressBar.
package com.daasuu.ahp;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AnimateHorizontalProgressBar extends ProgressBar {
    public AnimateHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /**
     * The progress is the new value at once; from API 24 the bar animates towards it.
     */
    public void setProgressWithAnim(int progress) {
        if (Build.VERSION.SDK_INT >= 24) {
            setProgress(progress, true);
        } else {
            setProgress(progress);
        }
    }
}
