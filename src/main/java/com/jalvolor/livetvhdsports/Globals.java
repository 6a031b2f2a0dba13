package com.jalvolor.livetvhdsports;

import com.jalvolor.livetvhdsports.Models.ChannelModel;
import com.jalvolor.livetvhdsports.Models.NewsModel;
import com.jalvolor.livetvhdsports.Models.TeamRankingModel;
import com.jalvolor.livetvhdsports.Models.WomenRankingModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Lists shared between the screens, the server addresses, and the plain HTTP helpers that the
 * AsyncTasks call off the main thread.
 */
public class Globals {

    public static final String SPORTS_URL = "http://sports.example/api/matches.php";
    public static final String TOKEN_URL = "http://token.example/api/token.php?data=";

    /**
     * Adapters hold these exact list objects, so refill them in place; reassigning a field leaves
     * existing screens on the old list.
     */
    public static ArrayList<NewsModel> newsList = new ArrayList<>();
    public static ArrayList<ChannelModel> playerList = new ArrayList<>();
    public static ArrayList<WomenRankingModel> womenOdiRankings = new ArrayList<>();
    public static ArrayList<WomenRankingModel> womenT20Rankings = new ArrayList<>();
    public static ArrayList<TeamRankingModel> testTeamRankings = new ArrayList<>();
    public static ArrayList<TeamRankingModel> odiTeamRankings = new ArrayList<>();
    public static ArrayList<TeamRankingModel> t20TeamRankings = new ArrayList<>();

    /**
     * The time of millis in GMT, in the form the sports server reads.
     */
    public static String getTime(long millis) {
        // A new formatter each call, as SimpleDateFormat must not be shared across threads.
        // getTime(0) gives "1970-01-01 00:00:00".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(new Date(millis));
    }

    /**
     * The body of a GET of url, or null when the request fails.
     */
    public static String gethttprequest(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // 10 s of silence while reading or 15 s to connect throws, and the request yields
            // null.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read gives -1 at end of stream, which ends the loop.
            for (int n; (n = inputStream.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            inputStream.close();
            // Decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The stream token: the body of a GET of the token URL with data appended.
     */
    public static String MakeHttpReqforData(String data) {
        // data is appended unencoded, so the caller must pass it ready for a query string.
        return gethttprequest(TOKEN_URL + data);
    }
}
