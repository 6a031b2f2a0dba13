/*
 * Gives RankingList a WomenRankingAdapter over Globals.womenT20Rankings, making a new adapter each
 * time the tab's view is created.
 */
package com.jalvolor.livetvhdsports.RankingFragments;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvolor.livetvhdsports.Adapters.WomenRankingAdapter;
import com.jalvolor.livetvhdsports.Globals;

/**
 * The women's T20 rankings tab.
 */
public class T20Ranking extends RankingList {

    @Override
    RecyclerView.Adapter<?> adapter() {
        return new WomenRankingAdapter(Globals.womenT20Rankings);
    }
}
