/*
 * Gives RankingList a TeamRankingAdapter over Globals.odiTeamRankings, making a new adapter each
 * time the tab's view is created.
 */
package com.jalvolor.livetvhdsports.RankingFragments;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvolor.livetvhdsports.Adapters.TeamRankingAdapter;
import com.jalvolor.livetvhdsports.Globals;

/**
 * The ODI team rankings tab.
 */
public class OdiTeamRanking extends RankingList {

    @Override
    RecyclerView.Adapter<?> adapter() {
        return new TeamRankingAdapter(Globals.odiTeamRankings);
    }
}
