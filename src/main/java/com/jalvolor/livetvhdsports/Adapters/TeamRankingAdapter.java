/*
 * Shows team rankings from RankingHolder rows: position, name, points and rating. The picture view
 * is hidden once, when a holder is created, so recycled holders keep it hidden. The list is the
 * caller's object, read at each bind.
 */
package com.jalvolor.livetvhdsports.Adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolor.livetvhdsports.Models.TeamRankingModel;

import java.util.ArrayList;

/**
 * A row per team: position, name, rating and points. Teams have no picture.
 */
public class TeamRankingAdapter extends RecyclerView.Adapter<RankingHolder> {

    private ArrayList<TeamRankingModel> arrayList;

    public TeamRankingAdapter(ArrayList<TeamRankingModel> arrayList) {
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RankingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RankingHolder holder = new RankingHolder(parent);
        // Hidden at creation and never shown again by this adapter, so each recycled holder stays
        // without a picture.
        holder.picture.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RankingHolder holder, int position) {
        TeamRankingModel model = arrayList.get(position);
        holder.position.setText(model.getPosition());
        holder.name.setText(model.getName());
        // The points string gets a suffix: "120" is shown as "120 points", and a null value is
        // shown as "null points".
        holder.detail.setText(model.getPoints() + " points");
        holder.rating.setText(model.getRating());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
