/*
 * Binds a list of channels to a RecyclerView, one cell per channel showing only the channel name.
 * RecyclerView calls getItemCount for the size, onCreateViewHolder to inflate channel_item for a
 * new cell, and onBindViewHolder to set the name at a position. The adapter keeps the caller's
 * list object, so later changes to it show only after the adapter is notified.
 */
package com.jalvolor.livetvhdsports.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolor.livetvhdsports.Models.ChannelModel;
import com.jalvolor.livetvhdsports.R;

import java.util.ArrayList;

/**
 * A cell per channel, showing its name.
 */
public class ChannelsAdapterforPlayer extends RecyclerView.Adapter<ChannelsAdapterforPlayer.ViewHolder> {

    private Context context;
    private ArrayList<ChannelModel> arrayList;

    public ChannelsAdapterforPlayer(Context context, ArrayList<ChannelModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params to the root
        // without adding the view, which RecyclerView does itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(arrayList.get(position).getChannel_name());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast needs channel_item's root view to be a TextView; any other root throws
            // ClassCastException when the first cell is created.
            name = (TextView) itemView;
        }
    }
}
