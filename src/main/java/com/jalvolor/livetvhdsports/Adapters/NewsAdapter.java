/*
 * Fills a RecyclerView with news stories, one news_item row each, showing title, description and
 * the cover image that Glide loads from the story's coverImages URL. Tapping a row starts
 * NewsDetail with the story's link as the "url" extra and its cover image as the "image" extra.
 * Those keys must match what NewsDetail reads. The list is the caller's object, read at each bind.
 */
package com.jalvolor.livetvhdsports.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvolor.livetvhdsports.Models.NewsModel;
import com.jalvolor.livetvhdsports.NewsDetail;
import com.jalvolor.livetvhdsports.R;

import java.util.ArrayList;

/**
 * A row per story: cover image, title and description. A tap opens the story.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<NewsModel> arrayList;

    public NewsAdapter(Context context, ArrayList<NewsModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listener below captures this row's model; rebinding a recycled holder
        // sets a new listener, so a tap opens the story now shown, not an earlier one.
        final NewsModel model = arrayList.get(position);
        holder.title.setText(model.getTitle());
        holder.description.setText(model.getDescription());
        Glide.with(context).load(model.getCoverImages()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newsDetailIntent = new Intent(context, NewsDetail.class);
                newsDetailIntent.putExtra("url", model.getLink());
                newsDetailIntent.putExtra("image", model.getCoverImages());
                // The activity is started from the constructor's context; NewsActivty passes
                // itself, so the story opens above the list.
                context.startActivity(newsDetailIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView description;

        /**
         * These ids must exist in news_item, or findViewById returns null and the first bind
         * throws NullPointerException.
         */
        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageview);
            title = itemView.findViewById(R.id.titleText);
            description = itemView.findViewById(R.id.descriptionText);
        }
    }
}
