/*
 * One view holder serves both ranking adapters: it inflates ranking_item under the parent and
 * keeps its five child views. Each adapter fills the fields it needs, and the team adapter hides
 * the picture.
 */
package com.jalvolor.livetvhdsports.Adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvolor.livetvhdsports.R;

/**
 * A ranking row, shared by the player and the team rankings.
 */
class RankingHolder extends RecyclerView.ViewHolder {
    ImageView picture;
    TextView position;
    TextView name;
    TextView detail;
    TextView rating;

    RankingHolder(ViewGroup parent) {
        // The row is inflated in the super argument because the holder needs its view before
        // anything else runs; the parent's context gives the row the parent's theme.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_item, parent, false));
        picture = itemView.findViewById(R.id.imageview);
        position = itemView.findViewById(R.id.positionText);
        name = itemView.findViewById(R.id.titleText);
        detail = itemView.findViewById(R.id.descriptionText);
        rating = itemView.findViewById(R.id.ratingText);
    }
}
