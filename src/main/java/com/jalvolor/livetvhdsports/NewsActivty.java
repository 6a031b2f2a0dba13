/*
 * Lists every story in Globals.newsList with NewsAdapter in a vertical list. The adapter gets the
 * shared list object, so stories added after creation show only once the adapter is notified.
 */
package com.jalvolor.livetvhdsports;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolor.livetvhdsports.Adapters.NewsAdapter;

/**
 * Every story of the news feed, a row each.
 */
public class NewsActivty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_list);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(NewsActivty.this));
        // The activity is passed as the context, so NewsAdapter starts NewsDetail from it.
        recyclerView.setAdapter(new NewsAdapter(NewsActivty.this, Globals.newsList));
    }
}
