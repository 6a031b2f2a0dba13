/*
 * Lists upcoming matches. It POSTs the current GMT time, the device's UTC offset and live "0" to
 * SPORTS_URL on MainActivity's shared Volley queue. Each match in the response's "Upcoming" array
 * becomes one four-line ListView entry. A parse failure and a network error both show the same
 * "Server is down" toast, and the list stays empty. MainActivity.requestQueue must already exist
 * when this screen is created.
 */
package com.jalvolor.livetvhdsports;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the upcoming matches, asked of the sports server as MainActivity asks for the live ones.
 */
public class ScheduleStats extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.series_episode_listview);
        final ListView listView = findViewById(R.id.series_ep_listview);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Globals.SPORTS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The response must be a JSON object with an "Upcoming" array; a missing key
                    // or a non-JSON body throws JSONException and goes to the toast below.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("Upcoming");
                    ArrayList<String> matches = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject match = jsonArray.getJSONObject(i);
                        // Each match needs all four string fields, or getString throws. For
                        // example, title "A v B", series "Cup", venue "Oval" and start "S" give
                        // the entry "A v B\nCup\nOval\nS".
                        matches.add(match.getString("title") + "\n" + match.getString("series_name") + "\n"
                                + match.getString("venue") + "\n" + match.getString("start_time"));
                    }
                    // The adapter is set only after the loop ends, so a failure on any match
                    // leaves the list empty instead of showing only part of it.
                    listView.setAdapter(new ArrayAdapter<>(ScheduleStats.this, R.layout.series_episode_listitems, matches));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ScheduleStats.this, "Server is down or inaccessible!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, connection failures and HTTP error codes come here; only the error
                // text is logged.
                Log.d("Response", error.toString());
                Toast.makeText(ScheduleStats.this, "Server is down or inaccessible!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The device's offset, as "+05:30".
                @SuppressLint("SimpleDateFormat") String time_offset = new SimpleDateFormat("Z", Locale.getDefault()).format(new Date());
                // "Z" formats the offset as sign, two hour digits and two minute digits, for
                // example "+0530"; substring(0, 3) is "+05" and substring(3) is "30", which gives
                // "+05:30".
                time_offset = time_offset.substring(0, 3) + ":" + time_offset.substring(3);

                Map<String, String> params = new HashMap<>();
                // The time is sent in GMT, and the device offset goes separately in "timezone".
                params.put("time", Globals.getTime(System.currentTimeMillis()));
                params.put("timezone", time_offset);
                params.put("live", "0");
                return params;
            }
        };
        // The request goes on MainActivity's static queue, which must be set up before this line
        // runs.
        MainActivity.requestQueue.add(stringRequest);
    }
}
