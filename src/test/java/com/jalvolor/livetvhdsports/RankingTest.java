/*
 * Writes ranking JSON files into the served data, opens the women's ranking screens from the
 * drawer or directly, and checks their ODI and T20 tabs and their failure path. entry and ranking
 * build the JSON in the shape these screens read, with ratings.detail holding an ODI and a T20
 * array. assertTabs waits for both tabs, compares each page's texts and closes the screen.
 */
package com.jalvolor.livetvhdsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class RankingTest extends AppTest {

    /**
     * Builds one ranking row; profile is spliced in raw, so it must be one or more complete JSON
     * members, such as a profile object or a name and point pair.
     */
    private static String entry(String position, String rating, String profile) {
        return "{\"position\":\"" + position + "\",\"rating\":\"" + rating + "\"," + profile + "}";
    }

    /**
     * Wraps two lists of rows, each already joined as JSON, as ratings.detail.ODI and
     * ratings.detail.T20.
     */
    private static String ranking(String odi, String t20) {
        return "{\"ratings\":{\"detail\":{\"ODI\":[" + odi + "],\"T20\":[" + t20 + "]}}}";
    }

    /** Waits for the tabs, then checks that each lists its entries and that a tap on T20 shows it. */
    private static void assertTabs(final Activity screen, String odi, String t20) throws Exception {
        final TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // The tabs appear only once the data has loaded, so the test waits until both exist.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 2;
            }
        });
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals("ODI", tabs.getTabAt(0).getText());
        // Page 0 shows the ODI rows; page 1 is read only after the T20 tab is selected, which must
        // also move the pager to it.
        assertEquals(odi, texts(pager.getChildAt(0)));
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(t20, texts(pager.getChildAt(1)));

        // Back closes the screen.
        ((ViewGroup) tabs.getParent()).getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachDrawerEntryListsItsTypeOfPlayerRankings() throws Exception {
        String[] types = {"batting", "bowling", "all-rounder"};
        for (String type : types) {
            // %s becomes, for example, "batting odi", so each name tells which type and format its
            // row came from.
            String profile = "\"profile\":{\"name\":\"%s\",\"country\":\"Land\",\"picture\":\"http://img.example/0.png\"}";
            // Files are named women-TYPE.json, the name the backend builds from the gender and
            // type of a rating request.
            write("women-" + type + ".json", ranking(entry("1", "700", String.format(profile, type + " odi")),
                    entry("1", "650", String.format(profile, type + " t20"))));
        }
        serve(1, match("First", -1, 2, 1));
        MainActivity main = startMain();
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        int[] entries = {R.id.batting, R.id.bowling, R.id.allrounder};
        // The drawer entries map in order to batting, bowling and all-rounder, so the allrounder
        // entry must request the all-rounder file.
        for (int i = 0; i < 3; i++) {
            menu.performIdentifierAction(entries[i], 0);
            WomenRanking ranking = open(nextIntent(main));
            View page = ((ViewPager) ranking.findViewById(R.id.viewpager)).getChildAt(0);
            // Each tab shows position, name, country and rating, one per line.
            assertTabs(ranking, "1\n" + types[i] + " odi\nLand\n700\n", "1\n" + types[i] + " t20\nLand\n650\n");
            idleUntilLoaded((ImageView) page.findViewById(R.id.imageview));
        }
    }

    @Test
    public void teamRankingsListOdiAndT20Teams() throws Exception {
        // Team rows carry a name and a point in place of a profile, and the screen adds " points"
        // after the point value.
        write("women-teams.json", ranking(entry("1", "120", "\"name\":\"Land\",\"point\":\"3000\""),
                entry("2", "110", "\"name\":\"Isle\",\"point\":\"2000\"")));
        serve(1, match("First", -1, 2, 1));
        MainActivity main = startMain();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.teams, 0);
        assertTabs(open(nextIntent(main)), "1\nLand\n3000 points\n120\n", "2\nIsle\n2000 points\n110\n");
    }

    @Test
    public void anEmptyOrUnreadableAnswerClosesTheDialogWithTheToast() throws Exception {
        serve(1);
        // Three answers that all fail: an empty body, an empty array and a page that is not JSON;
        // each must end in the toast, a closed dialog and no tabs.
        for (String body : new String[]{"", "[]", "<html>down</html>"}) {
            write("women-bowling.json", body);
            write("women-teams.json", body);
            for (Class<? extends Activity> screen : new Class[]{WomenRanking.class, WomenTeamRanking.class}) {
                // Reset so the toast that is read belongs to this screen, not to an earlier pass.
                ShadowToast.reset();
                // Opened directly with type bowling, so the two screens read the two files just
                // written with the same body.
                Activity activity = open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", "bowling"));
                idleUntilToast();
                assertEquals("Server is down or inaccessible!", ShadowToast.getTextOfLatestToast());
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
            }
        }
    }
}
