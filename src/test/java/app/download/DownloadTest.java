/*
 * Checks three things against pages served from a local content server that is started once for
 * the whole JVM. First, the links RegexFilter.find reports for several page kinds. Second, how
 * SortableItem.compareTo orders labels. Third, a full download in DownloadActivity: a picked link
 * becomes a DownloadManager request, a completion broadcast is answered through a registered
 * provider, and the result opens PlayerOfflineActivity. Results arrive on callbacks, so links()
 * records them in captured arrays and waits through until(), which keeps idling the main looper so
 * posted callbacks can run.
 */
package app.download;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;

import app.download.sort.SortableItem;

import com.zenvivo.watchmoviesonline.ui.activity.DownloadActivity;
import com.zenvivo.watchmoviesonline.ui.activity.PlayerOfflineActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** Link extraction, SortableItem ordering and downloads, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Set once in static initialisation and shared by every test; the paths appended to it below
     * have no leading slash.
     */
    static final String BASE = contentserver.ContentServer.startOnce();

    /** Idles the main looper while the request thread works, until ok (5 s at most). */
    static void until(BooleanSupplier ok) throws InterruptedException {
        // 250 rounds of a 20 ms sleep give the 5 s limit. Idling the paused main looper on each
        // round lets callbacks posted to it run; without the idle the condition could never become
        // true.
        for (int i = 0; i < 250 && !ok.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails the test here instead of returning
        // quietly.
        assertTrue(ok.getAsBoolean());
    }

    /** The links RegexFilter reports for url, or null when it reports failure. */
    static ArrayList<SortableItem> links(String url) throws InterruptedException {
        // One-element arrays let the anonymous callback write results back, because it can only
        // capture effectively final locals.
        ArrayList<SortableItem>[] got = new ArrayList[1];
        boolean[] answered = {false};
        new RegexFilter(RuntimeEnvironment.getApplication()).find(url, new RegexFilter.Filter() {
            @Override
            public void onResult(ArrayList<SortableItem> links, boolean multiple) {
                got[0] = new ArrayList<>(links); // a null list throws here
                answered[0] = true;
            }

            @Override
            public void onFailure() {
                // A failure leaves got[0] null, which is how links() returns null for failure;
                // answered is set on both paths so the wait ends either way.
                answered[0] = true;
            }
        });
        // If neither callback fires within the limit, the assertion inside until fails the test.
        until(() -> answered[0]);
        return got[0];
    }

    @Test
    public void jsonPageGivesItsLinksHighestLabelFirst() throws Exception {
        ArrayList<SortableItem> links = links(BASE + "api/source/hb01");
        // The list prints its labels, highest first, so index 1 is the 360p entry whose detail
        // holds the media URL.
        assertEquals("[720p, 360p]", links.toString());
        assertEquals(BASE + "media/hb01.wav", links.get(1).detail);
    }

    @Test
    public void downloadAndSourcesPagesGiveTheirOneLink() throws Exception {
        // Two different page kinds, each expected to give a single link labelled "Normal".
        ArrayList<SortableItem> links = links(BASE + "file/sm03");
        assertEquals("[Normal]", links.toString());
        assertEquals(BASE + "media/sm03.wav", links.get(0).detail);
        links = links(BASE + "e/hr08");
        assertEquals("[Normal]", links.toString());
        assertEquals(BASE + "media/hr08.wav", links.get(0).detail);
    }

    @Test
    public void pagesWithoutLinksUnreadablePagesAndUnmatchedUrlsFail() throws Exception {
        // Empty "data", a page without the link of each kind, a 404, and a URL no parser takes.
        for (String path : new String[]{"api/source/zz99", "file/zz99", "e/zz99", "gone/e/zz99", "apijoin/x"}) {
            // The path is passed as the assertion message, so a failing case names itself.
            assertNull(path, links(BASE + path));
        }
    }

    static SortableItem item(String label) {
        SortableItem item = new SortableItem();
        item.label = label;
        return item;
    }

    @Test
    public void sortableItemComparesDigitsWhenBothLabelsStartWithOneElseLength() {
        // The longer "360p HD" still sorts before "720p", so leading digits, when both labels have
        // them, decide before length. "Normal" ranks above "HD" because it is longer.
        assertTrue(item("360p HD").compareTo(item("720p")) < 0);
        assertTrue(item("Normal").compareTo(item("HD")) > 0);
        // An empty label, which JsonLinkParser keeps, sorts the same way from either side.
        assertTrue(item("").compareTo(item("720p")) < 0);
        assertTrue(item("720p").compareTo(item("")) > 0);
        // A label holding several numbers still ranks above 720p.
        assertTrue(item("1080p 2160p 4320p").compareTo(item("720p")) > 0);
    }

    /** The download service's provider: knows where the finished file was saved. */
    public static class DoneDownloads extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets it before the
         * completion broadcast causes a query.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Any URI and selection get the same single row. MatrixCursor.addRow throws if the
            // caller asks for more than one column, since the row has one value.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        /**
         * The remaining overrides only meet the abstract ContentProvider contract and change
         * nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedLinkIsDownloadedAndOpensInTheOfflinePlayer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Embed points at the JSON page whose links are [720p, 360p].
        Intent intent = new Intent(app, DownloadActivity.class).putExtra("idmov", "1")
                .putExtra("Embed", BASE + "api/source/hb01").putExtra("Title", "Iron Harbor").putExtra("Subtitle", "");
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        ListView list = activity.linkList;
        // The adapter is set only once the links have arrived.
        until(() -> list.getAdapter() != null);
        // Position 1 is the 360p link; getView builds a row to pass as the clicked view.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        long id = activity.downloader.downloadId;
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(activity.downloader.downloadManager).getRequest(id));
        assertEquals(BASE + "media/hb01.wav", request.getUri().toString());
        assertEquals("Iron Harbor", request.getTitle());
        assertEquals("360p", request.getDescription());
        // The saved file is named after the Title extra.
        assertEquals("Iron Harbor", request.getDestination().getLastPathSegment());

        // The system's part: the download finishes and its provider gives the saved file's path.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        DoneDownloads.path = request.getDestination().getPath();
        // "downloads" is the authority DownloadManager uses for its content URIs, so the
        // activity's lookup of the finished file reaches DoneDownloads.
        Robolectric.setupContentProvider(DoneDownloads.class, "downloads");
        // A broadcast for a different id (id + 1) must start nothing, proving the receiver filters
        // by the download it enqueued.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerOfflineActivity.class.getName(), started.getComponent().getClassName());
        // The player gets a file URI built from the path the provider reported.
        assertEquals(Uri.fromFile(new File(DoneDownloads.path)).toString(), started.getStringExtra("videoUrl"));
    }
}
