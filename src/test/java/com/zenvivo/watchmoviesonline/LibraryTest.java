/*
 * Checks helpers outside the screens: the URLs Endpoints builds from the base URL setting, several
 * AppUtils helpers, the gaps SpacingDecoration adds around a list item, and YouTubeTrailerActivity
 * reading its key and going through its lifecycle. Each test builds its own views or activity, so
 * none depends on another.
 */
package com.zenvivo.watchmoviesonline;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.PositionLabel;
import app.model.SpacingDecoration;
import app.movies.core.ui.adapter.CategoryAdapter;
import app.net.Endpoints;
import app.util.AppUtils;

import com.zenvivo.watchmoviesonline.ui.activity.YouTubeTrailerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends ServerTest {

    @Test
    public void endpointsFollowTheBaseUrlSetting() {
        // ServerTest points the base URL setting at BASE, and the other endpoints are built from
        // it.
        assertEquals(BASE, Endpoints.baseUrl);
        assertEquals(BASE + "apijoin/apial1.php?home", Endpoints.homeUrl);
        assertEquals(BASE + "apijoin/apial1.php?search=", Endpoints.searchUrl);
    }

    @Test
    public void appUtilsHelpers() {
        // A delta of 0f demands an exact result.
        assertEquals(11f, AppUtils.scaleOffset(5, 1, 2, 3), 0f);
        assertEquals(5, AppUtils.lengthPlus(null, 1));
        StringBuilder parts = new StringBuilder("x");
        assertEquals("xab", AppUtils.appendTwo(parts, "a", "b"));
        HashMap<String, String> source = new HashMap<>();
        source.put("k", "v");
        Map copy = AppUtils.unmodifiableCopy(source);
        // The copy is taken before the source changes and keeps the old value, so it does not
        // share the map.
        source.put("k", "changed");
        assertEquals("v", copy.get("k"));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        // A bare list reports null for both its adapter and its layout manager in the label.
        assertTrue(AppUtils.appendExceptionLabel(list, new StringBuilder()).contains(", adapter:null, layout:null, context:"));
    }

    @Test
    public void spacingDecorationPutsTheGapOnAllSides() {
        PositionLabel label = new PositionLabel();
        label.setLabel("Action");
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new CategoryAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(label))));
        list.addItemDecoration(new SpacingDecoration(RuntimeEnvironment.getApplication(), R.dimen.item_offset));
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        // Read in pixels from the same dimension the decoration uses. The decorated bounds must be
        // the child grown by this gap on all four sides.
        int gap = RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(R.dimen.item_offset);
        Rect bounds = new Rect();
        list.getDecoratedBoundsWithMargins(list.getChildAt(0), bounds);
        View child = list.getChildAt(0);
        assertEquals(new Rect(child.getLeft() - gap, child.getTop() - gap, child.getRight() + gap, child.getBottom() + gap), bounds);
    }

    @Test
    public void youTubeTrailerLoadsItsKeyAndReleasesOnDestroy() {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), YouTubeTrailerActivity.class)
                .putExtra("keyYT", "abc123");
        ActivityController<YouTubeTrailerActivity> controller = Robolectric.buildActivity(YouTubeTrailerActivity.class, intent).setup();
        assertEquals("abc123", controller.get().youtubeKey);
        assertTrue(controller.get().youTubePlayerView.isAttachedToWindow());
        // Runs the release path; no assertion follows, so the test passes as long as none of these
        // steps throws.
        controller.pause().stop().destroy();
    }
}
