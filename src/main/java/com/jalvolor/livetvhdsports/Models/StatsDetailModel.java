/*
 * A mutable record for one match from the sports server: its text fields and the list of its
 * channels. ViewPagerAdapter shows the title, series name, type, venue, times and status on a
 * page. It uses the channel list to decide whether Watch plays a channel or offers a choice.
 */
package com.jalvolor.livetvhdsports.Models;

import java.util.ArrayList;

/**
 * One match of the sports server's answer, with its channels.
 */
public class StatsDetailModel {

    /**
     * Shown in the page's typeText.
     */
    private String matchType;
    private String title;
    private String series_name;
    private String series_type;
    private String series_id;
    private String venue;
    /**
     * Start and end times stay as the strings received and are joined by ViewPagerAdapter as
     * "start - end", for example "A" and "B" give "A - B".
     */
    private String start_time;
    private String end_time;
    private String status;
    /**
     * Null until setArrayList is called. ViewPagerAdapter plays the only channel when its size is
     * 1 and otherwise shows the choice dialog.
     */
    private ArrayList<ChannelModel> arrayList;

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setSeries_type(String series_type) {
        this.series_type = series_type;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the list held by the model, not a copy, so changes through it change the model.
     */
    public ArrayList<ChannelModel> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<ChannelModel> arrayList) {
        this.arrayList = arrayList;
    }
}
