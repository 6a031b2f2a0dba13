/*
 * Fetches women's team rankings from a fixed URL and fills the shared ODI and T20 team lists in
 * Globals, then shows them under two tabs. onCreate shows a loading dialog the user can't dismiss
 * and starts the getWomenRanking task. The task makes the HTTP request off the main thread and
 * parses the reply on the main thread. setFragmentList builds the tabs only after parsing
 * succeeds. Every outcome cancels the dialog, and failures also show a toast.
 */
package com.jalvolor.livetvhdsports;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.jalvolor.livetvhdsports.Models.TeamRankingModel;
import com.jalvolor.livetvhdsports.RankingFragments.OdiTeamRanking;
import com.jalvolor.livetvhdsports.RankingFragments.T20TeamRanking;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WomenTeamRanking extends AppCompatActivity {

    ViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
    TabLayout tabLayout;
    private AlertDialog connectingDialog;
    public List<Fragment> fragmentList;
    public List<String> stringList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_ranking);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);

        fragmentList = new ArrayList<>();
        stringList = new ArrayList<>();

        RelativeLayout startApp_banner = findViewById(R.id.startApp_banner);
        AdView mAdView = findViewById(R.id.adView);
        new AdManager().bannerAdmob(mAdView,startApp_banner);

        loadingDialog();
        // Unlike the player ranking screen, no intent extra is read; the request always asks for
        // women's team ratings.
        String requestUrl = "http://rankings.example/cricbuzz-api/rating/index.php?type=teams&gender=women";

        new getWomenRanking().execute(requestUrl);

    }

    /**
     * It is an inner, non-static class so its callbacks can reach connectingDialog and
     * setFragmentList on the activity.
     */
    public class getWomenRanking extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the single URL passed to execute. A null or empty result is handled in
            // onPostExecute.
            return Globals.gethttprequest(params[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // A null, empty or "[]" reply counts as no data. It closes the dialog, shows a toast
            // and returns before any Globals list is cleared.
            if (response == null || response.isEmpty() || response.equalsIgnoreCase("[]")) {
                if (connectingDialog != null)
                    connectingDialog.cancel();

                Toast.makeText(WomenTeamRanking.this, "Server is down or inaccessible!", Toast.LENGTH_LONG).show();
                return;
            }

            try {

                // All three team lists are cleared, but only the ODI and T20 lists are refilled
                // below, so testTeamRankings is left empty after any reply that passes the check
                // above.
                Globals.testTeamRankings.clear();
                Globals.odiTeamRankings.clear();
                Globals.t20TeamRankings.clear();

                // The expected shape is ratings → detail → arrays keyed "ODI" and "T20", each
                // entry a flat object with no nested profile.
                JSONObject rankings = new JSONObject(response);
                JSONObject ratings = rankings.getJSONObject("ratings");

                String[] formats = new String[]{"ODI", "T20"};

                JSONObject detail = ratings.getJSONObject("detail");

                for (int i = 0; i < formats.length; i++) {

                    String type = formats[i];

                    JSONArray jsonArray = detail.getJSONArray(type);

                    for (int j = 0; j < jsonArray.length(); j++) {

                        JSONObject rankingObject = jsonArray.getJSONObject(j);

                        TeamRankingModel model = new TeamRankingModel();

                        // optString gives an empty value for a missing position, rating or name.
                        // getString on "point" throws JSONException when that key is missing, and
                        // that stops the whole parse.
                        model.setPosition(rankingObject.optString("position"));
                        model.setRating(rankingObject.optString("rating"));
                        model.setName(rankingObject.optString("name"));
                        model.setPoints(rankingObject.getString("point"));

                        if (type.equalsIgnoreCase("ODI"))
                            Globals.odiTeamRankings.add(model);
                        else Globals.t20TeamRankings.add(model);

                    }

                }

                // This runs only after both arrays have been read without error.
                setFragmentList();

                if (connectingDialog != null)
                    connectingDialog.cancel();

            } catch (JSONException e) {
                // On a parse error the lists cleared above keep only the entries added before the
                // failure.
                if (connectingDialog != null)
                    connectingDialog.cancel();
                Toast.makeText(WomenTeamRanking.this, "Server is down or inaccessible!", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }


    public void backClick(View view) {
        finish();
    }


    /**
     * ODI is added first, so it is tab 0 and T20 is tab 1. Each call appends to the activity's
     * fragmentList and stringList.
     */
    private void setFragmentList() {

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFrag(new OdiTeamRanking(), "ODI");
        viewPagerAdapter.addFrag(new T20TeamRanking(), "T20");

        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Swiping updates the selected tab, and tapping a tab moves the pager to the same
        // position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * getCount, getItem and getPageTitle index fragmentList and stringList in parallel, so entries
     * must only be added through addFrag to keep the two lists the same length.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {

            return fragmentList.size();
        }


        public void addFrag(Fragment fragment, String title) {

            fragmentList.add(fragment);
            stringList.add(title);
        }


        @Override
        public CharSequence getPageTitle(int position) {

            return stringList.get(position);
        }

        @Override
        public Fragment getItem(int position) {

            return fragmentList.get(position);

        }

    }

    /**
     * The dialog stays up until onPostExecute cancels it. If building it throws, connectingDialog
     * may stay null, which is why every cancel checks for null first.
     */
    private void loadingDialog() {

        try {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setView(getLayoutInflater().inflate(R.layout.loadingdialog, null));
            connectingDialog = alert.create();
            connectingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            connectingDialog.setCancelable(false);
            connectingDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
