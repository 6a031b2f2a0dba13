/*
 * Shows a three-column grid of channels built from Globals.playerList through
 * ChannelsAdapterforPlayer, loads a banner ad, and closes when backClick is called.
 */
package com.jalvolor.livetvhdsports;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalvolor.livetvhdsports.Adapters.ChannelsAdapterforPlayer;

public class ViewAllChannels extends AppCompatActivity {

    private RecyclerView recyclerView;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_all_channels);

        recyclerView = findViewById(R.id.recyclerView);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Three items per row; the adapter is built once, from Globals.playerList as it stands
        // when this screen is created.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ChannelsAdapterforPlayer adapter = new ChannelsAdapterforPlayer(ViewAllChannels.this, Globals.playerList);
        recyclerView.setAdapter(adapter);

    }


    /**
     * Takes a View so it can serve as a click handler, and finishes this screen.
     */
    public void backClick(View view){
        finish();
    }

}
