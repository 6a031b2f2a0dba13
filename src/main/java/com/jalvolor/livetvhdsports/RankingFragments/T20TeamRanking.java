/*
 * Gives RankingList a TeamRankingAdapter over Globals.t20TeamRankings, making a new adapter each
 * time the tab's view is created.
 */
package com.jalvolor.livetvhdsports.RankingFragments;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvolor.livetvhdsports.Adapters.TeamRankingAdapter;
import com.jalvolor.livetvhdsports.Globals;

/**
 * The T20 team rankings tab.
 */
public class T20TeamRanking extends RankingList {

    @Override
    RecyclerView.Adapter<?> adapter() {
        return new TeamRankingAdapter(Globals.t20TeamRankings);
    }
}
