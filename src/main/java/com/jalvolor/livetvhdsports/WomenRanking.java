/*
 * Fetches women's player rankings for batting, bowling or all-rounder, picked by the "type" intent
 * extra, and fills two shared lists in Globals, one for ODI and one for T20, then shows them under
 * two tabs. onCreate shows a loading dialog the user can't dismiss and starts the getWomenRanking
 * task. The task runs the HTTP request off the main thread and parses the reply on the main
 * thread. The tabs are built by setFragmentList only after parsing succeeds. Every outcome,
 * including an empty or unparsable reply, cancels the dialog, and failures also show a toast.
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
import com.jalvolor.livetvhdsports.Models.WomenRankingModel;
import com.jalvolor.livetvhdsports.RankingFragments.OdiRanking;
import com.jalvolor.livetvhdsports.RankingFragments.T20Ranking;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WomenRanking extends AppCompatActivity {

    ViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
    TabLayout tabLayout;
    private AlertDialog connectingDialog;
    public List<Fragment> fragmentList;
    public List<String> stringList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.women_ranking);

        RelativeLayout startApp_banner = findViewById(R.id.startApp_banner);
        AdView mAdView = findViewById(R.id.adView);
        new AdManager().bannerAdmob(mAdView,startApp_banner);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);

        fragmentList = new ArrayList<>();
        stringList = new ArrayList<>();

        loadingDialog();
        // The caller must supply the "type" extra; when it is missing the value is null and the
        // equalsIgnoreCase call below throws.
        String type=getIntent().getStringExtra("type");

        String requestUrl;
        // Case is ignored, so "BATTING" selects batting; any value other than batting or bowling
        // falls through to the all-rounder request.
        if (type.equalsIgnoreCase("batting"))
            requestUrl = "http://rankings.example/cricbuzz-api/rating/index.php?type=batting&gender=women";
        else if (type.equalsIgnoreCase("bowling"))
            requestUrl = "http://rankings.example/cricbuzz-api/rating/index.php?type=bowling&gender=women";
        else
            requestUrl = "http://rankings.example/cricbuzz-api/rating/index.php?type=all-rounder&gender=women";

        // The URL becomes params[0] in doInBackground, and the result comes back to onPostExecute
        // on the main thread.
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
            return Globals.gethttprequest(params[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // A null, empty or "[]" reply counts as no data. The Globals lists are cleared only
            // after this check, so on this path they keep whatever they held before.
            if (response == null || response.isEmpty() || response.equalsIgnoreCase("[]")) {
                if (connectingDialog != null)
                    connectingDialog.cancel();

                Toast.makeText(WomenRanking.this, "Server is down or inaccessible!", Toast.LENGTH_LONG).show();
                return;
            }

            try {

                // The lists are cleared before parsing so a repeat load doesn't append to old
                // entries. If parsing throws midway, the lists keep only the entries added before
                // the error.
                Globals.womenT20Rankings.clear();
                Globals.womenOdiRankings.clear();

                // The expected shape is ratings → detail → arrays keyed "ODI" and "T20". Each
                // entry has position, rating and a profile holding name, country and picture. Any
                // missing key makes the get calls throw JSONException, which is caught below.
                JSONObject rankings = new JSONObject(response);
                JSONObject ratings = rankings.getJSONObject("ratings");

                String[] formats = new String[]{"ODI", "T20"};

                JSONObject detail = ratings.getJSONObject("detail");

                for (int i = 0; i < formats.length; i++) {

                    String type = formats[i];

                    JSONArray jsonArray = detail.getJSONArray(type);

                    for (int j = 0; j < jsonArray.length(); j++) {

                        JSONObject rankingObject = jsonArray.getJSONObject(j);

                        WomenRankingModel model = new WomenRankingModel();

                        model.setPosition(rankingObject.getString("position"));
                        model.setRating(rankingObject.getString("rating"));

                        JSONObject profile = rankingObject.getJSONObject("profile");

                        model.setName(profile.getString("name"));
                        model.setCountry(profile.getString("country"));
                        model.setPicture(profile.getString("picture"));

                        // Anything not "ODI" goes to the T20 list, which is only correct while
                        // formats holds exactly these two keys.
                        if (type.equalsIgnoreCase("ODI"))
                            Globals.womenOdiRankings.add(model);
                        else Globals.womenT20Rankings.add(model);

                    }

                }

                // This runs only after both arrays have been read without error, so no tabs are
                // built for a malformed reply.
                setFragmentList();

                if (connectingDialog != null)
                    connectingDialog.cancel();

            } catch (JSONException e) {
                // The message is the same as for an empty reply, so the user can't tell a parse
                // failure from no data.
                if (connectingDialog != null)
                    connectingDialog.cancel();
                Toast.makeText(WomenRanking.this, "Server is down or inaccessible!", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }

    }


    public void backClick(View view) {
        finish();
    }


    /**
     * ODI is added first, so it is tab 0 and T20 is tab 1. addFrag appends to the activity's
     * fragmentList and stringList, and in this class it runs once per successful reply.
     */
    private void setFragmentList() {

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFrag(new OdiRanking(), "ODI");
        viewPagerAdapter.addFrag(new T20Ranking(), "T20");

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
     * getCount, getItem and getPageTitle index fragmentList and stringList in parallel. addFrag
     * keeps the two lists the same length by appending to both together.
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
     * The transparent window background leaves only the inflated layout visible.
     * setCancelable(false) means the dialog stays up until onPostExecute cancels it. Any exception
     * here is printed and can leave connectingDialog null, which is why every cancel checks for
     * null first.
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
