package start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ItemRecord;
import app.model.PositionLabel;
import app.movies.core.ui.adapter.CategoryAdapter;
import app.movies.core.ui.adapter.MovieAdapter;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the content server stand-in, then launches the app in
 * Robolectric as Android does (the manifest's application, then its launcher activity), prints
 * what the home screen shows and saves a screenshot of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static {
        // A static block runs when the class loads, before the test method launches the app, so
        // the server and the watchmovies properties that startOnce sets already exist when app
        // code starts.
        System.out.println("content server: " + ContentServer.startOnce());
    }

    @Test
    public void start() throws Exception {
        // The launch intent names the activity the manifest marks as launcher; with no such
        // activity the call gives null and the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // for the lookups below.
        android.app.Activity activity = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), launch).setup().get();
        View content = activity.getWindow().getDecorView();
        // The id is looked up by name at run time, through the app's resources.
        View rows = activity.findViewById(activity.getResources().getIdentifier("datafragment", "id", activity.getPackageName()));
        // Each pass runs the tasks queued on the main looper, then sleeps 20 ms so background work
        // can post its results. The loop stops once rows exists and is visible, or after 500
        // passes, which is about 10 s plus the time spent idling.
        for (int i = 0; i < 500 && (rows == null || rows.getVisibility() != View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs anything posted after the view became visible, such as adapter
        // updates, before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("launched " + launcher.getName() + " (application " + activity.getApplication().getClass().getName() + ")");
        print((ViewGroup) rows, "");
        // A view that has never been measured and laid out draws nothing, so the decor view gets
        // an exact 1080 by 2400 px layout, the same size as the bitmap.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 2400);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }

    /** Prints each visible row title and the titles its list holds. */
    static String print(ViewGroup group, String title) {
        // The walk goes depth first, and title carries the text of the last visible TextView seen.
        // Returning it lets a heading found inside a nested group label a list that comes after
        // the group. For example, a TextView "Popular" followed by a RecyclerView showing A and B
        // prints "Popular: [A] [B]".
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child instanceof TextView) {
                title = ((TextView) child).getText().toString();
            } else if (child instanceof RecyclerView) {
                RecyclerView.Adapter<?> adapter = ((RecyclerView) child).getAdapter();
                StringBuilder line = new StringBuilder(title).append(":");
                // A list with any other adapter prints only its title and the colon.
                if (adapter instanceof MovieAdapter) {
                    for (ItemRecord item : ((MovieAdapter) adapter).items) {
                        line.append(" [").append(item.name).append("]");
                    }
                } else if (adapter instanceof CategoryAdapter) {
                    for (PositionLabel category : ((CategoryAdapter) adapter).items) {
                        line.append(" [").append(category.label).append("]");
                    }
                }
                System.out.println(line);
            } else if (child instanceof ViewGroup) {
                title = print((ViewGroup) child, title);
            }
        }
        return title;
    }
}
