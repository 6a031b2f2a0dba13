package com.jalvolor.livetvhdsports.Models;

/**
 * One channel of a live match: its stream link and name.
 */
public class ChannelModel {

    /**
     * Both fields are null until set, and the screens show them as they are.
     */
    private String channel_link;
    private String channel_name;

    public String getChannel_link() {
        return channel_link;
    }

    public void setChannel_link(String channel_link) {
        this.channel_link = channel_link;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }
}
