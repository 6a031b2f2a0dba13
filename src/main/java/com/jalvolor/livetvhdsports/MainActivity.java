/*
 * Runs the app's home screen, which pulls in three kinds of data. An RSS news feed is fetched on a
 * background AsyncTask and parsed with XmlPullParser into Globals.newsList. A Volley POST loads
 * live matches, which are shown in a ViewPager with tappable dot indicators. A per-channel HTTP
 * lookup builds a stream address and then opens ChannelsDetail. onCreate builds the views, the
 * queue and a loading dialog that the user cannot cancel, then starts the feed load, and onResume
 * reloads live matches every time the screen returns. selected_model is shared state: playChannel
 * or the episode dialog writes it, and PaidChannelsSetting reads it after its background request
 * ends.
 */
package com.jalvolor.livetvhdsports;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.jalvolor.livetvhdsports.Adapters.NewsAdapter;
import com.jalvolor.livetvhdsports.Adapters.ViewPagerAdapter;
import com.jalvolor.livetvhdsports.Models.ChannelModel;
import com.jalvolor.livetvhdsports.Models.NewsModel;
import com.jalvolor.livetvhdsports.Models.StatsDetailModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends AppCompatActivity {


    /**
     * Assigned in setUpDrawer; menuClick checks it for null before opening the drawer.
     */
    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private TextView newstitle;
    private TextView newsdetail;
    private ImageView newsImage;
    private RecyclerView recyclerView;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Static so that other classes can use this queue. It is recreated in each onCreate and
     * stopped in onDestroy.
     */
    public static RequestQueue requestQueue;
    private CoordinatorLayout parent_layout;
    private AlertDialog connectingDialog;
    private LinearLayout pager_indicator;
    private TextView nomatchText;
    /**
     * Number of indicator dots built by setPageViewIndicator, equal to the adapter's page count at
     * that time; onPageSelected loops over exactly this many entries of dots.
     */
    private int dotsCount;
    /**
     * One dot per pager page, indexed by page position, so dots[i] marks page i.
     */
    private ImageView[] dots;
    /**
     * Feed address read directly by CallAPI, which ignores the argument passed to execute.
     */
    private String urlString = "https://www.espncricinfo.com/rss/content/story/feeds/0.xml";
    /**
     * Matches from the latest live response; cleared at the start of every getSportsHubFromNetwork
     * call, so it holds only one response's matches.
     */
    private ArrayList<StatsDetailModel> liveStatsModels = new ArrayList<>();
    /**
     * Kept in a field so the action's click listener, created before the snackbar exists in this
     * variable, can dismiss it.
     */
    private Snackbar snackbar;
    /**
     * Channel chosen to play; written before PaidChannelsSetting starts and read only in its
     * onPostExecute, so the selection current at that moment is the one opened.
     */
    ChannelModel selected_model;

    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_drawer);

        pager_indicator = findViewById(R.id.dotsLayout);
        viewPager = findViewById(R.id.viewPager);
        recyclerView = findViewById(R.id.recyclerView);
        newsImage = findViewById(R.id.imageview);
        newstitle = findViewById(R.id.titleText);
        nomatchText = findViewById(R.id.nomatchText);
        newsdetail = findViewById(R.id.descriptionText);
        parent_layout = findViewById(R.id.parent_layout);

        // A new queue is made on every creation and the static field is pointed at it, so other
        // users of requestQueue see the most recent activity's queue.
        requestQueue = Volley.newRequestQueue(MainActivity.this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        setUpDrawer();
        // The dialog is shown before any request starts; CallAPI.onPostExecute and the live-match
        // success and parse-failure paths are what cancel it.
        loadingDialog();

        // The argument is not used by CallAPI; it fetches urlString itself.
        new CallAPI().execute(urlString);

        RelativeLayout startApp_banner = findViewById(R.id.startApp_banner);
        AdView adView = findViewById(R.id.adView);
        new AdManager().bannerAdmob(adView, startApp_banner);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every dot is reset to the plain drawable before the selected page's dot gets the
                // highlight, so exactly one dot stays marked; i is a valid index because dots has
                // one entry per page.
                for (int j = 0; j < dotsCount; j++) {
                    dots[j].setImageDrawable(getResources().getDrawable(R.drawable.whitedot));
                }
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.circleshape));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        RelativeLayout headerCard = findViewById(R.id.mainlayout);
        headerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header card shows news item 0 once CallAPI has filled the list; before that,
                // or if the feed gave no items, a tap does nothing.
                if (Globals.newsList.size() > 0) {
                    Intent newsDetailIntent = new Intent(MainActivity.this, NewsDetail.class);
                    newsDetailIntent.putExtra("url", Globals.newsList.get(0).getLink());
                    newsDetailIntent.putExtra("image", Globals.newsList.get(0).getCoverImages());
                    startActivity(newsDetailIntent);
                }
            }
        });

        // Called once per creation, so each onCreate counts as one app launch for the rating
        // prompt.
        showRatingSnackBAr();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including right after onCreate, so live matches
        // and their dots are rebuilt each time.
        getSportsHubFromNetwork();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops dispatching the queue's pending requests once the activity is gone.
        requestQueue.stop();
    }

    /**
     * Records the channel and starts the background lookup; the empty string becomes params[0] for
     * Globals.MakeHttpReqforData.
     */
    public void playChannel(ChannelModel model) {
        selected_model = model;
        new PaidChannelsSetting().execute("");
    }

    /**
     * Shows a title-less dialog listing the given channels; tapping a row stores it as
     * selected_model, starts the same lookup as playChannel and closes the dialog. An exception
     * while building the dialog is printed and the dialog is not shown.
     */
    public void showEpsodesDialog(ArrayList<ChannelModel> arrayList) {
        try {
            final Dialog dialog = new Dialog(MainActivity.this);

            View view = getLayoutInflater().inflate(R.layout.series_episode_listview, null);
            ListView listView = view.findViewById(R.id.series_ep_listview);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);

            // MyAdapter numbers each row, so the list reads 1, 2, 3 and so on, followed by the
            // channel names.
            MyAdapter adapter = new MyAdapter(MainActivity.this, R.layout.series_episode_listitems, arrayList);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selected_model = (ChannelModel) parent.getItemAtPosition(position);
                    new PaidChannelsSetting().execute("");
                    dialog.cancel();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launch counting works as follows: the stored count grows by one only on launches where the
     * prompt is not shown. Stored values 0 through 4 become 1 through 5 on launches one to five.
     * On the sixth launch count is 5, so count > 4 holds and the snackbar appears, and it appears
     * on every later launch until the user rates. Once ratedalready is true, the else branch
     * resumes counting on each launch.
     */
    private void showRatingSnackBAr() {
        final SharedPreferences ratepref = getSharedPreferences("ratepref", MODE_PRIVATE);
        int count = ratepref.getInt("applaunchtime", 0);
        boolean rated = ratepref.getBoolean("ratedalready", false);

        if (count > 4 && !rated) {
            // The duration 8000 is in milliseconds.
            snackbar = Snackbar.make(parent_layout, getResources().getString(R.string.rating_message), 8000)
                    .setAction("RATE NOW", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPreferences.Editor editor = ratepref.edit();
                            // The flag is saved before the store is opened, so the prompt does not
                            // come back after the user taps the action.
                            editor.putBoolean("ratedalready", true);
                            editor.apply();
                            try {
                                // The market scheme needs a store app to handle it; when none
                                // exists, ActivityNotFoundException sends the user to the store's
                                // web page instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                            }
                            snackbar.dismiss();
                        }
                    });
            snackbar.show();
        } else {
            SharedPreferences.Editor editor = ratepref.edit();
            editor.putInt("applaunchtime", count + 1);
            editor.apply();
        }
    }

    /**
     * Public with a single View parameter, the form a layout onClick attribute calls. bringToFront
     * keeps the drawer drawn above sibling views when it opens.
     */
    public void menuClick(View view) {
        if (drawerLayout != null) {
            drawerLayout.bringToFront();
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Fetches live matches and rebuilds the pager. The lists and old dots are cleared before the
     * request is sent, so while it is in flight they are empty, and a repeat call never doubles
     * the dots.
     */
    private void getSportsHubFromNetwork() {

        liveStatsModels.clear();
        Globals.playerList.clear();
        if (pager_indicator.getChildCount() > 0) {
            pager_indicator.removeAllViews();
        }
        // POST to Globals.SPORTS_URL; the form fields come from the getParams override below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Globals.SPORTS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "Live" array, or any field read with getString, throws
                    // JSONException and leads to the no-match text and toast in the catch. Fields
                    // read with optString become "" when absent instead.
                    JSONArray jsonArray = jsonObject.getJSONArray("Live");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject live = jsonArray.getJSONObject(i);
                        StatsDetailModel statsModel = new StatsDetailModel();
                        statsModel.setMatchType(live.getString("match_type"));
                        statsModel.setTitle(live.getString("title"));
                        statsModel.setSeries_name(live.getString("series_name"));
                        statsModel.setSeries_type(live.getString("series_type"));
                        statsModel.setSeries_id(live.getString("series_id"));
                        statsModel.setVenue(live.getString("venue"));
                        statsModel.setStart_time(live.getString("start_time"));
                        statsModel.setEnd_time(live.getString("end_time"));
                        statsModel.setStatus(live.optString("live"));

                        JSONArray channels = live.getJSONArray("channels");
                        ArrayList<ChannelModel> channelModels = new ArrayList<>();

                        for (int j = 0; j < channels.length(); j++) {
                            JSONObject channel = channels.getJSONObject(j);
                            ChannelModel channelModel = new ChannelModel();
                            channelModel.setChannel_link(channel.optString("link"));
                            channelModel.setChannel_name(channel.optString("channel_name"));
                            channelModels.add(channelModel);
                            // Each channel goes both into its match's own list and into the flat
                            // Globals.playerList, which gathers channels from all matches in
                            // response order.
                            Globals.playerList.add(channelModel);
                        }

                        statsModel.setArrayList(channelModels);
                        liveStatsModels.add(statsModel);
                    }

                    // The adapter and indicator are rebuilt only when at least one match arrived;
                    // otherwise the dots are hidden and the no-match text is shown.
                    if (liveStatsModels.size() > 0) {
                        viewPagerAdapter = new ViewPagerAdapter(MainActivity.this, liveStatsModels);
                        viewPager.setAdapter(viewPagerAdapter);
                        viewPager.setPageTransformer(true, new RotateUpTransformer());
                        setPageViewIndicator();
                        pager_indicator.setVisibility(View.VISIBLE);
                        nomatchText.setVisibility(View.GONE);
                    } else {
                        pager_indicator.setVisibility(View.GONE);
                        nomatchText.setVisibility(View.VISIBLE);
                    }
                    if (connectingDialog != null) {
                        connectingDialog.cancel();
                    }
                } catch (JSONException e) {
                    if (connectingDialog != null) {
                        connectingDialog.cancel();
                    }
                    pager_indicator.setVisibility(View.GONE);
                    nomatchText.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Server is down or inaccessible!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures hide the dots, show the no-match text and raise the
                // same toast as a parse failure.
                Log.d("Response", error.toString());
                pager_indicator.setVisibility(View.GONE);
                nomatchText.setVisibility(View.VISIBLE);
                Toast.makeText(MainActivity.this, "Server is down or inaccessible!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // Pattern "Z" gives the formatter's default-zone offset as sign, hours and
                // minutes. The split inserts a colon after the hours: "+0530" becomes "+05" plus
                // ":" plus "30", giving "+05:30", and "-0400" becomes "-04:00".
                Date currentTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
                @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("Z", Locale.getDefault());
                String time_offset = formatter.format(currentTime);
                time_offset = time_offset.substring(0, 3) + ":" + time_offset.substring(3);

                Map<String, String> params = new HashMap<>();
                // The server receives the current time formatted by Globals.getTime, the
                // colon-style offset, and live set to "1".
                params.put("time", Globals.getTime(System.currentTimeMillis()));
                params.put("timezone", time_offset);
                params.put("live", "1");

                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Builds one dot per adapter page, each with 6-pixel side margins, and adds it to the
     * indicator row. Touching a dot jumps the pager to that dot's page and returns true, so the
     * touch is consumed. presentPosition is a final copy of i so each anonymous listener keeps its
     * own page number.
     */
    private void setPageViewIndicator() {
        dotsCount = viewPagerAdapter.getCount();
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            final int presentPosition = i;
            dots[i] = new ImageView(MainActivity.this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.whitedot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(6, 0, 6, 0);
            dots[i].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    viewPager.setCurrentItem(presentPosition);
                    return true;
                }
            });
            pager_indicator.addView(dots[i], params);
        }
        // The guard skips highlighting when there are no pages; otherwise dot 0 is marked to match
        // the pager's first page.
        if (dots.length > 0)
            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.circleshape));
    }

    /**
     * Builds the loading dialog with a transparent window so only the inflated layout shows, and
     * makes it non-cancelable so only code can close it. If building fails, the exception is
     * printed and connectingDialog may stay null, which is why every later cancel is null-checked.
     */
    private void loadingDialog() {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
            View view = getLayoutInflater().inflate(R.layout.loadingdialog, null);
            alert.setView(view);
            connectingDialog = alert.create();
            connectingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            connectingDialog.setCancelable(false);
            connectingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpDrawer() {
        drawerLayout = findViewById(R.id.drawerLayoutii);
        navigationView = findViewById(R.id.navigation_view);

        // A null toolbar is passed, so the toggle only listens to drawer events; it does not draw
        // a toolbar icon.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null, R.string.openDrawer, R.string.closeDrawer);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // A null tint list makes the menu icons keep their own colors.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Each tap flips the tapped item's checkable state.
                if (menuItem.isCheckable()) {
                    menuItem.setCheckable(false);
                } else {
                    menuItem.setCheckable(true);
                }
                drawerLayout.closeDrawers();

                switch (menuItem.getItemId()) {
                    case R.id.news:
                        Intent newsIntent = new Intent(MainActivity.this, NewsActivty.class);
                        startActivity(newsIntent);
                        return true;

                    // Live stats is this screen, so the tap only closes the drawer.
                    case R.id.livestats:
                        return true;

                    case R.id.schdule:
                        Intent scheduleIntent = new Intent(MainActivity.this, ScheduleStats.class);
                        startActivity(scheduleIntent);
                        return true;

                    // Shows a dialog with a text field. Submit builds an ACTION_SENDTO mail intent
                    // whose subject is fixed and whose body is the typed channel name, then offers
                    // a chooser of mail apps.
                    case R.id.request:
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this, R.style.dialogbackground);
                        builder.setTitle("Channel Request");
                        builder.setMessage("Essentially give the name of channel you need. We will attempt to incorporate it as fast as time licenses");
                        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View v = li.inflate(R.layout.single_edittext, null);
                        TextView channelRequestText = v.findViewById(R.id.channelrequesttext);
                        final EditText edt = v.findViewById(R.id.report);
                        channelRequestText.setText("Channel Name");
                        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "requests@mail.example"));
                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Channel request");
                                emailIntent.putExtra(Intent.EXTRA_TEXT, edt.getText());
                                startActivity(Intent.createChooser(emailIntent, "Chooser Title"));
                            }
                        }).setNegativeButton("Cancel", null);
                        builder.setView(v);
                        builder.create().show();
                        return true;

                    // All three player-ranking items open the same screen and differ only in the
                    // type extra: batting gives "batting", bowling gives "bowling", and allrounder
                    // falls through to "all-rounder".
                    case R.id.batting:
                    case R.id.bowling:
                    case R.id.allrounder:
                        Intent rankingIntent = new Intent(MainActivity.this, WomenRanking.class);
                        int id = menuItem.getItemId();
                        rankingIntent.putExtra("type", id == R.id.batting ? "batting" : id == R.id.bowling ? "bowling" : "all-rounder");
                        startActivity(rankingIntent);
                        return true;

                    case R.id.teams:
                        startActivity(new Intent(MainActivity.this, WomenTeamRanking.class));
                        return true;

                    case R.id.about:
                        android.app.AlertDialog.Builder builder_about = new android.app.AlertDialog.Builder(MainActivity.this);
                        builder_about.setTitle("App Description");
                        builder_about.setMessage("Sports Gala, the most complete LIVE TV application that plans to give best quality organizations to its customers.");
                        builder_about.setNegativeButton("OK", null);
                        builder_about.create().show();
                        return true;

                    case R.id.copyrights:
                        android.app.AlertDialog.Builder builder_terms = new android.app.AlertDialog.Builder(MainActivity.this);
                        builder_terms.setTitle("DISCLAIMER");
                        builder_terms.setMessage("This application just contains untouchable associations which are uninhibitedly available on the web. We are not auxiliary at all with the telecom station nor responsible for their substance. All substance is copyright of the individual owners.");
                        builder_terms.setNegativeButton("OK", null);
                        builder_terms.create().show();
                        return true;

                    // Any other item just closes the start drawer and reports the selection as
                    // handled.
                    default:
                        drawerLayout.closeDrawer(Gravity.START);
                        return true;
                }
            }
        });

    }

    /**
     * Precondition: the parser is on an item START_TAG, and require throws otherwise. The loop
     * ends on the item's own END_TAG because readTag and skip each leave the parser on the END_TAG
     * of the child they consumed. Recognised children fill the matching field, unknown ones are
     * skipped, and any field the item lacks stays null in the model.
     */
    private NewsModel readNewsModel(XmlPullParser parser) throws XmlPullParserException, IOException {
        String title = null;
        String description = null;
        String coverImages = null;
        String guid = null;
        String link = null;
        String pubDate = null;

        parser.require(XmlPullParser.START_TAG, null, "item");

        NewsModel newsModel = new NewsModel();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("title")) {
                title = readTag(parser, "title");
            } else if (name.equals("description")) {
                description = readTag(parser, "description");
            } else if (name.equals("coverImages")) {
                coverImages = readTag(parser, "coverImages");
            } else if (name.equals("link")) {
                link = readTag(parser, "link");
            } else if (name.equals("guid")) {
                guid = readTag(parser, "guid");
            } else if (name.equals("pubDate")) {
                pubDate = readTag(parser, "pubDate");
            } else {
                skip(parser);
            }
        }

        newsModel.setTitle(title);
        newsModel.setDescription(description);
        newsModel.setCoverImages(coverImages);
        newsModel.setGuid(guid);
        newsModel.setLink(link);
        newsModel.setPubDate(pubDate);

        return newsModel;
    }

    /**
     * Consumes a whole element, nested children included, and stops on its END_TAG. For example,
     * <a><b/></a> starting on a gives depth 1, b's start raises it to 2, b's end drops it to 1,
     * and a's end drops it to 0. It throws IllegalStateException when not called on a START_TAG.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    --depth;
                    break;
                case XmlPullParser.START_TAG:
                    ++depth;
                    break;
            }
        }
    }

    /**
     * If the next event is text, it is returned and nextTag moves on to the closing tag. Otherwise
     * "" is returned and the parser stays on that next event, which for an empty element like
     * <title></title> is its END_TAG.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    private String readTitle(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "title");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, null, "title");
        return title;
    }

    /**
     * Reads a text-only element and checks that the parser ends on its closing tag. If the element
     * holds a child element instead of text, readText returns "" while the parser sits on the
     * child's START_TAG, so the second require throws XmlPullParserException.
     */
    private String readTag(XmlPullParser parser, String readSubjectTag) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, readSubjectTag.trim());
        String subject = readText(parser);
        parser.require(XmlPullParser.END_TAG, null, readSubjectTag.trim());
        return subject;
    }

    /**
     * Walks the children of rss, descends only into channel, and puts each item into the shared
     * Globals.newsList, which it clears first so that a repeated load replaces the earlier entries.
     */
    private void parseXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        Globals.newsList.clear();
        // The outer loop ends at the END_TAG that closes rss, and the inner loop ends at channel's
        // END_TAG.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("channel")) {
                parser.require(XmlPullParser.START_TAG, null, "channel");
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String tagName = parser.getName();
                    if (tagName.equals("item")) {
                        Globals.newsList.add(readNewsModel(parser));
                    } else {
                        skip(parser);
                    }
                }
            } else {
                skip(parser);
            }
        }

    }

    /**
     * A non-static inner class, so it can read selected_model and show toasts on this activity.
     * The channel lookup runs in doInBackground, off the UI thread, and the intent is started in
     * onPostExecute.
     */
    public class PaidChannelsSetting extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first argument is used.
            return Globals.MakeHttpReqforData(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null || result.length() < 59) {
                Toast.makeText(MainActivity.this, "Server is down or inaccessible!", Toast.LENGTH_LONG).show();
                return;
            }
            // Remove characters at fixed offsets from the end of the response
            StringBuilder strbuilder = new StringBuilder(result);
            // Each deletion shifts only the characters after it, so deleting from the highest
            // index downward keeps the later offsets valid. With a 100-character result, len is 99
            // and indices 89, 77, 65, 53 and 41 are removed, leaving 95 characters. A result
            // shorter than 59 characters, which would give a negative index, shows the toast above.
            int len = result.length() - 1;
            strbuilder.deleteCharAt(len - 10);
            strbuilder.deleteCharAt(len - 22);
            strbuilder.deleteCharAt(len - 34);
            strbuilder.deleteCharAt(len - 46);
            strbuilder.deleteCharAt(len - 58);
            result = strbuilder.toString();
            // The stream address is the selected channel's link with the processed response
            // appended. It is sent to ChannelsDetail together with the channel name.
            String finalurl = selected_model.getChannel_link() + result;

            Intent intent = new Intent(MainActivity.this, ChannelsDetail.class);
            intent.putExtra("url", finalurl);
            intent.putExtra("name", selected_model.getChannel_name());
            startActivity(intent);
        }
    }

    /**
     * Downloads the feed at urlString and parses it on the background thread. After that,
     * onPostExecute shows the results on the UI thread.
     */
    private class CallAPI extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(urlString);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // The read timeout is 10 seconds and the connect timeout 15 seconds. Hitting
                // either throws an exception and reaches the error toast below.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                try {
                    XmlPullParser pullParser = Xml.newPullParser();
                    // With namespace processing off, tag names are compared exactly as written in
                    // the feed.
                    pullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                    // A null encoding lets the parser work out the encoding from the stream
                    // itself.
                    pullParser.setInput(inputStream, null);
                    pullParser.nextTag();

                    // The root element must be rss, or require throws and the error path runs.
                    pullParser.require(XmlPullParser.START_TAG, null, "rss");
                    parseXML(pullParser);
                } finally {
                    // The stream and connection are released even when parsing throws.
                    inputStream.close();
                    connection.disconnect();
                }

            } catch (final Exception e) {
                // doInBackground is off the UI thread, so the toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                    }
                });
                e.printStackTrace();
            }
            // The return value is ignored; onPostExecute reads Globals.newsList directly.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // Item 0 fills the header, and items 1 through 4 go to the list below. With 10 items
            // the list gets indices 1 to 4; with 3 items it gets 1 and 2. With no items nothing
            // here changes.
            if (Globals.newsList.size() > 0) {
                newstitle.setText(Globals.newsList.get(0).getTitle());
                newsdetail.setText(Globals.newsList.get(0).getDescription());

                Glide.with(MainActivity.this).load(Globals.newsList.get(0).getCoverImages())
                        .apply(RequestOptions.bitmapTransform(new Transformation<Bitmap>() {
                            @Override
                            public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int i, int i1) {
                                return resource;
                            }

                            @Override
                            public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

                            }

                        })).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        newsImage.setBackground(resource);
                    }
                });

                ArrayList<NewsModel> newsModels = new ArrayList<>();
                for (int i = 0; i < Globals.newsList.size(); i++) {
                    // Index 0 is left out because the header already shows it, and the list stops
                    // after index 4, so it holds at most four stories.
                    if (i > 0 && i < 5) {
                        newsModels.add(Globals.newsList.get(i));
                    }
                }

                NewsAdapter newsAdapter = new NewsAdapter(MainActivity.this, newsModels);
                recyclerView.setAdapter(newsAdapter);
                NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
                // Scrolls the page back to the top once the list content has been set.
                nestedScrollView.scrollTo(0, 0);
            }

            // Closes the loading dialog whether or not the feed produced any items.
            if (connectingDialog != null) {
                connectingDialog.cancel();
            }
        }
    }

    /**
     * Lists channels for the episode dialog. getView inflates a fresh row on every call and
     * ignores convertView. Each row is labelled with its 1-based position, a space and the channel
     * name, so position 0 shows "1 " followed by the name.
     */
    class MyAdapter extends ArrayAdapter {
        List<ChannelModel> newList;
        Context myContext;
        LayoutInflater inflater;

        private MyAdapter(Context context, int resourceId, List<ChannelModel> list) {
            super(context, resourceId, list);
            myContext = context;
            this.newList = list;
            inflater = LayoutInflater.from(myContext);
        }

        @SuppressLint({"SetTextI18n", "ViewHolder"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.series_episode_listitems, null);
            TextView textView = convertView.findViewById(R.id.tvtext_item);
            textView.setText((position + 1) + " " + newList.get(position).getChannel_name());
            return convertView;
        }
    }
}
