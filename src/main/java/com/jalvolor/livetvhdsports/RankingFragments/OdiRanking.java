/*
 * Gives RankingList a WomenRankingAdapter over Globals.womenOdiRankings, making a new adapter each
 * time the tab's view is created.
 */
package com.jalvolor.livetvhdsports.RankingFragments;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvolor.livetvhdsports.Adapters.WomenRankingAdapter;
import com.jalvolor.livetvhdsports.Globals;

/**
 * The women's ODI rankings tab.
 */
public class OdiRanking extends RankingList {

    @Override
    RecyclerView.Adapter<?> adapter() {
        return new WomenRankingAdapter(Globals.womenOdiRankings);
    }
}
