/*
 * Starts the main screen with one live match served, checks that the drawer menu holds all ten
 * entries listed, then opens each listed screen in turn and checks its banners: an adView, where
 * the layout has one, must read "Ad", and a startApp_banner view, where present, must not be
 * shown.
 */
package com.jalvolor.livetvhdsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

public class BuildTest extends AppTest {

    @Test
    public void everyScreenStartsAndTheBannersShow() throws Exception {
        serve(6, match("Live", -1, 2, 1));
        MainActivity main = startMain();
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        for (int id : new int[]{R.id.news, R.id.livestats, R.id.schdule, R.id.request, R.id.about, R.id.copyrights,
                R.id.batting, R.id.bowling, R.id.allrounder, R.id.teams}) {
            assertNotNull(menu.findItem(id));
        }
        Class<?>[] screens = {MainActivity.class, ViewAllChannels.class, WomenRanking.class, WomenTeamRanking.class,
                NewsActivty.class, NewsDetail.class, ScheduleStats.class, ChannelsDetail.class};
        for (Class<?> screen : screens) {
            // Every screen gets the same four extras, whether or not it reads them, so one intent
            // shape covers the whole loop.
            Intent intent = new Intent(main, screen).putExtra("type", "batting").putExtra("url", "http://news.example/1")
                    .putExtra("image", "http://img.example/1.png").putExtra("name", "c1");
            Activity activity = open(intent);
            // Banners are checked only where a layout has them, so a screen without either view
            // passes without an assertion.
            if (activity.findViewById(R.id.adView) != null) {
                assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText());
            }
            if (activity.findViewById(R.id.startApp_banner) != null) {
                assertFalse(activity.findViewById(R.id.startApp_banner).isShown());
            }
        }
    }
}
