/*
 * Opens a player for one channel: it reads the "name" and "url" extras from the starting intent,
 * shows the name, and starts the stream in a VideoView as soon as the screen is created. A click
 * bound in the layout opens ViewAllChannels.
 */
package com.jalvolor.livetvhdsports;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the stream of the "url" extra under the channel's "name".
 */
public class ChannelsDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channels_detail);

        TextView titleText = findViewById(R.id.titleText);
        titleText.setText(getIntent().getStringExtra("name"));

        VideoView videoView = findViewById(R.id.videoView);
        // The intent must carry a "url" extra; without one, getStringExtra returns null and
        // Uri.parse gets null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }

    /**
     * Bound from the layout's onClick.
     */
    public void allChannelsClick(View view) {
        // The layout's onClick finds this method by name, so it must stay public, return void and
        // take one View.
        startActivity(new Intent(ChannelsDetail.this, ViewAllChannels.class));
    }
}
