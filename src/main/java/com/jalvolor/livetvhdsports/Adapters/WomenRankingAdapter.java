/*
 * Shows women's player rankings in RankingHolder rows: position, name, country, rating, and a
 * picture that Glide loads from the player's picture URL. The picture view is never hidden here.
 */
package com.jalvolor.livetvhdsports.Adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvolor.livetvhdsports.Models.WomenRankingModel;

import java.util.ArrayList;

/**
 * A row per player: position, picture, name, country and rating.
 */
public class WomenRankingAdapter extends RecyclerView.Adapter<RankingHolder> {

    private ArrayList<WomenRankingModel> arrayList;

    public WomenRankingAdapter(ArrayList<WomenRankingModel> arrayList) {
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RankingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankingHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RankingHolder holder, int position) {
        WomenRankingModel model = arrayList.get(position);
        holder.position.setText(model.getPosition());
        holder.name.setText(model.getName());
        // Here the detail slot holds the country; the team adapter puts the points in it.
        holder.detail.setText(model.getCountry());
        holder.rating.setText(model.getRating());
        // Glide.with(itemView) ties the load to that view; each bind loads into the same
        // ImageView, so a recycled row gets the new player's picture.
        Glide.with(holder.itemView).load(model.getPicture()).into(holder.picture);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
