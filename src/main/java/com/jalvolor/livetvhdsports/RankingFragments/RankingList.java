/*
 * A base for the ranking tabs: a subclass supplies the adapter, and onCreateView inflates
 * recycler_list, gives it a vertical LinearLayoutManager and attaches the adapter. Because
 * adapter() runs on every onCreateView, a recreated view gets a fresh adapter over the shared
 * list.
 */
package com.jalvolor.livetvhdsports.RankingFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolor.livetvhdsports.R;

/**
 * A ranking tab: one list over the adapter that the tab gives.
 */
public abstract class RankingList extends Fragment {

    abstract RecyclerView.Adapter<?> adapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs recycler_list's root to be the RecyclerView itself; NewsActivty uses the
        // same layout.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.recycler_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter());
        return recyclerView;
    }
}
