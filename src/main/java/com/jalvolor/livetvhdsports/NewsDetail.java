/*
 * Shows one story: Glide loads the cover image from the "image" extra, and a WebView loads the
 * page from the "url" extra. NewsAdapter sends both extras.
 */
package com.jalvolor.livetvhdsports;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * One story: its cover image above the story's page.
 */
public class NewsDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);

        ImageView imageView = findViewById(R.id.imageview);
        Glide.with(this).load(getIntent().getStringExtra("image")).into(imageView);

        WebView webView = findViewById(R.id.webView);
        // The story's page is its link from the feed, passed by NewsAdapter as "url".
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
