/*
 * A base for Robolectric tests of the whole app. A test first calls serve, which writes a news
 * feed, the match list and cover images into a temporary folder and starts Backend on it. The test
 * then drives activities with startMain, nextIntent and open. Network results arrive
 * asynchronously, so the helpers poll the main looper with idleUntil until a view condition holds,
 * and fail after ten seconds. The backend is stopped after each test.
 */
package com.jalvolor.livetvhdsports;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Runs the app against the stand-in backend on data that each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so one test's files
     * never reach another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * Stays null until serve runs, which is why stop checks it.
     */
    Backend backend;

    void write(String name, String text) throws IOException {
        // Files.writeString creates the file or replaces its contents, writing UTF-8.
        Files.writeString(new File(data.getRoot(), name).toPath(), text);
    }

    /** Starts the backend on a feed of the stories "news 0", "news 1", ... and the given matches. */
    void serve(int stories, String... matches) throws IOException {
        // For example, serve(2) writes items "news 0" and "news 1", with links .../0 and .../1 and
        // cover images 0.png and 1.png.
        StringBuilder feed = new StringBuilder("<rss><channel><title>Feed</title>");
        for (int i = 0; i < stories; i++) {
            feed.append(String.format("<item><title>news %d</title><description>about %d</description><link>http://news.example/%d</link>"
                    + "<coverImages>http://img.example/%d.png</coverImages></item>", i, i, i, i));
            // Each story gets its own copy of the sample image, named like its coverImages URL.
            // Files.copy throws if the file already exists, so serve can be called only once per
            // test.
            Files.copy(new File("stubs/sample/cover0.png").toPath(), new File(data.getRoot(), i + ".png").toPath());
        }
        write("feed.xml", feed + "</channel></rss>");
        // Two matches give "[m1,m2]", and none gives "[]".
        write("matches.json", "[" + String.join(",", matches) + "]");
        // The backend starts only after every file has been written.
        backend = new Backend(data.getRoot());
    }

    /** The start of this hour, from which the matches' times count. */
    static final long HOUR = System.currentTimeMillis() / 3600000 * 3600000;

    /** A match that starts and ends the given hours from HOUR, with channels c1, c2, ... */
    static String match(String title, int startHours, int endHours, int channels) {
        String links = "";
        // For example, channels 2 gives two entries, c1 and c2, joined by a comma; channels 0
        // gives an empty channels array.
        for (int i = 1; i <= channels; i++) {
            links += (i > 1 ? "," : "") + "{\"link\":\"http://tv.example/c" + i + "?t=\",\"channel_name\":\"c" + i + "\"}";
        }
        // The times use Globals.getTime, so they are GMT strings in the server's format;
        // startHours -1 and endHours 2 give a match that began an hour before HOUR. The 3600000L
        // literal keeps the product a long, since an int product would overflow past 596 hours.
        return String.format("{\"match_type\":\"T20\",\"title\":\"%s\",\"series_name\":\"Cup\",\"series_type\":\"t\",\"series_id\":\"1\","
                        + "\"venue\":\"Oval\",\"start_time\":\"%s\",\"end_time\":\"%s\",\"live\":\"Live\",\"channels\":[%s]}",
                title, Globals.getTime(HOUR + startHours * 3600000L), Globals.getTime(HOUR + endHours * 3600000L), links);
    }

    /** Starts MainActivity and waits for the news and the live matches. */
    static MainActivity startMain() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its requests
        // are already sent.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The news is ready when the main layout's title has text. The matches are ready
                // when page dots exist or nomatchText is shown, so the helper also returns when
                // there are no live matches.
                return ((TextView) activity.findViewById(R.id.mainlayout).findViewById(R.id.titleText)).length() > 0
                        && (((ViewGroup) activity.findViewById(R.id.dotsLayout)).getChildCount() > 0
                        || activity.findViewById(R.id.nomatchText).isShown());
            }
        });
        return activity;
    }

    /** Waits for the next activity that from starts, and gives its intent. */
    static Intent nextIntent(final Activity from) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued; getNextStartedActivity below removes it, so the
                // next call waits for a later start.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the activity of the intent. */
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must be explicit or
        // getComponent returns null.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast is unchecked; if the caller's T does not match, the ClassCastException comes at
        // the caller's assignment.
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void idleUntilToast() throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any toast shown earlier in the test satisfies this too, since only the latest
                // toast text is checked.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    /** Waits until the image view shows what Glide loaded. */
    static void idleUntilLoaded(final ImageView image) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A BitmapDrawable, as a drawable or a background, means a decoded bitmap was set;
                // other drawables do not count as loaded.
                return image.getDrawable() instanceof BitmapDrawable || image.getBackground() instanceof BitmapDrawable;
            }
        });
    }

    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // Checked before each idle pass, so a condition that never holds fails with "timed
            // out" instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs every task queued on the main looper, which delivers callbacks posted from
            // other threads; the sleep gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The texts that view and its children show, a line each. */
    static String texts(View view) {
        // Only shown TextViews with text count, so hidden views never appear; children follow
        // their parent in depth-first order.
        String texts = view instanceof TextView && view.isShown() && ((TextView) view).length() > 0
                ? ((TextView) view).getText() + "\n" : "";
        // For a view that is not a ViewGroup the loop never runs, so the view's own text is
        // returned alone.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    @After
    public void stop() {
        // Tests that never call serve have no backend to stop.
        if (backend != null) {
            backend.stop();
        }
    }
}
