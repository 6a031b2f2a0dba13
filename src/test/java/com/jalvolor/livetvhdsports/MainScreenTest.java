/*
 * Drives MainActivity under Robolectric against served stories and matches, and checks each part
 * of the home screen: the live-match pager and its dots, the no-match text and the toast when
 * answers are not JSON, the news header and list, Watch with its channel dialog and player, the
 * rating snackbar counted over launches, and the drawer's screens and dialogs. Each test serves
 * its data before it starts the screen, and waits through idleUntil helpers wherever results
 * arrive after the start.
 */
package com.jalvolor.livetvhdsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Callable;

public class MainScreenTest extends AppTest {

    @Test
    public void liveMatchesGetAPageAndADotEach() throws Exception {
        // Set before the screen starts, so the times it formats use this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Only the first two matches are live, so the pager gets two pages and two dots, and
        // "Later" is left out.
        serve(1, match("First", -1, 2, 1), match("Second", -2, 3, 2), match("Later", 5, 8, 1));
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.viewPager);
        ViewGroup dots = main.findViewById(R.id.dotsLayout);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());

        // After moving to page 1, the current page's dot shows circleshape and page 0's dot shows
        // whitedot.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.whitedot, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.circleshape, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // A touch down on the first dot is enough to move the pager back to page 0; no up event is
        // sent.
        dots.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(0, pager.getCurrentItem());

        // The times show in the device's zone, here GMT+05:30.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(HOUR - 3600000));
        // Page 0 lists name, a Cup line, T20 and Oval, then the start and end joined by " - "; the
        // start is HOUR less 3,600,000 ms, one hour earlier.
        assertTrue(texts(pager.getChildAt(0)).startsWith("First\nCup\nT20\nOval\n" + start + " - "));
        // The page ends with the Live label and the Watch button's text.
        assertTrue(texts(pager.getChildAt(0)).endsWith("Live\nWatch\n"));
        // Puts GMT back so later tests format times in it again.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
    }

    @Test
    public void noLiveMatchShowsItsTextAndABodyThatIsNotJsonTheToast() throws Exception {
        // With only a later match nothing is live, so the no-match text shows and no toast has
        // been raised yet.
        serve(1, match("Later", 5, 8, 1));
        MainActivity main = startMain();
        assertTrue(main.findViewById(R.id.nomatchText).isShown());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // A server that is down behind a proxy: every answer is a page, which is no JSON (and an
        // empty feed).
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] page = "<rss><channel></channel></rss>".getBytes();
                // The exact byte length is sent, so the client reads the whole page rather than a
                // chunked body.
                exchange.sendResponseHeaders(200, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
            }
        });
        down.start();
        // The routed URLs read backend.port at each connection, so setting it sends the next
        // requests to this server instead of the served data.
        System.setProperty("backend.port", String.valueOf(down.getAddress().getPort()));
        // A fresh activity is built so its start-up requests go to this server.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntilToast();
        down.stop(0);
        // The failure ends in the toast, the latest dialog closed and the no-match text still
        // shown.
        assertEquals("Server is down or inaccessible!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(main.findViewById(R.id.nomatchText).isShown());
    }

    @Test
    public void theHeaderShowsStoryZeroAndTheListTheNextFourOnce() throws Exception {
        // Six stories are served: story 0 fills the header and stories 1 to 4 fill the list, so
        // story 5 is in neither.
        serve(6, match("First", -1, 2, 1));
        MainActivity main = startMain();
        View header = main.findViewById(R.id.mainlayout);
        assertEquals("news 0\nabout 0\n", texts(header));
        idleUntilLoaded((ImageView) header.findViewById(R.id.imageview));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Each row shows once and in order; a repeated row would break this exact string.
        assertEquals("news 1\nabout 1\nnews 2\nabout 2\nnews 3\nabout 3\nnews 4\nabout 4\n", texts(list));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second creation, as on a rotation, loads the feed again in place of the first.
        startMain();
        // Six, not twelve: the second load replaces the shared list instead of adding to it.
        assertEquals(6, Globals.newsList.size());
    }

    @Test
    public void theHeaderCardAndEachRowOpenTheirStory() throws Exception {
        // Three stories: story 0 goes to the header card and the rows begin with story 1.
        serve(3, match("First", -1, 2, 1));
        MainActivity main = startMain();
        main.findViewById(R.id.mainlayout).performClick();
        Intent story = nextIntent(main);
        // The header card's intent carries story 0's url and image.
        assertEquals("http://news.example/0", story.getStringExtra("url"));
        assertEquals("http://img.example/0.png", story.getStringExtra("image"));

        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // Row index 1 holds story 2, since row 0 is story 1, and the detail screen loads that url
        // into its web view.
        NewsDetail detail = open(nextIntent(main));
        assertEquals("http://news.example/2", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        // Lets the detail image finish loading before the test ends.
        idleUntilLoaded((ImageView) detail.findViewById(R.id.imageview));
    }

    @Test
    public void watchPlaysTheOnlyChannelOrOneThatTheUserPicks() throws Exception {
        // "First" has a single channel and "Second" has two, as the dialog rows and the grid below
        // show.
        serve(1, match("First", -1, 2, 1), match("Second", -2, 3, 2));
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.getChildAt(0).findViewById(R.id.watch).performClick();
        Intent channel = nextIntent(main);
        // With one channel Watch opens the player directly; its url ends with the last token
        // without its filler characters, so the app must have removed them.
        assertEquals("http://tv.example/c1?t=" + backend.lastToken(), channel.getStringExtra("url"));
        assertEquals("c1", channel.getStringExtra("name"));

        // With two channels Watch asks instead, through a dialog that lists them numbered from 1.
        pager.getChildAt(1).findViewById(R.id.watch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.series_ep_listview);
        // Idles so the dialog's list is filled before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 c1\n2 c2\n", texts(rows));
        // Picking row 1 closes the dialog and opens the second channel, c2.
        shadowOf(rows).performItemClick(1);
        assertFalse(dialog.isShowing());
        ChannelsDetail detail = open(nextIntent(main));
        String url = "http://tv.example/c2?t=" + backend.lastToken();
        ShadowVideoView video = shadowOf((VideoView) detail.findViewById(R.id.videoView));
        // The player gets the tokenized url and is started.
        assertEquals(url, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        TextView name = detail.findViewById(R.id.titleText);
        assertEquals("c2", name.getText().toString());

        // All channels: every channel of the live matches, three to a row.
        ((ViewGroup) name.getParent()).getChildAt(2).performClick();
        // The child at index 2 of the title's parent opens all channels; the grid shows c1 from
        // "First", then c1 and c2 from "Second", so a name can repeat across matches.
        ViewAllChannels all = open(nextIntent(detail));
        RecyclerView grid = all.findViewById(R.id.recyclerView);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("c1\nc1\nc2\n", texts(grid));
        ((ViewGroup) grid.getParent()).getChildAt(0).performClick();
        // The first child of the grid's parent finishes the screen when tapped.
        assertTrue(all.isFinishing());

        // With the token server out of reach, Watch shows the toast and opens nothing.
        System.setProperty("backend.port", "1");
        pager.getChildAt(0).findViewById(R.id.watch).performClick();
        idleUntilToast();
        assertEquals("Server is down or inaccessible!", ShadowToast.getTextOfLatestToast());
        // No activity is started, so a failed token never reaches a player.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void fromTheSixthLaunchASnackbarAsksForARatingUntilTapped() throws Exception {
        serve(1);
        // All seven launches share the same preferences, so the count rises each time; only the
        // sixth shows the snackbar, and after its tap the seventh shows none.
        for (int launch = 1; launch <= 7; launch++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View rate = main.findViewById(R.id.snackbar_action);
            assertEquals("launch " + launch, launch == 6, rate != null);
            if (rate != null) {
                rate.performClick();
                assertEquals("market://details?id=com.jalvolor.livetvhdsports", shadowOf(main).getNextStartedActivity().getDataString());
            }
        }
    }

    @Test
    public void withoutAStoreAppRatingOpensTheWebPage() throws Exception {
        serve(1);
        Application app = RuntimeEnvironment.getApplication();
        // A stored count of 5 makes this start the sixth launch, the one that shows the snackbar.
        app.getSharedPreferences("ratepref", 0).edit().putInt("applaunchtime", 5).commit();
        // With activities checked, an intent opens only if something is registered for it; only
        // the web page is, so the market link cannot open and the app falls back to the page.
        shadowOf(app).checkActivities(true);
        String page = "https://play.google.com/store/apps/details?id=com.jalvolor.livetvhdsports";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        // Registers a browser for exactly this https page, so that intent resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.snackbar_action).performClick();
        assertEquals(page, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void theDrawerOpensEachScreenAndDialog() throws Exception {
        // Six stories and one upcoming match feed the news and schedule screens opened below.
        serve(6, match("First", -1, 2, 1), match("Later", 5, 8, 1));
        MainActivity main = startMain();
        // The first child of the scroll view's parent is the bar, and the bar's first child opens
        // the drawer.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.nestedScrollView).getParent()).getChildAt(0);
        bar.getChildAt(0).performClick();
        // The drawer slides as it is drawn.
        for (int frame = 0; frame < 30; frame++) {
            // Thirty steps of 20 ms give the slide 600 ms; each step draws the window into a 320
            // by 470 bitmap so the animation advances.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawerLayoutii)).isDrawerOpen(Gravity.START));
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();

        menu.performIdentifierAction(R.id.news, 0);
        NewsActivty news = open(nextIntent(main));
        // The news screen lists all six stories, unlike the home list's four.
        assertEquals(6, ((RecyclerView) news.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        menu.performIdentifierAction(R.id.schdule, 0);
        ScheduleStats schedule = open(nextIntent(main));
        final ListView upcoming = schedule.findViewById(R.id.series_ep_listview);
        // The list has no adapter until the schedule arrives, so the test waits for one before
        // counting.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return upcoming.getAdapter() != null;
            }
        });
        // Only "Later" starts after now, so there is one row; "First" is live and left out.
        assertEquals(1, upcoming.getCount());
        assertTrue(upcoming.getItemAtPosition(0).toString().startsWith("Later\nCup\nOval\n"));

        menu.performIdentifierAction(R.id.request, 0);
        // The request entry opens an alert dialog whose text field takes the wanted channel.
        AlertDialog request = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) request.findViewById(R.id.report)).setText("Sports Three");
        request.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The started intent wraps the mail intent as EXTRA_INTENT, as a chooser does, so the mail
        // is read from inside it.
        Intent mail = nextIntent(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:requests@mail.example", mail.getDataString());
        assertEquals("Sports Three", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        menu.performIdentifierAction(R.id.about, 0);
        assertEquals("App Description", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        menu.performIdentifierAction(R.id.copyrights, 0);
        assertEquals("DISCLAIMER", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
